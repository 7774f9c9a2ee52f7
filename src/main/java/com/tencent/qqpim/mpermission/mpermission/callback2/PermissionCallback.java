/*
 * Callback with hooks run when an Activity resumes or pauses.
 */
package com.tencent.qqpim.mpermission.mpermission.callback2;

import android.app.Activity;

public interface PermissionCallback {

    void onResume(Activity activity);

    void onPause(Activity activity);

}
