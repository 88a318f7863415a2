/*
 * Pairs an integer id with a name and can travel in an Android Parcel, writing and reading the two
 * fields in the same order.
 */
package com.galvatro.sales.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CityModel implements Parcelable {

    private int id;
    private String name;

    public CityModel() {
    }

    public CityModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads id before name because writeToParcel writes them in that order; changing either side
     * alone would misalign the fields.
     */
    protected CityModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            return new CityModel(in);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
