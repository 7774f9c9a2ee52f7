// Stand-in for the maker's EP SDK, not served: class b_2, only what the project calls.
package com.tencent.ep.e.a;

public class b_2 {

    public Object a(int p0, Object p1, Object p2, int p3, a_2 p4) { return null; }
}
