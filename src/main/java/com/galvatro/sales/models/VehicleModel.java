/*
 * Holds a vehicle's identity, contact, model, category, agreement and owner details as Strings. It
 * can be built empty and filled through setters, or built with the nine-argument constructor. The
 * constructor sets everything except ownerName and ownerPhone, which stay null until their setters
 * are called.
 */
package com.galvatro.sales.models;

public class VehicleModel {

    private String id;
    private String name;
    /**
     * This phone is separate from ownerPhone, so the two can hold different numbers.
     */
    private String phone;
    private String model;
    private String categoryId;
    private String category;
    private String agreementId;
    /**
     * Only the owner id comes through the constructor. The owner's name and phone need their
     * setters.
     */
    private String ownerId;
    private String vendorName;
    private String ownerName;
    private String ownerPhone;

    /**
     * Leaves every field null for code that fills the model field by field.
     */
    public VehicleModel() {
    }

    /**
     * The arguments are assigned in declared order, so swapping two same-typed String arguments at
     * a call site compiles but silently mixes up fields. For example, passing category before
     * categoryId would store the name as the id.
     */
    public VehicleModel(String id, String name, String phone, String model, String categoryId, String category, String agreementId, String ownerId, String vendorName) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.model = model;
        this.categoryId = categoryId;
        this.category = category;
        this.agreementId = agreementId;
        this.ownerId = ownerId;
        this.vendorName = vendorName;
    }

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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(String agreementId) {
        this.agreementId = agreementId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }
}
