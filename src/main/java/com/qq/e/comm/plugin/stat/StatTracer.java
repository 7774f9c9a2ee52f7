/*
 * Routes every tracking call to StatReporter.report by converting each argument form into the
 * (cmd, eventId, JSONObject, JSONObject) shape it takes, and instantReport flushes StatReporter
 * when a feature switch is on.
 */
package com.qq.e.comm.plugin.stat;

import org.json.JSONException;
import org.json.JSONObject;

import com.qq.e.comm.plugin.config.FeatureSwitch;

/**
 * ad-sdk统一打点方法入口，SDK内部相关打点请使用此方法
 */
public class StatTracer {

    @Deprecated
    public static void trackEvent(int cmd, int eventId, String pid, JSONObject data) {
        // The pid becomes the only key of a new object placed in the adInfo slot; if put fails the
        // trace is printed and the report still goes out without it.
        JSONObject appSignInfo = new JSONObject();
        try {
            appSignInfo.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatReporter.report(cmd, eventId, appSignInfo, data);
    }

    /**
     * 根据事件Id进行打点
     * 如果是跟广告本身相关，必填adInfo，如果无adInfo，请使用{@link #trackEvent(int, int, String, JSONObject)}
     */
    public static void trackEvent(int eventId, JSONObject adInfo, JSONObject data) {
        // eventId is passed in the cmd position and 0 in the eventId position, so this form
        // reports with cmd equal to eventId.
        StatReporter.report(eventId, 0, adInfo, data);
    }

    /**
     * 根据事件Id进行打点
     * 如果是跟广告本身相关，必填adInfo，如果无adInfo，请使用{@link #trackEvent(int, int, String, JSONObject)}
     */
    public static void trackEvent(int cmd, int eventId, StatEventParams adInfo,
                                  StatReport data) {
        // Either argument may be null, and it is then passed on as null instead of being converted
        // with toJson.
        StatReporter.report(cmd, eventId, adInfo == null ? null : adInfo.toJson(),
                data != null ? data.toJson() : null);
    }

    /**
     * 根据事件Id进行打点
     * 如果是跟广告本身相关，必填adInfo，如果无adInfo，请使用{@link #trackEvent(int, int, String, JSONObject)}
     */
    public static void trackEvent(int cmd, int eventId, StatEventParams adInfo) {
        trackEvent(cmd, eventId, adInfo, null);
    }

    public static void instantReport(String traceId) {
        // Flushes only when linkEventInstantReport is enabled for this trace; otherwise the call
        // does nothing.
        if (FeatureSwitch.isEnabled(traceId, "linkEventInstantReport", 0, 1)) {
            StatReporter.flush();
        }

    }
}
