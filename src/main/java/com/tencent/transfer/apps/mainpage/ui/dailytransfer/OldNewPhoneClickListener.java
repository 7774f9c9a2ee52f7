/*
 * Click handler shared by the old-phone and new-phone entries of PhoneTransferFragment. It reads
 * the role from the view id, then, when ApConnectManager reports support, opens the manual Wi-Fi
 * guide for either role. Otherwise an old phone resets four stored data-type choices, opens
 * PackActivity and marks the fragment so its onResume shows the old-machine recommendation. A new
 * phone gets a PlatformSelectDialog wired to CodeCaptureClickListener and
 * PhoneTransferCancelListener. The fragment's wifiGuideShown flag carries state between clicks.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.ui.PackActivity;
import com.tencent.transfer.ui.PlatformSelectDialog;
import com.tencent.transfer.ui.WifiManualOpGuideActivity;
import com.tencent.transfer.ui.util.LocationPermissionHelper;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.PrefsUtil;

final class OldNewPhoneClickListener implements View.OnClickListener {
    final PhoneTransferFragment fragment;

    OldNewPhoneClickListener(PhoneTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        boolean isOldMachine = false;
        // Any view other than the two entries returns here, before the support check or any flag
        // change.
        switch (v.getId()) {
            case R.id.old_phone_layout:
                isOldMachine = true;
                break;
            case R.id.new_phone_layout:
                // Only the new-phone path checks location; when the device check passes and
                // location is off, the guide is shown and nothing else happens on this click.
                if (LocationPermissionHelper.isHuaweiNxtDevice() && !LocationPermissionHelper.isLocationEnabled(SdkGlobals.appContext)) {
                    LocationPermissionHelper.showLocationGuide(this.fragment.getActivity());
                    return;
                }
                break;
            default:
                return;
        }
        ApConnectManager.getInstance();
        boolean supportConnect = ApConnectManager.isSupported();
        // The flag is set after an earlier click opened the Wi-Fi guide; it is cleared here, and a
        // count is reported only if support is now gone, so a supported click clears it and the
        // block below sets it again.
        if (this.fragment.wifiGuideShown) {
            this.fragment.wifiGuideShown = false;
            if (!supportConnect) {
                StatReporter.reportCount(90944);
            }
        }
        // With support, both roles go to the Wi-Fi guide and neither the pack screen nor the
        // platform dialog is reached.
        if (supportConnect) {
            WifiManualOpGuideActivity.start(this.fragment.getContext());
            this.fragment.wifiGuideShown = true;
        } else if (isOldMachine) {
            // Resets the stored choices for contacts, SMS, call log and calendar to false before
            // PackActivity opens.
            PrefsUtil.putBoolean("key_is_contact_choose", false);
            PrefsUtil.putBoolean("key_is_sms_choose", false);
            PrefsUtil.putBoolean("key_is_calllog_choose", false);
            PrefsUtil.putBoolean("key_is_calendar_choose", false);
            Intent intent = new Intent();
            intent.setClass(this.fragment.getActivity(), PackActivity.class);
            this.fragment.startActivity(intent);
            // Lets onResume() open the old-machine recommendation when the page is shown again.
            this.fragment.pendingOldMachine = true;
            StatReporter.reportCount(90184);
        } else {
            // The dialog's buttons are handled by CodeCaptureClickListener; cancelling it only
            // reports a count.
            PlatformSelectDialog dialog = new PlatformSelectDialog(this.fragment.getContext(), new CodeCaptureClickListener(this.fragment));
            dialog.setOnCancelListener(new PhoneTransferCancelListener(this.fragment));
            dialog.show();
        }
    }
}
