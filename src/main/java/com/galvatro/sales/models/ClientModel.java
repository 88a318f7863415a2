/*
 * Stores one client's identity, contact and tax fields together with a creation value, an active
 * flag, a paid amount and a trip report field, all as plain settable properties with no checks.
 * Most fields are Strings, so values such as the amount paid are kept as text and any arithmetic
 * needs parsing by the caller.
 */
package com.galvatro.sales.models;

public class ClientModel {

    private String id;
    private String name;
    private String contactNo;
    private String contactPerson;
    private String panCardNumber;
    private String gstNumber;
    private String address;
    /**
     * Kept as a long and reads 0 if never set.
     */
    private long createdAt;
    /**
     * Defaults to false, and isStatus is the getter name that follows from the boolean field.
     */
    private boolean status;
    private String amountPaid;
    /**
     * Held as a String, not a nested object, so any structure inside it must be parsed by the
     * reader.
     */
    private String tripReportDTO;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getPanCardNumber() {
        return panCardNumber;
    }

    public void setPanCardNumber(String panCardNumber) {
        this.panCardNumber = panCardNumber;
    }

    public String getGstNumber() {
        return gstNumber;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getTripReportDTO() {
        return tripReportDTO;
    }

    public void setTripReportDTO(String tripReportDTO) {
        this.tripReportDTO = tripReportDTO;
    }
}
