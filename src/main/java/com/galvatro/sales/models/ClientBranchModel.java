/*
 * Wraps a response code and description around one Data object, which holds a client name and a
 * list of that client's branches. Each branch carries an id, name, address and a selected flag, so
 * selection state lives in the same objects that are listed.
 */
package com.galvatro.sales.models;

import java.util.ArrayList;

public class ClientBranchModel {

    private int responseCode;
    private String responseDescription;
    /**
     * Null until setData is called, so a caller reading the client name or branch list must check
     * it first.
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

        private String clientName;
        /**
         * Declared as ArrayList rather than List, so whatever fills it must supply that concrete
         * type; it stays null until set.
         */
        private ArrayList<ClientBranchList> clientBranchList;

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public ArrayList<ClientBranchList> getClientBranchList() {
            return clientBranchList;
        }

        public void setClientBranchList(ArrayList<ClientBranchList> clientBranchList) {
            this.clientBranchList = clientBranchList;
        }

        public static class ClientBranchList {

            private int id;
            private String name;
            private String address;
            /**
             * False until setSelected is called; nothing here clears the flag on other entries, so
             * more than one branch can be marked at once.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
