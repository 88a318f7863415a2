/*
 * Holds a pickup request that two-way data binding fills from the screen and
 * ApiInterface.postCreateOrder sends as its JSON body. Setters of @Bindable getters call
 * notifyPropertyChanged with the matching BR id so bound views refresh. Fields without @Bindable
 * change silently, so the screen does not see them. Most fields start as "" so bound text views
 * show blanks, and setEmptyStrings puts eight of them back to that state.
 */
package com.galvatro.sales.models.requests;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galvatro.sales.BR;

public class RequestPickUpModel extends BaseObservable {

    /**
     * Unlike most of the other String fields, this one starts null, not "", so a view bound to it
     * starts empty and it stays null in the JSON until set.
     */
    @Expose
    @SerializedName("totalPackets")
    private String totalPackets;
    @Expose
    @SerializedName("clientBranch")
    private ClientBranch clientBranch;
    /**
     * These fields start as "" so a binding shows an empty box instead of a null value.
     */
    @Expose
    @SerializedName("aproxVolumetricWeight")
    private String aproxVolumetricWeight = "";
    @Expose
    @SerializedName("aproxTotalWeight")
    private String aproxTotalWeight = "";
    @Expose
    @SerializedName("contactPersonMobile")
    private String contactPersonMobile = "";
    @Expose
    @SerializedName("contactPersonName")
    private String contactPersonName = "";
    @Expose
    @SerializedName("expectedPickupTime")
    private String expectedPickupTime = "";
    @Expose
    @SerializedName("expectedPickupDate")
    private String expectedPickupDate = "";
    @Expose
    @SerializedName("toPincode")
    private String toPincode = "";
    @Expose
    @SerializedName("fromPincode")
    private String fromPincode = "";
    @Expose
    @SerializedName("requestFrom")
    private String requestFrom = "";
    @Expose
    @SerializedName("clientCode")
    private String clientCode = "";

    /**
     * Resets the weights, contact details, pickup date and time and both pincodes. totalPackets,
     * clientBranch, requestFrom and clientCode keep their values. No notifyPropertyChanged is
     * sent, so bound views keep showing the old text until they are refreshed some other way.
     */
    public void setEmptyStrings() {
        aproxVolumetricWeight = "";
        aproxTotalWeight = "";
        contactPersonMobile = "";
        contactPersonName = "";
        expectedPickupTime = "";
        expectedPickupDate = "";
        toPincode = "";
        fromPincode = "";
    }

    @Bindable
    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
        notifyPropertyChanged(BR.clientCode);
    }

    public String getRequestFrom() {
        return requestFrom;
    }

    public void setRequestFrom(String requestFrom) {
        this.requestFrom = requestFrom;
    }

    @Bindable
    public String getFromPincode() {
        return fromPincode;
    }

    public void setFromPincode(String fromPincode) {
        this.fromPincode = fromPincode;
        notifyPropertyChanged(BR.fromPincode);
    }

    @Bindable
    public String getToPincode() {
        return toPincode;
    }

    public void setToPincode(String toPincode) {
        this.toPincode = toPincode;
        notifyPropertyChanged(BR.toPincode);
    }

    /**
     * Date and time are plain properties, so a view shows a new value only after it is read again.
     */
    public String getExpectedPickupDate() {
        return expectedPickupDate;
    }

    public void setExpectedPickupDate(String expectedPickupDate) {
        this.expectedPickupDate = expectedPickupDate;
    }

    public String getExpectedPickupTime() {
        return expectedPickupTime;
    }

    public void setExpectedPickupTime(String expectedPickupTime) {
        this.expectedPickupTime = expectedPickupTime;
    }

    @Bindable
    public String getContactPersonName() {
        return contactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
        notifyPropertyChanged(BR.contactPersonName);
    }

    @Bindable
    public String getContactPersonMobile() {
        return contactPersonMobile;
    }

    public void setContactPersonMobile(String contactPersonMobile) {
        this.contactPersonMobile = contactPersonMobile;
        notifyPropertyChanged(BR.contactPersonMobile);
    }

    @Bindable
    public String getAproxTotalWeight() {
        return aproxTotalWeight;
    }

    public void setAproxTotalWeight(String aproxTotalWeight) {
        this.aproxTotalWeight = aproxTotalWeight;
        notifyPropertyChanged(BR.aproxTotalWeight);
    }

    @Bindable
    public String getAproxVolumetricWeight() {
        return aproxVolumetricWeight;
    }

    public void setAproxVolumetricWeight(String aproxVolumetricWeight) {
        this.aproxVolumetricWeight = aproxVolumetricWeight;
        notifyPropertyChanged(BR.aproxVolumetricWeight);
    }

    @Bindable
    public String getTotalPackets() {
        return totalPackets;
    }

    /**
     * Held as a String, so whatever the view holds is sent with no number check.
     */
    public void setTotalPackets(String totalPackets) {
        this.totalPackets = totalPackets;
        notifyPropertyChanged(BR.totalPackets);
    }

    public ClientBranch getClientBranch() {
        return clientBranch;
    }

    /**
     * No notification is sent; the branch is only carried into the request body.
     */
    public void setClientBranch(ClientBranch clientBranch) {
        this.clientBranch = clientBranch;
    }

    /**
     * Lists every field, nesting ClientBranch through its own toString; a null branch appears as
     * "null".
     */
    @Override
    public String toString() {
        return "RequestPickUpModel{" +
                "clientCode='" + clientCode + '\'' +
                ", requestFrom='" + requestFrom + '\'' +
                ", fromPincode='" + fromPincode + '\'' +
                ", toPincode='" + toPincode + '\'' +
                ", expectedPickupDate='" + expectedPickupDate + '\'' +
                ", expectedPickupTime='" + expectedPickupTime + '\'' +
                ", contactPersonName='" + contactPersonName + '\'' +
                ", contactPersonMobile='" + contactPersonMobile + '\'' +
                ", aproxTotalWeight='" + aproxTotalWeight + '\'' +
                ", aproxVolumetricWeight='" + aproxVolumetricWeight + '\'' +
                ", clientBranch=" + clientBranch +
                ", totalPackets='" + totalPackets + '\'' +
                '}';
    }

    /**
     * Becomes the nested "clientBranch" JSON object, holding only the branch id. It is a
     * non-static inner class, so each instance is tied to an outer RequestPickUpModel.
     */
    public class ClientBranch {

        @Expose
        @SerializedName("id")
        private Integer id;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "ClientBranch{" +
                    "id=" + id +
                    '}';
        }
    }
}
