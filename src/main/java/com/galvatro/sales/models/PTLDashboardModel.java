/*
 * Wraps a dashboard response: an int response code, a text description and one Data aggregate
 * rather than a list. Data holds four monetary or weight totals as doubles and six counts as boxed
 * Integers. It has only getters and setters, with no computation between the values.
 */
package com.galvatro.sales.models;

public class PTLDashboardModel {

    private int responseCode;
    private String responseDescription;
    /**
     * data stays null until setData is called, so getData().get… on an unfilled response throws
     * NullPointerException.
     */
    private Data data;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * The four money and weight values are primitive doubles, so an unset one reads as 0.0;
         * for example, getTotalClientBill() on a fresh Data returns 0.0.
         */
        private double aproxProffitAndLoss;
        private double totalVendorBill;
        private double totalClientBill;
        private double totalWeightBooked;
        /**
         * The six counts are boxed Integers and start null; assigning getTotalDocket() to an int
         * before it is set throws NullPointerException, so callers needing a number must check for
         * null.
         */
        private Integer totalInTransit;
        private Integer totalUniqueClient;
        private Integer totalDelivered;
        private Integer totalDocket;
        private Integer pickupGenerated;
        private Integer pickupDone;

        public double getAproxProffitAndLoss() {
            return aproxProffitAndLoss;
        }

        public void setAproxProffitAndLoss(double aproxProffitAndLoss) {
            this.aproxProffitAndLoss = aproxProffitAndLoss;
        }

        public double getTotalVendorBill() {
            return totalVendorBill;
        }

        public void setTotalVendorBill(double totalVendorBill) {
            this.totalVendorBill = totalVendorBill;
        }

        public double getTotalClientBill() {
            return totalClientBill;
        }

        public void setTotalClientBill(double totalClientBill) {
            this.totalClientBill = totalClientBill;
        }

        public double getTotalWeightBooked() {
            return totalWeightBooked;
        }

        public void setTotalWeightBooked(double totalWeightBooked) {
            this.totalWeightBooked = totalWeightBooked;
        }

        public Integer getTotalInTransit() {
            return totalInTransit;
        }

        public void setTotalInTransit(Integer totalInTransit) {
            this.totalInTransit = totalInTransit;
        }

        public Integer getTotalUniqueClient() {
            return totalUniqueClient;
        }

        public void setTotalUniqueClient(Integer totalUniqueClient) {
            this.totalUniqueClient = totalUniqueClient;
        }

        public Integer getTotalDelivered() {
            return totalDelivered;
        }

        public void setTotalDelivered(Integer totalDelivered) {
            this.totalDelivered = totalDelivered;
        }

        public Integer getTotalDocket() {
            return totalDocket;
        }

        public void setTotalDocket(Integer totalDocket) {
            this.totalDocket = totalDocket;
        }

        public Integer getPickupGenerated() {
            return pickupGenerated;
        }

        public void setPickupGenerated(Integer pickupGenerated) {
            this.pickupGenerated = pickupGenerated;
        }

        public Integer getPickupDone() {
            return pickupDone;
        }

        public void setPickupDone(Integer pickupDone) {
            this.pickupDone = pickupDone;
        }
    }
}
