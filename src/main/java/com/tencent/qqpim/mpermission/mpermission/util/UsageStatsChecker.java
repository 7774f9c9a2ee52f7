/*
 * Tests usage-stats access by asking UsageStatsManager for yearly buckets over the past year. Any
 * non-empty list means access; a null or empty list means none.
 */
package com.tencent.qqpim.mpermission.mpermission.util;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import com.tencent.qqpim.mpermission.log.LogUtil;

import java.util.Calendar;
import java.util.List;

public class UsageStatsChecker {

    private static final String TAG = "g";

    public static boolean hasUsageAccess(Context context) {
        Calendar calendar = Calendar.getInstance();
        long end = calendar.getTimeInMillis();
        // The window runs from one year before now up to now; a device with access but no usage
        // recorded in that year also gives false.
        calendar.add(Calendar.YEAR, -1);
        long start = calendar.getTimeInMillis();

        final List<UsageStats> stats = queryUsageStats(context, start, end);
        if (stats != null && stats.size() > 0) {
            LogUtil.warn("usage way is OK");
            return true;
        } else {
            return false;
        }
    }

    private static List<UsageStats> queryUsageStats(Context context, long start, long end) {
        List<UsageStats> stats;
        // Below Lollipop, a null manager, or an exception during the query all give null, which
        // hasUsageAccess treats as no access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                if (usage == null) {
                    return null;
                }
                stats = usage.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, start, end);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return stats;
    }

}
