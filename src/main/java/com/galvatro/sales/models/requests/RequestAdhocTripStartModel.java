/*
 * Holds the data for starting an adhoc trip, which ApiInterface.postAdhocVehicleTripStart sends as
 * its JSON body. Each field goes to the JSON key named in @SerializedName, and the getters and
 * setters only read and write the fields.
 */
package com.galvatro.sales.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shares its vehicle, driver, vendor, order and user fields with RequestAdhocTripReachedModel;
 * only the two trip fields differ.
 */
public class RequestAdhocTripStartModel {

    @Expose
    @SerializedName("vehicleNumber")
    private String vehicleNumber;
    @Expose
    @SerializedName("driverName")
    private String driverName;
    @Expose
    @SerializedName("driverNumber")
    private String driverNumber;
    @Expose
    @SerializedName("vendorName")
    private String vendorName;
    @Expose
    @SerializedName("vendorNumber")
    private String vendorNumber;
    /**
     * Integer rather than int, so a missing id reaches the JSON layer as null, not as 0.
     */
    @Expose
    @SerializedName("fixedOrderId")
    private Integer fixedOrderId;
    /**
     * A String that is passed through as given; nothing here fixes or checks its date or time
     * format.
     */
    @Expose
    @SerializedName("startTripTime")
    private String startTripTime;
    /**
     * Free text for the place the trip leaves from; it is not validated here.
     */
    @Expose
    @SerializedName("departureLocation")
    private String departureLocation;
    @Expose
    @SerializedName("userId")
    private Integer userId;

    /**
     * All fields start null, so any that are never set stay null in the outgoing request.
     */
    public RequestAdhocTripStartModel() {
    }

    /**
     * Nine positional arguments, seven of them Strings; the order must match the parameter list,
     * because a mix-up still compiles.
     */
    public RequestAdhocTripStartModel(String vehicleNumber, String driverName, String driverNumber, String vendorName, String vendorNumber, Integer fixedOrderId, String startTripTime, String departureLocation, Integer userId) {
        this.vehicleNumber = vehicleNumber;
        this.driverName = driverName;
        this.driverNumber = driverNumber;
        this.vendorName = vendorName;
        this.vendorNumber = vendorNumber;
        this.fixedOrderId = fixedOrderId;
        this.startTripTime = startTripTime;
        this.departureLocation = departureLocation;
        this.userId = userId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverNumber() {
        return driverNumber;
    }

    public void setDriverNumber(String driverNumber) {
        this.driverNumber = driverNumber;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorNumber() {
        return vendorNumber;
    }

    public void setVendorNumber(String vendorNumber) {
        this.vendorNumber = vendorNumber;
    }

    public Integer getFixedOrderId() {
        return fixedOrderId;
    }

    public void setFixedOrderId(Integer fixedOrderId) {
        this.fixedOrderId = fixedOrderId;
    }

    public String getStartTripTime() {
        return startTripTime;
    }

    public void setStartTripTime(String startTripTime) {
        this.startTripTime = startTripTime;
    }

    public String getDepartureLocation() {
        return departureLocation;
    }

    public void setDepartureLocation(String departureLocation) {
        this.departureLocation = departureLocation;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
