/*
 * Holds one visit record: the contact person and designation, the reason, start and end address
 * with coordinates, distance, travel mode, active flag, conclusion and dates. It also carries a
 * vendor block, a client block and a set of anonymous free-text fields, all side by side. It has
 * only getters and setters and no logic. It implements no interface, so unlike LeadModel it cannot
 * be put into an Intent extra as Parcelable or Serializable as it stands.
 */
package com.galvatro.sales.models;

public class OutdoorsModel {

    /**
     * id and userId are primitive ints, so an unset one reads as 0 rather than null.
     */
    private int id;
    private int userId;
    private String contactPerson;
    private String contactPersonDesignation;
    private String visitReason;
    private String startAddress;
    /**
     * Each location's coordinates are kept as a single String; nothing here splits, parses or
     * validates it, so the format is whatever the setter received.
     */
    private String startLatLng;
    private String endAddress;
    private String endLatLng;
    /**
     * distance is text with no unit fixed by this class.
     */
    private String distance;
    private String travelMode;
    /**
     * isActive is a String, not a boolean, so callers compare its text; its accessors are named
     * getIsActive and setIsActive.
     */
    private String isActive;
    private String conclusion;
    private String createBy;
    /**
     * tripCreateDate, odEndDateTime and the vendor and client creation date-times are all Strings;
     * no date parsing or ordering happens here.
     */
    private String tripCreateDate;
    private String odEndDateTime;
    /**
     * vendorId and clientId are primitive ints. An unset one reads as 0, so this class alone
     * cannot tell "not set" from an id of 0.
     */
    private int vendorId;
    private String vendorName;
    private String vendorCreationDateTime;
    private String vendorDesignation;
    private int clientId;
    private String clientName;
    private String clientCreationDateTime;
    private String clientDesignation;
    /**
     * The anonymous name, address and remark fields, and contactNo among them, are stored
     * independently of the vendor and client fields; nothing here checks which group is filled.
     */
    private String anonymousName;
    private String anonymousAddress;
    private String contactNo;
    private String anonymousRemark;
    /**
     * type is a plain int with no constants or range checks in this class, and its value is not
     * tied to which of the vendor, client or anonymous fields hold data.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPersonDesignation() {
        return contactPersonDesignation;
    }

    public void setContactPersonDesignation(String contactPersonDesignation) {
        this.contactPersonDesignation = contactPersonDesignation;
    }

    public String getVisitReason() {
        return visitReason;
    }

    public void setVisitReason(String visitReason) {
        this.visitReason = visitReason;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartLatLng() {
        return startLatLng;
    }

    public void setStartLatLng(String startLatLng) {
        this.startLatLng = startLatLng;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndLatLng() {
        return endLatLng;
    }

    public void setEndLatLng(String endLatLng) {
        this.endLatLng = endLatLng;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTravelMode() {
        return travelMode;
    }

    public void setTravelMode(String travelMode) {
        this.travelMode = travelMode;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getTripCreateDate() {
        return tripCreateDate;
    }

    public void setTripCreateDate(String tripCreateDate) {
        this.tripCreateDate = tripCreateDate;
    }

    public String getOdEndDateTime() {
        return odEndDateTime;
    }

    public void setOdEndDateTime(String odEndDateTime) {
        this.odEndDateTime = odEndDateTime;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorCreationDateTime() {
        return vendorCreationDateTime;
    }

    public void setVendorCreationDateTime(String vendorCreationDateTime) {
        this.vendorCreationDateTime = vendorCreationDateTime;
    }

    public String getVendorDesignation() {
        return vendorDesignation;
    }

    public void setVendorDesignation(String vendorDesignation) {
        this.vendorDesignation = vendorDesignation;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientCreationDateTime() {
        return clientCreationDateTime;
    }

    public void setClientCreationDateTime(String clientCreationDateTime) {
        this.clientCreationDateTime = clientCreationDateTime;
    }

    public String getClientDesignation() {
        return clientDesignation;
    }

    public void setClientDesignation(String clientDesignation) {
        this.clientDesignation = clientDesignation;
    }

    public String getAnonymousName() {
        return anonymousName;
    }

    public void setAnonymousName(String anonymousName) {
        this.anonymousName = anonymousName;
    }

    public String getAnonymousAddress() {
        return anonymousAddress;
    }

    public void setAnonymousAddress(String anonymousAddress) {
        this.anonymousAddress = anonymousAddress;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getAnonymousRemark() {
        return anonymousRemark;
    }

    public void setAnonymousRemark(String anonymousRemark) {
        this.anonymousRemark = anonymousRemark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
