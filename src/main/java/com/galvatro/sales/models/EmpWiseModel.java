/*
 * Holds one employee's client billing, vendor billing and profit or loss for a current and a last
 * period, plus a percentage as text. Every figure is a long set from outside, so this class
 * computes neither profit nor the percentage, and nothing checks that profitLossCurrent equals
 * client minus vendor billing.
 */
package com.galvatro.sales.models;

public class EmpWiseModel {

    private String empName;
    /**
     * Current and last figures are paired field for field, so a comparison reads
     * clientBillingCurrent against clientBillingLast and so on.
     */
    private long clientBillingCurrent;
    private long vendorBillingCurrent;
    private long profitLossCurrent;
    private long clientBillingLast;
    private long vendorBillingLast;
    private long profitLossLast;
    /**
     * Kept as a String, so it is shown as stored and must be parsed before any arithmetic.
     */
    private String profitLossPercentage;

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public long getClientBillingCurrent() {
        return clientBillingCurrent;
    }

    public void setClientBillingCurrent(long clientBillingCurrent) {
        this.clientBillingCurrent = clientBillingCurrent;
    }

    public long getVendorBillingCurrent() {
        return vendorBillingCurrent;
    }

    public void setVendorBillingCurrent(long vendorBillingCurrent) {
        this.vendorBillingCurrent = vendorBillingCurrent;
    }

    public long getProfitLossCurrent() {
        return profitLossCurrent;
    }

    public void setProfitLossCurrent(long profitLossCurrent) {
        this.profitLossCurrent = profitLossCurrent;
    }

    public long getClientBillingLast() {
        return clientBillingLast;
    }

    public void setClientBillingLast(long clientBillingLast) {
        this.clientBillingLast = clientBillingLast;
    }

    public long getVendorBillingLast() {
        return vendorBillingLast;
    }

    public void setVendorBillingLast(long vendorBillingLast) {
        this.vendorBillingLast = vendorBillingLast;
    }

    public long getProfitLossLast() {
        return profitLossLast;
    }

    public void setProfitLossLast(long profitLossLast) {
        this.profitLossLast = profitLossLast;
    }

    public String getProfitLossPercentage() {
        return profitLossPercentage;
    }

    public void setProfitLossPercentage(String profitLossPercentage) {
        this.profitLossPercentage = profitLossPercentage;
    }
}
