// Stand-in for the maker's EP SDK, not served: class VerticalVideoInitRunnable, only what the project calls.
package com.tencent.ep.commonAD.views;

public class VerticalVideoInitRunnable {

    public VerticalVideoInitRunnable() {}

    public VerticalVideoInitRunnable(GDTVerticalVideoStyle p0) {}
}
