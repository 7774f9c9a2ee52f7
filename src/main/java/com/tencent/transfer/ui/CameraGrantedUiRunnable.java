/*
 * Runs on the UI thread after the camera-path grant. It rechecks the capture screen's permission
 * state, then refreshes its adapter.
 */
package com.tencent.transfer.ui;

final class CameraGrantedUiRunnable implements Runnable {
	final CameraPermissionCallback parent;

	CameraGrantedUiRunnable(CameraPermissionCallback parent){
		this.parent = parent;
	}


	@Override
	public final void run() {
		parent.activity.checkAllPermissionsGranted();
		parent.activity.adapter.notifyDataSetChanged();
	}
}
