/*
 * Holds one party's record as 39 fields: contact details, tax numbers, balances, address, bid
 * settings and a list of BranchModel entries, each behind a getter and setter. The class is
 * Parcelable, so Android can pass an instance between components. writeToParcel flattens every
 * field in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. compareTo gives the class a case-insensitive order by name, so lists of these
 * can be sorted.
 */
package com.galvatro.sales.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The natural order from Comparable uses name alone. Collections.sort on a list of these therefore
 * orders them alphabetically, ignoring case. Two records whose names differ only in case compare
 * as 0, even when every other field differs.
 */
public class LeadModel implements Parcelable, Comparable<LeadModel> {

    private String id;
    private String name;
    private String address;
    private String contactPerson;
    private String contactNo;
    private String designation;
    private String email;
    /**
     * autoId is the only int field, so a record whose autoId was never set reads and parcels as 0.
     */
    private int autoId;
    private String panCardNumber;
    private String gstNumber;
    /**
     * Balances, amounts, expenses and counts from here on are Strings; this class only stores and
     * parcels them as text and does no arithmetic or validation on them.
     */
    private String balance;
    private String totalInvoiceBalance;
    private String dueInvoiceBalance;
    private String createdAt;
    private String status;
    private String amountPaid;
    private String tripReportDTO;
    private String invoice;
    private String invoices;
    private String type;
    private String noOfVehicle;
    private String operationalExpenses;
    private String nonOperationalExpenses;
    private String vendorPercentage;
    private String typeOfIndustry;
    private String city;
    private String state;
    private String pinCode;
    private String website;
    private String remark;
    private String deviceType;
    /**
     * mailEdit and bidEndTimeEditable are parcelled as one byte each, 1 for true and 0 for false.
     */
    private boolean mailEdit;
    /**
     * visitingCardUrl and termCondition start as empty strings on an instance built with the
     * no-arg constructor, but a setter or the Parcel constructor can still leave them null.
     */
    private String visitingCardUrl = "";
    private String stateId;
    private String cityId;
    /**
     * branchModels starts as an empty list, so getBranchModels on a fresh instance is non-null;
     * after unparcelling it is null if a null list was written, because writeTypedList records
     * null and createTypedArrayList returns null for it.
     */
    private ArrayList<BranchModel> branchModels = new ArrayList<>();
    private String termCondition = "";
    private String bidEndHrs;
    private boolean bidEndTimeEditable;

