/*
 * Handles the two buttons of the platform-select dialog. Each button starts CodeCaptureActivity
 * from the owning fragment with sender source 1 and an "isToIos" flag that matches the pressed
 * button.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.CodeCaptureActivity;
import com.tencent.transfer.ui.util.LocationPermissionHelper;

final class ButtonClickListener implements View.OnClickListener {
  final DailyTransferFragment fragment;

  ButtonClickListener(DailyTransferFragment fragment) {
    this.fragment = fragment;
  }

  @Override // android.view.View.OnClickListener
  public void onClick(View view) {
    switch(view.getId()) {
      case R.id.android:
        // Only the Android path checks location. If the device check passes and location is off,
        // it shows the location guide and starts nothing. The iOS button always launches directly.
        if (LocationPermissionHelper.isHuaweiNxtDevice() && !LocationPermissionHelper.isLocationEnabled(SdkGlobals.appContext)) {
          LocationPermissionHelper.showLocationGuide(this.fragment.getContext());
        } else {
          Intent toAndroid = new Intent();
          toAndroid.putExtra("isToIos", false);
          toAndroid.putExtra("intent_extra_sender_src", 1);
          toAndroid.setClass(this.fragment.getContext(), CodeCaptureActivity.class);
          this.fragment.startActivity(toAndroid);
        }
        break;
      // Button ids other than these two fall through and do nothing.
      case R.id.ios:
        Intent toIos = new Intent();
        toIos.putExtra("isToIos", true);
        toIos.putExtra("intent_extra_sender_src", 1);
        toIos.setClass(this.fragment.getContext(), CodeCaptureActivity.class);
        this.fragment.startActivity(toIos);
    }

  }
}
