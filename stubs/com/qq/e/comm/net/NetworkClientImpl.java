// Stand-in for the GDT ad SDK, not served: NetworkClientImpl, only what the project calls.
package com.qq.e.comm.net;

import com.qq.e.comm.net.rr.PlainRequest;

public class NetworkClientImpl {

    public static NetworkClientImpl getInstance() { return INSTANCE; }

    private static final NetworkClientImpl INSTANCE = new NetworkClientImpl();

    public static Object submit(PlainRequest request, Object callback) { return null; }
}
