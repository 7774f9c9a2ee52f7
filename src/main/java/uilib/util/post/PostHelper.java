package uilib.util.post;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Wraps runnables that a view posts: the action runs only while the view is still attached to a
 * window, so a screen that has closed runs none of its late posts, and the queue holds the view
 * only weakly.
 */
public final class PostHelper {

    public static Runnable wrap(final Runnable action, View view) {
        if (action == null) {
            return null;
        }
        final WeakReference<View> ref = new WeakReference<View>(view);
        return new Runnable() {
            @Override
            public void run() {
                View v = ref.get();
                if (v != null && v.isAttachedToWindow()) {
                    action.run();
                }
            }
        };
    }
}
