/*
 * Builds the whole dialog in code from DialogParams: a vertical layout holds the title, the
 * message and a row of buttons, and each button is wrapped so a tap closes the dialog before the
 * caller's listener runs.
 */
package com.tencent.securedownload.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog of a title, a message and its buttons; a button runs its listener and closes the dialog. */
class MessageDialog extends Dialog {
    MessageDialog(Context context, DialogParams params) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = com.tencent.qqpim.util.DisplayUtil.dp2px(16);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextSize(18);
        title.setText(params.title);
        layout.addView(title);
        TextView message = new TextView(context);
        message.setText(params.message);
        layout.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        layout.addView(buttons);
        // With singleButton set, only the positive button appears; otherwise the negative one is
        // added first, ahead of it in the row.
        if (!params.singleButton) {
            buttons.addView(button(context, params.negativeText, params.negativeListener));
        }
        buttons.addView(button(context, params.positiveText, params.positiveListener));
        setContentView(layout);
    }

    private Button button(Context context, String text, final View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on every tap; a null listener makes the button only close it.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return button;
    }
}
