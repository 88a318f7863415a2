// Stand-in backend: PTL, fixed and FTL dashboards and branch reports, summed from the seeded dockets, pickups, FTL
// trips and fixed bills (each row dated `daysAgo` days before today) for the requested user and date range.
package com.galvatro.sales.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class DashboardsApi {
    private static final String[] FTL_KEYS = {"billing", "payment", "tripExpensesClient", "tripExpensesVendor",
            "siteExpenses", "hoExpenses"};

    static void register(StandIn s) {
        Store store = s.store;

        s.on("GET", "/ptl-api/sp3_v1_web/v1/ptl/dashboard", call -> {
            LocalDate from = day(call.query("fromDate")), to = day(call.query("toDate"));
            List<JSONObject> dockets = rows(store, "ptl_dockets", call.query("id"), from, to);
            List<JSONObject> pickups = rows(store, "ptl_pickups", call.query("id"), from, to);
            if (!"true".equals(call.query("isBranchWise"))) return StandIn.ok(ptlTotals(dockets, pickups));
            Map<String, List<JSONObject>> byBranch = group(dockets, "branch");
            Map<String, List<JSONObject>> pickupsByBranch = group(pickups, "branch");
            for (String b : pickupsByBranch.keySet()) byBranch.putIfAbsent(b, new ArrayList<>());
            JSONArray data = new JSONArray();
            for (String b : byBranch.keySet()) {
                data.put(new JSONObject().put("branch", new JSONObject().put("branchName", b)).put("reports",
                        ptlTotals(byBranch.get(b), pickupsByBranch.getOrDefault(b, Collections.emptyList()))));
            }
            return StandIn.ok(data);
        });

        s.on("GET", "/v1/ftl/dashboard", call -> {
            LocalDate from = day(call.query("fromDate")), to = day(call.query("toDate"));
            long days = ChronoUnit.DAYS.between(from, to) + 1;
            List<JSONObject> current = rows(store, "ftl_trips", call.query("userId"), from, to);
            List<JSONObject> last = rows(store, "ftl_trips", call.query("userId"), from.minusDays(days), from.minusDays(1));
            JSONObject performance = new JSONObject().put("type", "Against the previous " + days + "-day range");
            performance(performance, "current", current);
            performance(performance, "last", last);
            TreeMap<Long, Double> byDay = new TreeMap<>();
            for (JSONObject t : current) byDay.merge(t.getLong("daysAgo"), pl(report(List.of(t))), Double::sum);
            JSONObject values = new JSONObject();
            LocalDate today = LocalDate.now();
            for (Map.Entry<Long, Double> e : byDay.entrySet()) {
                values.put(today.minusDays(e.getKey()).format(DateTimeFormatter.ofPattern("dd/MM")), e.getValue());
            }
            return StandIn.ok(report(current).put("performance", performance)
                    .put("profitPerformance", new JSONObject().put("type", "P/L by day").put("values", values)));
        });

        s.on("GET", "/v1/ftl/dashboard/site_wise", call -> {
            List<JSONObject> trips = rows(store, "ftl_trips", call.query("userId"), day(call.query("fromDate")),
                    day(call.query("toDate")));
            return StandIn.ok(byBranch(trips));
        });

        s.on("GET", "/mobile_ftl/v1/get_piece_base_branch_wise_report", call -> {
            String type = call.query("type");
            List<JSONObject> trips = rows(store, "ftl_trips", null, day(call.query("fromDate")), day(call.query("toDate")));
            trips.removeIf(t -> !type.equals("all") && !type.equals(t.optString("type")));
            return StandIn.ok(byBranch(trips));
        });

        s.on("GET", "/v1/ftl/dashboard/emp_wise", call -> {
            LocalDate from = day(call.query("fromDate")), to = day(call.query("toDate"));
            long days = ChronoUnit.DAYS.between(from, to) + 1;
            Map<String, List<JSONObject>> current = group(rows(store, "ftl_trips", call.query("userId"), from, to), "employeeName");
            Map<String, List<JSONObject>> last = group(rows(store, "ftl_trips", call.query("userId"),
                    from.minusDays(days), from.minusDays(1)), "employeeName");
            JSONArray data = new JSONArray();
            for (String name : current.keySet()) {
                JSONObject now = report(current.get(name));
                JSONObject before = report(last.getOrDefault(name, Collections.emptyList()));
                double plNow = pl(now), plBefore = pl(before);
                data.put(new JSONObject().put("employeeName", name).put("report", new JSONObject()
                        .put("totalClientBillingCurrent", now.getDouble("billing"))
                        .put("totalVendorBillingCurrent", now.getDouble("payment"))
                        .put("proffitAndLossCurrent", plNow)
                        .put("totalClientBillingPrevious", before.getDouble("billing"))
                        .put("totalVendorBillingPrevious", before.getDouble("payment"))
                        .put("proffitAndLossPrevious", plBefore)
                        .put("profitAndLossPercentage", plBefore == 0 ? "-"
                                : String.format("%.1f%%", (plNow - plBefore) * 100 / Math.abs(plBefore)))));
            }
            return StandIn.ok(data);
        });

        s.on("GET", "/v1/fixed/dashboard/emp_wise", call -> {
            List<JSONObject> bills = rows(store, "fixed_bills", call.query("userId"), day(call.query("fromDate")),
                    day(call.query("toDate")));
            JSONArray data = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> emp : group(bills, "employeeName").entrySet()) {
                JSONArray clients = new JSONArray();
                for (Map.Entry<String, List<JSONObject>> c : group(emp.getValue(), "clientName").entrySet()) {
                    JSONObject client = new JSONObject().put("clientName", c.getKey());
                    for (String k : new String[]{"billing", "payments", "salary", "convence", "otherExpenses"}) {
                        client.put(k, sum(c.getValue(), k));
                    }
                    clients.put(client.put("basicDifference", client.getDouble("billing") - client.getDouble("payments")
                            - client.getDouble("salary") - client.getDouble("convence") - client.getDouble("otherExpenses")));
                }
                data.put(new JSONObject().put("employeeName", emp.getKey()).put("clients", clients));
            }
            return StandIn.ok(data);
        });
    }

    /** A date as the app sends it: epoch milliseconds or yyyy-MM-dd. */
    private static LocalDate day(String value) {
        if (value.matches("\\d+")) {
            return Instant.ofEpochMilli(Long.parseLong(value)).atZone(ZoneId.systemDefault()).toLocalDate();
        }
        return LocalDate.parse(value);
    }

    /** The rows of the user (any user when null) dated within from..to. */
    private static List<JSONObject> rows(Store store, String table, String userId, LocalDate from, LocalDate to) {
        LocalDate today = LocalDate.now();
        return store.where(table, r -> (userId == null || userId.equals(r.optString("userId")))
                && !today.minusDays(r.optLong("daysAgo")).isBefore(from) && !today.minusDays(r.optLong("daysAgo")).isAfter(to));
    }

    private static Map<String, List<JSONObject>> group(List<JSONObject> rows, String key) {
        Map<String, List<JSONObject>> out = new TreeMap<>();
        for (JSONObject r : rows) out.computeIfAbsent(r.optString(key), k -> new ArrayList<>()).add(r);
        return out;
    }

    private static double sum(List<JSONObject> rows, String key) {
        double total = 0;
        for (JSONObject r : rows) total += r.optDouble(key, 0);
        return total;
    }

    private static JSONObject ptlTotals(List<JSONObject> dockets, List<JSONObject> pickups) throws JSONException {
        int delivered = 0, inTransit = 0, done = 0;
        Set<String> clients = new HashSet<>();
        for (JSONObject d : dockets) {
            if ("DELIVERED".equals(d.optString("status"))) delivered++;
            if ("IN_TRANSIT".equals(d.optString("status"))) inTransit++;
            clients.add(d.optString("client"));
        }
        for (JSONObject p : pickups) if (p.optBoolean("done")) done++;
        double client = sum(dockets, "clientBill"), vendor = sum(dockets, "vendorBill");
        return new JSONObject().put("totalDocket", dockets.size()).put("totalDelivered", delivered)
                .put("totalInTransit", inTransit).put("totalUniqueClient", clients.size())
                .put("totalWeightBooked", sum(dockets, "weight")).put("totalClientBill", client)
                .put("totalVendorBill", vendor).put("aproxProffitAndLoss", client - vendor)
                .put("pickupGenerated", pickups.size()).put("pickupDone", done);
    }

    /** FTL sums; expenses are stored and sent as negative amounts. */
    private static JSONObject report(List<JSONObject> trips) throws JSONException {
        JSONObject r = new JSONObject();
        for (String k : FTL_KEYS) r.put(k, sum(trips, k));
        return r.put("tripExpenses", r.getDouble("tripExpensesClient") + r.getDouble("tripExpensesVendor"));
    }

    private static double pl(JSONObject r) throws JSONException {
        return r.getDouble("billing") + r.getDouble("tripExpenses") - r.getDouble("payment") + r.getDouble("siteExpenses")
                + r.getDouble("hoExpenses");
    }

    private static void performance(JSONObject out, String prefix, List<JSONObject> trips) throws JSONException {
        double profit = 0, loss = 0;
        for (JSONObject t : trips) {
            double pl = pl(report(List.of(t)));
            if (pl >= 0) profit += pl;
            else loss -= pl;
        }
        out.put(prefix + "Billing", sum(trips, "billing")).put(prefix + "Payment", sum(trips, "payment"))
                .put(prefix + "Profit", profit).put(prefix + "Loss", loss);
    }

    private static JSONArray byBranch(List<JSONObject> trips) throws JSONException {
        JSONArray data = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> b : group(trips, "branchName").entrySet()) {
            data.put(new JSONObject().put("branchName", b.getKey()).put("report", report(b.getValue())));
        }
        return data;
    }
}
