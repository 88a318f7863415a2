// Stand-in backend: bidding requirements and bids.
package com.galvatro.sales.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class BiddingApi {

    static void register(StandIn s) {
        Store store = s.store;

        s.on("GET", "/v1/sales/fetchVehicleCategoryList", call -> StandIn.ok(StandIn.array(store.table("vehicle_categories"))));

        // The requirement form's lists: bid cities (from), and the FTL clients, vehicle types and all cities (to).
        s.on("GET", "/bid/v1/get_requirement_form_details", call -> {
            JSONArray vehicles = new JSONArray();
            for (JSONObject v : store.table("vehicle_categories")) vehicles.put(StandIn.pick(v, "id", "name"));
            JSONArray cities = new JSONArray();
            for (JSONObject c : store.table("cities")) cities.put(StandIn.pick(c, "id", "name"));
            JSONObject ftl = new JSONObject().put("clients", StandIn.array(store.table("bid_clients")))
                    .put("vehicles", vehicles).put("cities", cities);
            return StandIn.ok(new JSONObject().put("cities", StandIn.array(store.table("bid_cities"))).put("ftl", ftl));
        });

        s.on("POST", "/bid/v1/create_requirement_details", call -> {
            JSONObject r = call.json().getJSONObject("requirementDetails");
            if (store.find("users", "id", r.opt("createdById")) == null) return StandIn.fail(404, "User not found");
            long id = store.nextId("bid_requirements");
            store.insert("bid_requirements", r.put("id", id).put("requirementId", "REQ-" + (1000 + id))
                    .put("bookedById", JSONObject.NULL).put("status", "Open").put("createdAt", System.currentTimeMillis()));
            return StandIn.ok(null);
        });

        // Requirements not cancelled, with their bid count and least bid; the badge counts the open
        // requirements of others that the user has not opened yet.
        s.on("POST", "/bid/v1/get_all_requirement_details", call -> {
            String user = call.json().optString("loginUserId");
            if (store.find("users", "id", user) == null) return StandIn.fail(404, "User not found");
            JSONArray list = new JSONArray();
            int unseen = 0;
            for (JSONObject r : store.where("bid_requirements", q -> !q.optBoolean("isCancelled"))) {
                JSONObject row = new JSONObject(r.toString());
                List<JSONObject> bids = bidsOf(store, r.get("id"));
                row.put("totalBids", bids.size());
                for (JSONObject b : bids) {
                    if (!row.has("leastBidValue") || Double.parseDouble(b.getString("bidAmount")) < row.getDouble("leastBidValue"))
                        row.put("leastBidValue", b.getString("bidAmount"));
                }
                list.put(row);
                if (r.isNull("bookedById") && !r.optString("createdById").equals(user) && store.where("bid_seen",
                        v -> v.optString("userId").equals(user) && v.optString("requirementId").equals(r.optString("id"))).isEmpty())
                    unseen++;
            }
            return StandIn.Reply.json(new JSONObject().put("responseCode", 200).put("responseDescription", "Success")
                    .put("data", new JSONObject().put("requirementDetails", list)).put("bidNotificationCount", unseen));
        });

        s.on("POST", "/bid/v1/requirement_status", call -> {
            JSONObject seen = call.json().getJSONObject("requirementStatus");
            store.insert("bid_seen", StandIn.pick(seen, "userId", "requirementId"));
            return StandIn.ok(null);
        });

        // The creator sees every bid on the requirement, anyone else only their own.
        s.on("POST", "/bid/v1/get_bid_by_requirement_details_id", call -> {
            JSONObject body = call.json();
            JSONObject r = store.find("bid_requirements", "id", body.opt("requirementDetailsId"));
            if (r == null) return StandIn.fail(404, "Requirement not found");
            String user = body.optString("userId");
            JSONArray bids = new JSONArray();
            for (JSONObject b : bidsOf(store, r.get("id"))) {
                if (r.optString("createdById").equals(user) || b.optString("bidById").equals(user)) bids.put(b);
            }
            return StandIn.ok(new JSONObject().put("bidDetails", bids));
        });

        s.on("POST", "/bid/v1/create_bid_details", call -> {
            JSONObject d = call.json().getJSONObject("bidDetail");
            JSONObject r = store.find("bid_requirements", "id", d.getJSONObject("requirementDetailsId").opt("id"));
            if (r == null || r.optBoolean("isCancelled") || !r.isNull("bookedById"))
                return StandIn.fail(400, "This requirement is closed for bidding");
            JSONObject user = store.find("users", "id", d.opt("bidById"));
            if (user == null) return StandIn.fail(404, "User not found");
            JSONObject type = store.find("vehicle_categories", "id", d.opt("vehicleTypeId"));
            store.insert("bid_details", StandIn.pick(d, "bidAmount", "partyName", "partyPhone", "remarks")
                    .put("requirementDetailsId", r.get("id")).put("bidById", user.get("id")).put("bidByName", user.get("name"))
                    .put("vehicleTypeId", d.opt("vehicleTypeId")).put("vehicleTypeName", type == null ? "" : type.get("name"))
                    .put("createdAt", System.currentTimeMillis()));
            return StandIn.ok(null);
        });

        s.on("POST", "/bid/v1/close_bid", call -> {
            JSONObject d = call.json().getJSONObject("bidCloseDetails");
            JSONObject r = store.find("bid_requirements", "id", d.opt("requirementDetailsId"));
            JSONObject bid = store.find("bid_details", "id", d.opt("finalBidId"));
            if (r == null || bid == null || !bid.optString("requirementDetailsId").equals(r.optString("id")))
                return StandIn.fail(404, "Bid not found");
            if (!r.isNull("bookedById")) return StandIn.fail(400, "This requirement is already booked");
            r.put("bookedById", d.opt("bookedById")).put("bookedByName", d.opt("bookedByName")).put("finalBidId", bid.get("id"))
                    .put("finalBidValue", bid.get("bidAmount")).put("selectedBidBidderId", bid.get("bidById"))
                    .put("finalRemarks", d.opt("finalRemarks")).put("finalBidDateAndTime", System.currentTimeMillis())
                    .put("status", "Booked");
            return StandIn.ok(null);
        });

        // Cancelling the booking drops the booked bid and opens the requirement again.
        s.on("POST", "/bid/v1/bid_cancel", call -> {
            JSONObject d = call.json().getJSONObject("bidCancelDetails");
            JSONObject r = store.find("bid_requirements", "id", d.opt("requirementDetailsId"));
            if (r == null || !r.optString("finalBidId").equals(d.optString("bidCancelId")))
                return StandIn.fail(404, "Booking not found");
            store.find("bid_details", "id", r.get("finalBidId")).put("cancelled", true).put("cancelRemarks", d.opt("cancelRemarks"));
            for (String k : new String[]{"bookedByName", "finalBidId", "finalBidValue", "selectedBidBidderId", "finalRemarks",
                    "finalBidDateAndTime"}) r.remove(k);
            r.put("bookedById", JSONObject.NULL).put("status", "Open");
            return StandIn.ok(null);
        });

        s.on("POST", "/bid/v1/cancel_bid_by_user", call -> {
            JSONArray list = call.json().getJSONArray("bidCancelDetails");
            int cancelled = 0;
            for (int i = 0; i < list.length(); i++) {
                JSONObject d = list.getJSONObject(i);
                JSONObject bid = store.find("bid_details", "id", d.opt("bidCancelId"));
                if (bid != null && bid.optString("requirementDetailsId").equals(d.optString("requirementDetailsId"))) {
                    bid.put("cancelled", true).put("cancelRemarks", d.opt("cancelRemarks"));
                    cancelled++;
                }
            }
            return cancelled == 0 ? StandIn.fail(404, "Bid not found") : StandIn.ok(null);
        });

        s.on("GET", "/bid/v1/cancel_requirement/{id}", call -> {
            JSONObject r = store.find("bid_requirements", "id", call.var("id"));
            if (r == null || r.optBoolean("isCancelled")) return StandIn.fail(404, "Requirement not found");
            if (!r.isNull("bookedById")) return StandIn.fail(400, "A booked requirement can't be cancelled");
            r.put("isCancelled", true).put("cancelAt", System.currentTimeMillis()).put("status", "Cancelled");
            return StandIn.ok(null);
        });
    }

    private static List<JSONObject> bidsOf(Store store, Object requirementId) {
        return store.where("bid_details", b -> !b.optBoolean("cancelled")
                && b.optString("requirementDetailsId").equals(String.valueOf(requirementId)));
    }
}
