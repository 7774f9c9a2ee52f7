// Stand-in for the maker's EP SDK, not served: VerticalVideoInitRunnable, only what the project calls.
package com.tencent.ep.commonAD.views;

public class VerticalVideoInitRunnable implements Runnable {

    public VerticalVideoInitRunnable() {}

    public VerticalVideoInitRunnable(GDTVerticalVideoStyle style) {}

    public void run() {}
}
