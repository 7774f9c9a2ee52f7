/*
 * Click handler with an empty body, used for the positive button of the platform-error dialog.
 * Tapping that button runs no code of its own.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final PlatformErrorDialog parent;

    NoOpClickListener(PlatformErrorDialog parent){
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
