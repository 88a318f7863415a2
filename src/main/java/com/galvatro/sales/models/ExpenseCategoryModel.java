/*
 * Holds an expense category's id, name, type and status flag, all supplied through the only
 * constructor and changeable through setters afterwards.
 */
package com.galvatro.sales.models;

public class ExpenseCategoryModel {

    private String id;
    private String name;
    /**
     * Type is free text; no fixed set of values is enforced here.
     */
    private String type;
    /**
     * Takes whatever value the constructor is given; no default applies because every instance
     * passes one.
     */
    private boolean status;

    public ExpenseCategoryModel(String id, String name, String type, boolean status) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
