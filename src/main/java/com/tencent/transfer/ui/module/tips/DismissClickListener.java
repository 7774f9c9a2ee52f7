/*
 * Closes the tips dialog it was created for when the clicked view is tapped; SelectTipsDialog
 * attaches it to its confirm button.
 */
package com.tencent.transfer.ui.module.tips;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final SelectTipsDialog dialog;

    DismissClickListener(SelectTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
