// Stand-in for the GDT ad SDK, not served: Response, only what the project calls.
package com.qq.e.comm.net.rr;

public class Response {

    public int getStatusCode() { return 0; }

    public String getStringContent() { return null; }
}
