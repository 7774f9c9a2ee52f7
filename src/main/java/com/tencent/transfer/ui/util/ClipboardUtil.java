/*
 * Chooses how to copy text to the clipboard by the device's API level. Below 11 it uses the legacy
 * text clipboard and ignores the label. From 11 up it delegates to ClipboardHelper, which also
 * takes a label.
 */
package com.tencent.transfer.ui.util;

import android.content.Context;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.device.DeviceInfo;

public final class ClipboardUtil {
    public static boolean copyText(String label, String text) {
        // API levels below 11 only have the legacy text clipboard
        if (DeviceInfo.getSdkInt() < 11) {
            return copyTextLegacy(text);
        }
        return ClipboardHelper.copyTextToClipboard(label, text);
    }

    /**
     * The older android.text.ClipboardManager has only setText, which is why the label is unused
     * here. Any failure, including a failed cast, returns false.
     */
    private static boolean copyTextLegacy(String text) {
        try {
            android.text.ClipboardManager manager = (android.text.ClipboardManager) SdkGlobals.appContext.
                getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
