// Stand-in backend: customers and client branches.
package com.galvatro.sales.standin;

public class CustomersApi {

    static void register(StandIn s) {
    }
}
