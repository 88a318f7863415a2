/*
 * Carries one branch (name, address, state and city with their ids, gst, pan, coordinates and a
 * default flag) and implements Parcelable so it can travel in Intents and Bundles. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, and CREATOR is what
 * Android calls to rebuild instances.
 */
package com.galvatro.sales.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BranchModel implements Parcelable {

    private String id;
    private String name;
    private String address;
    private String state;
    private String stateId;
    private String city;
    private String cityId;
    private String gst;
    private String pan;
    private String lat;
    private String lon;
    private boolean isDefault;

    /**
     * No-arg constructor for building an instance field by field; the Parcel constructor is
     * reached through CREATOR.
     */
    public BranchModel() {
    }

    protected BranchModel(Parcel in) {
        // Reads 11 strings and then one byte, in exactly the order writeToParcel writes them; a
        // Parcel carries no field names, so swapping two lines silently moves values into the
        // wrong fields.
        id = in.readString();
        name = in.readString();
        address = in.readString();
        state = in.readString();
        stateId = in.readString();
        city = in.readString();
        cityId = in.readString();
        gst = in.readString();
        pan = in.readString();
        lat = in.readString();
        lon = in.readString();
        // Any non-zero byte reads as true, while writeToParcel only ever writes 1 or 0.
        isDefault = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString gives it back as null, so unset fields
        // survive the round trip.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(state);
        dest.writeString(stateId);
        dest.writeString(city);
        dest.writeString(cityId);
        dest.writeString(gst);
        dest.writeString(pan);
        dest.writeString(lat);
        dest.writeString(lon);
        // A new field must be written here and read in the constructor at the same position, or
        // every later value shifts.
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, which is so because only strings and a
        // byte are written.
        return 0;
    }

    public static final Creator<BranchModel> CREATOR = new Creator<BranchModel>() {
        @Override
        public BranchModel createFromParcel(Parcel in) {
            return new BranchModel(in);
        }

        @Override
        public BranchModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when Android unparcels a
            // BranchModel array.
            return new BranchModel[size];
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

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
