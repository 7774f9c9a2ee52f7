/*
 * Receives the result of a permission request for CodeCaptureActivity and reports counts. On
 * success it hides the pre-pack view, shows the capture view and starts scanning. A denial blocks
 * only if it includes camera or storage, or coarse location when the activity asked for it; a
 * blocking denial just refreshes the permission list on the UI thread. Any other denial is treated
 * as success and falls through to onGranted.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.transfer.usage.StatReporter;

import java.util.List;

final class CameraPermissionCallback implements PermissionRequester.RequestCallback {
	final CodeCaptureActivity activity;

	CameraPermissionCallback(CodeCaptureActivity activity){
		this.activity = activity;
	}


	@Override
	public final void onGranted() {
		StatReporter.reportCount(90635);

		StatReporter.reportCount(90430);
		StatReporter.reportCount(90432);
		// Only the UI refresh is posted. The visibility changes and startScanning below run
		// directly on the calling thread.
		activity.runOnUiThread(new CameraGrantedUiRunnable(this));
		activity.beforePackView.setVisibility(View.GONE);
		activity.captureView.setVisibility(View.VISIBLE);
		CodeCaptureActivity.startScanning(activity);
	}


	@Override
	public final void onDenied(List<String> deniedPermissions) {
		new StringBuilder("android11 onDenied() ").append(deniedPermissions);
		if (deniedPermissions != null) {
			if (deniedPermissions.contains("android.permission.READ_PHONE_STATE")) {
				StatReporter.reportCount(90429);
			}

			if (deniedPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
				StatReporter.reportCount(90431);
			}

			if (deniedPermissions.contains("android.permission.CAMERA")) {
				StatReporter.reportCount(90433);
			}

			if (deniedPermissions.contains("android.permission.READ_CONTACTS")) {
				StatReporter.reportCount(90427);
			}
		}

		if ((activity.permissionNames.contains("android.permission.ACCESS_COARSE_LOCATION") && deniedPermissions
				.contains("android.permission.ACCESS_COARSE_LOCATION")) || deniedPermissions
				.contains("android.permission.CAMERA")
				|| deniedPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
			activity.runOnUiThread(new CameraDeniedUiRunnable(this));
			StatReporter.reportCount(90634);
			return;
		}

		onGranted();
	}
}
