package com.tencent.qqpimsecure.pushcore.ui;

/** A push shown full screen in PushActivity: the activity it drives and the listener of its lifecycle. */
public class PushController {
    public interface PushLifecycleListener {
        void onCreate();

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();
    }

    private final PushLifecycleListener lifecycleListener;

    public PushController(PushLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    public void attach(PushActivity activity) {
        activity.setLifecycleListener(lifecycleListener);
    }
}
