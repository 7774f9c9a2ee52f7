/*
 * Builds the app's custom-styled dialogs from inflated layouts. These are message dialogs with one
 * or two buttons, a three-button dialog, and loading dialogs with a rotating image or the stock
 * ProgressDialog look. Most public methods are aliases that funnel into buildMessageDialog,
 * showThreeButtonDialog, showLoadingDialog or the icon-taking createProgressDialog. Message
 * dialogs are returned unshown. Button clicks go through DialogButtonListener or
 * ThreeButtonListener, which dismiss the dialog after calling back. Every showLoadingDialog path
 * shows the dialog before returning.
 */
package com.tencent.transfer.ui.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ImageView;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.RotateImageView;

public final class DialogUtil {
    public static Dialog showMessageDialog(Context context, String smallTitle, String bigTitle,
        CharSequence message, String okText, String cancelText, DialogInterface.OnClickListener listener,
        boolean singleButton) {
        // A null context returns null and nothing is built. Callers must handle a null dialog.
        if (context == null) {
            return null;
        }
        return showMessageDialogWithCancel(context, smallTitle, bigTitle, message, okText, cancelText, listener,
            null, singleButton);
    }

    public static Dialog showMessageDialogWithCancel(Context context, String smallTitle, String bigTitle,
        CharSequence message, String okText, String cancelText, DialogInterface.OnClickListener listener,
        DialogInterface.OnCancelListener cancelListener, boolean singleButton) {
        return buildMessageDialog(context, smallTitle, bigTitle, message, okText, cancelText, listener, cancelListener,
            singleButton);
    }

