/*
 * Carries one transport requirement, with its route, bids, cancellation, client, vendor and trip
 * details, so it can be passed between Android components as a Parcelable and sorted
 * newest-id-first. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, and the two lists must change together: adding, removing or reordering one field on only
 * one side shifts every later value into the wrong field. Apart from the int id and the boolean
 * mailEdit, every value is kept as a String, including amounts, counts and timestamps. The
 * compareTo ordering uses only id.
 */
package com.galvatro.sales.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RequirementModel implements Parcelable, Comparable<RequirementModel> {

    /**
     * This int is the only field used for ordering and is separate from the String requirementId,
     * so the two can differ.
     */
    private int id;
    private String requirementId;
    private String createdById;
    private String createdByName;
    private String fromCityId;
    private String fromCityName;
    private String toCityId;
    private String toCityName;
    private String bookedById;
    private String bookedByName;
    /**
     * The bid values and the amounts below are Strings, so arithmetic or numeric comparison needs
     * parsing first, and an empty or null value has to be handled by the caller.
     */
    private String initialBidValue;
    private String finalBidValue;
    private String leastBidValue;
    /**
     * Cancellation state is text, not a boolean, and nothing here ties it to cancelRemarks,
     * cancelAt or cancelledById.
     */
    private String isCancelled;
    private String remarks;
    private String vehicleTypeId;
    private String vehicleTypeName;
    private String minGuananteeWeight;
    private String weight;
    private String forDateTime;
    private String finalRemarks;
    private String cancelRemarks;
    private String cancelAt;
    private String clientId;
    private String clientName;
    private String clientAmount;
    private String requirementTripId;
    private String cancelledById;
    private String finalBidId;
    private String createdAt;
    private String finalBidDateAndTime;
    /**
     * The bid count is a String too, so sorting by it compares text unless the caller parses it.
     */
    private String totalBids;
    private String status;
    private String vendorBrokerName;
    private String vendorBrokerNo;
    private String termCondition;
    private String email;
    private String vendorAmount;
    /**
     * This is the only boolean field. Parcel has no direct boolean write here, so it travels as a
     * single byte.
     */
    private boolean mailEdit;
    private String bidAcceptedDateTime;
    private String selectedBidBidderId;
    private String adhocTrip;
    private String rewardedTO;

    /**
     * An empty constructor leaves id at 0, mailEdit false and every String null, for code that
     * fills the model through setters.
     */
    public RequirementModel() {
    }

    /**
     * CREATOR calls this to rebuild an instance. It must read the id int first, then the Strings
     * and the mailEdit byte in the same positions writeToParcel used.
     */
    protected RequirementModel(Parcel in) {
        id = in.readInt();
        requirementId = in.readString();
        createdById = in.readString();
        createdByName = in.readString();
        fromCityId = in.readString();
        fromCityName = in.readString();
        toCityId = in.readString();
        toCityName = in.readString();
        bookedById = in.readString();
        bookedByName = in.readString();
        initialBidValue = in.readString();
        finalBidValue = in.readString();
        leastBidValue = in.readString();
        isCancelled = in.readString();
        remarks = in.readString();
        vehicleTypeId = in.readString();
        vehicleTypeName = in.readString();
        minGuananteeWeight = in.readString();
        weight = in.readString();
        forDateTime = in.readString();
        finalRemarks = in.readString();
        cancelRemarks = in.readString();
        cancelAt = in.readString();
        clientId = in.readString();
        clientName = in.readString();
        clientAmount = in.readString();
        requirementTripId = in.readString();
        cancelledById = in.readString();
        finalBidId = in.readString();
        createdAt = in.readString();
        finalBidDateAndTime = in.readString();
        totalBids = in.readString();
        status = in.readString();
        vendorBrokerName = in.readString();
        vendorBrokerNo = in.readString();
        termCondition = in.readString();
        email = in.readString();
        vendorAmount = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 written by writeToParcel.
        mailEdit = in.readByte() != 0;
        bidAcceptedDateTime = in.readString();
        selectedBidBidderId = in.readString();
        adhocTrip = in.readString();
        rewardedTO = in.readString();
    }

    /**
     * Writes the id first, then each String, with mailEdit as a byte between vendorAmount and
     * bidAcceptedDateTime. This order is the wire format the Parcel constructor relies on. Null
     * Strings are written and read back as null by Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(requirementId);
        dest.writeString(createdById);
        dest.writeString(createdByName);
        dest.writeString(fromCityId);
        dest.writeString(fromCityName);
        dest.writeString(toCityId);
        dest.writeString(toCityName);
        dest.writeString(bookedById);
        dest.writeString(bookedByName);
        dest.writeString(initialBidValue);
        dest.writeString(finalBidValue);
        dest.writeString(leastBidValue);
        dest.writeString(isCancelled);
        dest.writeString(remarks);
        dest.writeString(vehicleTypeId);
        dest.writeString(vehicleTypeName);
        dest.writeString(minGuananteeWeight);
        dest.writeString(weight);
        dest.writeString(forDateTime);
        dest.writeString(finalRemarks);
        dest.writeString(cancelRemarks);
        dest.writeString(cancelAt);
        dest.writeString(clientId);
        dest.writeString(clientName);
        dest.writeString(clientAmount);
        dest.writeString(requirementTripId);
        dest.writeString(cancelledById);
        dest.writeString(finalBidId);
        dest.writeString(createdAt);
        dest.writeString(finalBidDateAndTime);
        dest.writeString(totalBids);
        dest.writeString(status);
        dest.writeString(vendorBrokerName);
        dest.writeString(vendorBrokerNo);
        dest.writeString(termCondition);
        dest.writeString(email);
        dest.writeString(vendorAmount);
        // The boolean is encoded as byte 1 for true and 0 for false.
        dest.writeByte((byte) (mailEdit ? 1 : 0));
        dest.writeString(bidAcceptedDateTime);
        dest.writeString(selectedBidBidderId);
        dest.writeString(adhocTrip);
        dest.writeString(rewardedTO);
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild RequirementModel objects and arrays from a
     * Parcel, so it must stay public, static and named CREATOR.
     */
    public static final Creator<RequirementModel> CREATOR = new Creator<RequirementModel>() {
        // Delegates to the protected Parcel constructor, which does the field-by-field read.
        @Override
        public RequirementModel createFromParcel(Parcel in) {
            return new RequirementModel(in);
        }

        // Returns an array of nulls of the requested size, for Parcel to fill when unpacking an
        // array of models.
        @Override
        public RequirementModel[] newArray(int size) {
            return new RequirementModel[size];
        }
    };

    public int getId() {
        return id;
    }

    /**
     * Changing id after a list is sorted changes where this model falls in any later sort.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getRequirementId() {
        return requirementId;
    }

    public void setRequirementId(String requirementId) {
        this.requirementId = requirementId;
    }

    public String getCreatedById() {
        return createdById;
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getFromCityId() {
        return fromCityId;
    }

    public void setFromCityId(String fromCityId) {
        this.fromCityId = fromCityId;
    }

    public String getFromCityName() {
        return fromCityName;
    }

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public String getToCityId() {
        return toCityId;
    }

    public void setToCityId(String toCityId) {
        this.toCityId = toCityId;
    }

    public String getToCityName() {
        return toCityName;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }

    public String getBookedById() {
        return bookedById;
    }

    public void setBookedById(String bookedById) {
        this.bookedById = bookedById;
    }

    public String getBookedByName() {
        return bookedByName;
    }

    public void setBookedByName(String bookedByName) {
        this.bookedByName = bookedByName;
    }

    public String getInitialBidValue() {
        return initialBidValue;
    }

    public void setInitialBidValue(String initialBidValue) {
        this.initialBidValue = initialBidValue;
    }

    public String getFinalBidValue() {
        return finalBidValue;
    }

    public void setFinalBidValue(String finalBidValue) {
        this.finalBidValue = finalBidValue;
    }

    public String getLeastBidValue() {
        return leastBidValue;
    }

    public void setLeastBidValue(String leastBidValue) {
        this.leastBidValue = leastBidValue;
    }

    public String getIsCancelled() {
        return isCancelled;
    }

    public void setIsCancelled(String isCancelled) {
        this.isCancelled = isCancelled;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getMinGuananteeWeight() {
        return minGuananteeWeight;
    }

    public void setMinGuananteeWeight(String minGuananteeWeight) {
        this.minGuananteeWeight = minGuananteeWeight;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getForDateTime() {
        return forDateTime;
    }

    public void setForDateTime(String forDateTime) {
        this.forDateTime = forDateTime;
    }

    public String getFinalRemarks() {
        return finalRemarks;
    }

    public void setFinalRemarks(String finalRemarks) {
        this.finalRemarks = finalRemarks;
    }

    public String getCancelRemarks() {
        return cancelRemarks;
    }

    public void setCancelRemarks(String cancelRemarks) {
        this.cancelRemarks = cancelRemarks;
    }

    public String getCancelAt() {
        return cancelAt;
    }

    public void setCancelAt(String cancelAt) {
        this.cancelAt = cancelAt;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientAmount() {
        return clientAmount;
    }

    public void setClientAmount(String clientAmount) {
        this.clientAmount = clientAmount;
    }

    public String getRequirementTripId() {
        return requirementTripId;
    }

    public void setRequirementTripId(String requirementTripId) {
        this.requirementTripId = requirementTripId;
    }

    public String getCancelledById() {
        return cancelledById;
    }

    public void setCancelledById(String cancelledById) {
        this.cancelledById = cancelledById;
    }

    public String getFinalBidId() {
        return finalBidId;
    }

    public void setFinalBidId(String finalBidId) {
        this.finalBidId = finalBidId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getFinalBidDateAndTime() {
        return finalBidDateAndTime;
    }

    public void setFinalBidDateAndTime(String finalBidDateAndTime) {
        this.finalBidDateAndTime = finalBidDateAndTime;
    }

    public String getTotalBids() {
        return totalBids;
    }

    public void setTotalBids(String totalBids) {
        this.totalBids = totalBids;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVendorBrokerName() {
        return vendorBrokerName;
    }

    public void setVendorBrokerName(String vendorBrokerName) {
        this.vendorBrokerName = vendorBrokerName;
    }

    public String getVendorBrokerNo() {
        return vendorBrokerNo;
    }

    public void setVendorBrokerNo(String vendorBrokerNo) {
        this.vendorBrokerNo = vendorBrokerNo;
    }

    public String getTermCondition() {
        return termCondition;
    }

    public void setTermCondition(String termCondition) {
        this.termCondition = termCondition;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getVendorAmount() {
        return vendorAmount;
    }

    public void setVendorAmount(String vendorAmount) {
        this.vendorAmount = vendorAmount;
    }

    /**
     * Boolean getter named isMailEdit rather than getMailEdit, which matters to any tool that maps
     * properties by getter name.
     */
    public boolean isMailEdit() {
        return mailEdit;
    }

    public void setMailEdit(boolean mailEdit) {
        this.mailEdit = mailEdit;
    }

    public String getBidAcceptedDateTime() {
        return bidAcceptedDateTime;
    }

    public void setBidAcceptedDateTime(String bidAcceptedDateTime) {
        this.bidAcceptedDateTime = bidAcceptedDateTime;
    }

    public String getSelectedBidBidderId() {
        return selectedBidBidderId;
    }

    public void setSelectedBidBidderId(String selectedBidBidderId) {
        this.selectedBidBidderId = selectedBidBidderId;
    }

    public String getAdhocTrip() {
        return adhocTrip;
    }

    public void setAdhocTrip(String adhocTrip) {
        this.adhocTrip = adhocTrip;
    }

    public String getRewardedTO() {
        return rewardedTO;
    }

    public void setRewardedTO(String rewardedTO) {
        this.rewardedTO = rewardedTO;
    }

    /**
     * Orders by id in descending order, because the arguments are swapped: for ids 3 and 7,
     * comparing 3 to 7 computes Integer.compare(7, 3) = 1, so 7 sorts first. Integer.compare
     * avoids the overflow that subtracting ids could cause. Two models with the same id compare as
     * 0 whatever their other fields hold.
     */
    @Override
    public int compareTo(RequirementModel other) {
        return Integer.compare(other.id, id);
    }
}
