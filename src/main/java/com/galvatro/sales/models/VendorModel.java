/*
 * Holds a vendor's id, name, contact details, tax and card numbers, address and vehicle count,
 * with no logic between fields.
 */
package com.galvatro.sales.models;

public class VendorModel {

    private String id;
    private String name;
    private String contactNumber;
    /**
     * The only numeric field. It is 0 when unset, so zero vehicles cannot be told apart from an
     * unknown count.
     */
    private int noOfVehicle;
    private String contactPerson;
    /**
     * The PAN and GST numbers are stored as given, with no format check here.
     */
    private String panCardNumber;
    private String gstNumber;
    private String address;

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

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public int getNoOfVehicle() {
        return noOfVehicle;
    }

    public void setNoOfVehicle(int noOfVehicle) {
        this.noOfVehicle = noOfVehicle;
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
}
