/*
 * Supplies FeatureChecker's condition: true only when an active network exists, is connected and
 * is Wi-Fi, so the feature is off on mobile data or with no network.
 */
package com.tencent.securedownload.sdk.internal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.securedownload.sdk.internal.feature.FeatureChecker;

/** On while the phone is on Wi-Fi. */
public class WifiFeatureChecker extends FeatureChecker {
    @Override
    protected boolean check() {
        Context context = SdkGlobals.context;
        // A missing context or service gives false rather than an exception.
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
