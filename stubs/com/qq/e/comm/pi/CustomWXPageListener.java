// Stand-in for the GDT ad SDK, not served: CustomWXPageListener, only what the project calls.
package com.qq.e.comm.pi;

public class CustomWXPageListener {

    public boolean jumpToWXPage(Object p0, Object p1) { return false; }
}
