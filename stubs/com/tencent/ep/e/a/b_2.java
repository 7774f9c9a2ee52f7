// Stand-in for the maker's Shark network channel (a shrunk name), not served: no server, so nothing is sent.
package com.tencent.ep.e.a;

import com.qq.taf.jce.JceStruct;

public class b_2 {

    /** Sends a command; without a server the callback never fires. */
    public void a(int cmd, JceStruct req, JceStruct resp, int flag, a_2 callback) {
    }
}
