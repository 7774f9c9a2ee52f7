/*
 * Builds its whole content in code from a DialogParams: a padded white vertical column of text
 * rows, followed by a horizontal row of buttons. Each button's click goes to the inherited shared
 * listener. Each button is also paired with a message from the inherited handler that carries the
 * caller's listener.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a title, a sub-message, a list of lines (the message split at line breaks) and
 * one or two buttons, such as the update notes dialog.
 */
public final class ListDialog extends BaseDialog {

    public ListDialog(Context context, DialogParams params) {
        super(context);
        this.params = params;
        // A window feature has to be requested before setContentView, which runs at the end of
        // this constructor.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // 16 dp in pixels: at density 2.0 the padding is 32 px on every side.
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        addText(root, params.title);
        addText(root, params.subMessage);
        if (params.message != null) {
            // Blank lines are skipped, so "a\n\n  b" gives the two rows a and b.
            for (String line : params.message.toString().split("\n")) {
                if (line.trim().length() > 0) {
                    addText(root, line);
                }
            }
        }
        LinearLayout buttons = new LinearLayout(c);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The negative button exists only when a text or a listener was given; a missing or empty
        // text falls back to the platform's cancel label.
        if (params.negativeText != null || params.negativeListener != null) {
            negativeButton = new Button(c);
            negativeButton.setText(params.negativeText == null || params.negativeText.length() == 0
                    ? c.getString(android.R.string.cancel) : params.negativeText);
            negativeMessage = handler.obtainMessage(BUTTON2, params.negativeListener);
            negativeButton.setOnClickListener(buttonClickListener);
            buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // The positive button is always added, and with both buttons each has weight 1, so they
        // split the row equally.
        positiveButton = new Button(c);
        positiveButton.setText(params.positiveText == null || params.positiveText.length() == 0
                ? c.getString(android.R.string.ok) : params.positiveText);
        positiveMessage = handler.obtainMessage(BUTTON1, params.positiveListener);
        positiveButton.setOnClickListener(buttonClickListener);
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        setCancelable(params.cancelable);
        if (params.cancelListener != null) {
            setOnCancelListener(params.cancelListener);
        }
    }

    private static void addText(LinearLayout root, CharSequence text) {
        // Null or empty text adds no row, so an absent title or sub-message leaves no gap.
        if (text == null || text.length() == 0) {
            return;
        }
        TextView view = new TextView(root.getContext());
        view.setText(text);
        root.addView(view);
        view.setVisibility(View.VISIBLE);
    }
}
