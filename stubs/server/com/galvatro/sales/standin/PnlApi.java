// Stand-in backend: P&L overview and transactions.
package com.galvatro.sales.standin;

public class PnlApi {

    static void register(StandIn s) {
    }
}
