/*
 * Decides when the rating prompt appears, and launches it. Two persisted preferences drive the
 * decision: a dismissed flag set by markDismissed, and the last show time set by recordShowTime.
 * shouldShowScoreGuide checks both, then requires an installed store from the config and a random
 * draw within the configured ratio.
 */
package com.tencent.transfer.apps.scoreguide;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.common.cloudcmd.business.scoreguide.ScoreGuideConfig;
import com.tencent.transfer.services.dataprovider.media.dao.InstalledAppScanner;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.PrefsUtil;

import java.util.List;
import java.util.Random;

public class ScoreGuideManager {

    static String tag = "d";

    /**
     * 是否需要弹出评分窗口，以下场景都满足时返回true
     * <ul>
     * <li>
     * 安装有配置中的应用市场，且命中评分比例
     * </li>
     * <li>
     * 用户没有点击过去评分
     * </li>
     * <li>
     * 最后一次显示评分弹窗和本次时间超过30天
     * </li>
     * </ul>
     * @return true 显示评分窗口；false 不显示
     */
    public static boolean shouldShowScoreGuide() {
        // Once set, this flag suppresses the prompt permanently.
        boolean isUserCancel = PrefsUtil.getBoolean("K_S_G_D", false);
        if (isUserCancel) {
            return false;
        }
        // 30天
        long lastShowTimeGap = 30L * 24 * 60 * 60 * 1000;
        long lastShowTime = PrefsUtil.getLong("K_LT_G_S");
        // Example: last shown 10 days ago gives 864,000,000 ms, which is under the gap, so the
        // result is false. A clock set backwards gives a negative difference and is also false.
        if (System.currentTimeMillis() - lastShowTime < lastShowTimeGap) {
            return false;
        }
        ScoreGuideConfig config = ScoreGuideConfig.load();
        // 发现安装有配置中的应用市场
        boolean found = false;
        List<String> storeList = config.getAppStoreList();
        // A null or empty list leaves found false, so no prompt is shown.
        if (storeList != null && storeList.size() > 0) {
            InstalledAppScanner scanner = new InstalledAppScanner(SdkGlobals.appContext);
            for (String appStore : storeList) {
                if (scanner.isPackageInstalled(appStore)) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            return false;
        }
        // 记录应用市场匹配
        StatReporter.reportCount(90949);
        // 评分比例
        int ratio = config.getLimit();
        int randomInt = new Random().nextInt(100);
        // nextInt(100) yields 0..99 and the test is inclusive. A limit of 30 passes on 31 draws in
        // 100, a limit of 0 still passes 1 in 100, and 99 or more always passes.
        if (ratio >= randomInt) {
            return true;
        } else {
            return false;
        }
    }

    public static void recordShowTime() {
        PrefsUtil.putLong("K_LT_G_S", System.currentTimeMillis());
    }

    public static void markDismissed() {
        PrefsUtil.putBoolean("K_S_G_D", true);
    }

    public static void startScoreGuide(Context context) {
        startScoreGuideWithFlag(context, false);
    }

    public static final String INTENT_EXTRA_AP_5G = "INTENT_EXTRA_AP_5G";

    /**
     * The extra lets the OK handler add its 5G counter. NEW_TASK lets non-activity contexts start
     * the screen, and start failures are only printed.
     */
    public static void startScoreGuideWithFlag(Context context, boolean is5G) {
        try {
            Intent intent = new Intent(context, ScoreGuideActivity.class);
            intent.putExtra(INTENT_EXTRA_AP_5G, is5G);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
