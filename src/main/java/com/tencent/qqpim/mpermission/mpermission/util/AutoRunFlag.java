/*
 * Keeps one persisted boolean in PermissionPrefs under a single key. setAutoRunFlag stores true.
 * hasAutoRunFlag and needsAutoRunGuide read the same key and return opposite values, so once the
 * flag is set the guide is no longer needed.
 */
package com.tencent.qqpim.mpermission.mpermission.util;

import android.content.Context;

import com.tencent.qqpim.mpermission.settings.PermissionPrefs;

public class AutoRunFlag {

    private static final String TAG = "a";

    public static boolean hasAutoRunFlag(Context context) {
        return PermissionPrefs.isPermissionGranted(context, "H_C_A_R_H_A");
    }

    public static void setAutoRunFlag(Context context) {
        PermissionPrefs.setPermissionGranted(context, "H_C_A_R_H_A", true);

    }

    public static boolean needsAutoRunGuide(Context context) {
        return !PermissionPrefs.isPermissionGranted(context, "H_C_A_R_H_A");
    }

}
