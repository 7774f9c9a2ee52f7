/*
 * Keeps the push-shortcut package names in PreferenceStore under one key as a ';'-joined string.
 * Both methods lock the class, so the read and write inside one add cannot interleave with another
 * add.
 */
package com.tencent.securedownload.sdk.core.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/** The packages whose desktop shortcut a push download made. */
public final class ShortcutSource {
    private static final String KEY = "S_P_P_S";

    private ShortcutSource() {
    }

    public static synchronized ArrayList<String> getPushShortcuts() {
        String value = PreferenceStore.getInstance().getString(KEY, "");
        ArrayList<String> result = new ArrayList<String>();
        // An empty stored value gives an empty list, not the single "" entry that split would
        // return.
        if (!TextUtils.isEmpty(value)) {
            result.addAll(Arrays.asList(value.split(";")));
        }
        return result;
    }

    public static synchronized void addPushShortcut(String packageName) {
        ArrayList<String> all = getPushShortcuts();
        if (!TextUtils.isEmpty(packageName) && !all.contains(packageName)) {
            all.add(packageName);
            PreferenceStore.getInstance().putString(KEY, TextUtils.join(";", all));
        }
    }
}
