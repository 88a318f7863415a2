/*
 * Holds one customer's id, name, address and phone, plus a client code and branch id, as settable
 * Strings with no checks.
 */
package com.galvatro.sales.models;

public class CustomerModel {

    private String id;
    private String name;
    private String address;
    private String phone;
    private String clientCode;
    /**
     * Stored as text and not linked here to any branch object, so matching it to a branch is up to
     * the caller.
     */
    private String branchId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }
}
