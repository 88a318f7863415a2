// Stand-in backend: leads and clients, states, cities.
package com.galvatro.sales.standin;

public class LeadsApi {

    static void register(StandIn s) {
    }
}
