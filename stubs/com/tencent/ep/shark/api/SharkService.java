// Stand-in for the maker's Shark network service, not served: no server, so nothing is sent.
package com.tencent.ep.shark.api;

import com.tencent.ep.e.a.b_2;

public class SharkService extends b_2 {

    /** Sends a struct; without a server it goes nowhere. */
    public void send(int seqNo, long pushId, int cmd, Object struct) {
    }
}
