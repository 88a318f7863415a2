/*
 * Carries one ad hoc trip with its parties, route, fares, status, contacts and attached lists of
 * expenses, dockets and pods. It is a passive holder: every accessor reads or writes one field
 * directly, nothing is validated, and no value is derived from another. Being Serializable, it can
 * be passed whole between components, and serializing it also walks into its three lists.
 */
package com.galvatro.sales.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialization needs every non-null field to be serializable, including the elements of
 * expenseList, docketList and pods; AdhocExpenseModel is, and any element type stored here must be
 * too.
 */
public class AdhocTripModel implements Serializable {

    /**
     * Ids are Strings here, unlike BidModel's int ids, so compare them with equals.
     */
    private String tripId;
    /**
     * The five device fields (id, name, type, owner name, owner phone) are stored independently;
     * setting deviceId fills none of the others.
     */
    private String deviceId;
    private String deviceName;
    private String deviceType;
    private String deviceOwnerName;
    private String deviceOwnerPhone;
    /**
     * vendorId and vendorName are not kept in sync; changing one leaves the other as it was.
     */
    private String vendorId;
    private String vendorName;
    /**
     * Route endpoints are free text, with no check that they differ or are non-empty.
     */
    private String tripFrom;
    private String tripTo;
    private String requestedBy;
    /**
     * All money amounts here (vendorTripFare, vehicleOwnerTripFare, advanceOwnerFare,
     * ownerBalance, advanced) are Strings, so any arithmetic needs parsing and handling of null or
     * non-numeric text.
     */
    private String vendorTripFare;
    private String vehicleOwnerTripFare;
    /**
     * tripDate and createdAt are text, unlike BidModel.createdAt, which is a long.
     */
    private String tripDate;
    private String createdAt;
    private String status;
    private String advanceOwnerFare;
    /**
     * Stored as given and never computed from the fares or the advance; updating a fare does not
     * change it.
     */
    private String ownerBalance;
    /**
     * A String rather than a boolean, so its meaning depends on the values callers write into it.
     */
    private String released;
    private String remarks;
    private String tripType;
    /**
     * Held by reference: the getter returns the same list the setter received, so edits through
     * either affect this model.
     */
    private ArrayList<AdhocExpenseModel> expenseList;
    /**
     * Primitive boolean, so it reads false until set and can never be null.
     */
    private boolean duplicateTrip;
    private String userId;
    /**
     * docketNo holds a single docket and docketList below holds a list; neither is derived from
     * the other.
     */
    private String docketNo;
    private String awbNo;
    private String vendorBrokerName;
    private String vendorBrokerPhone;
    private String driverName;
    private String driverNo;
    private String lastLocation;
    private String advanced;
    private String userName;
    /**
     * Same reference semantics as expenseList, and null until set.
     */
    private ArrayList<DocketModel> docketList;
    private String termCondition;
    private String email;
    /**
     * Stored as given; nothing checks that it is a well-formed URL.
     */
    private String cardUrl;
    /**
     * Both contact statuses are ints that read 0 when never set; the class gives no meaning to
     * particular values.
     */
    private int vendorContactStatus;
    private int driverContactStatus;
    /**
     * Null until set; getPods returns the stored list itself, not a copy.
     */
    private ArrayList<PodModel> pods;

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceOwnerName() {
        return deviceOwnerName;
    }

    public void setDeviceOwnerName(String deviceOwnerName) {
        this.deviceOwnerName = deviceOwnerName;
    }

    public String getDeviceOwnerPhone() {
        return deviceOwnerPhone;
    }

    public void setDeviceOwnerPhone(String deviceOwnerPhone) {
        this.deviceOwnerPhone = deviceOwnerPhone;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getTripFrom() {
        return tripFrom;
    }

    public void setTripFrom(String tripFrom) {
        this.tripFrom = tripFrom;
    }

    public String getTripTo() {
        return tripTo;
    }

    public void setTripTo(String tripTo) {
        this.tripTo = tripTo;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
    }

    public String getVendorTripFare() {
        return vendorTripFare;
    }

    public void setVendorTripFare(String vendorTripFare) {
        this.vendorTripFare = vendorTripFare;
    }

    public String getVehicleOwnerTripFare() {
        return vehicleOwnerTripFare;
    }

    public void setVehicleOwnerTripFare(String vehicleOwnerTripFare) {
        this.vehicleOwnerTripFare = vehicleOwnerTripFare;
    }

    public String getTripDate() {
        return tripDate;
    }

    public void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdvanceOwnerFare() {
        return advanceOwnerFare;
    }

    public void setAdvanceOwnerFare(String advanceOwnerFare) {
        this.advanceOwnerFare = advanceOwnerFare;
    }

    public String getOwnerBalance() {
        return ownerBalance;
    }

    public void setOwnerBalance(String ownerBalance) {
        this.ownerBalance = ownerBalance;
    }

    public String getReleased() {
        return released;
    }

    public void setReleased(String released) {
        this.released = released;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public ArrayList<AdhocExpenseModel> getExpenseList() {
        return expenseList;
    }

    public void setExpenseList(ArrayList<AdhocExpenseModel> expenseList) {
        this.expenseList = expenseList;
    }

    /**
     * Named isDuplicateTrip rather than getDuplicateTrip, following the JavaBeans convention for
     * boolean properties.
     */
    public boolean isDuplicateTrip() {
        return duplicateTrip;
    }

    public void setDuplicateTrip(boolean duplicateTrip) {
        this.duplicateTrip = duplicateTrip;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDocketNo() {
        return docketNo;
    }

    public void setDocketNo(String docketNo) {
        this.docketNo = docketNo;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public String getVendorBrokerName() {
        return vendorBrokerName;
    }

    public void setVendorBrokerName(String vendorBrokerName) {
        this.vendorBrokerName = vendorBrokerName;
    }

    public String getVendorBrokerPhone() {
        return vendorBrokerPhone;
    }

    public void setVendorBrokerPhone(String vendorBrokerPhone) {
        this.vendorBrokerPhone = vendorBrokerPhone;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public String getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(String lastLocation) {
        this.lastLocation = lastLocation;
    }

    public String getAdvanced() {
        return advanced;
    }

    public void setAdvanced(String advanced) {
        this.advanced = advanced;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public ArrayList<DocketModel> getDocketList() {
        return docketList;
    }

    public void setDocketList(ArrayList<DocketModel> docketList) {
        this.docketList = docketList;
    }

    public String getTermCondition() {
        return termCondition;
    }

    public void setTermCondition(String termCondition) {
        this.termCondition = termCondition;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public int getVendorContactStatus() {
        return vendorContactStatus;
    }

    public void setVendorContactStatus(int vendorContactStatus) {
        this.vendorContactStatus = vendorContactStatus;
    }

    public int getDriverContactStatus() {
        return driverContactStatus;
    }

    public void setDriverContactStatus(int driverContactStatus) {
        this.driverContactStatus = driverContactStatus;
    }

    public ArrayList<PodModel> getPods() {
        return pods;
    }

    /**
     * Replaces the list reference; the previous list is neither cleared nor merged.
     */
    public void setPods(ArrayList<PodModel> pods) {
        this.pods = pods;
    }
}
