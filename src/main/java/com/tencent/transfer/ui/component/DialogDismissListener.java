/*
 * On dismissal, removes the dialog from DialogManager's list for the builder's activity class, and
 * does nothing if that class has no list.
 */
package com.tencent.transfer.ui.component;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DialogManager.Builder builder;

    DialogDismissListener(DialogManager.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        final ArrayList<Dialog> dialogs = DialogManager.dialogsByActivity.get(builder.activityClass);
        if (dialogs == null) {
            return;
        }
        dialogs.remove(dialog);
    }
}
