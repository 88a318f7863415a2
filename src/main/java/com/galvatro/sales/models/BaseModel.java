/*
 * Minimal response envelope of a numeric code and a description; the code reads 0 and the
 * description null until set.
 */
package com.galvatro.sales.models;

public class BaseModel {

    private int responseCode;
    private String responseDesc;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseDesc() {
        return responseDesc;
    }

    public void setResponseDesc(String responseDesc) {
        this.responseDesc = responseDesc;
    }
}
