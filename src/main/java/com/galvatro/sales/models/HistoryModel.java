/*
 * Holds one order record: a long id, order number, branch, from and to pin codes, pick-up and
 * creation moments as longs, a contact person and mobile, weights, pod name and number, a packet
 * count, and a list of docket strings. Weights and packet count are Strings, so they are shown as
 * stored and need parsing before any sum or comparison. The docket list is a plain reference that
 * stays null until set, and the getter hands back the same list the setter received.
 */
package com.galvatro.sales.models;

import java.util.ArrayList;

public class HistoryModel {

    /**
     * A long rather than an int, so ids beyond the int range still fit.
     */
    private long id;
    private String orderNumber;
    private String branchName;
    private String fromPinCode;
    private String toPinCode;
    /**
     * Held as a long and compared as a number; formatting it for display is left to the caller,
     * and it reads 0 if never set.
     */
    private long pickUpDateTime;
    private String contactPerson;
    private String contactPersonMobile;
    private String approxWeight;
    private String volumetricWeight;
    private String podName;
    private String podNumber;
    /**
     * Text, not a number, so a value such as "3" must be parsed before counting; a null or
     * non-numeric value is not handled here.
     */
    private String noOfPackets;
    private long createdDate;
    private ArrayList<String> docketList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getFromPinCode() {
        return fromPinCode;
    }

    public void setFromPinCode(String fromPinCode) {
        this.fromPinCode = fromPinCode;
    }

    public String getToPinCode() {
        return toPinCode;
    }

    public void setToPinCode(String toPinCode) {
        this.toPinCode = toPinCode;
    }

    public long getPickUpDateTime() {
        return pickUpDateTime;
    }

    public void setPickUpDateTime(long pickUpDateTime) {
        this.pickUpDateTime = pickUpDateTime;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPersonMobile() {
        return contactPersonMobile;
    }

    public void setContactPersonMobile(String contactPersonMobile) {
        this.contactPersonMobile = contactPersonMobile;
    }

    public String getApproxWeight() {
        return approxWeight;
    }

    public void setApproxWeight(String approxWeight) {
        this.approxWeight = approxWeight;
    }

    public String getVolumetricWeight() {
        return volumetricWeight;
    }

    public void setVolumetricWeight(String volumetricWeight) {
        this.volumetricWeight = volumetricWeight;
    }

    public String getPodName() {
        return podName;
    }

    public void setPodName(String podName) {
        this.podName = podName;
    }

    public String getPodNumber() {
        return podNumber;
    }

    public void setPodNumber(String podNumber) {
        this.podNumber = podNumber;
    }

    public String getNoOfPackets() {
        return noOfPackets;
    }

    public void setNoOfPackets(String noOfPackets) {
        this.noOfPackets = noOfPackets;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public ArrayList<String> getDocketList() {
        return docketList;
    }

    public void setDocketList(ArrayList<String> docketList) {
        this.docketList = docketList;
    }
}
