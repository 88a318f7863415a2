/*
 * Wraps a planning response: a numeric code, its description and the list of vehicle rows. It is a
 * plain holder with no checks and is not Serializable.
 */
package com.galvatro.sales.models;

import java.util.ArrayList;

public class AdhocPlanningResponseModel {

    private int responseCode;
    private String responseDescription;
    /**
     * Null, not empty, until setData runs, so callers must check it before iterating.
     */
    private ArrayList<AdhocPlanningVehicleModel> data;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public ArrayList<AdhocPlanningVehicleModel> getData() {
        return data;
    }

    public void setData(ArrayList<AdhocPlanningVehicleModel> data) {
        this.data = data;
    }
}
