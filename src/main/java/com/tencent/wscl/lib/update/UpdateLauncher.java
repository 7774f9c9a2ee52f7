package com.tencent.wscl.lib.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts an app update: the download address of the new version is opened for the user.
 */
public final class UpdateLauncher {

    private UpdateLauncher() {
    }

    public static void start(String url, Activity activity) {
        if (url == null || url.length() == 0) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
