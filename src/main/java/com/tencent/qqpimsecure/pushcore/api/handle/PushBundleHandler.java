/*
 * Wraps one Bundle so that a push's notification data, push info and pending intent are read and
 * written under fixed keys. The handler and its bundle share state: getBundle returns the same
 * object the setters change, and a null bundle is replaced by a new empty one.
 */
package com.tencent.qqpimsecure.pushcore.api.handle;

import android.app.PendingIntent;
import android.os.Bundle;

import com.tencent.qqpimsecure.pushcore.common.ContentInfoForPush;

/** Reads and writes the parts of a push that travel in one Bundle. */
public class PushBundleHandler {
    public static final String KEY_NOTIFICATION = "key_notification_bundle";
    public static final String KEY_PUSH_INFO = "key_push_info";
    public static final String KEY_PENDING_INTENT = "key_pending_intent";

    private final Bundle bundle;

    public PushBundleHandler(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
        // Sets the class loader so getParcelable can rebuild this library's Parcelable types after
        // the bundle has crossed a process.
        this.bundle.setClassLoader(PushBundleHandler.class.getClassLoader());
    }

    public Bundle getBundle() {
        return bundle;
    }

    public NotificationBundle getNotificationBundle() {
        return bundle.getParcelable(KEY_NOTIFICATION);
    }

    public void setNotificationBundle(NotificationBundle notification) {
        bundle.putParcelable(KEY_NOTIFICATION, notification);
    }

    public ContentInfoForPush getPushInfo() {
        return bundle.getParcelable(KEY_PUSH_INFO);
    }

    public void setPushInfo(ContentInfoForPush info) {
        bundle.putParcelable(KEY_PUSH_INFO, info);
    }

    public void setPendingIntent(PendingIntent intent) {
        bundle.putParcelable(KEY_PENDING_INTENT, intent);
    }
}
