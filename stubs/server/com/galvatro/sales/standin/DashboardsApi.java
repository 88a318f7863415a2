// Stand-in backend: PTL, fixed and FTL dashboards and branch reports.
package com.galvatro.sales.standin;

public class DashboardsApi {

    static void register(StandIn s) {
    }
}
