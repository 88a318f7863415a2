/*
 * Holds a single url String behind a getter and setter.
 */
package com.galvatro.sales.models;

public class POD {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
