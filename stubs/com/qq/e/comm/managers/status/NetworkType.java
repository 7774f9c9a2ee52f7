// Stand-in for the GDT ad SDK, not served: class NetworkType, only what the project calls.
package com.qq.e.comm.managers.status;

public class NetworkType {

    public Object getNameValue() { return null; }
}
