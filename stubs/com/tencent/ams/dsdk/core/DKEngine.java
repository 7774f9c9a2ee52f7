// Stand-in for the maker's ad SDK (AMS), not served: class DKEngine, only what the project calls.
package com.tencent.ams.dsdk.core;

import com.tencent.ams.pcad.landingpage.DynamicAd;
import com.tencent.ams.pcad.landingpage.EventHandler;

import com.tencent.mtt.hippy.common.HippyMap;

import android.content.Context;
import java.util.Map;

import android.view.View;

public class DKEngine {

    public static void setDebug(boolean p0) {}

    public static void setGlobalParams(Context p0, Map<String,String> p1) {}

    public static void preloadFrontEndSrc() {}

    public Object getEngineId() { return null; }

    public void sendEvent(String p0, HippyMap p1) {}

    public void onStop() {}

    public void onResume() {}

    public void onDestroy() {}

    public static DKEngine getEnginePreWarmed(String p0) { return null; }

    public static Object addEventHandler(DynamicAd.EventHandler p0) { return null; }

    public static String getBundlePath(String p0) { return null; }
}
