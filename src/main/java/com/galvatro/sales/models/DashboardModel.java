package com.galvatro.sales.models;

import androidx.annotation.DrawableRes;

/**
 * Describes one dashboard tile with an id, a drawable resource id, a title and a description, all
 * set through the only constructor.
 */
public class DashboardModel {

    private int id;
    /**
     * The annotation lets Android lint check that values given here are drawable resource ids
     * rather than arbitrary ints.
     */
    @DrawableRes
    private int drawable;
    private String title;
    private String description;

    /**
     * No no-argument constructor exists, so every instance needs all four values up front.
     */
    public DashboardModel(int id, @DrawableRes int drawable, String title, String description) {
        this.id = id;
        this.drawable = drawable;
        this.title = title;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
