// Stand-in backend: shipment tracking, POD and service availability.
package com.galvatro.sales.standin;

public class ShipmentsApi {

    static void register(StandIn s) {
    }
}
