/*
 * Holds one reminder as plain text fields, each with a getter and setter and no logic linking
 * them. Every value, including the active flag, the date and the time, stays a String, so any
 * parsing, validation or formatting is left to the code that reads the object.
 */
package com.galvatro.sales.models;

public class ReminderModel {

    private String id;
    /**
     * This flag is text rather than a boolean, so callers must compare strings, and null means it
     * was never set.
     */
    private String isActive;
    private String description;
    private String date;
    private String time;
    /**
     * The client and user ids sit beside their display names, and setting an id never updates the
     * matching name or the reverse.
     */
    private String clientId;
    private String userId;
    private String userName;
    private String clientName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
}
