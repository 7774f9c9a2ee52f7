// Stand-in for the GDT ad SDK, not served: IDynamicAd, only what the project calls.
package com.qq.e.comm.pi;

import android.view.ViewGroup;

import com.qq.e.tg.tangram.dynamic.DynamicCustomAdData;

import com.qq.e.tg.tangram.dynamic.DynamicADListenerAdapter;

public class IDynamicAd {

    public void setAdListener(DynamicADListenerAdapter p0) {}

    public void destroyAd() {}

    public String formatData(DynamicCustomAdData p0) { return null; }

    public void pauseAd() {}

    public void resumeAd() {}

    public void sendEvent(String p0, Object p1) {}

    public void showAd(ViewGroup p0, String p1) {}
}
