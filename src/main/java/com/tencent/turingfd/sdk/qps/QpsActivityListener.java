/*
 * On each activity resume, starts a new Orion when Lynx holds an enabled resume config, checked
 * under the Lynx class lock. Pauses are ignored.
 */
package com.tencent.turingfd.sdk.qps;

import android.app.Activity;

public class QpsActivityListener
implements Bagasse {
    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        synchronized (Lynx.class) {
            Pegasus pegasus = Lynx.resumeConfig;
            if (pegasus != null && pegasus.isEnabled()) {
                new Orion().start();
            }
        }
    }
}
