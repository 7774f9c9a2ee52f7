/*
 * Holds the app-store package list and limit for the score guide, with built-in defaults. load
 * reads a settings string written by ScoreGuideDetailObsv and rebuilds the config from it. It
 * returns a default config when nothing is stored or the text cannot be parsed.
 */
package com.tencent.transfer.common.cloudcmd.business.scoreguide;

import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;
import com.tencent.wscl.prefs.SettingsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ScoreGuideConfig {

    BaseResult result;

    /**
     * This is the default list, separated by ";", and getAppStoreList splits it on that character.
     */
    String appStoreList = "com.bbk.appstore;com.oppo.market;com.huawei.appmarket"
            + ";com.xiaomi.market;com.tencent.android.qqdownloader;com.wandoujia.phoenix2"
            + ";com.qihoo.appstore;com.android.vending";

    int limit = 100;

    // package not public
    static String LIST_SEPARATOR = ";";
    static String FIELD_SEPARATOR = ",";
    static String KEY_SCORE = "K_S_G_P";

    ScoreGuideConfig() {
    }

    public final List<String> getAppStoreList() {
        if (appStoreList == null || appStoreList.isEmpty()) {
            return null;
        } else {
            // The result is copied into an ArrayList because Arrays.asList is fixed-size, so
            // callers can change the list. The method returns null for a null or empty string.
            List<String> list = Arrays.asList(appStoreList.split(LIST_SEPARATOR));
            return new ArrayList<>(list);
        }
    }

    public final int getLimit() {
        return limit;
    }


    public static ScoreGuideConfig load() {
        String dataStr =  SettingsManager.getInstance().getString(KEY_SCORE, "");
        if (dataStr == null || dataStr.isEmpty()) {
            return new ScoreGuideConfig();
        }
        ScoreGuideConfig result;
        try {
            result = new ScoreGuideConfig();
            // The stored form is "list,limit", so "a;b,50" gives the list "a;b" and a limit of 50.
            // A missing or non-integer limit throws, and all defaults come back, the list
            // included.
            String[] split = dataStr.split(FIELD_SEPARATOR);
            result.appStoreList = split[0];
            result.limit = Integer.valueOf(split[1]);
        } catch (Exception e) {
            e.printStackTrace();
            result = new ScoreGuideConfig(); // return default value
        }
        return result;

    }
}
