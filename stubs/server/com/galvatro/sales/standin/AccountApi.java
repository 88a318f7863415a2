// Stand-in backend: sign-in and the configuration; password, logout, company-profile e-mails, reminders, web pages.
package com.galvatro.sales.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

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

        // Drawer jobs: password, logout, company profile, reminders, web pages.
        s.on("POST", "/v1/company/updatePassword", call -> {
            JSONObject body = call.json();
            JSONObject user = store.find("users", "id", body.opt("id"));
            if (user == null) return StandIn.fail(404, "User not found");
            if (!user.optString("password").equals(body.optString("oldPasssword")))
                return StandIn.fail(400, "Old password is incorrect");
            user.put("password", body.optString("newPassword"));
            return StandIn.ok(null);
        });

        s.on("POST", "/bid/v1/logout", call -> {
            JSONObject user = store.find("users", "id", call.json().getJSONObject("tokenDetail").opt("userId"));
            if (user == null) return StandIn.fail(404, "User not found");
            user.put("deviceToken", "");
            return StandIn.ok(null);
        });

        s.on("GET", "/email/v1/company_profile_emailer/{userId}", call -> {
            if (store.find("users", "id", call.var("userId")) == null) return StandIn.fail(404, "User not found");
            if (!call.query("email").contains("@")) return StandIn.fail(400, "Invalid email");
            return StandIn.ok(store.insert("profile_shares",
                    new JSONObject().put("userId", call.var("userId")).put("email", call.query("email"))));
        });

        s.on("POST", "/reminder/get_reminder_history", call -> {
            JSONObject body = call.json();
            List<JSONObject> rows = store.where("reminders", r -> r.optString("userId").equals(body.optString("userId")));
            rows.sort((a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
            return StandIn.ok(StandIn.array(rows.subList(0, Math.min(rows.size(), body.optInt("range", 20)))));
        });

        s.on("POST", "/reminder/create_reminder", call -> {
            JSONObject row = call.json();
            JSONObject user = store.find("users", "id", row.opt("userId"));
            if (user == null) return StandIn.fail(404, "User not found");
            return StandIn.ok(store.insert("reminders", row.put("userName", user.optString("name")).put("isActive", "true")));
        });

        s.on("GET", "/amazon/ping", call -> page("Amazon Ping", "Ping received at " + new java.util.Date()));

        s.on("GET", "/survey/{userId}", call -> {
            JSONObject user = store.find("users", "id", call.var("userId"));
            return user == null ? StandIn.Reply.status(404, "User not found")
                    : page("Survey", "Survey for " + user.optString("name"));
        });
    }

    private static StandIn.Reply page(String title, String text) {
        return StandIn.Reply.bytes("text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
