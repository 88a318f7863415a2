/*
 * Holds one employee's figures for a client: billing, payments, salary, convence, other expenses
 * and a basic difference, each a double set from outside. The difference is stored, not computed
 * here, so it matches the other amounts only if whoever fills the object makes it so.
 */
package com.galvatro.sales.models;

public class FixedEmpWiseModel {

    /**
     * Stored as a String, so ids compare as text.
     */
    private String empId;
    private String clientName;
    /**
     * Doubles default to 0.0, so an amount never set reads as zero.
     */
    private double billing;
    private double payments;
    private double salary;
    private double convence;
    private double otherExpenses;
    private double basicDifference;

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public double getBilling() {
        return billing;
    }

    public void setBilling(double billing) {
        this.billing = billing;
    }

    public double getPayments() {
        return payments;
    }

    public void setPayments(double payments) {
        this.payments = payments;
    }

    public double getSalary() {
        return salary;
    }

    public void setSalary(double salary) {
        this.salary = salary;
    }

    public double getConvence() {
        return convence;
    }

    public void setConvence(double convence) {
        this.convence = convence;
    }

    public double getOtherExpenses() {
        return otherExpenses;
    }

    public void setOtherExpenses(double otherExpenses) {
        this.otherExpenses = otherExpenses;
    }

    public double getBasicDifference() {
        return basicDifference;
    }

    public void setBasicDifference(double basicDifference) {
        this.basicDifference = basicDifference;
    }
}
