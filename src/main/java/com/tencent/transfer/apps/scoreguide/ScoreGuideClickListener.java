/*
 * Handles every click on the rating screen. Background and cancel each report their own counter
 * and close. OK reports a counter, adds an extra one when the launch intent carried the 5G flag,
 * and opens a store page for this app. It then marks the guide dismissed for good and closes.
 * Other views, such as the inner panel, fall to the default case and are ignored.
 */
package com.tencent.transfer.apps.scoreguide;

import android.content.pm.PackageManager;
import android.view.View;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.common.cloudcmd.business.scoreguide.ScoreGuideConfig;
import com.tencent.transfer.services.dataprovider.media.dao.InstalledAppScanner;
import com.tencent.transfer.usage.StatReporter;

import java.util.List;

final class ScoreGuideClickListener implements View.OnClickListener {
    final ScoreGuideActivity activity;

    ScoreGuideClickListener(ScoreGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // Reports the same counter as back in ScoreGuideActivity.
            case R.id.score_guide_bg: {
                StatReporter.reportCount(90940);
                activity.finish();
                break;
            }
            // Cancel does not call markDismissed, so the prompt can return once the 30-day gap has
            // passed.
            case R.id.score_guide_cancel: {
                StatReporter.reportCount(90939);
                activity.finish();
                break;
            }
            case R.id.score_guide_ok: {
                StatReporter.reportCount(90938);
                if (activity.getIntent() != null
                        && activity.getIntent().getBooleanExtra(ScoreGuideManager.INTENT_EXTRA_AP_5G, false)) {
                    StatReporter.reportCount(91340);
                }
                try {
                    PackageManager pm = SdkGlobals.appContext.getPackageManager();
                    String vCode = pm.getPackageInfo(SdkGlobals.appContext.getPackageName(), 0).versionName;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // 跳转应用市场评分
                List<String> storeList = ScoreGuideConfig.load().getAppStoreList();
                if (storeList != null && !storeList.isEmpty()) {
                    InstalledAppScanner scanner = new InstalledAppScanner(SdkGlobals.appContext);
                    for (String appStore : storeList) {
                        if (scanner.isPackageInstalled(appStore)) {
                            // 打开应用市场
                            MarketUtils.openMarket(SdkGlobals.appContext.getPackageName(), appStore);
                            break;
                        }
                    }
                } else {
                    // With no configured list, falls back to one fixed store package. It is opened
                    // only when the system's APP_MARKET query reports that package.
                    if (MarketUtils.getMarketPackages(SdkGlobals.appContext).contains("com.tencent.android.qqdownloader")) {
                        // 打开应用市场
                        MarketUtils.openMarket(SdkGlobals.appContext.getPackageName(), "com.tencent.android.qqdownloader");
                    }
                }
                // Marked dismissed whether or not a store was actually opened, so
                // shouldShowScoreGuide returns false from then on.
                ScoreGuideManager.markDismissed();
                activity.finish();
                break;
            }
            default:
                break;
        }

    }
}
