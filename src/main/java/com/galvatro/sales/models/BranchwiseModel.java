/*
 * Holds one response made of a numeric code, a description and a list of per-branch entries, each
 * pairing a branch name with a Report of five double amounts. The nesting runs BranchwiseModel to
 * Data to Report through plain references, so any level can be null until its setter is called. No
 * totals or checks are computed here, and callers read the amounts exactly as they were stored.
 */
package com.galvatro.sales.models;

import java.util.List;

public class BranchwiseModel {

    private int responseCode;
    private String responseDescription;
    /**
     * Null until setData is called; the getter hands back this same list, so edits a caller makes
     * to it show up here too.
     */
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String branchName;
        private Report report;

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public Report getReport() {
            return report;
        }

        public void setReport(Report report) {
            this.report = report;
        }

        public static class Report {

            /**
             * Each amount defaults to 0.0 when never set, so an unset figure and a real zero look
             * the same to a reader.
             */
            private double billing;
            private double payment;
            private double tripExpenses;
            private double siteExpenses;
            private double hoExpenses;

            public double getBilling() {
                return billing;
            }

            public void setBilling(double billing) {
                this.billing = billing;
            }

            public double getPayment() {
                return payment;
            }

            public void setPayment(double payment) {
                this.payment = payment;
            }

            public double getTripExpenses() {
                return tripExpenses;
            }

            public void setTripExpenses(double tripExpenses) {
                this.tripExpenses = tripExpenses;
            }

            public double getSiteExpenses() {
                return siteExpenses;
            }

            public void setSiteExpenses(double siteExpenses) {
                this.siteExpenses = siteExpenses;
            }

            public double getHoExpenses() {
                return hoExpenses;
            }

            public void setHoExpenses(double hoExpenses) {
                this.hoExpenses = hoExpenses;
            }
        }
    }
}
