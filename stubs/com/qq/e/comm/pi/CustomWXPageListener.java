// Stand-in for the GDT ad SDK, not served: CustomWXPageListener, only what the project calls.
package com.qq.e.comm.pi;

public class CustomWXPageListener {

    public boolean jumpToWXPage(Object context, Object adJson) { return false; }
}
