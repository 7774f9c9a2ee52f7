/*
 * Wraps a playable ad delegate that is created asynchronously. The constructor checks its
 * arguments and either reports error -102 to the listener or hands a TADPlayableInitTask to the
 * shared init executor, which later fills playableDelegate. Every instance method forwards to that
 * delegate once it is set. Until then they do nothing or return null or an empty string, so
 * callers should wait for onAdInitialSuccess before using them.
 */
package com.qq.e.tg.playable;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.ITADPlayableAD;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.JSONUtilStub;
import com.qq.e.comm.util.StringUtil;

import org.json.JSONObject;

public class TADPlayableAD {
    public static volatile boolean sPlayableSDKInitSuccess;
    /**
     * Package-private so TADPlayableInitTask can assign it from the executor thread; it stays null
     * if initialisation fails.
     */
    ITADPlayableAD playableDelegate;
    private TADPlayableADListener adListener;
    private Context context;

    public TADPlayableAD(Context context, String appId, String appSecret, TADPlayableADListener playableADListener) {

        this.context = context;
        this.adListener = playableADListener;

        // An empty id or secret, or a null context, stops here, so no init task runs and the
        // delegate remains null.
        if (StringUtil.isEmpty(appId) || StringUtil.isEmpty(appSecret) || context == null) {
            GDTLogger.e(String.format("TADPlayableAD Constructor params error, appid=%s,posId=%s,context=%s", appId, appSecret, context));
            notifyError(playableADListener, -102);
            return;
        }

        // Plugin loading runs off the calling thread
        GDTADManager.INIT_EXECUTOR.execute(new TADPlayableInitTask(this, context, appId, playableADListener));
    }

    /**
     * The init task uses this for every failure code; a null listener makes the error silent.
     */
    static void notifyError(TADPlayableADListener listener, int errCode) {
        if (listener != null) {
            listener.onError(errCode);
        }
    }

    /**
     * Reads pass_through_data.dynamic_template_info.render_engine_type and accepts only the two
     * named engines: a value of 1 or 2 returns true, while 0 or any other number returns false. A
     * null adData returns false before any lookup.
     */
    public static boolean isDynamicRenderType(JSONObject adData) {
        if (!JSONUtilStub.notNull(adData)) return false;
        JSONObject passThroughData = JSONUtilStub.optJSONObject(adData, "pass_through_data");
        JSONObject dynamicTemplateInfo = JSONUtilStub.optJSONObject(passThroughData, "dynamic_template_info");
        int renderEngineType = JSONUtilStub.optInt(dynamicTemplateInfo, "render_engine_type");
        GDTLogger.i("getRenderEngineType :" + renderEngineType);
        return renderEngineType == RenderEngineType.LIGHTENGINE || renderEngineType == RenderEngineType.HIPPY;
    }

    /**
     * Before the init task has set the delegate, this call is dropped without notifying the
     * listener.
     */
    public void initPlayableSDK(String appId, String secretId) {
        if (playableDelegate != null) {
            playableDelegate.init(context, appId, secretId, adListener);
        }
    }

    public void preloadPlayablePkg(String[] playableList, TADPlayableADListener.PreloadPkgListener listener) {
        if (playableDelegate != null) {
            playableDelegate.preloadPlayablePkg(playableList, listener);
        }
    }

    public void show(ViewGroup container, String pagePath, String customerInfo, String adid,
                     TADPlayableADListener.EventListener eventListener) {
        if (playableDelegate != null) {
            playableDelegate.show(container, pagePath, customerInfo, adid, eventListener);
        }
    }

    /**
     * Returns null while the delegate is unavailable, so callers must check the result.
     */
    public TADPlayableInfo getPlayableInfo(JSONObject extraLoadInfo) {
        if (playableDelegate != null) {
            return playableDelegate.getPlayableInfo(extraLoadInfo);
        }
        return null;
    }

    /**
     * An empty string, here and in getPlayableADLogFileDir, means the delegate is not available
     * yet.
     */
    public String getPlayableSDKVersion() {
        if (playableDelegate != null) {
            return playableDelegate.getPlayableSDKVersion();
        }
        return "";
    }

    public String getPlayableADLogFileDir() {
        if (playableDelegate != null) {
            return playableDelegate.getPlayableADLogFileDir();
        }
        return "";
    }

    /**
     * Codes compared against render_engine_type in isDynamicRenderType; UNKNOWN counts as not
     * dynamic.
     */
    public interface RenderEngineType {
        int UNKNOWN = 0;
        int LIGHTENGINE = 1;
        int HIPPY = 2;
    }
}
