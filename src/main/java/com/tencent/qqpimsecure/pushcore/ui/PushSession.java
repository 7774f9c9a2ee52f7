/*
 * A session starts in STATE_NEW. It becomes STATE_SHOWN when a host monitor is added and gets a
 * view built from the bundle's title and text, and STATE_HIDDEN when hide runs, as it does after a
 * tap or when PushConnectManager replaces it. The state and the monitor list are guarded by the
 * session's lock, while the listener, view and activity calls run outside it.
 */
package com.tencent.qqpimsecure.pushcore.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.pushcore.api.handle.NotificationBundle;
import com.tencent.qqpimsecure.pushcore.api.handle.PushBundleHandler;

import java.util.ArrayList;
import java.util.List;

/** One push shown as a window at the top of the screen: its bundle, window, state and the activities hosting it. */
public class PushSession {
    public static final int STATE_NEW = 0;
    public static final int STATE_SHOWN = 4;
    public static final int STATE_HIDDEN = 5;
    /** The kind of monitor of the activity that hosts the push window. */
    public static final int MONITOR_HOST = 3;

    public interface StateListener {
        void onStateChanged(PushSession session, int state);
    }

    public final PushBundleHandler bundleHandler;
    private final WindowManager.LayoutParams layoutParams;
    private final List<ActivityMonitor> monitors = new ArrayList<ActivityMonitor>();
    private StateListener listener;
    private int state = STATE_NEW;

    public PushSession(PushBundleHandler bundleHandler) {
        this.bundleHandler = bundleHandler;
        // Full width, as tall as its content, pinned to the top; FLAG_NOT_FOCUSABLE lets key input
        // go on to the window behind.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void setListener(StateListener listener) {
        this.listener = listener;
    }

    /** A host monitor gets the push's view, and the push is then shown. */
    public void addMonitor(ActivityMonitor monitor, int kind) {
        // The monitor is added under the lock, but the view is built and the listener called
        // outside it.
        synchronized (this) {
            monitors.add(monitor);
        }
        // Monitors of other kinds are only recorded, so that hide can close them. Only a host gets
        // the view and moves the state to shown.
        if (kind == MONITOR_HOST) {
            monitor.show(createView(monitor.activity));
            setState(STATE_SHOWN);
        }
    }

    /** Hides the push; with finishActivity the activities hosting it close too. */
    public void hide(boolean finishActivity) {
        List<ActivityMonitor> hosts;
        synchronized (this) {
            // The list is copied and emptied under the lock, so a second hide closes nothing
            // again, though it still reports STATE_HIDDEN.
            hosts = new ArrayList<ActivityMonitor>(monitors);
            monitors.clear();
        }
        setState(STATE_HIDDEN);
        if (finishActivity) {
            for (ActivityMonitor monitor : hosts) {
                monitor.close();
            }
        }
    }

    private void setState(int newState) {
        StateListener l;
        synchronized (this) {
            // The listener is read under the same lock as the state and called after the lock is
            // released, so it may call back into the session.
            state = newState;
            l = listener;
        }
        if (l != null) {
            l.onStateChanged(this, newState);
        }
    }

    /** The title and text of the push; a tap sends its content intent and hides it. */
    private View createView(Context context) {
        final NotificationBundle nb = bundleHandler.getNotificationBundle();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        // 16 dp of padding, truncated to whole pixels: at density 2.75 this gives 44 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextColor(0xFF202020);
        title.setTextSize(16);
        TextView text = new TextView(context);
        text.setTextColor(0xFF606060);
        // Without notification data the view is still shown, with an empty title and text.
        if (nb != null) {
            title.setText(nb.title);
            text.setText(nb.contentText);
        }
        layout.addView(title);
        layout.addView(text);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A canceled content intent is only logged, and the push is still hidden;
                // hide(true) also finishes the host activities.
                if (nb != null && nb.contentIntent != null) {
                    try {
                        nb.contentIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
                hide(true);
            }
        });
        return layout;
    }
}
