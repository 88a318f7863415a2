/*
 * Holds a long id, a name and a contact number, and can be parcelled between Android components.
 * writeToParcel writes the fields as long, String, String, and the Parcel constructor, reached
 * through CREATOR, reads them back in that order.
 */
package com.galvatro.sales.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PudModel implements Parcelable {

    private long id;
    private String name;
    private String contactNumber;

    /**
     * The only public constructor takes all three values; there is no no-arg constructor.
     */
    public PudModel(long id, String name, String contactNumber) {
        this.id = id;
        this.name = name;
        this.contactNumber = contactNumber;
    }

    /**
     * The order must match writeToParcel exactly; swapping name and contactNumber in either method
     * alone would swap their values after unparcelling.
     */
    protected PudModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        contactNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(contactNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild PudModel objects from
     * a Parcel.
     */
    public static final Creator<PudModel> CREATOR = new Creator<PudModel>() {
        @Override
        public PudModel createFromParcel(Parcel in) {
            return new PudModel(in);
        }

        @Override
        public PudModel[] newArray(int size) {
            return new PudModel[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    /**
     * Produces text like PudModel{id=7, name='A', contactNumber='123'}; a null name or contact
     * number prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "PudModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", contactNumber='" + contactNumber + '\'' +
                '}';
    }
}
