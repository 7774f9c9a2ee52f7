/*
 * Forwards send-button clicks to the listener stored on SendingNoteView at the time of the click;
 * clicks are dropped while that listener is null.
 */
package com.tencent.transfer.apps.file.sendingnote;

import android.view.View;

final class ButtonClickForwarder implements View.OnClickListener {

    final SendingNoteView view;

    /**
     * 构造器
     */
    ButtonClickForwarder(SendingNoteView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.clickListener != null) {
            view.clickListener.onClick(v);
        }
    }
}
