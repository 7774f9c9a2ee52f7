/*
 * Base for settings guides. request opens some screen under requestCode, and Callback signals that
 * the guide is done.
 */
package com.tencent.qqpim.mpermission.mpermission.guide.settings;

import android.content.Context;

public abstract class PermissionGuide {
    public abstract void request(final Context context, final int requestCode, final Callback callback);

    public interface Callback {
        void onComplete();
    }
}
