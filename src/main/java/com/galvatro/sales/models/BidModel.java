/*
 * Holds one bid against a requirement and orders bids by amount. compareTo parses both bidAmount
 * strings as doubles, so sorting a list of bids puts the lowest amount first. All other members
 * are plain accessors, and selected plays no part in the ordering.
 */
package com.galvatro.sales.models;

public class BidModel implements Comparable<BidModel> {

    private int id;
    private int bidById;
    private String bidByName;
    private String bidAmount;
    private String vehicleTypeId;
    private String vehicleTypeName;
    private String partyName;
    private String partyPhone;
    private String remarks;
    /**
     * Held as a long, unlike the String timestamps in the trip models; this class fixes no unit
     * for it.
     */
    private long createdAt;
    private int requirementId;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBidById() {
        return bidById;
    }

    public void setBidById(int bidById) {
        this.bidById = bidById;
    }

    public String getBidByName() {
        return bidByName;
    }

    public void setBidByName(String bidByName) {
        this.bidByName = bidByName;
    }

    public String getBidAmount() {
        return bidAmount;
    }

    public void setBidAmount(String bidAmount) {
        this.bidAmount = bidAmount;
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

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyPhone() {
        return partyPhone;
    }

    public void setPartyPhone(String partyPhone) {
        this.partyPhone = partyPhone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getRequirementId() {
        return requirementId;
    }

    public void setRequirementId(int requirementId) {
        this.requirementId = requirementId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Equal amounts compare as 0 whatever the ids, and equals is not overridden, so a TreeSet or
     * TreeMap using this order keeps only one of two equal-amount bids.
     */
    @Override
    public int compareTo(BidModel other) {
        // Example: "950.5" against "1200" gives Double.compare(950.5, 1200.0) < 0, so 950.5 sorts
        // first. A null amount throws NullPointerException and non-numeric text throws
        // NumberFormatException, either of which aborts a sort.
        return Double.compare(Double.parseDouble(bidAmount), Double.parseDouble(other.bidAmount));
    }
}
