// Stand-in backend: leads and clients, states, cities.
package com.galvatro.sales.standin;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeadsApi {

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
    }
}
