/*
 * Holds a type label and two lists, xNames and yValue, with no check that their sizes match; both
 * lists are null until set.
 */
package com.galvatro.sales.models;

import java.util.ArrayList;

public class ProfitPerformance {

    private String type;
    private ArrayList<String> xNames;
    private ArrayList<Long> yValue;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The accessors keep a lowercase x and y after get and set, as in getxNames and setyValue.
     */
    public ArrayList<String> getxNames() {
        return xNames;
    }

    public void setxNames(ArrayList<String> xNames) {
        this.xNames = xNames;
    }

    public ArrayList<Long> getyValue() {
        return yValue;
    }

    public void setyValue(ArrayList<Long> yValue) {
        this.yValue = yValue;
    }
}
