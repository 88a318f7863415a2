// Stand-in backend: PTL docket expenses (expense types, saved charge breakups, approvers' decisions).
package com.galvatro.sales.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Instant;
import java.util.List;

public class DocketExpenseApi {
    private static final String BASE = "/ptl-api/agreement/";

    static void register(StandIn s) {
        Store store = s.store;

        s.on("POST", BASE + "v1/get/agreement/charge/for/docket/expense",
                call -> StandIn.ok(StandIn.array(store.table("docket_expense_types"))));

        // An approver gets every user's expenses, anyone else only their own; newest first.
        s.on("POST", BASE + "v1/get/docket/charge/breakup", call -> {
            String user = call.json().optString("userId");
            boolean approver = store.find("docket_expense_approvers", "userId", user) != null;
            List<JSONObject> rows = store.where("docket_expenses", r -> approver || r.optString("userId").equals(user));
            rows.sort((a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
            JSONArray list = new JSONArray();
            for (JSONObject r : rows) list.put(new JSONObject(r.toString()).put("isApprover", approver));
            return StandIn.ok(list);
        });

        s.on("POST", BASE + "v2/save/docket/charge/breakup", call -> {
            JSONObject body = call.json();
            JSONObject type = store.find("docket_expense_types", "agreementChargeMasterId", body.opt("agreementChargeMasterId"));
            if (type == null) return StandIn.fail(400, "Please select an expense type from the list");
            store.insert("docket_expenses", StandIn.pick(body, "agreementChargeMasterId", "referenceNumber", "remarks", "userId")
                    .put("name", type.getString("expenseName")).put("clientAmount", body.getDouble("clientAmount"))
                    .put("vendorAmount", body.getDouble("vendorAmount"))
                    .put("date", Instant.parse(body.getString("date")).toEpochMilli())
                    .put("status", "PENDING").put("approverRemarks", ""));
            return StandIn.ok(null);
        });

        s.on("POST", BASE + "v1/approve/docket/charge/breakup", call -> {
            JSONObject body = call.json();
            JSONObject approver = store.find("users", "ftlUserId", body.opt("userId"));
            if (approver == null || store.find("docket_expense_approvers", "userId", body.opt("userId")) == null)
                return StandIn.fail(403, "You are not an approver of docket expenses");
            JSONObject row = store.find("docket_expenses", "id", body.opt("id"));
            if (row == null || !row.optString("status").equals("PENDING"))
                return StandIn.fail(400, "This expense is not pending");
            String status = body.getString("status");
            row.put("status", status).put("approverRemarks", status.charAt(0) + status.substring(1).toLowerCase()
                    + " by " + approver.optString("name"));
            return StandIn.ok(null);
        });
    }
}
