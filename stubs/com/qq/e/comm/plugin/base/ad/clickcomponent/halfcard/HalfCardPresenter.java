// Stand-in for the GDT ad SDK, not served: HalfCardPresenter, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.halfcard;

public class HalfCardPresenter {

    public HalfCardPresenter() {}

    public HalfCardPresenter(Object p0) {}
}
