// Stand-in backend: P&L overview and transactions, summed from the seeded P&L transactions (pnl_transactions: per
// source PTL, FTL, FIXED or OWN FLEET, each dated `daysAgo` days before today, some at a `time` of day) for the
// requested range and ids.
package com.galvatro.sales.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PnlApi {

    static void register(StandIn s) {
        Store store = s.store;

        s.on("GET", "/ptl-api/mobile/v1/get_branch_with_clients_report_mobile", call -> {
            List<JSONObject> rows = rows(store, "PTL", call.query("fromDate"), call.query("toDate"));
            JSONArray branches = new JSONArray();
            for (List<JSONObject> branch : group(rows, "branchId").values()) {
                JSONArray clients = new JSONArray();
                for (List<JSONObject> c : group(branch, "clientId").values()) {
                    clients.put(figures(c, false).put("clientName", c.get(0).get("clientName"))
                            .put("clientId", c.get(0).get("clientId")).put("parentBranchId", c.get(0).get("branchId")));
                }
                branches.put(figures(branch, true).put("branchName", branch.get(0).get("branchName"))
                        .put("branchId", branch.get(0).get("branchId")).put("clientDashboardDTOList", clients));
            }
            return StandIn.ok(figures(rows, true).put("branchDashboardDTOList", branches));
        });
        s.on("GET", "/mobile_ftl/v1/get_ftl_employee_with_clients_report_mobile", call -> employees(store, "FTL", "empId", call));
        s.on("GET", "/mobile_ftl/v1/get_piece_base_employee_with_clients_report_mobile",
                call -> employees(store, "FIXED", "business", call));
        s.on("GET", "/ptl-api/web/v1/getAllOwnVehiclesIncome/mobile", call -> {
            List<JSONObject> rows = rows(store, "OWN FLEET", call.query("fromDate"), call.query("toDate"));
            JSONArray vehicles = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> v : group(rows, "vehicleNumber").entrySet()) {
                vehicles.put(figures(v.getValue(), false).put("clientName", v.getKey()).put("branchId", v.getValue().get(0).get("branchId")));
            }
            return StandIn.ok(figures(rows, false).put("clientDashboardDTOList", vehicles));
        });

        s.on("POST", "/ptl-api/mobile/v1/get_branch_with_clients_transaction_mobile",
                call -> transactions(store, "PTL", call.json(), "employeeId", "branchId"));
        s.on("POST", "/mobile_ftl/v1/get_ftl_employee_with_clients_transactions_mobile",
                call -> transactions(store, "FTL", call.json(), "employeeId", "empId"));
        s.on("POST", "/mobile_ftl/v1/get_piece_base_employee_with_clients_transaction_mobile",
                call -> transactions(store, "FIXED", call.json(), "type", "business"));
        s.on("POST", "/ptl-api/web/v1/getAllOwnVehiclesIncomeTransactions/mobile",
                call -> transactions(store, "OWN FLEET", call.json(), "vehicleNumber", "vehicleNumber"));
    }

    /** FTL employees, or the FIXED business kinds (fixed, adhoc), each with its clients. */
    private static StandIn.Reply employees(Store store, String source, String key, StandIn.Call call) throws JSONException {
        List<JSONObject> rows = rows(store, source, call.query("fromDate"), call.query("toDate"));
        JSONArray employees = new JSONArray();
        for (List<JSONObject> emp : group(rows, key).values()) {
            JSONArray clients = new JSONArray();
            for (List<JSONObject> c : group(emp, "clientId").values()) {
                clients.put(figures(c, false).put("clientName", c.get(0).get("clientName")).put("clientId", c.get(0).get("clientId")));
            }
            JSONObject e = figures(emp, true).put("employeeName", emp.get(0).get("employeeName"))
                    .put("branchId", emp.get(0).get("branchId")).put("clients", clients);
            employees.put("FTL".equals(source) ? e.put("empId", emp.get(0).get("empId")) : e);
        }
        return StandIn.ok(figures(rows, true).put("employeeWithClientsReportDTOS", employees));
    }

    /** The source's transactions in the range, narrowed by the body's clientId and its id under key ("all": none). */
    private static StandIn.Reply transactions(Store store, String source, JSONObject body, String key, String rowKey)
            throws JSONException {
        List<JSONObject> rows = rows(store, source, body.optString("dateFrom"), body.optString("dateTo"));
        String id = body.optString(key), client = body.optString("clientId");
        rows.removeIf(r -> !id.isEmpty() && !id.equals("all") && !id.equals(r.optString(rowKey))
                || !client.isEmpty() && !client.equals(r.optString("clientId")));
        JSONArray list = new JSONArray();
        double credit = 0, debit = 0;
        for (JSONObject r : rows) {
            double amount = r.getDouble("amount");
            if ("CREDITED".equals(r.getString("transactionType"))) credit += amount; else debit += amount;
            long date = date(r).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            list.put(StandIn.pick(r, "amount", "name", "transactionType", "recordType").put("transactionDate", date)
                    .put("vehicleNumber", r.optString("vehicleNumber")).put("usedIn", source));
        }
        return StandIn.ok(new JSONObject().put("totalPAndLAmount", String.valueOf(credit - debit))
                .put("totalCredit", String.valueOf(credit)).put("totalDebit", String.valueOf(debit))
                .put("mobileTransactionDTOList", list));
    }

    /** Billing (credits), expenses (debits) and HO shares; profit or loss after both. */
    private static JSONObject figures(List<JSONObject> rows, boolean withHo) throws JSONException {
        double billing = 0, expenses = 0, ho = 0;
        for (JSONObject r : rows) {
            if ("CREDITED".equals(r.getString("transactionType"))) billing += r.getDouble("amount");
            else expenses += r.getDouble("amount");
            ho += r.optDouble("ho", 0);
        }
        double pl = billing - expenses - ho;
        JSONObject o = new JSONObject().put("billing", billing).put("profitNloss", pl)
                .put("percentage", billing == 0 ? 0 : Math.abs(pl * 100 / billing)).put("payments", expenses);
        return withHo ? o.put("hoExpenses", ho).put("siteExpenses", expenses) : o;
    }

    private static List<JSONObject> rows(Store store, String source, String from, String to) {
        LocalDate f = day(from), t = day(to);
        return store.where("pnl_transactions", r -> source.equals(r.optString("source"))
                && !date(r).isBefore(f) && !date(r).isAfter(t) && (!r.has("time") || within(r, from, to)));
    }

    /** A row with a time of day counts only from the asked moment to the asked moment. */
    private static boolean within(JSONObject row, String from, String to) {
        long at = date(row).atTime(LocalTime.parse(row.optString("time"))).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return at >= Long.parseLong(from) && at <= Long.parseLong(to);
    }

    private static Map<String, List<JSONObject>> group(List<JSONObject> rows, String key) {
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (JSONObject r : rows) groups.computeIfAbsent(r.optString(key), k -> new ArrayList<>()).add(r);
        return groups;
    }

    private static LocalDate day(String ms) {
        return Instant.ofEpochMilli(Long.parseLong(ms)).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static LocalDate date(JSONObject row) {
        return LocalDate.now().minusDays(row.optLong("daysAgo"));
    }
}
