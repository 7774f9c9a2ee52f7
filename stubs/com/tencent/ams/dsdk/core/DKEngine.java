// Stand-in for the maker's ad SDK (AMS), not served: DKEngine, only what the project calls. The
// dynamic-ad script engine: its runtime (Hippy/QuickJS and the ad's JS bundles) is not here, so an
// engine never initialises and a view is never made; each attempt reports its error.
package com.tencent.ams.dsdk.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ams.dsdk.event.DKEventHandler;
import com.tencent.mtt.hippy.HippyEngine;
import com.tencent.mtt.hippy.common.HippyMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DKEngine {

    /** The engine failed to start: no script runtime. */
    public static final int ERROR_NO_RUNTIME = -1;

    public interface OnCreateEngineListener {
        void onWillCreateEngine();

        void onEngineInitialized();

        void onEngineInitializeError(int errorCode);
    }

    public interface OnViewCreateListener {
        void onViewCreateStart();

        boolean onInterceptViewCreate(View view, int code, Runnable moveOnTask);

        void onViewCreate(View view, int code);

        void onViewInitializeError(int error);

        void onViewInitialized();

        void onViewLoadComplete();
    }

    public interface DeviceInfoGetter {
        String getQimei36();

        String getTaid();

        String getOaid();

        String getGuid();
    }

    /** What a view is created from and into. */
    public static class CreateViewInfo {
        public Context context;
        public ViewGroup container;
        public Map<String, String> params;
        public OnViewCreateListener onViewCreateListener;
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<String, String> GLOBAL_PARAMS = new HashMap<>();
    private static boolean debug;
    private static DeviceInfoGetter deviceInfoGetter;
    private static HippyEngine.EngineInitParams globalInitParams;

    private final int engineId = NEXT_ID.getAndIncrement();
    protected final List<DKEventHandler> eventHandlers = new ArrayList<>();

    public static void setDebug(boolean isDebug) { debug = isDebug; }

    public static void setGlobalParams(Context context, Map<String, String> params) {
        if (params != null) {
            GLOBAL_PARAMS.putAll(params);
        }
    }

    public static void setDeviceInfoGetter(DeviceInfoGetter getter) { deviceInfoGetter = getter; }

    public static void setGlobalInitParams(HippyEngine.EngineInitParams params) { globalInitParams = params; }

    protected static HippyEngine.EngineInitParams getGlobalInitParams() { return globalInitParams; }

    /** No front-end bundles to fetch. */
    public static void preloadFrontEndSrc() { }

    /** No engine is ever warmed up. */
    public static DKEngine getEnginePreWarmed(String moduleId) { return null; }

    /** No JS bundle of any module is on this device. */
    public static String getBundlePath(String moduleId) { return null; }

    public int getEngineId() { return engineId; }

    public void addEventHandler(DKEventHandler handler) {
        if (handler != null) {
            eventHandlers.add(handler);
        }
    }

    public void createEngine(Context context, Map<String, String> params, OnCreateEngineListener listener) {
        if (listener != null) {
            listener.onWillCreateEngine();
            listener.onEngineInitializeError(ERROR_NO_RUNTIME);
        }
    }

    public void createView(Context context, Map<String, String> params, OnViewCreateListener listener) {
        if (listener != null) {
            listener.onViewCreateStart();
            listener.onViewInitializeError(ERROR_NO_RUNTIME);
        }
    }

    public void sendEvent(String eventName, HippyMap data) { }

    public void onStop() { }

    public void onResume() { }

    public void onDestroy() {
        eventHandlers.clear();
    }
}
