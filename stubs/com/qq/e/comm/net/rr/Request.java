// Stand-in for the GDT ad SDK, not served: Request, only what the project calls.
package com.qq.e.comm.net.rr;

public class Request {
}
