/*
 * Reads a NetworkChangeObject from the message bundle under "NETWORKINFO" and tells
 * DownloadManager whether Wi-Fi and mobile data are each connected. Messages without a bundle or
 * without that parcelable are ignored.
 */
package com.tencent.transfer.download;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.tencent.transfer.background.networkchange.NetworkChangeObject;
import com.tencent.wscl.wsframework.services.sys.dispatch.MessageHandler;

final class NetworkStateListener implements MessageHandler {
    final DownloadManager owner;

    NetworkStateListener(DownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable("NETWORKINFO");
            if (parcelable != null) {
                NetworkChangeObject networkChangeObject = (NetworkChangeObject) bundle
                        .getParcelable("NETWORKINFO");
                // Only the CONNECTED state counts, so CONNECTING or any other state is reported as
                // false.
                boolean isWifiConnected = (networkChangeObject.wifiState == NetworkInfo.State.CONNECTED);
                boolean isMobileConnected = (networkChangeObject.mobileState == NetworkInfo.State.CONNECTED);

                final StringBuilder builder = new StringBuilder().append("wifiActive:")
                        .append(isWifiConnected);
                builder.append(" mobileActive:").append(isMobileConnected);
                owner.onNetworkChanged(isWifiConnected, isMobileConnected);
            }
        }
    }
}
