/*
 * Holds one row of the P&L overview tree and carries it between screens as a Parcelable. A row can
 * nest rows of the same type in secondList and thirdList, so writing and reading a row also writes
 * and reads its whole subtree through CREATOR. Apart from the Parcel code, the class is plain
 * getters and setters with no checks, so any field may stay at its default: zero for numbers and
 * null for strings and lists.
 */
package com.galvatro.sales.pnloverview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One row of the P&L overview: a source (PTL, FTL, FIXED, OWN FLEET, TOTAL), a branch or employee
 * under it, or a client under that. Passed to TransactionActivity as the "DATA" extra.
 */
public class PnlOverViewDataModel implements Parcelable {
    private double billing;
    private double profitNLoss;
    private double percentage;
    private double hoExpenses;
    private double siteExpenses;
    private double payments;
    private double ownFleetTotalExpenses;
    private double dataCheckHoValue;
    private long fromDateDataModel;
    private long toDateDataModel;
    private long branchId;
    private long clientId;
    private long empId;
    private int callerType;
    private String name;
    private String nameInner;
    private String color;
    /**
     * Child rows one and two levels down; both stay null until a setter stores a list, and callers
     * walking the tree must allow for that.
     */
    private ArrayList<PnlOverViewDataModel> secondList;
    private ArrayList<PnlOverViewDataModel> thirdList;

    public PnlOverViewDataModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: eight doubles, five longs,
     * one int, three strings, then the two lists. A field added, removed or moved in one method
     * must be changed the same way in the other, or every later field is read from the wrong
     * bytes.
     */
    protected PnlOverViewDataModel(Parcel in) {
        billing = in.readDouble();
        profitNLoss = in.readDouble();
        percentage = in.readDouble();
        hoExpenses = in.readDouble();
        siteExpenses = in.readDouble();
        payments = in.readDouble();
        ownFleetTotalExpenses = in.readDouble();
        dataCheckHoValue = in.readDouble();
        fromDateDataModel = in.readLong();
        toDateDataModel = in.readLong();
        branchId = in.readLong();
        clientId = in.readLong();
        empId = in.readLong();
        callerType = in.readInt();
        name = in.readString();
        nameInner = in.readString();
        color = in.readString();
        // Each child is rebuilt through this same constructor via CREATOR, so nesting goes as deep
        // as was written; a list written as null by writeTypedList comes back as null, not empty.
        secondList = in.createTypedArrayList(CREATOR);
        thirdList = in.createTypedArrayList(CREATOR);
    }

    /**
     * Android calls this to rebuild rows from a Parcel, both for the top row in an intent extra
     * and for every nested row in the two lists.
     */
    public static final Creator<PnlOverViewDataModel> CREATOR = new Creator<PnlOverViewDataModel>() {
        @Override
        public PnlOverViewDataModel createFromParcel(Parcel in) {
            return new PnlOverViewDataModel(in);
        }

        @Override
        public PnlOverViewDataModel[] newArray(int size) {
            return new PnlOverViewDataModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(billing);
        dest.writeDouble(profitNLoss);
        dest.writeDouble(percentage);
        dest.writeDouble(hoExpenses);
        dest.writeDouble(siteExpenses);
        dest.writeDouble(payments);
        dest.writeDouble(ownFleetTotalExpenses);
        dest.writeDouble(dataCheckHoValue);
        dest.writeLong(fromDateDataModel);
        dest.writeLong(toDateDataModel);
        dest.writeLong(branchId);
        dest.writeLong(clientId);
        dest.writeLong(empId);
        dest.writeInt(callerType);
        dest.writeString(name);
        dest.writeString(nameInner);
        dest.writeString(color);
        // writeTypedList calls writeToParcel on each child in turn, so a row with children writes
        // the whole subtree beneath it; a null list is written as a null marker.
        dest.writeTypedList(secondList);
        dest.writeTypedList(thirdList);
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public double getBilling() {
        return billing;
    }

    public void setBilling(double billing) {
        this.billing = billing;
    }

    public double getProfitNLoss() {
        return profitNLoss;
    }

    public void setProfitNLoss(double profitNLoss) {
        this.profitNLoss = profitNLoss;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public double getHoExpenses() {
        return hoExpenses;
    }

    public void setHoExpenses(double hoExpenses) {
        this.hoExpenses = hoExpenses;
    }

    public double getSiteExpenses() {
        return siteExpenses;
    }

    public void setSiteExpenses(double siteExpenses) {
        this.siteExpenses = siteExpenses;
    }

    public double getPayments() {
        return payments;
    }

    public void setPayments(double payments) {
        this.payments = payments;
    }

    public double getOwnFleetTotalExpenses() {
        return ownFleetTotalExpenses;
    }

    public void setOwnFleetTotalExpenses(double ownFleetTotalExpenses) {
        this.ownFleetTotalExpenses = ownFleetTotalExpenses;
    }

    public double getDataCheckHoValue() {
        return dataCheckHoValue;
    }

    public void setDataCheckHoValue(double dataCheckHoValue) {
        this.dataCheckHoValue = dataCheckHoValue;
    }

    public long getFromDateDataModel() {
        return fromDateDataModel;
    }

    public void setFromDateDataModel(long fromDateDataModel) {
        this.fromDateDataModel = fromDateDataModel;
    }

    public long getToDateDataModel() {
        return toDateDataModel;
    }

    public void setToDateDataModel(long toDateDataModel) {
        this.toDateDataModel = toDateDataModel;
    }

    public long getBranchId() {
        return branchId;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public long getEmpId() {
        return empId;
    }

    public void setEmpId(long empId) {
        this.empId = empId;
    }

    public int getCallerType() {
        return callerType;
    }

    public void setCallerType(int callerType) {
        this.callerType = callerType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameInner() {
        return nameInner;
    }

    public void setNameInner(String nameInner) {
        this.nameInner = nameInner;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this row's children directly.
     */
    public ArrayList<PnlOverViewDataModel> getSecondList() {
        return secondList;
    }

    public void setSecondList(ArrayList<PnlOverViewDataModel> secondList) {
        this.secondList = secondList;
    }

    public ArrayList<PnlOverViewDataModel> getThirdList() {
        return thirdList;
    }

    public void setThirdList(ArrayList<PnlOverViewDataModel> thirdList) {
        this.thirdList = thirdList;
    }
}
