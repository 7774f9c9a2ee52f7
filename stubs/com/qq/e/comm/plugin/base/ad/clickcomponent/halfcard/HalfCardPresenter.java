// Stand-in for the GDT ad SDK, not served: HalfCardPresenter, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.halfcard;

import android.content.Context;

public class HalfCardPresenter {

    public HalfCardPresenter() {}

    public HalfCardPresenter(Object clickInfo) {}

    public boolean show(Context context, Object adInfo) { return false; }
}
