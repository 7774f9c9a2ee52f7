/*
 * Keeps a static map from an activity class to the dialogs created for it, so that dismissDialogs
 * can close all of them together. A Builder collects settings into one DialogParams through
 * chained setters. create(type) then picks a dialog class, attaches a dismiss listener that
 * removes the dialog from the map, and adds the dialog to the list for its class. Dialog
 * constructors read the params while they run, so every setter must be called before create.
 */
package com.tencent.transfer.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.transfer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class DialogManager {
    /**
     * Activity于Dialog的Map
     * 
     * <Class<? extends Activity>, ArrayList<Dialog>>
     */
    static HashMap<Class<? extends Activity>, ArrayList<Dialog>> dialogsByActivity;

    static {
        dialogsByActivity = new HashMap<Class<? extends Activity>, ArrayList<Dialog>>();
    }

    /**
     * dismiss该activity对应的所有dialog。
     */
    public static void dismissDialogs(Class<? extends Activity> cls) {

        new StringBuilder("dismissDialog:").append(cls);

        // 查看该Activity中是否弹出过Dialog，如果有，则一一dismiss
        final ArrayList<Dialog> activityDialogs = dialogsByActivity.get(cls);
        // Calling this for a class that has no dialogs, or has already been cleared, does nothing.
        if (activityDialogs == null) {
            return;
        }
        new StringBuilder("list size = ").append(activityDialogs.size());
        final Iterator<Dialog> iter = activityDialogs.iterator();
        while (iter.hasNext()) {
            final Dialog dialog = iter.next();
            if (dialog != null) {
                if (dialog.isShowing()) {
                    // Removing the listener first stops DialogDismissListener from also editing
                    // the list that this iterator is clearing.
                    dialog.setOnDismissListener(null);
                    dialog.dismiss();
                }
                // Dialogs that are not showing are removed without being dismissed. Null entries
                // are skipped, but the whole list is dropped just below.
                iter.remove();
            }
        }
        // Dropping the entry means the next create for this class starts with a fresh list.
        dialogsByActivity.remove(cls);
    }

    /**
     * 对话框创建器
     * 
     */
    public static final class Builder {
        /**
         * One params object belongs to each builder and is shared by every dialog that builder
         * creates.
         */
        private final DialogParams params;
        private final Context      context;
        private Dialog             dialog;

        /**
         * The map key; the dismiss listener reads it to find the list to remove the dialog from.
         */
        final Class<? extends Activity> activityClass;

        /**
         * Dialog被Dismiss的时候，正式把Dialog从{@link DialogManager#dialogsByActivity}中去掉
         */
        private final DialogInterface.OnDismissListener dismissListener = new DialogDismissListener(this);

        /**
         * activityClass 用于按 Activity 将其弹出的 Dialog 一起 dismiss
         */
        public Builder(Context context, Class<? extends Activity> activityClass) {
            super();
            this.context = context;
            this.activityClass = activityClass;
            params = new DialogParams(context);
        }

        /**
         * 创建对话框
         */
        public final Dialog create(int dialogType) {
            // Types: 1 makes a one-button dialog, 2 makes a two-button dialog unless
            // setOneButton(true) was called, 8 an image-text dialog and 10 a list dialog. Any
            // other value makes a plain Dialog that ignores the params. Case 1 sets oneButton on
            // the shared params, so the flag stays set for later create calls on the same builder.
            switch (dialogType) {
                case 1:
                    params.oneButton = true;
                    dialog = new ButtonDialog(context, params);
                    break;
                case 2:
                    dialog = new ButtonDialog(context, params);
                    break;
                case 8:
                    dialog = new ImageTextDialog(context, params);
                    break;
                case 10:
                    dialog = new ListDialog(context, params);
                    break;
                default:
                    dialog = new Dialog(context);
                    break;
            }

            // 挂接Dismiss监听器
            dialog.setOnDismissListener(dismissListener);

            // The list for a class is created on first use and then reused.
            ArrayList<Dialog> activityDialogs = dialogsByActivity.get(activityClass);
            if (activityDialogs == null) {
                activityDialogs = new ArrayList<Dialog>();
                dialogsByActivity.put(activityClass, activityDialogs);
            }
            activityDialogs.add(dialog);

            return dialog;
        }

        /**
         * 设置标题
         */
        public final Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        /**
         * 设置默认的标题
         */
        public final Builder setDefaultTitle() {
            // Uses a fixed string resource instead of a caller-supplied title.
            params.title = context.getString(R.string.str_sms_request_permission_title);
            return this;
        }

        /**
         * 设置内容
         */
        public final Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        /**
         * 设置内容Id
         */
        public final Builder setMessageRes(int resId) {
            params.message = context.getString(resId);
            return this;
        }

        /**
         * 设置子内容
         */
        public final Builder setSubMessage(CharSequence message) {
            params.subMessage = message;
            return this;
        }

        /**
         * 设置不可取消
         */
        public final Builder setNotCancelable() {
            // Dialogs are cancelable unless this is called, because DialogParams defaults
            // cancelable to true.
            params.cancelable = false;
            return this;
        }

        /**
         * 设置只有一个按钮
         */
        public final Builder setOneButton(boolean oneButton) {
            params.oneButton = oneButton;
            return this;
        }

        /**
         * 设置标准按钮
         */
        public final Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            // A null text leaves this button unset in ButtonDialog.
            params.positiveListener = listener;
            params.positiveText = text;
            return this;
        }

        /**
         * 设置标准按钮
         */
        public final Builder setPositiveButtonRes(int textResId, DialogInterface.OnClickListener listener) {
            params.positiveListener = listener;
            params.positiveText = context.getString(textResId);
            return this;
        }

        /**
         * 设置否定按钮
         */
        public final Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            params.negativeListener = listener;
            params.negativeText = text;
            return this;
        }

        public final Builder setDefaultNegativeButton(DialogInterface.OnClickListener listener) {
            params.negativeListener = listener;
            params.negativeText = context.getString(R.string.str_download_without_wifi_negative);
            return this;
        }

        /**
         * 设置取消的监听
         */
        public final Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            params.cancelListener = listener;
            return this;
        }

        /**
         * ButtonDialog does not read iconRes, so the icon setters affect only the other dialog
         * types.
         */
        public final Builder setIconRes(int resId) {
            params.iconRes = resId;
            return this;
        }

        public final Builder setIcon() {
            params.iconRes = R.drawable.sms_request_permission;
            return this;
        }
    }
}
