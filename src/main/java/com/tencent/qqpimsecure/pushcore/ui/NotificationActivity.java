/*
 * Relays a notification click. The launching intent's bundle is wrapped in a PushBundleHandler,
 * the content PendingIntent of its NotificationBundle is sent, and the action is passed to the
 * PushCallback registered under service id 10003. The activity never sets any content and finishes
 * itself in onCreate.
 */
package com.tencent.qqpimsecure.pushcore.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qqpimsecure.pushcore.api.ServiceCenter;
import com.tencent.qqpimsecure.pushcore.api.handle.NotificationBundle;
import com.tencent.qqpimsecure.pushcore.api.handle.PushCallback;
import com.tencent.qqpimsecure.pushcore.api.handle.PushBundleHandler;

/**
 * Empty activity that sends the content intent of a clicked notification
 * and reports the click to the push callback.
 */
public class NotificationActivity extends Activity
{
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null)
        {
            finish();
            return;
        }

        // The push data travels as a nested bundle under "key_push_bundle", not as top-level
        // extras.
        Bundle bundle = intent.getBundleExtra("key_push_bundle");
        if (bundle == null)
        {
            finish();
        }

        PushBundleHandler handler = new PushBundleHandler(bundle);
        NotificationBundle nb = handler.getNotificationBundle();
        PendingIntent pendingIntent;
        if (nb != null && nb.contentIntent != null)
        {
            pendingIntent = nb.contentIntent;
            // The push id is read before the send and the handler updates, then written back
            // afterwards, so the callback sees the same id.
            long pushId = handler.getBundle().getLong("key_push_id");
            try
            {
                pendingIntent.send();

                handler.setPushInfo(handler.getPushInfo());
                handler.setPendingIntent(pendingIntent);
                handler.getBundle().putLong("key_push_id", pushId);

                // report the click
                PushCallback callback =
                        (PushCallback) ServiceCenter.getInstance()
                                .getService(10003);
                // The callback gets both the push info and the updated handler.
                callback.onAction(6, handler.getPushInfo(), handler);
            }
            catch (Throwable e)
            {
                // A failed send or report is only logged, and the activity still finishes below.
                e.printStackTrace();
            }
        }

        finish();
    }
}