    /**
     * Shared builder for all message dialogs. Title rows appear only for non-empty text, the
     * button text is replaced only when non-null, and the dialog is returned unshown and not
     * cancelable.
     */
    private static Dialog buildMessageDialog(Context context, String smallTitle, String bigTitle,
        CharSequence message, String okText, String cancelText, DialogInterface.OnClickListener listener,
        DialogInterface.OnCancelListener cancelListener, boolean singleButton) {
        if (context == null) {
            return null;
        }

        // The window width is set to the full screen width. The content itself is later limited to
        // three quarters of it.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.getWindow().getAttributes().width = screenWidth;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_layout, null);
        contentView.findViewById(R.id.dialog_icon);
        LinearLayout wordLayout = (LinearLayout) contentView.findViewById(R.id.image_dailog_word_layout);
        TextView smallTitleTextView = (TextView) contentView.findViewById(R.id.image_dailog_word_small);
        // The word layout is made visible by whichever title is non-empty. An empty or null title
        // leaves its row as the layout defines it.
        if (smallTitle != null && smallTitle.length() > 0) {
            wordLayout.setVisibility(View.VISIBLE);
            smallTitleTextView.setText(smallTitle);
            smallTitleTextView.setVisibility(View.VISIBLE);
        }
        TextView bigTitleTextView = (TextView) contentView.findViewById(R.id.image_dailog_word_big);
        if (bigTitle != null && bigTitle.length() > 0) {
            wordLayout.setVisibility(View.VISIBLE);
            bigTitleTextView.setText(bigTitle);
            bigTitleTextView.setVisibility(View.VISIBLE);
        }
        TextView messageTextView = (TextView) contentView.findViewById(R.id.dailog_word);
        messageTextView.setText(message);

        LinearLayout twoButtonLayout = (LinearLayout) contentView.findViewById(R.id.twoButtonLayout);
        Button okButton = (Button) contentView.findViewById(R.id.btnOK);
        Button cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
        Button oneButton = (Button) contentView.findViewById(R.id.oneButton);
        // The OK text goes to both the two-button OK and the single button, so the single button
        // always shows the OK label.
        if (okText != null) {
            oneButton.setText(okText);
            okButton.setText(okText);
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
        // Only one of the two button arrangements is visible. The other is GONE so that it takes
        // no space.
        if (singleButton) {
            twoButtonLayout.setVisibility(View.GONE);
            oneButton.setVisibility(View.VISIBLE);
        } else {
            twoButtonLayout.setVisibility(View.VISIBLE);
            oneButton.setVisibility(View.GONE);
        }
        // Every button shares one click listener. Clicks map to BUTTON_POSITIVE or BUTTON_NEGATIVE
        // and then dismiss the dialog.
        CancelListenerWrapper cancelListenerWrapper = new CancelListenerWrapper(cancelListener);
        DialogButtonListener clickListener = new DialogButtonListener(listener, dialog);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        oneButton.setOnClickListener(clickListener);
        dialog.setOnCancelListener(cancelListenerWrapper);
        // Back-key cancel is off by default. Only the icon-taking createDialog overload switches
        // it back on.
        dialog.setCancelable(false);
        // Content width is screenWidth * 3 / 4 in integer math. For example, 1080 px gives 810 and
        // 1081 gives 810.
        dialog.setContentView(contentView,
            new ViewGroup.LayoutParams(screenWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * Despite the plain name, this shows the dialog immediately. Any cancel listener is cleared,
     * and touches outside the dialog never cancel it.
     */
    public static ProgressDialog showLoadingDialog(Context context, String message, boolean indeterminate,
        boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
        RotateImageView rotateImageView = (RotateImageView) contentView.findViewById(R.id.loading_rotate_image);
        rotateImageView.startRotate();
        // A null or whitespace-only message keeps the layout's default loading text.
        if (message != null && message.trim().length() > 0) {
            ((TextView) contentView.findViewById(R.id.loading_text)).setText(message);
        }
        progressDialog.setIndeterminate(indeterminate);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(null);
        progressDialog.setCanceledOnTouchOutside(false);
        // Dialog.show runs ProgressDialog.onCreate, which installs its own content view. The
        // custom layout is therefore set after show so that it is not replaced.
        progressDialog.show();
        progressDialog.setContentView(contentView);
        return progressDialog;
    }

    /**
     * This is the same as showLoadingDialog, but any failure while inflating or showing is printed
     * and swallowed. The returned dialog may then not be showing.
     */
    public static ProgressDialog showLoadingDialogSafely(Context context, String message, boolean indeterminate,
        boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.dialog);
        try {
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
            RotateImageView rotateImageView = (RotateImageView) contentView.findViewById(R.id.loading_rotate_image);
            rotateImageView.startRotate();
            if (message != null && message.trim().length() > 0) {
                ((TextView) contentView.findViewById(R.id.loading_text)).setText(message);
            }
            progressDialog.setIndeterminate(indeterminate);
            progressDialog.setCancelable(cancelable);
            progressDialog.setOnCancelListener(null);
            progressDialog.show();
            progressDialog.setContentView(contentView);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return progressDialog;
    }

    /**
     * Unlike the message builders, this has no null-context check and always sets all three texts
     * and the title. The top button reports BUTTON_NEUTRAL through ThreeButtonListener.
     */
    public static Dialog showThreeButtonDialog(Context context, String bigTitle, CharSequence message, String okText,
        String cancelText, String topOkText, DialogInterface.OnClickListener listener) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.getWindow().getAttributes().width = screenWidth;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_3btn_layout, null);
        TextView bigTitleTextView = (TextView) contentView.findViewById(R.id.image_dailog_word_big);
        bigTitleTextView.setText(bigTitle);
        TextView messageTextView = (TextView) contentView.findViewById(R.id.dailog_word);
        messageTextView.setText(message);

        Button okButton = (Button) contentView.findViewById(R.id.btnOK);
        Button cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
        TextView topOkButton = (TextView) contentView.findViewById(R.id.topButton);
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        topOkButton.setText(topOkText);
        ThreeButtonListener clickListener = new ThreeButtonListener(listener, dialog);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        topOkButton.setOnClickListener(clickListener);
        dialog.setCancelable(false);
        dialog.setContentView(contentView,
            new ViewGroup.LayoutParams(screenWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * This is an alias of showMessageDialog. It builds the dialog but does not show it.
     */
    public static Dialog createDialog(Context context, String smallTitle, String bigTitle, CharSequence message,
        String okText, String cancelText, DialogInterface.OnClickListener listener, boolean singleButton) {
        return showMessageDialog(context, smallTitle, bigTitle, message, okText, cancelText, listener, singleButton);
    }

    /**
     * Message dialog with an optional icon, one listener per button, and the message aligned by
     * gravity. It is built but not shown.
     */
    public static Dialog createDialog(Context context, String smallTitle, String bigTitle, CharSequence message,
        int iconRes, String okText, String cancelText, final DialogInterface.OnClickListener okListener,
        final DialogInterface.OnClickListener cancelListener, boolean singleButton, boolean cancelable, int gravity) {
        // Negative clicks go to cancelListener, and positive clicks go to okListener. When the
        // chosen listener is null, the dialog is dismissed here. DialogButtonListener would also
        // dismiss it afterwards.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInterface.OnClickListener target = which == DialogInterface.BUTTON_NEGATIVE ? cancelListener
                    : okListener;
                if (target != null) {
                    target.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        };
        // No cancel listener is passed, so back-key cancels reach only the empty wrapper.
        Dialog dialog = buildMessageDialog(context, smallTitle, bigTitle, message, okText, cancelText, listener, null,
            singleButton);
        if (dialog == null) {
            return null;
        }
        // An iconRes of 0 means no icon, and the icon view keeps its layout visibility.
        if (iconRes != 0) {
            ImageView icon = (ImageView) dialog.findViewById(R.id.dialog_icon);
            if (icon != null) {
                icon.setImageResource(iconRes);
                icon.setVisibility(View.VISIBLE);
            }
        }
        ((TextView) dialog.findViewById(R.id.dailog_word)).setGravity(gravity);
        // This overrides the setCancelable(false) applied in buildMessageDialog.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static Dialog createConfirmDialog(Context context, String title, CharSequence message, int iconRes,
        String okText, String cancelText, DialogInterface.OnClickListener okListener,
        DialogInterface.OnClickListener cancelListener, boolean singleButton) {
        // The empty small title leaves the small-title row hidden. The dialog can be cancelled,
        // and the message is centered.
        return createDialog(context, "", title, message, iconRes, okText, cancelText, okListener, cancelListener,
            singleButton, true, Gravity.CENTER);
    }

    public static Dialog createTipDialog(Context context, String title, CharSequence message, int iconRes,
        String okText, String cancelText, DialogInterface.OnClickListener okListener,
        DialogInterface.OnClickListener cancelListener, boolean singleButton) {
        // This is identical to createConfirmDialog.
        return createConfirmDialog(context, title, message, iconRes, okText, cancelText, okListener, cancelListener,
            singleButton);
    }

    public static Dialog createAlertDialog(Context context, String title, CharSequence message, int iconRes,
        String okText, String cancelText, DialogInterface.OnClickListener okListener,
        DialogInterface.OnClickListener cancelListener, boolean singleButton) {
        // This is identical to createConfirmDialog.
        return createConfirmDialog(context, title, message, iconRes, okText, cancelText, okListener, cancelListener,
            singleButton);
    }

    /** Shows a loading dialog at once. */
    public static ProgressDialog showProgressDialog(Context context, String message, boolean indeterminate,
        boolean cancelable) {
        return showLoadingDialog(context, message, indeterminate, cancelable);
    }

    public static ProgressDialog createProgressDialog(Context context, String message, boolean indeterminate,
        boolean cancelable) {
        // The dialog is already showing when it is returned, despite the create prefix.
        return showLoadingDialog(context, message, indeterminate, cancelable);
    }

    public static ProgressDialog createProgressDialog(Context context, String message, boolean indeterminate,
        boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = showLoadingDialog(context, message, indeterminate, cancelable);
        // This replaces the null cancel listener set inside showLoadingDialog, after the dialog is
        // already showing.
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    public static ProgressDialog createLoadingDialog(Context context, String message, boolean indeterminate,
        boolean cancelable) {
        return showLoadingDialog(context, message, indeterminate, cancelable);
    }

    /**
     * A loading dialog made ahead and shown later by the caller.
     */
    public static ProgressDialog createProgressDialog(Context context, int iconRes, String title, String message,
        boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // This uses ProgressDialog's own title, icon and message instead of the custom layout. A
        // null title is skipped, and an iconRes of 0 means no icon.
        ProgressDialog dialog = new ProgressDialog(context, R.style.dialog);
        if (title != null) {
            dialog.setTitle(title);
        }
        if (iconRes != 0) {
            dialog.setIcon(iconRes);
        }
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static ProgressDialog createLoadingDialog(Context context, int iconRes, String title, String message,
        boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // This is an alias of the unshown, stock-layout createProgressDialog.
        return createProgressDialog(context, iconRes, title, message, indeterminate, cancelable, cancelListener);
    }
}
