// Stand-in backend: outdoor duty trips.
package com.galvatro.sales.standin;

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
            return StandIn.ok(store.insert("trips", body.put("userId", userId).put("status", "running")));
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
