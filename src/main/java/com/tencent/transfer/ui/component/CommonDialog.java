/*
 * Collects a dialog's title, message, icon, buttons and cancel listener and forwards each to a
 * DialogManager.Builder. Some resource ids are resolved to strings here, and others are passed on
 * as ids. The image flag is kept locally and is read only in create, where it replaces the
 * requested style with 8. Every setter returns the same builder for chaining.
 */
package com.tencent.transfer.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Resource-id flavoured builder of the app's button and image dialogs; the dialogs are made and
 * tracked per activity by {@link DialogManager}.
 */
public class CommonDialog {

    public static class Builder {
        private final Context context;
        private final DialogManager.Builder builder;
        private boolean showImage;

        public Builder(Context context, Class<? extends Activity> activityClass) {
            this.context = context;
            this.builder = new DialogManager.Builder(context, activityClass);
        }

        public Builder setTitle(int resId) {
            builder.setTitle(context.getString(resId));
            return this;
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(int resId) {
            // Unlike setTitle(int), the message id is passed on unresolved, through setMessageRes.
            builder.setMessageRes(resId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** The icon (or image) shown by the image dialog. */
        public Builder setIcon(int resId) {
            builder.setIconRes(resId);
            return this;
        }

        public Builder setImage(int resId) {
            return setIcon(resId);
        }

        /** With an image the dialog is the image-and-text kind. */
        public Builder setShowImage(boolean showImage) {
            // Stays false unless set, so by default create passes the requested style through
            // unchanged.
            this.showImage = showImage;
            return this;
        }

        public Builder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
            // The positive text id is handed on as an id, while setNegativeButton(int) below
            // resolves its id with getString first.
            builder.setPositiveButtonRes(textResId, listener);
            return this;
        }

        public Builder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(context.getString(textResId), listener);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
            return this;
        }

        /** Style 1: one button; 2: as many buttons as set. */
        public Dialog create(int style) {
            // With setShowImage(true) the argument is ignored: create(1) and create(2) both pass
            // 8.
            return builder.create(showImage ? 8 : style);
        }

        public Dialog setStyle(int style) {
            // Despite its name, this builds and returns the dialog exactly as create does.
            return create(style);
        }
    }
}
