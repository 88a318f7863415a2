// Stand-in backend: bidding requirements and bids.
package com.galvatro.sales.standin;

public class BiddingApi {

    static void register(StandIn s) {
    }
}
