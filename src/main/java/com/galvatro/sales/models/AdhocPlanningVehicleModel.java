/*
 * Describes one vehicle row in a planning response: vehicle, driver and vendor with their contact
 * numbers, a report status and four timestamps. It has plain getters and setters with no
 * validation and no derived values.
 */
package com.galvatro.sales.models;

public class AdhocPlanningVehicleModel {

    private String vehicleNumber;
    private String driverName;
    private String vendorName;
    /**
     * Free-text status; no allowed set of values is enforced here.
     */
    private String vehicleReportStatus;
    /**
     * The four times (present, start, reached, end) are kept as text; the class neither parses
     * them nor checks their order.
     */
    private String presentTime;
    private String startTripTime;
    private String reachedLocationTime;
    private String endTripTime;
    /**
     * Boxed Integer, so a missing id stays null rather than 0; unboxing it to int while it is null
     * throws NullPointerException.
     */
    private Integer fixedOrderId;
    /**
     * Phone numbers are Strings, which keeps leading zeros or plus signs that a numeric type would
     * lose.
     */
    private String driverNumber;
    private String vendorNumber;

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

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVehicleReportStatus() {
        return vehicleReportStatus;
    }

    public void setVehicleReportStatus(String vehicleReportStatus) {
        this.vehicleReportStatus = vehicleReportStatus;
    }

    public String getPresentTime() {
        return presentTime;
    }

    public void setPresentTime(String presentTime) {
        this.presentTime = presentTime;
    }

    public String getStartTripTime() {
        return startTripTime;
    }

    public void setStartTripTime(String startTripTime) {
        this.startTripTime = startTripTime;
    }

    public String getReachedLocationTime() {
        return reachedLocationTime;
    }

    public void setReachedLocationTime(String reachedLocationTime) {
        this.reachedLocationTime = reachedLocationTime;
    }

    public String getEndTripTime() {
        return endTripTime;
    }

    public void setEndTripTime(String endTripTime) {
        this.endTripTime = endTripTime;
    }

    /**
     * May return null, so check it before unboxing or compare with equals.
     */
    public Integer getFixedOrderId() {
        return fixedOrderId;
    }

    public void setFixedOrderId(Integer fixedOrderId) {
        this.fixedOrderId = fixedOrderId;
    }

    public String getDriverNumber() {
        return driverNumber;
    }

    public void setDriverNumber(String driverNumber) {
        this.driverNumber = driverNumber;
    }

    public String getVendorNumber() {
        return vendorNumber;
    }

    public void setVendorNumber(String vendorNumber) {
        this.vendorNumber = vendorNumber;
    }
}
