/*
 * Holds a state's numeric id, its name and a separate text code, with no logic tying the three
 * together.
 */
package com.galvatro.sales.models;

public class StateModel {

    /**
     * This int is 0 until set, which is different from stateCode.
     */
    private int id;
    private String name;
    private String stateCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }
}
