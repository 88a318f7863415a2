/*
 * Holds a consignee's name, phone and address with city, state and pincode each stored twice, once
 * as a display value and once as an id, all as Strings. Nothing keeps a name and its id in step,
 * so a caller changing the city must set both city and cityId to keep them matching.
 */
package com.galvatro.sales.models;

public class ConsigneeModel {

    private String id;
    private String name;
    private String phone;
    private String address;
    private String city;
    /**
     * Ids are Strings here, so they compare as text, not as numbers.
     */
    private String cityId;
    private String state;
    private String stateId;
    private String pincode;
    /**
     * Null until set; the pincode text and this id are independent, so either may be present
     * without the other.
     */
    private String pincodeId;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPincodeId() {
        return pincodeId;
    }

    public void setPincodeId(String pincodeId) {
        this.pincodeId = pincodeId;
    }
}
