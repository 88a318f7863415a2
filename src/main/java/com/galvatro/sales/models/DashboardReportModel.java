/*
 * Holds one site's figures: billing, payment and several expense totals, each as a whole-number
 * long. No totals or differences are derived here; each value reads back exactly as set and is 0
 * if never set.
 */
package com.galvatro.sales.models;

public class DashboardReportModel {

    private String siteName;
    /**
     * Long rather than double, so these amounts cannot hold a fractional part; any such value must
     * be rounded or scaled before it is set.
     */
    private long billing;
    private long payment;
    /**
     * Trip expense sits beside separate client and vendor trip figures; nothing here sums the two
     * into tripExpense, so the three are only as consistent as the caller makes them.
     */
    private long tripExpense;
    private long tripExpenseClient;
    private long tripExpenseVendor;
    private long siteExpense;
    private long hoExpense;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public long getBilling() {
        return billing;
    }

    public void setBilling(long billing) {
        this.billing = billing;
    }

    public long getPayment() {
        return payment;
    }

    public void setPayment(long payment) {
        this.payment = payment;
    }

    public long getTripExpense() {
        return tripExpense;
    }

    public void setTripExpense(long tripExpense) {
        this.tripExpense = tripExpense;
    }

    public long getTripExpenseClient() {
        return tripExpenseClient;
    }

    public void setTripExpenseClient(long tripExpenseClient) {
        this.tripExpenseClient = tripExpenseClient;
    }

    public long getTripExpenseVendor() {
        return tripExpenseVendor;
    }

    public void setTripExpenseVendor(long tripExpenseVendor) {
        this.tripExpenseVendor = tripExpenseVendor;
    }

    public long getSiteExpense() {
        return siteExpense;
    }

    public void setSiteExpense(long siteExpense) {
        this.siteExpense = siteExpense;
    }

    public long getHoExpense() {
        return hoExpense;
    }

    public void setHoExpense(long hoExpense) {
        this.hoExpense = hoExpense;
    }
}
