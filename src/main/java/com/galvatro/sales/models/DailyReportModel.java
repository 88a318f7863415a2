/*
 * Holds one report entry: its id, the user and creator, an active marker, start and end
 * date-times, a remark, separate date and time strings and a user name. All fields are Strings set
 * independently, so nothing here orders the end after the start or keeps the combined and split
 * date fields consistent.
 */
package com.galvatro.sales.models;

public class DailyReportModel {

    private String id;
    private String user;
    private String isActive;
    private String createdBy;
    /**
     * Start and end are text; comparing them in time needs parsing by the caller, and endDateTime
     * stays null until it is set.
     */
    private String createDateTime;
    private String endDateTime;
    private String remark;
    /**
     * Separate from createDateTime; neither is derived from the other here.
     */
    private String time;
    private String date;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
