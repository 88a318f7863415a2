// Stand-in backend: adhoc trips, planning, vehicles, GPS requests and daily reports.
package com.galvatro.sales.standin;

public class TripsApi {

    static void register(StandIn s) {
    }
}
