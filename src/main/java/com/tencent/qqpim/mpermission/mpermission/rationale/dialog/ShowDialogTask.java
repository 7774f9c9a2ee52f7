/*
 * Runnable posted to the UI thread that builds and shows the rationale dialog for one request,
 * then signals the dispatcher to resume. It passes itself to the positive and negative callbacks,
 * which read its activity and config to report the result and update the dispatcher. The negative
 * callback is attached only when the config is cancelable.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.callback2.PermissionDispatcher;

import java.util.List;

final class ShowDialogTask implements Runnable {

    final Activity activity;
    final RationaleConfig config;
    final CharSequence message;
    final List permissions;

    ShowDialogTask(Activity activity, RationaleConfig config, CharSequence message, List permissions) {
        this.activity = activity;
        this.config = config;
        this.message = message;
        this.permissions = permissions;
    }

    @Override
    public final void run() {
        LogUtil.warn("showDialog");
        // Checked again because the activity can finish between posting and running; in that case
        // no dialog appears and no dispatcher call is made.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RationaleDialog dialog = new RationaleDialog(activity)
                .setMessageText(message)
                .setTitleText(config.title)
                .setPositiveListener(new PositiveResultCallback(this))
                .setNegativeListener(config.cancelable
                        ? new NegativeResultCallback(this)
                        : null);

        // When the text passed in is null or empty, falls back to the category message built from
        // the config's format resource.
        if (message == null || TextUtils.isEmpty(message)) {
            dialog.setMessageText(RationaleHelper.buildRationaleMessage(activity, config.messageResId, permissions));
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // Resume is sent after show; the positive callback later sends the matching pause.
        PermissionDispatcher.dispatchResume(activity);
    }
}
