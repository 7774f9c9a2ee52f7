/*
 * Handles taps on the choose screen's new-phone, old-phone and top-bar right buttons. Both phone
 * options share one flow. They first consume a pending Wi-Fi-guide flag, then open the Wi-Fi guide
 * when ApConnectManager reports support. Otherwise they cache layout heights once and call
 * choosePhone, passing false for the new phone and true for the old phone. Only the new-phone path
 * may show a location guide instead. The right button opens MoreActivity.
 */
package com.tencent.transfer.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.util.LocationPermissionHelper;

final class ChooseActivityClickListener implements View.OnClickListener {
    final ChooseActivity activity;

    ChooseActivityClickListener(ChooseActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {

            case R.id.new_phone_layout: {
                ApConnectManager.getInstance();
                boolean supported = ApConnectManager.isSupported();
                // The flag is set each time the guide opens and is consumed on the next tap. The
                // count therefore fires at most once per guide opening, and only if support reads
                // false on that tap.
                if (activity.pendingWifiGuide) {
                    activity.pendingWifiGuide = false;
                    if (!supported) {
                        StatReporter.reportCount(90944);
                    }
                }

                // While isSupported is true, every tap opens the Wi-Fi guide and stops here. The
                // heights and choosePhone are skipped.
                if (supported) {
                    WifiManualOpGuideActivity.start(activity);
                    activity.pendingWifiGuide = true;
                    break;
                } else if (LocationPermissionHelper.isHuaweiNxtDevice() && !LocationPermissionHelper.isLocationEnabled(SdkGlobals.appContext)) {
                    LocationPermissionHelper.showLocationGuide(activity);
                    break;
                }

                // Zero means not yet measured. The sum is cached on the activity so later taps
                // reuse it; for example, layouts 600 and 400 px tall give a totalHeight of 1000.
                if (activity.totalHeight == 0) {
                    activity.totalHeight = activity.newPhoneLayout.getHeight() + activity.oldPhoneLayout.getHeight();
                }
                if (activity.stepHeight == 0) {
                    // Integer division by 25, so 1000 gives 40. A total under 25 yields 0, which
                    // leaves stepHeight to be recomputed on the next tap.
                    activity.stepHeight = activity.totalHeight / 25;
                }

                LocationPermissionHelper.isHuaweiNxtDevice();
                ChooseActivity.choosePhone(activity, false);

                break;
            }
            case R.id.old_phone_layout: {
                ApConnectManager.getInstance();
                boolean supported = ApConnectManager.isSupported();

                if (activity.pendingWifiGuide) {
                    activity.pendingWifiGuide = false;
                    if (!supported) {
                        StatReporter.reportCount(90944);
                    }
                }

                if (supported) {
                    WifiManualOpGuideActivity.start(activity);
                    activity.pendingWifiGuide = true;
                    break;
                }

                if (activity.totalHeight == 0) {
                    activity.totalHeight = activity.newPhoneLayout.getHeight() + activity.oldPhoneLayout.getHeight();
                }
                if (activity.stepHeight == 0) {
                    activity.stepHeight = activity.totalHeight / 25;
                }

                ChooseActivity.choosePhone(activity, true);

                break;
            }
            case R.id.custom_topbar_btn_right_layout:
            case R.id.custom_topbar_btn_right: {
                Intent intent = new Intent(activity, MoreActivity.class);
                activity.startActivity(intent);
                StatReporter.reportCount(90015);
                break;
            }
        }
    }
}
