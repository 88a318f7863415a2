// Stand-in backend: client and vendor communications.
package com.galvatro.sales.standin;

public class CommunicationApi {

    static void register(StandIn s) {
    }
}
