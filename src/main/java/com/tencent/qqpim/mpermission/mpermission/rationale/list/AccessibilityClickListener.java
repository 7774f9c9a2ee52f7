/*
 * Click handler for the list screen's accessibility button. It requests the ACCESSIBILITY_SERVICE
 * entry through PermissionRequester; on success, AccessibilityRequestCallback starts the
 * activity's one-by-one auto guide.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.list;

import android.view.View;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

final class AccessibilityClickListener implements View.OnClickListener {

    final PermissionRequestActivity activity;

    AccessibilityClickListener(PermissionRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new PermissionRequester.RequestBuilder()
                .setActivity(activity)
                .setPermissions(new String[]{"ACCESSIBILITY_SERVICE"})
                .setCallback(new AccessibilityRequestCallback(this))
                .build()
                .request();
    }
}
