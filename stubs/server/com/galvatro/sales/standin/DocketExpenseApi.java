// Stand-in backend: PTL docket expenses.
package com.galvatro.sales.standin;

public class DocketExpenseApi {

    static void register(StandIn s) {
    }
}
