/*
 * Holds a tab's id and title and sorts tabs by id in ascending order.
 */
package com.galvatro.sales.models;

public class TabsModel implements Comparable<TabsModel> {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * For ids 2 and 5 this returns -1, so 2 comes first. Title is ignored.
     */
    @Override
    public int compareTo(TabsModel other) {
        return Integer.compare(id, other.id);
    }
}
