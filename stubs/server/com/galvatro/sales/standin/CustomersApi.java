// Stand-in backend: customers, and client branches (kept in each lead's clientBranches).
package com.galvatro.sales.standin;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomersApi {

    static void register(StandIn s) {
        Store store = s.store;

        s.on("GET", "/ptl-api/v1_web/get/client/user/{userId}", call -> {
            JSONArray customers = new JSONArray();
            for (JSONObject link : store.where("customer_users", l -> l.optString("userId").equals(call.var("userId")))) {
                customers.put(store.find("customers", "clientCode", link.optString("clientCode")));
            }
            return StandIn.ok(customers);
        });

        s.on("GET", "/ptl-api/v1_web/set/client/user/{userId}/{code}", call -> {
            JSONObject customer = null;
            for (JSONObject c : store.table("customers")) {
                if (c.optString("clientCode").equalsIgnoreCase(call.var("code"))) customer = c;
            }
            if (customer == null) return StandIn.fail(404, "No customer found with code " + call.var("code"));
            String code = customer.optString("clientCode");
            if (store.where("customer_users", l -> l.optString("userId").equals(call.var("userId"))
                    && l.optString("clientCode").equals(code)).isEmpty()) {
                store.insert("customer_users", new JSONObject().put("userId", Long.parseLong(call.var("userId")))
                        .put("clientCode", code));
            }
            return StandIn.ok(StandIn.pick(customer, "id", "companyName", "clientCode"));
        });

        // A client's branches are the clientBranches of its lead (LeadsApi), so both lists show the same ones.
        s.on("POST", "/v1/company/fetchVendorVehiclesDetailById/ftl", call -> {
            JSONObject lead = store.find("leads", "id", call.json().optString("vendorId"));
            if (lead == null) return StandIn.fail(404, "Client not found");
            return StandIn.ok(lead);
        });

        s.on("POST", "/v1/sales/saveClientAddress", call -> {
            JSONObject body = call.json();
            JSONObject lead = store.find("leads", "id", body.optString("vendorId"));
            if (lead == null) return StandIn.fail(400, "Please select the client");
            JSONObject branch = new JSONObject().put("id", LeadsApi.nextBranchId(store)).put("isDefaultBranch", false);
            String error = fill(store, branch, body);
            if (error != null) return StandIn.fail(400, error);
            lead.getJSONArray("clientBranches").put(branch);
            return StandIn.ok(StandIn.pick(branch, "id"));
        });

        s.on("POST", "/v1/sales/updateClientAddress", call -> {
            JSONObject body = call.json();
            JSONObject lead = store.find("leads", "id", body.optJSONObject("vendorId") == null ? "" : body.optJSONObject("vendorId").optString("id"));
            JSONObject branch = null;
            JSONArray branches = lead == null ? new JSONArray() : lead.getJSONArray("clientBranches");
            for (int i = 0; i < branches.length(); i++) {
                if (branches.getJSONObject(i).optString("id").equals(body.optString("id"))) branch = branches.getJSONObject(i);
            }
            if (branch == null) return StandIn.fail(404, "Branch not found");
            String error = fill(store, branch, body);
            if (error != null) return StandIn.fail(400, error);
            return StandIn.ok(StandIn.pick(branch, "id"));
        });
    }

    /** Copies the posted address, numbers, state, city and position into the branch; an error text if they don't fit. */
    private static String fill(Store store, JSONObject branch, JSONObject body) throws Exception {
        JSONObject state = store.find("states", "id", body.optJSONObject("state").optString("id"));
        JSONObject city = store.find("cities", "id", body.optJSONObject("city").optString("id"));
        if (body.optString("address").trim().isEmpty()) return "Please enter the address";
        if (state == null || city == null || !city.optString("stateId").equals(state.optString("id")))
            return "Please select a city of the state";
        branch.put("address", body.optString("address").trim())
                .put("panNumber", body.optString("panNumber", branch.optString("panNumber")))
                .put("gstNumber", body.optString("gstNumber", branch.optString("gstNumber")))
                .put("state", StandIn.pick(state, "id", "name"))
                .put("city", StandIn.pick(city, "id", "name"))
                .put("latitude", body.optString("latitude", branch.optString("latitude")))
                .put("longitude", body.optString("longitude", branch.optString("longitude")));
        return null;
    }
}
