package com.tencent.securedownload.sdk.internal.report;

import android.content.Context;

import com.tencent.securedownload.sdk.core.util.ChannelHelper;

import java.io.File;

public final class ReportHelper {
    private ReportHelper() {
    }

    /** The value of a report: "channel;flag;rule;file name", the file name empty without a path. */
    public static String buildReportParams(Context context, int flag, int ruleId, String path) {
        String channel = context == null ? String.valueOf(-1) : ChannelHelper.getChannel(context, -1);
        String name = path == null ? "" : new File(path).getName();
        return channel + ";" + flag + ";" + ruleId + ";" + name;
    }
}
