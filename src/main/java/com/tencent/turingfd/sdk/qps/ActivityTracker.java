/*
 * Forwards activity pause and resume callbacks to the shared Apricot instance, naming each
 * activity by its class name. On resume it also passes the Lichee application context, the source
 * value 997 and the Lichee event receiver.
 */
package com.tencent.turingfd.sdk.qps;

import android.app.Activity;
import android.content.Context;

public class ActivityTracker
implements Bagasse {
    public void onActivityPaused(Activity activity) {
        Apricot apricot = Apricot.getInstance();
        activity.getApplicationContext();
        apricot.onPaused(activity.getClass().getName());
    }

    public void onActivityResumed(Activity activity) {
        Apricot apricot = Apricot.getInstance();
        Context context = Lichee.appContext;
        String name = activity.getClass().getName();
        Arbutus receiver = Lichee.eventReceiver;
        apricot.onResumed(context, name, 997, receiver);
    }
}
