// Stand-in backend: leads and clients (with their branches), visiting cards, a client's communications, states,
// cities.
package com.galvatro.sales.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;
import java.util.Map;

public class LeadsApi {
    private static final String[] TEXT_KEYS = {"name", "contactPerson", "contactNo", "designation", "typeOfIndustry",
            "pinCode", "city", "address", "state", "panCardNumber", "gstNumber", "website", "remark", "term_condition",
            "emailId"};

    static void register(StandIn s) {
        Store store = s.store;

        StandIn.Handler states = call -> StandIn.ok(StandIn.array(store.table("states")));
        s.on("GET", "/v1/sales/stateList", states);
        s.on("GET", "/v1/app/stateList", states);

        s.on("GET", "/v1/sales/cityList/{stateId}", call -> {
            JSONArray cities = new JSONArray();
            for (JSONObject c : store.where("cities", c -> c.optString("stateId").equals(call.var("stateId")))) {
                cities.put(StandIn.pick(c, "id", "name"));
            }
            return StandIn.ok(cities);
        });

        s.on("GET", "/v1/create/city/{stateId}", call -> {
            String name = call.query("cityName").trim();
            if (store.find("states", "id", call.var("stateId")) == null) return StandIn.fail(404, "State not found");
            if (name.isEmpty()) return StandIn.fail(400, "City name is required");
            for (JSONObject c : store.where("cities", c -> c.optString("stateId").equals(call.var("stateId")))) {
                if (c.optString("name").equalsIgnoreCase(name)) return StandIn.fail(409, name + " already exists");
            }
            JSONObject city = new JSONObject().put("stateId", Long.parseLong(call.var("stateId"))).put("name", name);
            return StandIn.ok(StandIn.pick(store.insert("cities", city), "id", "name"));
        });

        s.on("GET", "/v1/watsoo/fetchVendorList/{userId}", call ->
                StandIn.ok(StandIn.array(store.where("leads", l -> l.optString("userId").equals(call.var("userId"))))));

        // Adds a lead (with its first branch at the given address) or, with an id, updates it; a file part is its card.
        s.on("POST", "/v2/sales/saveVendorDetails", call -> {
            Map<String, String> f = call.form();
            if (store.find("users", "id", f.get("userId")) == null) return StandIn.fail(404, "User not found");
            JSONObject lead = f.containsKey("id") ? store.find("leads", "id", f.get("id")) : null;
            if (f.containsKey("id") && lead == null) return StandIn.fail(404, "Lead not found");
            if (lead == null) {
                lead = store.insert("leads", new JSONObject().put("userId", Long.parseLong(f.get("userId")))
                        .put("createdAt", "" + System.currentTimeMillis()).put("type", "client")
                        .put("isMailEdit", false).put("visitingCardUrl", JSONObject.NULL));
                lead.put("clientBranches", new JSONArray().put(new JSONObject().put("id", nextBranchId(store)).put("isDefaultBranch", true)
                        .put("name", f.get("name")).put("address", f.get("address"))
                        .put("latitude", f.getOrDefault("latitude", "")).put("longitude", f.getOrDefault("longitude", ""))
                        .put("panNumber", f.get("panCardNumber")).put("gstNumber", f.get("gstNumber"))
                        .put("state", new JSONObject().put("id", f.get("stateId")).put("name", f.get("state")))
                        .put("city", new JSONObject().put("id", f.get("cityId")).put("name", f.get("city")))));
            }
            for (String k : TEXT_KEYS) if (f.containsKey(k)) lead.put(k, f.get(k));
            if (f.containsKey("stateId")) lead.put("stateId", new JSONObject().put("id", f.get("stateId")));
            if (f.containsKey("cityId")) lead.put("cityId", new JSONObject().put("id", f.get("cityId")));
            byte[] card = call.files().get("file");
            if (card != null && card.length > 0) {
                String url = "visitingcards/" + lead.get("id") + "-" + store.nextId("visitingcards") + ".jpg";
                store.insert("visitingcards", new JSONObject().put("url", url)
                        .put("data", Base64.getEncoder().encodeToString(card)));
                lead.put("visitingCardUrl", url);
            }
            return StandIn.ok(new JSONObject(lead.toString()).put("clientBranch", lead.get("clientBranches")));
        });

        s.on("GET", "/visitingcards/{file}", call -> {
            JSONObject card = store.find("visitingcards", "url", "visitingcards/" + call.var("file"));
            if (card == null) return StandIn.Reply.status(404, "no visiting card " + call.var("file"));
            return StandIn.Reply.bytes(call.var("file").endsWith(".png") ? "image/png" : "image/jpeg",
                    Base64.getDecoder().decode(card.getString("data")));
        });

        s.on("GET", "/client_communicatin/v2/communication_history/{clientId}", call -> StandIn.ok(StandIn.array(
                store.where("communications", c -> c.optString("clientId").equals(call.var("clientId"))))));
    }

    /** The next free id among all leads' branches. */
    static long nextBranchId(Store store) throws Exception {
        long max = 0;
        for (JSONObject l : store.table("leads")) {
            JSONArray bs = l.optJSONArray("clientBranches");
            for (int i = 0; bs != null && i < bs.length(); i++) max = Math.max(max, bs.getJSONObject(i).optLong("id"));
        }
        return max + 1;
    }
}
