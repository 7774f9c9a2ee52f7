// Stand-in for the GDT ad SDK, not served: class NetworkClientImpl, only what the project calls.
package com.qq.e.comm.net;

public class NetworkClientImpl {

    public static Object getInstance() { return null; }
}
