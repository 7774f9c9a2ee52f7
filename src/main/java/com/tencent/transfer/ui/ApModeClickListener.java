/*
 * Forwards taps on the two mode options of an ApModeDialog to that dialog's listener. It dismisses
 * the dialog on every tap.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;

final class ApModeClickListener implements View.OnClickListener {
    final ApModeDialog dialog;

    ApModeClickListener(ApModeDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.listener != null) {
            switch (v.getId()) {

                case R.id.mode_5G: {
                    dialog.listener.onFiveGClicked();
                    break;
                }
                case R.id.mode_normal: {
                    dialog.listener.onNormalClicked();
                    break;
                }
            }
        }
        // Dismissal is outside the null check and the switch, so it runs for any view id even when
        // no listener is set.
        dialog.dismiss();
    }
}
