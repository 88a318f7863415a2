// Stand-in backend: adhoc trips, planning, vehicles and daily reports.
package com.galvatro.sales.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.Set;

public class TripsApi {

    static void register(StandIn s) {
        Store store = s.store;

        s.on("GET", "/v1/api/fetchVehicleCategoryList", call -> StandIn.ok(StandIn.array(store.table("vehicle_categories"))));
        s.on("GET", "/v1/api/fetchVehicleOwnerList", call -> StandIn.ok(StandIn.array(store.table("trip_vendors"))));
        s.on("GET", "/v1/adhoc/fetchVendorList", call -> StandIn.ok(StandIn.array(store.table("trip_vendors"))));

        s.on("POST", "/v1/api/saveVehicle", call -> {
            JSONObject v = call.json();
            String number = v.optString("name").trim().toUpperCase();
            if (number.isEmpty() || store.find("vehicle_categories", "id", v.optString("categoryId")) == null)
                return StandIn.fail(400, "Please give the vehicle number and category");
            if (store.find("trip_vehicles", "name", number) != null) return StandIn.fail(409, "Vehicle " + number + " already exists");
            store.insert("trip_vehicles", StandIn.pick(v, "model", "ownerId").put("name", number).put("categoryId", v.getLong("categoryId"))
                    .put("vendorName", v.optString("ownerName")).put("phone", v.optString("ownerPhone")));
            return StandIn.ok(null);
        });

        s.on("GET", "/v1/adhoc/fetchVehicleList", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject v : store.table("trip_vehicles"))
                list.put(new JSONObject(v.toString()).put("category", store.find("vehicle_categories", "id", v.opt("categoryId")).get("name")));
            return StandIn.ok(list);
        });

        s.on("GET", "/v1/adhoc/fetchClientList", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : store.table("bid_clients")) list.put(new JSONObject(c.toString()).put("status", true));
            return StandIn.ok(list);
        });

        // The trip form's lists: cities, expense categories, and the brokers and drivers of the user's earlier trips.
        s.on("GET", "/v1/adhoc/fetchTripFormDetails/{userId}", call -> {
            Set<String> vendors = new LinkedHashSet<>(), drivers = new LinkedHashSet<>();
            for (JSONObject t : store.where("adhoc_trips", t -> t.optString("userId").equals(call.var("userId")))) {
                vendors.add(new JSONObject().put("vendorName", t.optString("vendorBrokerName")).put("vendorMobile", t.optString("vendorBrokerNo")).toString());
                drivers.add(new JSONObject().put("name", t.optString("driverName")).put("contactNo", t.optString("driverNo")).toString());
            }
            JSONObject ftl = new JSONObject().put("cities", StandIn.array(store.table("cities")))
                    .put("vendors", new JSONArray(vendors.toString())).put("drivers", new JSONArray(drivers.toString()));
            return StandIn.ok(new JSONObject().put("ftl", ftl).put("expenseCategories", StandIn.array(store.table("expense_categories"))));
        });

        s.on("GET", "/v1/adhoc/fetchAdhocTripList/{userId}", call -> StandIn.ok(StandIn.array(
                store.where("adhoc_trips", t -> t.optString("userId").equals(call.var("userId"))))));

        s.on("POST", "/v1/adhoc/saveAdhocTrip", call -> {
            JSONObject b = call.json();
            JSONObject user = store.find("users", "ftlUserId", b.opt("userId"));
            JSONObject client = store.find("bid_clients", "id", b.optString("clientId"));
            JSONObject vehicle = store.find("trip_vehicles", "id", b.optString("deviceId"));
            JSONObject vendor = store.find("trip_vendors", "id", b.optString("vendorId"));
            if (user == null || client == null || vehicle == null || vendor == null)
                return StandIn.fail(404, "Unknown user, client, vehicle or vendor");
            JSONObject t = new JSONObject(b.toString()).put("requestedBy", client.get("name")).put("deviceName", vehicle.get("name"))
                    .put("deviceType", store.find("vehicle_categories", "id", vehicle.opt("categoryId")).get("name"))
                    .put("deviceOwnerName", vehicle.opt("vendorName")).put("deviceOwnerPhone", vehicle.opt("phone"))
                    .put("vendorName", vendor.get("name")).put("userName", user.get("name"))
                    .put("ownerBalance", b.optInt("vehicleOwnerTripFare") - b.optInt("advanceOwnerFare"))
                    .put("advanced", false).put("status", "Created").put("createdAt", System.currentTimeMillis())
                    .put("tripPODImages", new JSONArray());
            JSONArray expenses = t.optJSONArray("adhocExpenseDTOs");
            for (int i = 0; expenses != null && i < expenses.length(); i++) {
                JSONObject e = expenses.getJSONObject(i);
                e.put("expensesCategoryName", store.find("expense_categories", "id", e.opt("expensesCategoryId")).get("name"));
            }
            JSONArray dockets = t.optJSONArray("docket");
            for (int i = 0; dockets != null && i < dockets.length(); i++) {
                JSONObject d = dockets.getJSONObject(i);
                d.put("fromCity", store.find("cities", "id", d.getJSONObject("fromCity").opt("id")))
                        .put("toCity", store.find("cities", "id", d.getJSONObject("toCity").opt("id")));
            }
            store.insert("adhoc_trips", t);
            return StandIn.ok(t);
        });

        s.on("POST", "/v1/upload/thc/{tripId}", call -> {
            JSONObject trip = store.find("adhoc_trips", "id", call.var("tripId"));
            byte[] image = call.files().get("file");
            if (trip == null || image == null || image.length == 0) return StandIn.fail(400, "No trip or no image");
            store.insert("thc_images", new JSONObject().put("tripId", trip.get("id")).put("image", Base64.getEncoder().encodeToString(image)));
            trip.put("thcImageUrl", "https://tms.example/thc/" + store.nextId("thc_images") + ".jpg");
            return StandIn.ok(null);
        });

        s.on("GET", "/v1/adhoc/fetchAdhocPlanning/{userId}", call -> StandIn.ok(StandIn.array(
                store.where("adhoc_planning", p -> p.optString("userId").equals(call.var("userId"))))));

        // Each stage needs the one before it: attendance, start, reached, end; a reset clears them all.
        s.on("POST", "/v1/mark_attendance", call -> stage(store, call.json(), null, "vehicleReportStatus", null));
        s.on("POST", "/v1/start_trip", call -> stage(store, call.json(), "presentTime", "startTripTime", "departureLocation"));
        s.on("POST", "/v1/reached_location", call -> stage(store, call.json(), "startTripTime", "reachedLocationTime", null));
        s.on("POST", "/v1/end_trip", call -> stage(store, call.json(), "reachedLocationTime", "endTripTime", null));
        s.on("POST", "/v1/reset_trip", call -> stage(store, call.json(), "vehicleReportStatus", null, null));

        s.on("GET", "/v1/sales/fetchDailyReportList/{userId}", call -> StandIn.ok(StandIn.array(
                store.where("daily_reports", r -> r.optString("users").equals(call.var("userId"))))));
    }

    private static final String[] STAGES = {"vehicleReportStatus", "presentTime", "absentTime", "declineReason",
            "startTripTime", "departureLocation", "reachedLocationTime", "endTripTime"};

    private static StandIn.Reply stage(Store store, JSONObject b, String needs, String sets, String also) throws Exception {
        JSONObject p = store.find("adhoc_planning", "fixedOrderId", b.opt("fixedOrderId"));
        if (p == null || !p.optString("userId").equals(b.optString("userId"))) return StandIn.Reply.status(404, "Vehicle not planned");
        boolean ready = sets == null ? p.has(needs)
                : needs == null ? !p.has("vehicleReportStatus") || p.has("endTripTime") : p.has(needs) && !p.has(sets);
        if (!ready) return StandIn.Reply.status(409, "Not at this stage");
        if (needs == null || sets == null) for (String k : STAGES) p.remove(k);
        if (needs == null) {
            p.put("vehicleReportStatus", b.has("presentTime") ? "PRESENT" : b.has("absentTime") ? "ABSENT" : "DECLINED")
                    .put("presentTime", b.opt("presentTime")).put("absentTime", b.opt("absentTime")).put("declineReason", b.opt("declineReason"));
        } else if (sets != null) {
            p.put(sets, b.get(sets));
            if (also != null) p.put(also, b.opt(also));
        }
        return StandIn.ok(p);
    }
}
