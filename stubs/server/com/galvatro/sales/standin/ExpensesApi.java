// Stand-in backend: expenses, the rows of stubs/data/expenses.json by user id; a new expense is Pending.
package com.galvatro.sales.standin;

import org.json.JSONObject;

public class ExpensesApi {

    static void register(StandIn s) {
        Store store = s.store;

        s.on("POST", "/expenses/v1/get_expenses", call -> {
            int user = call.json().optInt("userId");
            if (store.find("users", "id", user) == null) return StandIn.fail(404, "User not found");
            return StandIn.ok(StandIn.array(store.where("expenses", e -> e.optInt("userId") == user)));
        });

        s.on("POST", "/expenses/v1/create_expense", call -> {
            JSONObject body = call.json();
            if (store.find("users", "id", body.optInt("userId")) == null) return StandIn.fail(404, "User not found");
            JSONObject row = StandIn.pick(body, "userId", "expenseType", "amount", "expenseDate", "remarks");
            return StandIn.ok(store.insert("expenses", row.put("status", "Pending")));
        });
    }
}
