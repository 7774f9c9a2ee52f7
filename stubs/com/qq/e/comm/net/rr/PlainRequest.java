// Stand-in for the GDT ad SDK, not served: PlainRequest, only what the project calls.
package com.qq.e.comm.net.rr;

public class PlainRequest {

    public PlainRequest() {}

    public PlainRequest(String url, int method, Object body) {}
}
