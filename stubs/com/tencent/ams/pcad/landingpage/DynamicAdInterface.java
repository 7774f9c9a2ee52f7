// Stand-in for the maker's ad SDK (AMS), not served: DynamicAdInterface, only what the project calls.
package com.tencent.ams.pcad.landingpage;

import com.tencent.mtt.hippy.common.HippyMap;

import android.view.View;

import android.app.Activity;

public interface DynamicAdInterface {

    int getEngineId();

    int getInstanceId();

    void createDynamicAdView(Activity activity,             DynamicAdData adData, DynamicAdListener listener);

    Activity getCurrentActivity();

    DynamicAdData getDynamicAdData();

    void setDynamicAdData(DynamicAdData adData);

    View getDynamicAdView();

    HippyMap getPerformance();

    void sendEvent(String eventName, HippyMap data);

    void pauseAd();

    void resumeAd();

    void clear();
}
