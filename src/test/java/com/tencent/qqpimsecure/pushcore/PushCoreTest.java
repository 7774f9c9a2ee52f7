/*
 * Sends push requests through PushProxyService to an in-process CoreMsgHandler and checks how they
 * are shown. connect hands the service's binder straight to the handler. push packs a
 * NotificationBundle and an empty ContentInfoForPush into one Bundle. One test checks a request
 * shown as a window in PActivity, with its state kept in PushConnectManager's session. The other
 * checks a system notification whose tap runs NotificationActivity and reports to a callback
 * registered in ServiceCenter.
 */
package com.tencent.qqpimsecure.pushcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqpimsecure.pushcore.api.ServiceCenter;
import com.tencent.qqpimsecure.pushcore.api.handle.NotificationBundle;
import com.tencent.qqpimsecure.pushcore.api.handle.PushBundleHandler;
import com.tencent.qqpimsecure.pushcore.api.handle.PushCallback;
import com.tencent.qqpimsecure.pushcore.common.ContentInfoForPush;
import com.tencent.qqpimsecure.pushcore.connect.CoreMsgHandler;
import com.tencent.qqpimsecure.pushcore.connect.PushConnectManager;
import com.tencent.qqpimsecure.pushcore.connect.PushProxyService;
import com.tencent.qqpimsecure.pushcore.ui.NotificationActivity;
import com.tencent.qqpimsecure.pushcore.ui.PActivity;
import com.tencent.qqpimsecure.pushcore.ui.PushSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushCoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A client connected to PushProxyService; requests sent through it come back to every client. */
    private CoreMsgHandler connect() {
        // onBind is called directly instead of going through bindService, and onServiceConnected
        // is given a null ComponentName.
        IBinder binder = Robolectric.buildService(PushProxyService.class).create().get().onBind(new Intent());
        CoreMsgHandler client = new CoreMsgHandler(app);
        client.onServiceConnected(null, binder);
        return client;
    }

    private Bundle push(String title, Intent target) {
        NotificationBundle nb = new NotificationBundle();
        nb.title = title;
        nb.contentText = "text";
        // Android 12 and later require an explicit mutability flag on a PendingIntent.
        nb.contentIntent = PendingIntent.getActivity(app, 0, target, PendingIntent.FLAG_IMMUTABLE);
        // The handler wraps a fresh Bundle, and getBundle returns it with both the notification
        // and the push info set.
        PushBundleHandler handler = new PushBundleHandler(new Bundle());
        handler.setNotificationBundle(nb);
        handler.setPushInfo(new ContentInfoForPush());
        return handler.getBundle();
    }

    @Test
    public void resultIsShownAsWindowInPActivity() {
        CoreMsgHandler client = connect();
        // The array's first id, 7, is the value that later appears as key_business_id.
        assertTrue(client.sendRequest(4, new int[] {7, 9}, push("Hello", new Intent(Intent.ACTION_VIEW)), null));
        // Idling lets the main-thread work triggered by the request run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PActivity.class.getName(), started.getComponent().getClassName());
        PActivity activity = Robolectric.buildActivity(PActivity.class, started).setup().get();
        PushSession session = PushConnectManager.getInstance().getPushSession();
        assertEquals(PushSession.STATE_SHOWN, session.getState());
        assertEquals(7, session.bundleHandler.getBundle().getInt("key_business_id"));
        // The title is reached by child indices: the first child of the content view, then that
        // child's first child, then its first child. A change to PActivity's layout moves these.
        ViewGroup drag = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) ((ViewGroup) drag.getChildAt(0)).getChildAt(0);
        assertEquals("Hello", title.getText().toString());
    }

    @Test
    public void notificationTapOpensTargetAndReportsClick() {
        final List<Integer> actions = new ArrayList<Integer>();
        // The callback is registered under 10003 before the request, so the report of the tap has
        // a receiver.
        ServiceCenter.getInstance().registerService(10003, new PushCallback() {
            @Override
            public void onAction(int action, ContentInfoForPush pushInfo, PushBundleHandler handler) {
                actions.add(action);
            }
        });
        CoreMsgHandler client = connect();
        Intent target = new Intent(Intent.ACTION_VIEW).setPackage(app.getPackageName());
        // Request type 3, unlike type 4 in the other test, ends as a system notification instead
        // of a window.
        client.sendRequest(3, new int[] {1, 2}, push("News", target), null);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("News", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Building NotificationActivity from the notification's saved content intent replays the
        // user's tap.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        Robolectric.buildActivity(NotificationActivity.class, open).setup();

        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(1, actions.size());
        // A single tap yields exactly one report, with action 6.
        assertEquals(6, (int) actions.get(0));
    }
}