    /**
     * Leaves every field at its Java default (null, 0 or false) except the three initialised at
     * their declarations.
     */
    public LeadModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering one read without the matching write shifts every
     * later value into the wrong field. For example, dropping the readString for designation would
     * put email's text into designation and misalign everything after it.
     */
    protected LeadModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        contactPerson = in.readString();
        contactNo = in.readString();
        designation = in.readString();
        email = in.readString();
        autoId = in.readInt();
        panCardNumber = in.readString();
        gstNumber = in.readString();
        balance = in.readString();
        totalInvoiceBalance = in.readString();
        dueInvoiceBalance = in.readString();
        createdAt = in.readString();
        status = in.readString();
        amountPaid = in.readString();
        tripReportDTO = in.readString();
        invoice = in.readString();
        invoices = in.readString();
        type = in.readString();
        noOfVehicle = in.readString();
        operationalExpenses = in.readString();
        nonOperationalExpenses = in.readString();
        vendorPercentage = in.readString();
        typeOfIndustry = in.readString();
        city = in.readString();
        state = in.readString();
        pinCode = in.readString();
        website = in.readString();
        remark = in.readString();
        deviceType = in.readString();
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        mailEdit = in.readByte() != 0;
        visitingCardUrl = in.readString();
        stateId = in.readString();
        cityId = in.readString();
        // Needs BranchModel.CREATOR, so BranchModel must itself be Parcelable; the list comes back
        // as a new ArrayList of newly created BranchModel objects.
        branchModels = in.createTypedArrayList(BranchModel.CREATOR);
        termCondition = in.readString();
        bidEndHrs = in.readString();
        bidEndTimeEditable = in.readByte() != 0;
    }

    /**
     * Mirror of the Parcel constructor: the same 39 fields in the same order. A new field must be
     * written and read at the matching position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(contactPerson);
        dest.writeString(contactNo);
        dest.writeString(designation);
        dest.writeString(email);
        dest.writeInt(autoId);
        dest.writeString(panCardNumber);
        dest.writeString(gstNumber);
        dest.writeString(balance);
        dest.writeString(totalInvoiceBalance);
        dest.writeString(dueInvoiceBalance);
        dest.writeString(createdAt);
        dest.writeString(status);
        dest.writeString(amountPaid);
        dest.writeString(tripReportDTO);
        dest.writeString(invoice);
        dest.writeString(invoices);
        dest.writeString(type);
        dest.writeString(noOfVehicle);
        dest.writeString(operationalExpenses);
        dest.writeString(nonOperationalExpenses);
        dest.writeString(vendorPercentage);
        dest.writeString(typeOfIndustry);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(pinCode);
        dest.writeString(website);
        dest.writeString(remark);
        dest.writeString(deviceType);
        dest.writeByte((byte) (mailEdit ? 1 : 0));
        dest.writeString(visitingCardUrl);
        dest.writeString(stateId);
        dest.writeString(cityId);
        // Writes the list size, then each element through its own writeToParcel; a null list is
        // written as a marker that reads back as null.
        dest.writeTypedList(branchModels);
        dest.writeString(termCondition);
        dest.writeString(bidEndHrs);
        dest.writeByte((byte) (bidEndTimeEditable ? 1 : 0));
    }

    /**
     * 0 means none of the flattened contents are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild LeadModel objects from
     * a Parcel; renaming it or narrowing its visibility breaks unparcelling of this class.
     */
    public static final Creator<LeadModel> CREATOR = new Creator<LeadModel>() {
        @Override
        public LeadModel createFromParcel(Parcel in) {
            return new LeadModel(in);
        }

        @Override
        public LeadModel[] newArray(int size) {
            return new LeadModel[size];
        }
    };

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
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

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getInvoices() {
        return invoices;
    }

    public void setInvoices(String invoices) {
        this.invoices = invoices;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNoOfVehicle() {
        return noOfVehicle;
    }

    public void setNoOfVehicle(String noOfVehicle) {
        this.noOfVehicle = noOfVehicle;
    }

    public String getOperationalExpenses() {
        return operationalExpenses;
    }

    public void setOperationalExpenses(String operationalExpenses) {
        this.operationalExpenses = operationalExpenses;
    }

    public String getNonOperationalExpenses() {
        return nonOperationalExpenses;
    }

    public void setNonOperationalExpenses(String nonOperationalExpenses) {
        this.nonOperationalExpenses = nonOperationalExpenses;
    }

    public String getVendorPercentage() {
        return vendorPercentage;
    }

    public void setVendorPercentage(String vendorPercentage) {
        this.vendorPercentage = vendorPercentage;
    }

    public String getTypeOfIndustry() {
        return typeOfIndustry;
    }

    public void setTypeOfIndustry(String typeOfIndustry) {
        this.typeOfIndustry = typeOfIndustry;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isMailEdit() {
        return mailEdit;
    }

    public void setMailEdit(boolean mailEdit) {
        this.mailEdit = mailEdit;
    }

    public String getVisitingCardUrl() {
        return visitingCardUrl;
    }

    public void setVisitingCardUrl(String visitingCardUrl) {
        this.visitingCardUrl = visitingCardUrl;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Returns the field's own list, not a copy, so adding or removing branches through the result
     * changes this model and what it will parcel.
     */
    public ArrayList<BranchModel> getBranchModels() {
        return branchModels;
    }

    /**
     * Stores the caller's list by reference; passing null makes getBranchModels return null and
     * writeToParcel write a null list.
     */
    public void setBranchModels(ArrayList<BranchModel> branchModels) {
        this.branchModels = branchModels;
    }

    public String getTermCondition() {
        return termCondition;
    }

    public void setTermCondition(String termCondition) {
        this.termCondition = termCondition;
    }

    public String getBidEndHrs() {
        return bidEndHrs;
    }

    public void setBidEndHrs(String bidEndHrs) {
        this.bidEndHrs = bidEndHrs;
    }

    public boolean isBidEndTimeEditable() {
        return bidEndTimeEditable;
    }

    public void setBidEndTimeEditable(boolean bidEndTimeEditable) {
        this.bidEndTimeEditable = bidEndTimeEditable;
    }

    /**
     * Compares the names ignoring case. For example, "acme" against "Acme Ltd" folds to a prefix
     * match and returns 4 − 8 = −4, and "beta" against "BETA" returns 0. Both names must be
     * non-null: a null name on this object or on other throws NullPointerException.
     */
    @Override
    public int compareTo(LeadModel other) {
        return name.compareToIgnoreCase(other.name);
    }
}
