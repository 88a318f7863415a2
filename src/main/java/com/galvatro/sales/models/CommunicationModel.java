/*
 * Records one contact with a person: how it was made, who was reached, why, when, the outcome and
 * remarks, where it happened and which user logged it, along with client, vendor and visiting-card
 * fields. Every field is a String, including the date, time, active marker and location, so no
 * parsing, validation or type conversion happens here and each value reads back exactly as it was
 * set. Fields start as null, and callers must handle a missing value for any of them.
 */
package com.galvatro.sales.models;

public class CommunicationModel {

    private String id;
    private String mode;
    private String contactPerson;
    private String contactPersonNo;
    private String reason;
    /**
     * Date and time are kept in two separate text fields; a caller that needs one moment must join
     * and parse them itself.
     */
    private String createDate;
    private String createTime;
    private String conclusion;
    private String remarks;
    private String visitPlace;
    private String usersId;
    /**
     * A String rather than a boolean, so comparisons must use the exact text that was stored.
     */
    private String isActive;
    private String userName;
    /**
     * Location is held as one text value in whatever form the setter received; nothing here splits
     * or checks it.
     */
    private String latLong;
    private String clientName;
    private String vendorName;
    /**
     * Kept as text like every other field; nothing here reads or checks what it refers to.
     */
    private String visitingCard;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPersonNo() {
        return contactPersonNo;
    }

    public void setContactPersonNo(String contactPersonNo) {
        this.contactPersonNo = contactPersonNo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getVisitPlace() {
        return visitPlace;
    }

    public void setVisitPlace(String visitPlace) {
        this.visitPlace = visitPlace;
    }

    public String getUsersId() {
        return usersId;
    }

    public void setUsersId(String usersId) {
        this.usersId = usersId;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLatLong() {
        return latLong;
    }

    public void setLatLong(String latLong) {
        this.latLong = latLong;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVisitingCard() {
        return visitingCard;
    }

    public void setVisitingCard(String visitingCard) {
        this.visitingCard = visitingCard;
    }
}
