/*
 * Holds a vendor record with contact details, tax numbers, balances, invoice, type, device,
 * visiting card URL and recent trip, all as Strings with plain getters and setters. It overlaps
 * VendorModel but names its phone field contactNo rather than contactNumber and has no vehicle
 * count. Nothing shown converts between the two classes, so code moving data from one to the other
 * must map fields by hand.
 */
package com.galvatro.sales.models;

public class VendorsModel {

    private String id;
    private String name;
    private String contactNo;
    private String contactPerson;
    private String panCardNumber;
    private String gstNumber;
    private String address;
    /**
     * The three balance values are Strings, so any sum or comparison needs parsing, and null or
     * empty text must be handled by the caller.
     */
    private String balance;
    private String totalInvoiceBalance;
    private String dueInvoiceBalance;
    /**
     * The creation time stays as unparsed text.
     */
    private String createdAt;
    /**
     * Status is free text here, unlike the boolean status in the tire and vehicle category models.
     */
    private String status;
    private String invoice;
    private String type;
    private String deviceType;
    /**
     * This URL is stored as a plain String, and nothing here checks that it is well formed.
     */
    private String visitingCardUrl;
    /**
     * The recent trip is kept as a single String rather than a nested object, so reading its parts
     * means parsing it.
     */
    private String recentTripDto;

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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotalInvoiceBalance() {
        return totalInvoiceBalance;
    }

    public void setTotalInvoiceBalance(String totalInvoiceBalance) {
        this.totalInvoiceBalance = totalInvoiceBalance;
    }

    public String getDueInvoiceBalance() {
        return dueInvoiceBalance;
    }

    public void setDueInvoiceBalance(String dueInvoiceBalance) {
        this.dueInvoiceBalance = dueInvoiceBalance;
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

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getVisitingCardUrl() {
        return visitingCardUrl;
    }

    public void setVisitingCardUrl(String visitingCardUrl) {
        this.visitingCardUrl = visitingCardUrl;
    }

    public String getRecentTripDto() {
        return recentTripDto;
    }

    public void setRecentTripDto(String recentTripDto) {
        this.recentTripDto = recentTripDto;
    }
}
