/*
 * Handles the two buttons of the platform choice shown for a new phone, telling apart the Android
 * and iOS targets by view id. Both paths report a usage count and then open CodeCaptureActivity
 * with the boolean "isToIos" extra set for the chosen target. Only the Android path first checks
 * the device and location state and may show a location guide instead. Clicks from any other view
 * are ignored.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.CodeCaptureActivity;
import com.tencent.transfer.ui.util.LocationPermissionHelper;
import com.tencent.transfer.usage.StatReporter;

final class CodeCaptureClickListener implements View.OnClickListener {
    final PhoneTransferFragment fragment;

    CodeCaptureClickListener(PhoneTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.android:
                StatReporter.reportCount(90638);
                // The count is reported before this check, so an attempt stopped by the location
                // guide is still counted; when the device check passes and location is off, no
                // capture screen opens.
                if (LocationPermissionHelper.isHuaweiNxtDevice() && !LocationPermissionHelper.isLocationEnabled(SdkGlobals.appContext)) {
                    LocationPermissionHelper.showLocationGuide(this.fragment.getContext());
                    return;
                }
                Intent intent = new Intent();
                // false marks the Android target for CodeCaptureActivity; the iOS branch below
                // sends true and skips the location check.
                intent.putExtra("isToIos", false);
                intent.setClass(this.fragment.getContext(), CodeCaptureActivity.class);
                this.fragment.startActivity(intent);
                return;
            case R.id.ios:
                StatReporter.reportCount(90637);
                Intent iosIntent = new Intent();
                iosIntent.putExtra("isToIos", true);
                iosIntent.setClass(this.fragment.getContext(), CodeCaptureActivity.class);
                this.fragment.startActivity(iosIntent);
                return;
            default:
                return;
        }
    }
}
