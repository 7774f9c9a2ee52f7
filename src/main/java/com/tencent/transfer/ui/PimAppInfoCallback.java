package com.tencent.transfer.ui;

import android.widget.TextView;

/**
 * App details of the QQ sync assistant for RecommendQQPimActivity.
 */
final class PimAppInfoCallback extends RecommendAppInfoCallback {

    PimAppInfoCallback(RecommendQQPimActivity activity, TextView versionTV, TextView permissionTV, TextView manuTV) {
        super(activity, "", versionTV, manuTV, permissionTV);
    }
}
