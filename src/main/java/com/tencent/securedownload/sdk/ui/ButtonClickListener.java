/*
 * Routes a click on the view it is set on to ShortCutActivity.onDownloadClick for the activity
 * passed in.
 */
package com.tencent.securedownload.sdk.ui;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    private final ShortCutActivity host;

    ButtonClickListener(ShortCutActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ShortCutActivity.onDownloadClick(host);
    }
}
