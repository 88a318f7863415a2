// Stand-in backend: client and vendor communications (the "communications" table): a user's calls and visits, and
// a new one posted with its visiting card.
package com.galvatro.sales.standin;

import org.json.JSONObject;

import java.util.Base64;
import java.util.Map;

public class CommunicationApi {
    private static final String[] FIELDS = {"mode", "contactPerson", "contactPersonNo", "reason", "createDate",
            "createTime", "conclusion", "remarks", "visitPlace", "latLong"};

    static void register(StandIn s) {
        Store store = s.store;

        // type "client" or "vendor": the rows that name a client or a vendor.
        s.on("GET", "/client_communicatin/v2/user_communications/{userId}/{type}", call -> {
            if (store.find("users", "id", call.var("userId")) == null) return StandIn.fail(404, "User not found");
            return StandIn.ok(StandIn.array(store.where("communications", c -> c.optString("usersId")
                    .equals(call.var("userId")) && !c.optString(call.var("type") + "Id").isEmpty())));
        });

        s.on("POST", "/client_communicatin/v2/create_communication", call -> {
            Map<String, String> f = call.form();
            JSONObject user = store.find("users", "id", f.get("users.id"));
            if (user == null) return StandIn.fail(404, "User not found");
            JSONObject row = new JSONObject().put("usersId", user.optString("id")).put("userName", user.optString("name"))
                    .put("isActive", "true").put("latLong", "").put("visitingCardUrl", "");
            for (String party : new String[]{"client", "vendor"}) {
                String id = f.getOrDefault(party + "Id", "");
                JSONObject lead = store.find("leads", "id", id);
                if (!id.isEmpty() && lead == null) return StandIn.fail(404, "No " + party + " " + id);
                row.put(party + "Id", id).put(party + "Name", lead == null ? "" : lead.optString("name"));
            }
            if (f.getOrDefault("clientId", "").isEmpty() && f.getOrDefault("vendorId", "").isEmpty()) {
                return StandIn.fail(400, "A client or a vendor is required");
            }
            for (String k : FIELDS) if (f.containsKey(k)) row.put(k, f.get(k));
            if (f.containsKey("clientAddress.id")) row.put("clientAddress", new JSONObject().put("id", f.get("clientAddress.id")));
            byte[] card = call.files().get("file");
            if (card != null && card.length > 0) {
                String url = "visitingcards/comm-" + store.nextId("visitingcards") + ".jpg";
                store.insert("visitingcards", new JSONObject().put("url", url)
                        .put("data", Base64.getEncoder().encodeToString(card)));
                row.put("visitingCardUrl", url);
            }
            return StandIn.ok(store.insert("communications", row));
        });
    }
}
