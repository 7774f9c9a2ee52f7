// Stand-in for the GDT ad SDK, not served: NetworkType, only what the project calls.
package com.qq.e.comm.managers.status;

public class NetworkType {

    public Object getNameValue() { return null; }
}
