/*
 * Holds the signed-in user's profile, and getInstance reads it from PreferenceUtils. When nothing
 * is stored, getInstance falls back to an empty model, so callers always get an object. An empty
 * model has id 0, ltlId 0 and null Strings, so callers can tell the two cases apart only by
 * checking those values.
 */
package com.galvatro.sales.models;

import android.content.Context;

import com.galvatro.sales.utils.PreferenceUtils;

public class UserModel {

    private int id;
    /**
     * A second int id beside id, also 0 when missing.
     */
    private int ltlId;
    private String name;
    private String role;
    private String email;
    private String contactNo;
    private String designation;
    /**
     * The node list is kept as one String, so any splitting or parsing happens in the caller.
     */
    private String userNodesArray;

    /**
     * Asks PreferenceUtils for the stored model. If that returns null, it builds a fresh empty one
     * instead, so the result is never null. Changes made through setters on the returned object
     * are not saved by this method.
     */
    public static UserModel getInstance(Context context) {
        UserModel userModel = PreferenceUtils.getUserModel(context);
        if (userModel == null) {
            userModel = new UserModel();
        }
        return userModel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLtlId() {
        return ltlId;
    }

    public void setLtlId(int ltlId) {
        this.ltlId = ltlId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getUserNodesArray() {
        return userNodesArray;
    }

    public void setUserNodesArray(String userNodesArray) {
        this.userNodesArray = userNodesArray;
    }
}
