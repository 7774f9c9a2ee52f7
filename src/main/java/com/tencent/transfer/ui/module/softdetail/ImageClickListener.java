/*
 * Click handler that opens BigPicureDialogActivity with the layout's privacyURL. The URL is read
 * at click time, so a value set after attaching still applies; an empty or null URL does nothing.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

final class ImageClickListener implements View.OnClickListener {
    final CollapsibleTextViewButtonLayout layout;
    final Context context;

    ImageClickListener(CollapsibleTextViewButtonLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        if(!TextUtils.isEmpty(this.layout.privacyURL))
            BigPicureDialogActivity.launchFromContext(this.context, this.layout.privacyURL);
    }
}
