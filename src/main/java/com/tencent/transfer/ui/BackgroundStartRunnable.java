package com.tencent.transfer.ui;

/**
 * Runs on the "FIRST_BACKGROUND_START" thread: decides the startup route (guide or main page).
 */
final class BackgroundStartRunnable implements Runnable {
    final FirstActivity activity;

    BackgroundStartRunnable(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new StartupRouteRunnable(activity).run();
    }
}
