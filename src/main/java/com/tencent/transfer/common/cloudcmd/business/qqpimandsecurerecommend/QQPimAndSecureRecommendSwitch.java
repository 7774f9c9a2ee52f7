/*
 * Keeps the recommendation switch as one settings string and uses it to decide whether to suggest
 * installing two packages, and queues their APK downloads. saveParam writes the param, and every
 * isSwitchEnabled call reads it back through loadParam and checks the current time against the
 * window. The public checks also require that the package is not installed. Each download method
 * builds one DownloadItem and passes it to DownloadManager.
 */
package com.tencent.transfer.common.cloudcmd.business.qqpimandsecurerecommend;

import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.exception.DownloadStorageException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.prefs.SettingsManager;

import java.util.ArrayList;

public class QQPimAndSecureRecommendSwitch {
    private static final String TAG = "a";

    /**
     * This is the settings key. Fields are joined with "_", which never appears in the numbers or
     * in the text "true" or "false" that are stored.
     */
    private static String cmd = "Q_A_S_R_S_C";
    private static String separator = "_";

    /**
     * For example, start 100, end 200 and enabled true are stored as "100_200_true". The flag is
     * written as true or false rather than the 1 the command sends, because loadParam reads it
     * back with Boolean.valueOf.
     */
    static void saveParam(RecommendSwitchParam param) {
        if (param == null) {
            return;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(param.startTime);
        buffer.append(separator);
        buffer.append(param.endTime);
        buffer.append(separator);
        buffer.append(param.enabled);
        SettingsManager.getInstance().putString(cmd, buffer.toString());
    }

    private static boolean isSwitchEnabled() {
        RecommendSwitchParam param = loadParam();
        if (param == null) {
            return RecommendSwitchParam.DEFAULT_VALUE;
        }
        // start and end times are in seconds
        long currentTime = System.currentTimeMillis() / 1000;
        // The window includes both ends, so a current time equal to startTime or endTime still
        // uses param.enabled. Outside the window, or when nothing is stored, the default false
        // applies.
        if (currentTime < param.startTime || currentTime > param.endTime) {
            return RecommendSwitchParam.DEFAULT_VALUE;
        } else {
            return param.enabled;
        }
    }

    /**
     * Recommends only when the switch is on and the package is not already installed.
     */
    public static boolean isQqPimRecommendEnabled() {
        return isSwitchEnabled()
                && !ApkInstallChecker.isInstalled("com.tencent.qqpim");
    }

    public static boolean isSecureRecommendEnabled() {
        return isSwitchEnabled()
                && !ApkInstallChecker.isInstalled("com.tencent.qqpimsecure");
    }

    public static void downloadQqPim() throws DownloadException, DownloadStorageException {
        ArrayList<DownloadItem> items = new ArrayList<DownloadItem>(1);
        DownloadItem item = new DownloadItem();
        item.packageName = "com.tencent.qqpim";
        item.title = "示例同步";
        item.key = "示例同步.apk";
        item.apkUrl = "http://tools.example/j/sync";
        item.iconUrl = "http://img.example/transfer/sync_icon.png";
        items.add(item);
        // Both catch blocks rethrow, so callers see the same exceptions that download itself
        // throws.
        try {
            DownloadManager.getInstance().download(items);
        } catch (DownloadException e) {
            throw e;
        } catch (DownloadStorageException e) {
            throw e;
        }
    }

    public static void downloadQqPimSecure() throws DownloadException, DownloadStorageException {
        ArrayList<DownloadItem> items = new ArrayList<DownloadItem>(1);
        DownloadItem item = new DownloadItem();
        item.packageName = "com.tencent.qqpimsecure";
        item.title = "示例卫士";
        item.key = "示例卫士.apk";
        item.apkUrl = "http://apps.example/s?aid=index&p=1&c=102909&vt=1&pf=0";
        item.iconUrl = "http://img.example/ma_icon/guard_icon/256";
        items.add(item);
        try {
            DownloadManager.getInstance().download(items);
        } catch (DownloadException e) {
            throw e;
        } catch (DownloadStorageException e) {
            throw e;
        }
    }

    /**
     * Returns null when the stored text is blank, has fewer than three fields or holds a time that
     * is not a number, and isSwitchEnabled then falls back to the default.
     */
    private static RecommendSwitchParam loadParam() {
        String text = SettingsManager.getInstance().getString(cmd, "");
        if (StringUtil.isBlank(text)) {
            return null;
        }
        String[] fields = text.split(separator);
        RecommendSwitchParam param = new RecommendSwitchParam();
        try {
            param.startTime = Long.valueOf(fields[0]);
            param.endTime = Long.valueOf(fields[1]);
            // Boolean.valueOf gives false for any text other than "true" in any letter case.
            param.enabled = Boolean.valueOf(fields[2]);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return param;
    }
}
