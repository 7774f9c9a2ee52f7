// Stand-in for the GDT ad SDK, not served: IDynamicAd, only what the project calls: the plugin's
// dynamic ad, which POFactory would make.
package com.qq.e.comm.pi;

import android.view.ViewGroup;

import com.qq.e.comm.adevent.ADListener;
import com.qq.e.tg.tangram.dynamic.DynamicCustomAdData;

public interface IDynamicAd {

    void setAdListener(ADListener listener);

    void destroyAd();

    String formatData(DynamicCustomAdData data);

    void pauseAd();

    void resumeAd();

    void sendEvent(String name, Object params);

    void showAd(ViewGroup container, String data);
}
