/*
 * Builds a dialog with one or two buttons from a DialogParams. It puts the dialog_button layout on
 * a title-less window with a transparent background, then fills the title, message, sub-message
 * and buttons from the params. Every button it sets up shares the inherited buttonClickListener.
 * Each one also gets a handler message whose what is BUTTON1 (positive) or BUTTON2 (negative) and
 * whose obj is the matching DialogInterface listener. Everything is read once, in the constructor,
 * so later changes to the params object do not reach a dialog that already exists.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.softboxrecommend.ui.adapter.PatchedTextView;

/**
 * 一个或两个按钮的对话框
 * 
 * 
 */
public final class ButtonDialog extends BaseDialog {

    public ButtonDialog(Context context, DialogParams params) {
        super(context);
        this.params = params;

        // Android requires requestFeature before setContentView; called after content is added, it
        // throws.
        dialog.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.dialog_button);

        final CharSequence title = this.params.title;
        if (title != null) {
            ((PatchedTextView) dialog.findViewById(R.id.dialog_button_title)).setText(title);
        }

        final CharSequence message = this.params.message;
        // A message with only whitespace counts as absent: "  " trims to "", so the message view
        // is hidden and the nonecontent view is shown instead.
        if (message != null && !message.toString().trim().equals("")) {
            final PatchedTextView messageView = (PatchedTextView) dialog
                    .findViewById(R.id.dialog_button_message);
            messageView.setText(message);
            // The view click listener is attached only when a message is shown.
            if (this.params.clickListener != null) {
                messageView.setOnClickListener(this.params.clickListener);
            }
        } else {
            dialog.findViewById(R.id.dialog_button_message).setVisibility(View.GONE);
            dialog.findViewById(R.id.dialog_button_nonecontent).setVisibility(View.VISIBLE);
        }

        final CharSequence subMessage = this.params.subMessage;
        // Unlike the message, an empty but non-null sub-message still makes its view visible.
        if (subMessage != null) {
            final PatchedTextView subMessageView = (PatchedTextView) dialog
                    .findViewById(R.id.dialog_button_sub_message);
            subMessageView.setVisibility(View.VISIBLE);
            subMessageView.setText(subMessage);
        }

        setCancelable(this.params.cancelable);

        // In one-button mode a single view, dialog_button_button, serves either role. If both
        // texts are set, positive wins and the negative text and listener are ignored. If neither
        // is set, the button keeps its layout text and gets no listener.
        if (this.params.oneButton) {
            dialog.findViewById(R.id.dialog_one_button_layout).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.dialog_two_button_layout).setVisibility(View.GONE);

            final CharSequence positiveText = this.params.positiveText;
            if (positiveText != null) {
                positiveMessage = handler.obtainMessage(BUTTON1, this.params.positiveListener);
                positiveButton = (Button) dialog.findViewById(R.id.dialog_button_button);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(buttonClickListener);
            } else {
                final CharSequence negativeText = this.params.negativeText;
                if (negativeText != null) {
                    negativeMessage = handler.obtainMessage(BUTTON2, this.params.negativeListener);
                    negativeButton = (Button) dialog.findViewById(R.id.dialog_button_button);
                    negativeButton.setText(negativeText);
                    negativeButton.setOnClickListener(buttonClickListener);
                }
            }
        } else {
            // In two-button mode each button is wired only when its text is non-null. A button
            // without text keeps its layout defaults and gets no click listener.
            dialog.findViewById(R.id.dialog_one_button_layout).setVisibility(View.GONE);
            dialog.findViewById(R.id.dialog_two_button_layout).setVisibility(View.VISIBLE);

            final CharSequence positiveText = this.params.positiveText;
            if (positiveText != null) {
                positiveMessage = handler.obtainMessage(BUTTON1, this.params.positiveListener);
                positiveButton = (Button) dialog.findViewById(R.id.dialog_button_button1);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(buttonClickListener);
            }

            final CharSequence negativeText = this.params.negativeText;
            if (negativeText != null) {
                negativeMessage = handler.obtainMessage(BUTTON2, this.params.negativeListener);
                negativeButton = (Button) dialog.findViewById(R.id.dialog_button_button2);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(buttonClickListener);
            }
        }
        // No cancel listener is installed when none was given.
        if (this.params.cancelListener != null) {
            setOnCancelListener(this.params.cancelListener);
        }
    }

}
