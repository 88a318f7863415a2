// Stand-in backend: outdoor duty trips.
package com.galvatro.sales.standin;

public class OutdoorApi {

    static void register(StandIn s) {
    }
}
