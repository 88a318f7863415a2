/*
 * Describes one pincode: an id, the pincode text and three boolean flags for delivery area, active
 * and serviceable.
 */
package com.galvatro.sales.models;

public class PincodeModel {

    private String id;
    private String pincode;
    /**
     * The three flags default to false and are independent: nothing here derives one from another,
     * so a pincode can be active yet not serviceable.
     */
    private boolean withInDeliveryArea;
    private boolean active;
    private boolean serviceable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public boolean isWithInDeliveryArea() {
        return withInDeliveryArea;
    }

    public void setWithInDeliveryArea(boolean withInDeliveryArea) {
        this.withInDeliveryArea = withInDeliveryArea;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isServiceable() {
        return serviceable;
    }

    public void setServiceable(boolean serviceable) {
        this.serviceable = serviceable;
    }
}
