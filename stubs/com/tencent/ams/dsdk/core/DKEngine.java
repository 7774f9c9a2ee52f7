// Stand-in for the maker's ad SDK (AMS), not served: DKEngine, only what the project calls.
package com.tencent.ams.dsdk.core;

import com.tencent.ams.pcad.landingpage.OnViewCreateListener;

import android.app.Activity;
import com.tencent.ams.pcad.landingpage.OnCreateEngineListener;

import com.qq.e.comm.plugin.factory.EngineInitParams;

import com.qq.e.comm.plugin.factory.DeviceInfoGetter;

import com.tencent.ams.dsdk.core.hippy.DKHippyEngine;

import com.tencent.ams.pcad.landingpage.DynamicAd;
import com.tencent.ams.pcad.landingpage.EventHandler;

import com.tencent.mtt.hippy.common.HippyMap;

import android.content.Context;
import java.util.Map;

import android.view.View;

public class DKEngine {
    public static class OnViewCreateListener {
    
    public void onViewCreateStart() {}

    public boolean onInterceptViewCreate(View view, int code, Runnable moveOnTask) { return false; }

    public void onViewCreate(View view, int code) {}

    public void onViewInitializeError(int error) {}

    public void onViewInitialized() {}

    public void onViewLoadComplete() {}



}

    public static void setDebug(boolean p0) {}

    public static void setGlobalParams(Context p0, Map<String,String> p1) {}
    public static class DeviceInfoGetter {
    
    public String getQimei36() { return null; }

    public String getTaid() { return null; }

    public String getOaid() { return null; }

    public String getGuid() { return null; }
}

    public static void preloadFrontEndSrc() {}
    public static class CreateViewInfo {
    }

    public Object getEngineId() { return null; }

    public void sendEvent(String p0, HippyMap p1) {}

    public void onStop() {}

    public void onResume() {}

    public void onDestroy() {}

    public static DKEngine getEnginePreWarmed(String p0) { return null; }

    public static class OnCreateEngineListener {
    
    public void onWillCreateEngine() {}

    public void onEngineInitialized() {}

    public void onEngineInitializeError(int errorCode) {}
}

    public static String getBundlePath(String p0) { return null; }

    public static Object setDeviceInfoGetter(DeviceInfoGetter p0) { return null; }

    public static void setGlobalInitParams(EngineInitParams p0) {}


    public static Object createEngine(Activity p0, Map<String,String> p1, OnCreateEngineListener p2) { return null; }

    public Object createView(Activity p0, Map<String,String> p1, OnViewCreateListener p2) { return null; }


















}
