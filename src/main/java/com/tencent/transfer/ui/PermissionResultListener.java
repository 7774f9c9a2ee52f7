/*
 * Receives the result of the permission request for CodeCaptureActivity's hotspot path. On grant
 * it reports counts and refreshes the permission list on the UI thread. It then reports counts
 * based on ApConnectManager's device and connection lists, shows a progress dialog and starts the
 * hotspot server, with ConnectResultListener handling the outcome. A denial blocks only when it
 * includes storage, or coarse location that the activity requested. Any other denial falls through
 * to onGranted.
 */
package com.tencent.transfer.ui;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.transfer.bluetooth.BluetoothDeviceInfo;
import com.tencent.transfer.connect.DeviceInfo;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.connlogic.HotspotHelper;
import com.tencent.transfer.usage.StatReporter;

import java.util.List;

final class PermissionResultListener implements PermissionRequester.RequestCallback {
    final CodeCaptureActivity activity;

    PermissionResultListener(CodeCaptureActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        // This count is reported only when the activity's allPermissionsGranted flag is false at
        // this point.
        if (!activity.allPermissionsGranted) {
            StatReporter.reportCount(90623);
        }

        StatReporter.reportCount(90430);
        activity.runOnUiThread(new PermissionGrantedUiRunnable(this));
        List<BluetoothDeviceInfo> btDevices = ApConnectManager.getInstance().getDeviceList();
        List<DeviceInfo> connections = ApConnectManager.getInstance().getConnectionList();
        // Null and empty lists are both skipped. A connection list with exactly one entry reports
        // a second count on top of the first.
        if (btDevices != null && btDevices.size() > 0) {
            StatReporter.reportCount(90825);
        }
        if (connections != null && connections.size() > 0) {
            StatReporter.reportCount(90816);
            if (connections.size() == 1) {
                StatReporter.reportCount(90817);
            }
        }
        activity.showProgressDialog("请稍候");
        HotspotHelper helper = new HotspotHelper(activity, (byte) 0);
        ApConnectManager.getInstance().startHotspotServer(helper, new ConnectResultListener(this));
    }

    @Override
    public final void onDenied(List<String> deniedPermissions) {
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
        // Unlike CameraPermissionCallback, camera is not part of this condition, so a denial of
        // camera alone still goes on to start the hotspot server.
        if ((activity.permissionNames.contains("android.permission.ACCESS_COARSE_LOCATION") && deniedPermissions
                .contains("android.permission.ACCESS_COARSE_LOCATION")) || deniedPermissions
                .contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            activity.runOnUiThread(new PermissionDeniedUiRunnable(this));
            StatReporter.reportCount(90622);
            return;
        }
        onGranted();
    }
}
