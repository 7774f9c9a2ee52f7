package com.tencent.qqpimsecure.pushcore;

/** Resources the push core shows when a push gives none of its own. */
public final class PushResources {
    /** The notification icon: the app's launcher icon. */
    public static int defaultIcon = R.drawable.ic_launcher;

    private PushResources() {
    }
}
