// Stand-in backend: outdoor duty trips (start, the running one, a user's trips, end), in the trips table.
package com.galvatro.sales.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

public class OutdoorApi {

    static void register(StandIn s) {
        Store store = s.store;

        s.on("POST", "/outwork/create_od", call -> {
            JSONObject body = call.json();
            String userId = body.getJSONObject("users").optString("id");
            if (!running(store, userId).isEmpty()) return StandIn.fail(409, "A trip is already running");
            JSONObject client = store.find("leads", "id", body.has("client") ? body.getJSONObject("client").optString("id") : "");
            body.put("clientName", client == null ? "" : client.optString("name")).put("createDate", body.optString("tripStartTime"));
            return StandIn.ok(store.insert("trips", body.put("userId", userId).put("status", "running")));
        });

        s.on("POST", "/outwork/current_od", call -> {
            List<JSONObject> trips = running(store, call.json().optString("id"));
            return trips.isEmpty() ? StandIn.fail(404, "No running trip") : StandIn.ok(trips.get(0));
        });

        s.on("POST", "/outwork/od_history", call -> {
            String userId = call.json().optString("id");
            List<JSONObject> trips = store.where("trips", t -> t.optString("userId").equals(userId));
            trips.sort((a, b) -> Long.compare(b.optLong("createDate"), a.optLong("createDate")));
            return StandIn.ok(new JSONArray(trips));
        });

        s.on("POST", "/outwork/end_od", call -> {
            JSONObject body = call.json();
            List<JSONObject> trips = running(store, body.getJSONObject("users").optString("id"));
            if (trips.isEmpty()) return StandIn.fail(404, "No running trip");
            JSONObject trip = trips.get(0);
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("id")) trip.put(key, body.get(key));
            }
            return StandIn.ok(trip.put("status", "ended"));
        });
    }

    private static List<JSONObject> running(Store store, String userId) {
        return store.where("trips", t -> t.optString("status").equals("running") && t.optString("userId").equals(userId));
    }
}
