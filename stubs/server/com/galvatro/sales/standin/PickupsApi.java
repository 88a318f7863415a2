// Stand-in backend: order history, pickups, consignors and pickup persons.
package com.galvatro.sales.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class PickupsApi {

    static void register(StandIn s) {
        Store store = s.store;

        s.on("GET", "/fieldline-ptl-api/orders/search/filtered/mobile/order/history/{tab}/{code}", call -> {
            String code = call.var("code");
            if (store.find("customers", "clientCode", code) == null) {
                return StandIn.Reply.json(new JSONObject().put("success", false).put("errorCode", "402")
                        .put("message", "No customer found with code " + code));
            }
            String search = call.query("search").toLowerCase();
            List<JSONObject> rows = store.where("pickup_orders", o -> o.optString("clientCode").equals(code)
                    && o.optString("status").equals(call.var("tab"))
                    && (call.query("branch").isEmpty() || o.optString("branchId").equals(call.query("branch")))
                    && (call.query("fromDate").isEmpty() || o.optLong("createdAt") >= Long.parseLong(call.query("fromDate")))
                    && (call.query("toDate").isEmpty() || o.optLong("createdAt") <= Long.parseLong(call.query("toDate")))
                    && (search.isEmpty() || (o.optString("name") + " " + o.optString("mobile") + " " + number(o)
                    + " " + o.optString("dockets")).toLowerCase().contains(search)));
            rows.sort((a, b) -> Long.compare(b.optLong("createdAt"), a.optLong("createdAt")));
            int from = Math.min(rows.size(), Integer.parseInt(call.query("page")));
            JSONArray list = new JSONArray();
            for (JSONObject o : rows.subList(from, Math.min(rows.size(), from + Integer.parseInt(call.query("size"))))) {
                list.put(order(store, o));
            }
            return StandIn.Reply.json(new JSONObject().put("success", true).put("orderList", list));
        });

        s.on("GET", "/fieldline-ptl-api/v1_web/find/client/branches/{code}", call -> {
            JSONObject customer = store.find("customers", "clientCode", call.var("code"));
            if (customer == null) return StandIn.fail(404, "No customer found with code " + call.var("code"));
            JSONArray branches = new JSONArray();
            for (JSONObject b : store.where("customer_branches", b -> b.optString("clientCode").equals(call.var("code")))) {
                branches.put(StandIn.pick(b, "id", "name", "address"));
            }
            return StandIn.ok(new JSONObject().put("clientName", customer.optString("companyName"))
                    .put("clientBranchList", branches));
        });

        s.on("POST", "/orders/v2/add_order", call -> {
            JSONObject body = call.json();
            if (store.find("customers", "clientCode", body.optString("clientCode")) == null)
                return StandIn.fail(404, "No customer found with code " + body.optString("clientCode"));
            JSONObject branch = body.optJSONObject("clientBranch");
            String branchId = branch == null ? "" : branch.optString("id");
            if (branch != null && store.where("customer_branches", b -> b.optString("id").equals(branchId)
                    && b.optString("clientCode").equals(body.optString("clientCode"))).isEmpty())
                return StandIn.fail(400, "Please select a branch of the customer");
            if (!body.optString("expectedPickupDate").matches("\\d+")) return StandIn.fail(400, "Please select the pickup date and time");
            JSONObject order = store.insert("pickup_orders", new JSONObject().put("clientCode", body.optString("clientCode"))
                    .put("status", "scheduled").put("branchId", branchId).put("from", body.optString("fromPincode"))
                    .put("to", body.optString("toPincode")).put("pickupAt", Long.parseLong(body.optString("expectedPickupDate")))
                    .put("name", body.optString("contactPersonName")).put("mobile", body.optString("contactPersonMobile"))
                    .put("weight", body.optString("aproxTotalWeight")).put("volume", body.optString("aproxVolumetricWeight"))
                    .put("packets", body.optString("totalPackets")).put("createdAt", System.currentTimeMillis()));
            return said("Pickup requested, order " + number(order));
        });

        s.on("GET", "/ptl-api/v3_common-web/v1/get/consignor/{clientId}/{branchId}", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : store.where("consignors", c -> c.optString("clientId").equals(call.var("clientId"))
                    && c.optString("branchId").equals(call.var("branchId")))) {
                JSONObject pin = store.find("city_pincodes", "id", c.optString("pincodeId"));
                JSONObject city = store.find("cities", "id", pin.optString("cityId"));
                JSONObject state = store.find("states", "id", city.optString("stateId"));
                list.put(new JSONObject().put("id", c.optLong("id")).put("fromContactPersonName", c.optString("name"))
                        .put("fromcontactphone", c.optString("phone")).put("fromAddress", c.optString("address"))
                        .put("fromCity", new JSONObject().put("id", city.optLong("id")).put("cityName", city.optString("name")))
                        .put("fromState", new JSONObject().put("id", state.optLong("id")).put("stateName", state.optString("name")))
                        .put("fromPinCodes", StandIn.pick(pin, "id", "pinCode")));
            }
            return StandIn.ok(list);
        });

        s.on("POST", "/ptl-api/v3_common-web/v1/create/consignor", call -> {
            JSONObject body = call.json();
            String cityId = body.getJSONObject("fromCity").optString("id");
            JSONObject pin = store.find("city_pincodes", "id", body.getJSONObject("fromPinCodes").optString("id"));
            if (pin == null || !pin.optString("cityId").equals(cityId)) return StandIn.fail(400, "Please select a pincode of the city");
            if (!body.optString("fromContactPersonPhone").matches("\\d{10}")) return StandIn.fail(400, "Please enter a 10 digit phone number");
            JSONObject consignor = store.insert("consignors", new JSONObject().put("clientId", body.optString("clientId"))
                    .put("branchId", body.optString("branchId")).put("name", body.optString("fromContactPersonName"))
                    .put("phone", body.optString("fromContactPersonPhone")).put("address", body.optString("fromAddress"))
                    .put("cityId", pin.optLong("cityId")).put("pincodeId", pin.optLong("id")));
            return StandIn.ok(consignor.optLong("id"));
        });

        s.on("GET", "/ptl-api/web/get/all/state", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject st : store.table("states")) list.put(new JSONObject().put("id", st.optLong("id")).put("stateName", st.optString("name")));
            return StandIn.ok(list);
        });

        s.on("POST", "/ptl-api/web/get/all/city", call -> {
            JSONArray list = new JSONArray();
            String stateId = call.json().optString("stateId");
            for (JSONObject c : store.where("cities", c -> c.optString("stateId").equals(stateId))) {
                list.put(new JSONObject().put("id", c.optLong("id")).put("cityName", c.optString("name")));
            }
            return StandIn.ok(list);
        });

        s.on("POST", "/ptl-api/web/get/pinCode/by/city", call -> {
            JSONArray list = new JSONArray();
            String cityId = call.json().optString("cityId");
            for (JSONObject p : store.where("city_pincodes", p -> p.optString("cityId").equals(cityId))) {
                list.put(StandIn.pick(p, "id", "pinCode").put("withInDelieveryArea", true).put("isActive", true).put("isserviceable", true));
            }
            return StandIn.ok(list);
        });

        s.on("GET", "/ptl-api/mobile/v1/basebranch_specific/pud/{ltlId}", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : store.where("puds", p -> p.optString("ltlId").equals(call.var("ltlId")))) {
                list.put(StandIn.pick(p, "id", "name", "contactNumber"));
            }
            return StandIn.ok(list);
        });

        s.on("POST", "/ptl-api/mobile/v1/assign_order/pud", call -> {
            JSONObject body = call.json();
            JSONObject order = store.find("pickup_orders", "id", body.optString("id"));
            JSONObject pud = store.find("puds", "id", body.getJSONObject("pickupAssignedToId").optString("id"));
            if (order == null || !order.optString("status").equals("scheduled")) return StandIn.fail(404, "No scheduled order " + body.optString("id"));
            if (pud == null) return StandIn.fail(404, "No pickup person " + body.getJSONObject("pickupAssignedToId").optString("id"));
            order.put("pudId", pud.optLong("id"));
            return said(pud.optString("name") + " will pick up order " + number(order));
        });
    }

    private static String number(JSONObject order) {
        return String.format("ORD%05d", order.optLong("id"));
    }

    /** A reply with responseCode 200 and the text as its description. */
    private static StandIn.Reply said(String text) throws Exception {
        return StandIn.fail(200, text);
    }

    /** An order as the history lists carry it (the keys ParsingUtils.parseOrderJson reads). */
    private static JSONObject order(Store store, JSONObject o) throws Exception {
        JSONObject branch = store.find("customer_branches", "id", o.optString("branchId"));
        JSONArray dockets = new JSONArray();
        JSONArray numbers = o.optJSONArray("dockets");
        for (int i = 0; numbers != null && i < numbers.length(); i++) dockets.put(new JSONObject().put("docketNumber", numbers.get(i)));
        JSONObject out = new JSONObject().put("id", o.optLong("id")).put("orderNumber", number(o))
                .put("branch", new JSONObject().put("branchName", branch == null ? "" : branch.optString("name")))
                .put("fromPincodeId", new JSONObject().put("pinCode", o.optString("from")))
                .put("toPincodeId", new JSONObject().put("pinCode", o.optString("to")))
                .put("expectedPickupDate", o.optLong("pickupAt")).put("contactPersonName", o.optString("name"))
                .put("contactPersonMobile", o.optString("mobile")).put("toalActualWeight", o.optString("weight"))
                .put("totalValumaticWeight", o.optString("volume")).put("totalPackets", o.optString("packets"))
                .put("dockets", dockets).put("createdAt", o.optLong("createdAt"));
        JSONObject pud = store.find("puds", "id", o.optString("pudId"));
        if (pud != null) out.put("pickupAssignedTo", StandIn.pick(pud, "name", "contactNumber"));
        return out;
    }
}
