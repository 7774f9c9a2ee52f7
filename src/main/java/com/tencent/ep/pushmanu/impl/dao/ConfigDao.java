/*
 * Stores three values in one private SharedPreferences file: a build number, an init time and a
 * ROM version string. Each value has a static getter and setter that take a Context. The getters
 * return 0, 0 and an empty string when nothing has been stored.
 */
package com.tencent.ep.pushmanu.impl.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public class ConfigDao {

    private static final String TAG = "PushManu_Config";

    private static final String SP_NAME = "pushdm_c_d";

    private static final String BUILD_NO = "build_no";
    private static final String INIT_TIME = "init_time";
    private static final String ROM_VERSION = "rom_version";

    public static int getBuildNo(Context context) {
        return getSp(context).getInt(BUILD_NO, 0);
    }

    public static long getInitTime(Context context) {
        return getSp(context).getLong(INIT_TIME, 0);
    }

    public static String getRomVersion(Context context) {
        return getSp(context).getString(ROM_VERSION, "");
    }

    /**
     * Every getter and setter goes through here, so all three values share the one named file.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setBuildNo(Context context, int buildNo) {
        SharedPreferences.Editor editor = getSp(context).edit();
        editor.putInt(BUILD_NO, buildNo);
        Log.i(TAG, "setBuildNo " + buildNo);
        // commit writes synchronously and blocks the caller until the write finishes; the other
        // two setters do the same.
        editor.commit();
    }

    public static void setInitTime(Context context, long time) {
        SharedPreferences.Editor editor = getSp(context).edit();
        editor.putLong(INIT_TIME, time);
        editor.commit();
    }

    public static void setRomVersion(Context context, String romVersion) {
        SharedPreferences.Editor editor = getSp(context).edit();
        // Null or empty input is stored as an empty string. That is also what the getter returns
        // when nothing is set, so the two cases can't be told apart.
        if (TextUtils.isEmpty(romVersion)) {
            romVersion = "";
        }
        Log.i(TAG, "setRomVersion " + romVersion);
        editor.putString(ROM_VERSION, romVersion);
        editor.commit();
    }
}
