/*
 * Builds the params maps for stat reports. buildParams fills channel (from the manifest, "-1"
 * without one), event, rule and package. createEvent reuses that map, drops the event key, merges
 * extra and wraps the result in an EventTask under the given name.
 */
package com.tencent.securedownload.sdk.core.utils;

import android.content.Context;

import com.tencent.securedownload.sdk.core.event.EventTask;
import com.tencent.securedownload.sdk.core.util.ChannelHelper;

import java.util.HashMap;

public final class ReportUtil {
    private ReportUtil() {
    }

    /** The params of a stat report: channel, event, rule and package. */
    public static HashMap<String, String> buildParams(Context context, int eventId, int ruleId, String pkgName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("channel", ChannelHelper.getChannel(context, -1));
        params.put("event", String.valueOf(eventId));
        params.put("rule", String.valueOf(ruleId));
        // A null package is stored as "", so every map holds all four keys.
        params.put("package", pkgName == null ? "" : pkgName);
        return params;
    }

    /** The named event of a shortcut screen, with extra params when given. */
    public static EventTask createEvent(Context context, String name, int ruleId, String pkgName,
            HashMap<String, String> extra) {
        HashMap<String, String> params = buildParams(context, 0, ruleId, pkgName);
        params.remove("event");
        if (extra != null) {
            // Extra entries are put last, so they override keys of the same name; an extra "event"
            // comes back after the remove.
            params.putAll(extra);
        }
        return new EventTask(name, params);
    }
}
