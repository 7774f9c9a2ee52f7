/*
 * Shows the window of the current PushSession inside a transparent activity. It copies the
 * session's layout params onto this activity's window, swapping in the window's own token and
 * type, and registers an ActivityMonitor as the session's host monitor. With bottom monitoring,
 * which is on by default, the window is stretched to full width down to the screen bottom. A
 * DragLayout then watches touches: a tap in the bottom 60dp hides the session, and any other tap
 * restores the saved size and stops watching. Stopping the activity hides a shown session and
 * always finishes it.
 */
package com.tencent.qqpimsecure.pushcore.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.qqpimsecure.pushcore.R;
import com.tencent.qqpimsecure.pushcore.common.util.ScreenUtil;
import com.tencent.qqpimsecure.pushcore.connect.PushConnectManager;

/**
 * Transparent activity that hosts the window of the current push session.
 */
public class PActivity extends Activity
{
    private PushSession pushSession;
    /**
     * Read from the session bundle key "key_activity_monitor_bottom", defaulting to true.
     */
    boolean monitorBottom = false;
    DragLayout contentLayout;
    /**
     * Set only when monitorBottom is true. restoreWindowParams is reached only through
     * dragEnabled, which is enabled under the same condition.
     */
    WindowManager.LayoutParams savedParams;

    @Override public void setTheme(int resid)
    {
        // the requested theme is ignored, the push theme is always used
        super.setTheme(R.style.PushActivityTheme);
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        pushSession = PushConnectManager.getInstance().getPushSession();
        if (pushSession == null || pushSession.bundleHandler == null)
        {
            // no active push session
            finish();
            return;
        }

        monitorBottom = pushSession.bundleHandler.getBundle().getBoolean("key_activity_monitor_bottom", true);
        contentLayout = new DragLayout(this);
        WindowManager.LayoutParams p = pushSession.getLayoutParams();

        if (monitorBottom)
        {
            savedParams = new WindowManager.LayoutParams();
            // Copied before the edits below, so the original x, width and height can be restored
            // later.
            savedParams.copyFrom(p);
        }

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // The session params take this activity's token and type so they are valid for this
        // window.
        p.token = lp.token;
        p.type = lp.type;

        if (ScreenUtil.addStatusBarHeight)
        {
            p.y += ScreenUtil.getStatusBarHeight();
        }

        if (monitorBottom)
        {
            // For example, a 2000px screen with p.y of 300 gives a height of 1700, so the window
            // reaches the screen bottom.
            p.height = ScreenUtil.getScreenHeight() - p.y;
            p.x = 0;
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            contentLayout.dragEnabled = true;
        }

        if ((p.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0)
        {
            // make the window focusable
            p.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        window.setAttributes(p);
        setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ActivityMonitor monitor = new ActivityMonitor(this);
        pushSession.addMonitor(monitor, PushSession.MONITOR_HOST);
    }

    @Override protected void onStop()
    {
        super.onStop();
        // The session is hidden here only when shown, and its listener is cleared before
        // hide(true). The activity finishes in every case.
        if (pushSession != null && pushSession.getState() == PushSession.STATE_SHOWN)
        {
            pushSession.setListener(null);
            pushSession.hide(true);
        }
        // This runs after the hide above, or on its own when the session is absent or not shown.
        finish();
    }

    @Override public void finish()
    {
        // The guard prevents a second finish; the zero transition also suppresses the exit
        // animation.
        if (!isFinishing())
        {
            super.finish();
            overridePendingTransition(0, 0);
        }
    }

    class DragLayout extends FrameLayout
    {
        private boolean dragEnabled = false;

        public DragLayout(Context context)
        {
            super(context);
        }

        @Override public boolean onTouchEvent(MotionEvent event)
        {
            // The result of super is returned unchanged; the drag check only observes ACTION_DOWN.
            boolean intercept = super.onTouchEvent(event);
            if (dragEnabled)
            {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN)
                {
                    float rawY = event.getRawY();
                    // a touch near the bottom closes the push, any other restores the window
                    if (ScreenUtil.getScreenHeight() - rawY
                            <= ScreenUtil.dip2px(getContext(), 60.0F))
                    {
                        if (pushSession != null && pushSession.getState() == PushSession.STATE_SHOWN)
                        {
                            pushSession.setListener(null);
                            pushSession.hide(true);
                        }
                    }
                    else
                    {
                        // Restoring also sets dragEnabled to false, so only the first touch
                        // outside the bottom zone is checked.
                        restoreWindowParams();
                    }
                }
            }
            return intercept;
        }
    }

    private void restoreWindowParams()
    {
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Only x, width and height are restored; y keeps any status bar offset added in onCreate.
        attr.x = savedParams.x;
        attr.width = savedParams.width;
        attr.height = savedParams.height;
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(window.getDecorView(), attr);
        View view = contentLayout.getChildAt(0);
        if (view != null)
        {
            // The content child's horizontal offset is reset so it lines up with the restored
            // window.
            view.setX(0);
        }
        contentLayout.dragEnabled = false;
    }
}
