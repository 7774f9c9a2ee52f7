package com.tencent.transfer.apps.scoreguide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;

import java.util.ArrayList;
import java.util.List;

public final class MarketUtils {

    /**
     * 获取已安装的应用市场包名列表
     */
    public static ArrayList<String> getMarketPackages(Context context) {
        ArrayList<String> getStorePackageName = new ArrayList<String>();
        // A null context yields an empty list, never null.
        if (context == null) {
            return getStorePackageName;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.APP_MARKET");
        PackageManager pm = context.getPackageManager();
        // A store with several matching activities adds its package once per activity, so the list
        // can hold duplicates; ScoreGuideClickListener only tests it with contains.
        List<ResolveInfo> pkgs = pm.queryIntentActivities(intent, 0);

        if (pkgs != null && pkgs.size() != 0) {
            for (int i = 0, n = pkgs.size(); i < n; i++) {
                ResolveInfo info = pkgs.get(i);
                String packageName = "";
                // The name starts empty, so any failure reading activityInfo leaves it empty and
                // the entry is skipped below.
                try {
                    packageName = info.activityInfo.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(packageName)) {
                    getStorePackageName.add(packageName);
                }
            }
        }
        return getStorePackageName;
    }

    /**
     * 打开应用市场详情页
     */
    public static void openMarket(String packageName, String targetMarketPkg) {
        try {
            // An empty app package returns without starting anything.
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(targetMarketPkg)) {
                // Pins the intent to that store. If the store is not installed, startActivity
                // throws, and the catch below absorbs it.
                intent.setPackage(targetMarketPkg);
            }
            // Required because the intent starts from the application context rather than from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SdkGlobals.appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
