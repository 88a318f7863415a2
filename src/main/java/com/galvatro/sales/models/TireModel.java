/*
 * Describes a tire type by maker and three size measurements, plus a status flag, as plain getters
 * and setters with no checks on the values.
 */
package com.galvatro.sales.models;

public class TireModel {

    /**
     * The id is a long and defaults to 0 when never set.
     */
    private long id;
    private String company;
    /**
     * The three sizes are doubles that default to 0.0, and nothing stops a negative or zero value
     * or checks that the rim is smaller than the overall diameter.
     */
    private double overallDiameter;
    private double rimDiameter;
    private double sectionWidth;
    /**
     * A primitive boolean, so an unset status reads as false.
     */
    private boolean status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public double getOverallDiameter() {
        return overallDiameter;
    }

    public void setOverallDiameter(double overallDiameter) {
        this.overallDiameter = overallDiameter;
    }

    public double getRimDiameter() {
        return rimDiameter;
    }

    public void setRimDiameter(double rimDiameter) {
        this.rimDiameter = rimDiameter;
    }

    public double getSectionWidth() {
        return sectionWidth;
    }

    public void setSectionWidth(double sectionWidth) {
        this.sectionWidth = sectionWidth;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
