/*
 * Handles the result of the main permission request. Both outcomes rerun the activity's permission
 * check and reload the checked categories, then report one count per permission. A denial first
 * adds the denied names to the activity's deniedPermissions.
 */
package com.tencent.transfer.ui;

import android.os.Build;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.transfer.usage.StatReporter;

import java.util.List;

/**
 * Permission result listener for the main permissions flow.
 */
final class PackPermissionResultListener implements PermissionRequester.RequestCallback {

    private final PackActivity activity;
    /**
     * These record whether location and contacts were part of this request. With contactsRequested
     * false, no contacts count is sent; with locationRequested false, the not-requested location
     * count is sent.
     */
    private final boolean locationRequested;
    private final boolean contactsRequested;

    PackPermissionResultListener(PackActivity activity, boolean locationRequested, boolean contactsRequested) {
        this.activity = activity;
        this.locationRequested = locationRequested;
        this.contactsRequested = contactsRequested;
    }

    @Override
    public void onGranted() {
        PackActivity.startPermissionCheck(activity);
        PackActivity.reloadCheckedCategories(activity);

        // A full grant sends the same phone-state and storage counts that onDenied sends when
        // those two permissions are absent from the denied list.
        StatReporter.reportCount(90417);
        StatReporter.reportCount(90419);

        if (locationRequested) {
            StatReporter.reportCount(90421);
        } else {
            StatReporter.reportCount(90423);
        }

        if (contactsRequested) {
            StatReporter.reportCount(90415);
        }

        new StringBuilder("DENIED PERMISSIONS : ").append(activity.deniedPermissions);
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        // The names are appended before the check and reload below, so both already see them.
        activity.deniedPermissions.addAll(deniedPermissions);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (deniedPermissions != null && deniedPermissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            }
        }

        PackActivity.startPermissionCheck(activity);
        PackActivity.reloadCheckedCategories(activity);

        // With a null list, no counts are reported, though the check and reload have already run.
        if (deniedPermissions != null) {
            if (deniedPermissions.contains("android.permission.READ_PHONE_STATE")) {
                StatReporter.reportCount(90418);
            } else {
                StatReporter.reportCount(90417);
            }

            if (deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                StatReporter.reportCount(90420);
            } else {
                StatReporter.reportCount(90419);
            }

            // For example, location requested with ACCESS_COARSE_LOCATION denied gives the denied
            // location count. Location not requested gives the same count as in onGranted,
            // whatever the list holds.
            if (locationRequested) {
                if (deniedPermissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                    StatReporter.reportCount(90422);
                } else {
                    StatReporter.reportCount(90421);
                }
            } else {
                StatReporter.reportCount(90423);
            }

            if (contactsRequested) {
                if (deniedPermissions.contains("android.permission.READ_CONTACTS")) {
                    StatReporter.reportCount(90416);
                } else {
                    StatReporter.reportCount(90415);
                }
            }
        }

        new StringBuilder("DENIED PERMISSIONS : ").append(activity.deniedPermissions);
    }
}
