// Stand-in backend: sign-in and the user's configuration.
package com.galvatro.sales.standin;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountApi {

    static void register(StandIn s) {
        Store store = s.store;

        s.on("POST", "/v1/galvatro/login", call -> {
            JSONObject body = call.json();
            JSONObject user = store.find("users", "email", body.optString("email"));
            if (user == null) return StandIn.fail(404, "No account found for this e-mail");
            if (!user.optString("password").equals(body.optString("password")))
                return StandIn.fail(401, "Invalid password");
            return StandIn.ok(StandIn.pick(user, "id", "ftlUserId", "name", "role", "email", "contactNo",
                    "designation", "userNodes"));
        });

        s.on("GET", "/v1/user/specific/configuration/{userId}", call -> {
            JSONObject user = store.find("users", "id", call.var("userId"));
            if (user == null) return StandIn.fail(404, "User not found");
            JSONArray tabs = new JSONArray();
            JSONArray enabled = user.optJSONArray("tabs");
            for (int i = 0; enabled != null && i < enabled.length(); i++) {
                JSONObject tab = store.find("tabs", "id", enabled.get(i));
                if (tab != null) tabs.put(tab);
            }
            JSONObject data = new JSONObject(store.table("settings").get(0).toString());
            for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (user.has(key)) data.put(key, user.get(key));
            }
            data.put("configuration", tabs);
            user.put("deviceToken", call.query("deviceToken"));
            return StandIn.ok(data);
        });
    }
}
