// Stand-in backend: order history, pickups, consignors and pickup persons.
package com.galvatro.sales.standin;

public class PickupsApi {

    static void register(StandIn s) {
    }
}
