/*
 * Wraps one docket number as the request body for a shipment-tracking lookup.
 */
package com.galvatro.sales.models;

public class TrackShipmentRequestModel {

    private String docketNumber;

    public TrackShipmentRequestModel(String docketNumber) {
        this.docketNumber = docketNumber;
    }

    public String getDocketNumber() {
        return docketNumber;
    }

    public void setDocketNumber(String docketNumber) {
        this.docketNumber = docketNumber;
    }
}
