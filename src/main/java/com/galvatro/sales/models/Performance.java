/*
 * Holds one set of figures labelled by a type String: billing, payment, profit and loss, each as a
 * current and a last value. Nothing here computes the change between the two, so callers subtract
 * themselves. For example, a currentBilling of 1200 and a lastBilling of 1000 give a rise of 200.
 */
package com.galvatro.sales.models;

public class Performance {

    private String type;
    /**
     * All eight figures are primitive longs, so any that are unset read as 0; profit and loss are
     * held in separate fields rather than as one signed value.
     */
    private long currentBilling;
    private long lastBilling;
    private long currentPayment;
    private long lastPayment;
    private long currentProfit;
    private long lastProfit;
    private long currentLoss;
    private long lastLoss;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCurrentBilling() {
        return currentBilling;
    }

    public void setCurrentBilling(long currentBilling) {
        this.currentBilling = currentBilling;
    }

    public long getLastBilling() {
        return lastBilling;
    }

    public void setLastBilling(long lastBilling) {
        this.lastBilling = lastBilling;
    }

    public long getCurrentPayment() {
        return currentPayment;
    }

    public void setCurrentPayment(long currentPayment) {
        this.currentPayment = currentPayment;
    }

    public long getLastPayment() {
        return lastPayment;
    }

    public void setLastPayment(long lastPayment) {
        this.lastPayment = lastPayment;
    }

    public long getCurrentProfit() {
        return currentProfit;
    }

    public void setCurrentProfit(long currentProfit) {
        this.currentProfit = currentProfit;
    }

    public long getLastProfit() {
        return lastProfit;
    }

    public void setLastProfit(long lastProfit) {
        this.lastProfit = lastProfit;
    }

    public long getCurrentLoss() {
        return currentLoss;
    }

    public void setCurrentLoss(long currentLoss) {
        this.currentLoss = currentLoss;
    }

    public long getLastLoss() {
        return lastLoss;
    }

    public void setLastLoss(long lastLoss) {
        this.lastLoss = lastLoss;
    }
}
