/*
 * Process-wide singleton whose synchronized accessors share the current PushSession and
 * PushController across threads. showSession stores the new session before it starts PActivity, so
 * the session is already in place when the activity opens.
 */
package com.tencent.qqpimsecure.pushcore.connect;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.pushcore.api.handle.PushBundleHandler;
import com.tencent.qqpimsecure.pushcore.ui.PActivity;
import com.tencent.qqpimsecure.pushcore.ui.PushController;
import com.tencent.qqpimsecure.pushcore.ui.PushSession;

/** The push being shown in this process: the window session PActivity hosts, the controller PushActivity hosts. */
public final class PushConnectManager {
    private static final PushConnectManager INSTANCE = new PushConnectManager();
    private PushSession pushSession;
    private PushController pushController;

    public static PushConnectManager getInstance() {
        return INSTANCE;
    }

    public synchronized PushSession getPushSession() {
        return pushSession;
    }

    public synchronized PushController getPushController() {
        return pushController;
    }

    public synchronized void setPushController(PushController controller) {
        this.pushController = controller;
    }

    /** Makes the push the current session and opens PActivity to show it. */
    public void showSession(Context context, PushBundleHandler handler) {
        synchronized (this) {
            // A session still on screen is hidden and its host activities are finished before the
            // new one replaces it, so at most one push window is shown.
            if (pushSession != null && pushSession.getState() == PushSession.STATE_SHOWN) {
                pushSession.hide(true);
            }
            pushSession = new PushSession(handler);
        }
        // Called outside the lock. ResultTask passes the application context, and that context can
        // start an activity only with FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, PActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
