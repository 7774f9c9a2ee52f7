/*
 * Finishes the guide activity with RESULT_SUCCESS and an intent carrying the hotspot name under
 * “SSID” and the password under “PWD”, as passed in by WifiSettingsCallback.
 */
package com.tencent.transfer.apps.ap5G.ui;

import android.content.Intent;

final class ResultRunnable implements Runnable {

    String ssid;
    String pwd;
    final Ap5GGuideActivity activity;

    ResultRunnable(Ap5GGuideActivity guideActivity, String ssidStr, String pwdStr) {
        activity = guideActivity;
        ssid = ssidStr;
        pwd = pwdStr;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.putExtra("SSID", ssid);
        intent.putExtra("PWD", pwd);
        activity.setResult(Ap5GGuideActivity.RESULT_SUCCESS, intent);
        activity.finish();
    }
}
