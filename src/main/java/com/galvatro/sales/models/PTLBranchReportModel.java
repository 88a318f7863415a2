/*
 * Wraps a report response: an int response code, a text description and a list of per-branch Data
 * entries. Each Data pairs a Branch, which carries only a name, with a Reports block of totals,
 * plus an expanded flag. A reader goes getData(), then each entry's getBranch().getBranchName()
 * and getReports() getters. The nested classes are static, so each can be created and filled
 * without an outer instance.
 */
package com.galvatro.sales.models;

import java.util.ArrayList;

public class PTLBranchReportModel {

    private int responseCode;
    private String responseDescription;
    /**
     * data stays null until setData is called; there is no empty-list default, so code iterating
     * getData() must handle null.
     */
    private ArrayList<Data> data;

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

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    /**
     * Each Data holds its own Branch, Reports and flag, so changes to one entry do not touch the
     * others in the list.
     */
    public static class Data {

        private Branch branch;
        private Reports reports;
        /**
         * expanded is the only field here that does not describe the branch. It starts false and
         * changes only through setExpanded, so each entry keeps its own state across reads of the
         * same list.
         */
        private boolean expanded;

        public Branch getBranch() {
            return branch;
        }

        public void setBranch(Branch branch) {
            this.branch = branch;
        }

        public Reports getReports() {
            return reports;
        }

        public void setReports(Reports reports) {
            this.reports = reports;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public static class Branch {

            private String branchName;

            public String getBranchName() {
                return branchName;
            }

            public void setBranchName(String branchName) {
                this.branchName = branchName;
            }
        }

        public static class Reports {

            /**
             * These totals are Strings, while the same-named totals in PTLDashboardModel.Data are
             * double or Integer. Code that combines or compares the two must convert these first;
             * this class does no parsing.
             */
            private String totalClientBill;
            private String totalVendorBill;
            private String aproxProffitAndLoss;
            private String totalWeightBooked;
            private String totalInTransit;
            private String totalDelivered;
            private String totalUniqueClient;
            private String totalDocket;
            /**
             * pickupGenerated and pickupDone are boxed Integers that start null; assigning an
             * unset one to an int unboxes it and throws NullPointerException.
             */
            private Integer pickupGenerated;
            private Integer pickupDone;

            public String getTotalClientBill() {
                return totalClientBill;
            }

            public void setTotalClientBill(String totalClientBill) {
                this.totalClientBill = totalClientBill;
            }

            public String getTotalVendorBill() {
                return totalVendorBill;
            }

            public void setTotalVendorBill(String totalVendorBill) {
                this.totalVendorBill = totalVendorBill;
            }

            public String getAproxProffitAndLoss() {
                return aproxProffitAndLoss;
            }

            public void setAproxProffitAndLoss(String aproxProffitAndLoss) {
                this.aproxProffitAndLoss = aproxProffitAndLoss;
            }

            public String getTotalWeightBooked() {
                return totalWeightBooked;
            }

            public void setTotalWeightBooked(String totalWeightBooked) {
                this.totalWeightBooked = totalWeightBooked;
            }

            public String getTotalInTransit() {
                return totalInTransit;
            }

            public void setTotalInTransit(String totalInTransit) {
                this.totalInTransit = totalInTransit;
            }

            public String getTotalDelivered() {
                return totalDelivered;
            }

            public void setTotalDelivered(String totalDelivered) {
                this.totalDelivered = totalDelivered;
            }

            public String getTotalUniqueClient() {
                return totalUniqueClient;
            }

            public void setTotalUniqueClient(String totalUniqueClient) {
                this.totalUniqueClient = totalUniqueClient;
            }

            public String getTotalDocket() {
                return totalDocket;
            }

            public void setTotalDocket(String totalDocket) {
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
}
