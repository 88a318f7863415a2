/*
 * Holds the parsed reply of the P&L transaction calls: a response code and description plus a
 * DataModel with totals and the list of MobileTransactionDTOList rows. The DataModel and its row
 * list are created along with the object, so callers fill what the getters return instead of
 * creating their own. Totals, amounts and dates are all kept as strings, so any sums have to parse
 * them first.
 */
package com.galvatro.sales.pnloverview.model;

import java.util.ArrayList;

/**
 * Response of the P&L transaction calls: code, description and the transaction rows.
 */
public class TransactionDataModel {
    private String responseCode;
    private String responseDescription;
    /**
     * Made at construction and, in this class, never replaced, since there is no setter for it;
     * getDataModel hands back this same instance.
     */
    private DataModel dataModel = new DataModel();

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public static class DataModel {
        private String totalPAndLAmount;
        private String totalCredit;
        private String totalDebit;
        /**
         * Starts empty and the getter returns this same list, so rows are added to it in place; an
         * empty reply leaves it empty, not null.
         */
        private ArrayList<MobileTransactionDTOList> mobileTransactionDTOList = new ArrayList<>();

        public void setTotalPAndLAmount(String totalPAndLAmount) {
            this.totalPAndLAmount = totalPAndLAmount;
        }

        public void setTotalCredit(String totalCredit) {
            this.totalCredit = totalCredit;
        }

        public void setTotalDebit(String totalDebit) {
            this.totalDebit = totalDebit;
        }

        public ArrayList<MobileTransactionDTOList> getMobileTransactionDTOList() {
            return mobileTransactionDTOList;
        }
    }

    public static class MobileTransactionDTOList {
        /**
         * Stored as text, so code that totals income or expense must parse it to a number first.
         */
        private String amount;
        private String transactionDate;
        private String name;
        private String transactionType;
        private String recordType;
        private String vehicleNumber;
        private String usedIn;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTransactionDate() {
            return transactionDate;
        }

        public void setTransactionDate(String transactionDate) {
            this.transactionDate = transactionDate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public void setTransactionType(String transactionType) {
            this.transactionType = transactionType;
        }

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(String vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public void setUsedIn(String usedIn) {
            this.usedIn = usedIn;
        }
    }
}
