/*
 * Holds one expense entry as plain strings, with getters and setters and no logic. It is
 * Serializable so that AdhocTripModel, which keeps a list of these, can be serialized with its
 * expenses intact.
 */
package com.galvatro.sales.models;

import java.io.Serializable;

public class AdhocExpenseModel implements Serializable {

    /**
     * Every field, ids and amount included, is a String and null until set, so callers parse
     * amount themselves and must handle null or non-numeric text.
     */
    private String id;
    private String adhocTripId;
    private String tripId;
    private String adhocTripDTO;
    private String expenseCategoryName;
    private String expensesCategoryId;
    /**
     * Free text; the class checks no allowed set of status values.
     */
    private String status;
    private String amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdhocTripId() {
        return adhocTripId;
    }

    public void setAdhocTripId(String adhocTripId) {
        this.adhocTripId = adhocTripId;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getAdhocTripDTO() {
        return adhocTripDTO;
    }

    public void setAdhocTripDTO(String adhocTripDTO) {
        this.adhocTripDTO = adhocTripDTO;
    }

    public String getExpenseCategoryName() {
        return expenseCategoryName;
    }

    public void setExpenseCategoryName(String expenseCategoryName) {
        this.expenseCategoryName = expenseCategoryName;
    }

    public String getExpensesCategoryId() {
        return expensesCategoryId;
    }

    public void setExpensesCategoryId(String expensesCategoryId) {
        this.expensesCategoryId = expensesCategoryId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
