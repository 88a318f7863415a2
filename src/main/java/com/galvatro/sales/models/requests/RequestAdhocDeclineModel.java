/*
 * Holds the eight values of one decline request as JSON fields, with Gson using each
 * @SerializedName as the key. It has the same vehicle, driver, vendor, order and user fields as
 * the other request models, plus a free-text decline reason. Callers use either the full
 * constructor or the empty one followed by setters. Every field carries @Expose, so all of them
 * are written even by a Gson that skips fields without it. The id fields are boxed and may stay
 * null.
 */
package com.galvatro.sales.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestAdhocDeclineModel {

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
     * A boxed Integer, so an unset order id stays null rather than becoming 0.
     */
    @Expose
    @SerializedName("fixedOrderId")
    private Integer fixedOrderId;
    /**
     * Free text with no length or content check; an unset reason stays null and a default Gson
     * leaves it out of the JSON.
     */
    @Expose
    @SerializedName("declineReason")
    private String declineReason;
    @Expose
    @SerializedName("userId")
    private Integer userId;

    /**
     * The empty constructor lets Gson build an instance, and lets callers fill fields one by one;
     * every field starts null.
     */
    public RequestAdhocDeclineModel() {
    }

    /**
     * The parameters follow the field order, so declineReason comes seventh, before userId.
     */
    public RequestAdhocDeclineModel(String vehicleNumber, String driverName, String driverNumber, String vendorName, String vendorNumber, Integer fixedOrderId, String declineReason, Integer userId) {
        this.vehicleNumber = vehicleNumber;
        this.driverName = driverName;
        this.driverNumber = driverNumber;
        this.vendorName = vendorName;
        this.vendorNumber = vendorNumber;
        this.fixedOrderId = fixedOrderId;
        this.declineReason = declineReason;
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

    public String getDeclineReason() {
        return declineReason;
    }

    public void setDeclineReason(String declineReason) {
        this.declineReason = declineReason;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
