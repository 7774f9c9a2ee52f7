package com.tencent.securedownload.sdk.ui;

import android.app.Activity;
import android.view.View;

/** What a MessageDialog shows: a title, a message and one or two buttons. */
class DialogParams {
    final Activity owner;
    String title;
    String message;
    boolean singleButton;
    String positiveText;
    View.OnClickListener positiveListener;
    String negativeText;
    View.OnClickListener negativeListener;

    DialogParams(Activity owner) {
        this.owner = owner;
    }
}
