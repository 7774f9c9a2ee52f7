// Stand-in for the maker's EP SDK, not served: VerticalVideoInitRunnable, only what the project calls.
package com.tencent.ep.commonAD.views;

public class VerticalVideoInitRunnable implements Runnable {

    public VerticalVideoInitRunnable() {}

    public VerticalVideoInitRunnable(GDTVerticalVideoStyle p0) {}

    public void run() {}
}
