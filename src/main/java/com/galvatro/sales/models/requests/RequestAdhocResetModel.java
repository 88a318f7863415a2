/*
 * Holds the seven values of one reset request as JSON fields, with Gson using each @SerializedName
 * as the key. It carries the vehicle, driver, vendor, order and user fields of the other request
 * models but no time or reason field. Callers use either the full constructor or the empty one
 * followed by setters. Every field carries @Expose, so all of them are written even by a Gson that
 * skips fields without it.
 */
package com.galvatro.sales.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestAdhocResetModel {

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
     * A boxed Integer, so an unset order id stays null, and a default Gson omits it from the JSON.
     */
    @Expose
    @SerializedName("fixedOrderId")
    private Integer fixedOrderId;
    @Expose
    @SerializedName("userId")
    private Integer userId;

    /**
     * The empty constructor is for Gson and for setter-based callers; every field starts null.
     */
    public RequestAdhocResetModel() {
    }

    /**
     * This constructor takes seven parameters, one fewer than its siblings, because this model has
     * no time field; userId comes directly after fixedOrderId.
     */
    public RequestAdhocResetModel(String vehicleNumber, String driverName, String driverNumber, String vendorName, String vendorNumber, Integer fixedOrderId, Integer userId) {
        this.vehicleNumber = vehicleNumber;
        this.driverName = driverName;
        this.driverNumber = driverNumber;
        this.vendorName = vendorName;
        this.vendorNumber = vendorNumber;
        this.fixedOrderId = fixedOrderId;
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
