/*
 * Holds one driver found by a search: id, name, phone and a boolean status that is false until
 * set, with no logic of its own.
 */
package com.galvatro.sales.models;

public class DriverSearchModel {

    private String id;
    private String name;
    private String phone;
    private boolean status;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
