/*
 * Models a shipment-tracking reply: a top-level status string plus a list of entries, each holding
 * consignor and consignee contact details, its own status and an int colour code. The outer and
 * inner status fields are independent, and nothing keeps them in agreement.
 */
package com.galvatro.sales.models;

import java.util.List;

public class TrackShipment {

    /**
     * This is the status of the reply as a whole, not of any single entry.
     */
    private String status;
    /**
     * The list is null until set, so readers should check it before looping.
     */
    private List<Data> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One tracked record with sender and receiver names, phone numbers and addresses, kept as text
     * exactly as received.
     */
    public static class Data {

        private String consignorName;
        /**
         * Its getter and setter carry the same spelling as the field, so renaming one breaks any
         * mapping that matches by name.
         */
        private String conignorPhNo;
        private String consignorAdress;
        private String consigneeName;
        private String consigneePhNo;
        private String consigneeAdress;
        /**
         * This per-entry status shadows the outer status only inside this class, since Data is a
         * separate static class.
         */
        private String status;
        /**
         * The colour code is an int that defaults to 0 when never set, and no range is enforced
         * here.
         */
        private int colorCode;

        public String getConsignorName() {
            return consignorName;
        }

        public void setConsignorName(String consignorName) {
            this.consignorName = consignorName;
        }

        public String getConignorPhNo() {
            return conignorPhNo;
        }

        public void setConignorPhNo(String conignorPhNo) {
            this.conignorPhNo = conignorPhNo;
        }

        public String getConsignorAdress() {
            return consignorAdress;
        }

        public void setConsignorAdress(String consignorAdress) {
            this.consignorAdress = consignorAdress;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public void setConsigneeName(String consigneeName) {
            this.consigneeName = consigneeName;
        }

        public String getConsigneePhNo() {
            return consigneePhNo;
        }

        public void setConsigneePhNo(String consigneePhNo) {
            this.consigneePhNo = consigneePhNo;
        }

        public String getConsigneeAdress() {
            return consigneeAdress;
        }

        public void setConsigneeAdress(String consigneeAdress) {
            this.consigneeAdress = consigneeAdress;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getColorCode() {
            return colorCode;
        }

        public void setColorCode(int colorCode) {
            this.colorCode = colorCode;
        }
    }
}
