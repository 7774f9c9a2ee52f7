package com.tencent.securedownload.sdk.core.logic;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Collections;

/** The desktop shortcuts the SDK made, known by their name. */
public class ShortcutHelper {
    /** Takes the shortcut (or, with isGroup, the shortcut folder) of that name off the desktop. */
    public static void removeShortcut(Context context, boolean isGroup, String name) {
        if (TextUtils.isEmpty(name) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return;
        }
        String id = (isGroup ? "group:" : "app:") + name;
        manager.removeDynamicShortcuts(Collections.singletonList(id));
        manager.disableShortcuts(Collections.singletonList(id));
    }
}
