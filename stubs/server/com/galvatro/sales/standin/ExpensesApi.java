// Stand-in backend: expenses.
package com.galvatro.sales.standin;

public class ExpensesApi {

    static void register(StandIn s) {
    }
}
