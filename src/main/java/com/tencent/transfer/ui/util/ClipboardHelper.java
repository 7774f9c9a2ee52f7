/*
 * Copies plain text to the system clipboard through the ClipData API, using the application
 * context held in SdkGlobals.
 */
package com.tencent.transfer.ui.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tencent.qqpim.sdk.config.SdkGlobals;

final class ClipboardHelper {
    public static boolean copyTextToClipboard(String label, String text) {
        boolean copied = true;
        ClipboardManager clipboardManager = (ClipboardManager) SdkGlobals.appContext
            .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(label, text);
        try {
            // Any exception from the clipboard service is swallowed and reported as false instead
            // of reaching the caller.
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
            copied = false;
        }
        return copied;
    }
}
