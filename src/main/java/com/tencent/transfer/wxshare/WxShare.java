/*
 * Both public methods pass a WeChat activity name to share, which saves the picture, builds the
 * intent and reports any failure along the way as false.
 */
package com.tencent.transfer.wxshare;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.qqpim.fileuri.FileUriHelper;
import com.tencent.qqpim.sdk.config.SdkGlobals;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares a picture to WeChat: the bitmap is saved to the cache folder and handed to the WeChat
 * app's share screen for moments or for a chat. True once WeChat's screen was started.
 */
public final class WxShare {

    private static final String WX_PACKAGE = "com.tencent.mm";

    public static boolean shareToTimeline(Bitmap bitmap) {
        return share(bitmap, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    public static boolean shareToFriend(Bitmap bitmap) {
        return share(bitmap, "com.tencent.mm.ui.tools.ShareImgUI");
    }

    private static boolean share(Bitmap bitmap, String screen) {
        Context context = SdkGlobals.appContext;
        if (bitmap == null || context == null) {
            return false;
        }
        try {
            // The file name is fixed, so each share overwrites the previous picture.
            File file = new File(context.getCacheDir(), "wx_share.png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect; the finally block
                // closes the stream even when compress throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            Uri uri = FileUriHelper.getUriFromFile(file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The component is explicit: if WeChat or that screen is missing, startActivity throws
            // and the catch returns false.
            intent.setComponent(new ComponentName(WX_PACKAGE, screen));
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // NEW_TASK is needed because an application context, not an activity, starts the
            // screen; the read grant lets WeChat open the Uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
