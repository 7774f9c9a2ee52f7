/*
 * A mutable holder of dialog settings. DialogManager.Builder fills it and the dialog constructors
 * read it; every field is public and set directly.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class DialogParams {
    public int                     mode;
    public boolean                 cancelable;
    public boolean                 oneButton;
    public CharSequence            title;
    public CharSequence            message;
    public CharSequence            subMessage;
    public CharSequence            positiveText;
    public Context                 context;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence            negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public View                    customView;
    public int                     iconRes;
    public View.OnClickListener   clickListener;

    public DialogParams(Context context) {
        super();
        mode = 0;
        this.context = context;
        // cancelable is the only field set to true by default; the other flags, texts and
        // listeners start false, null or 0, and ButtonDialog leaves null texts unset or hidden.
        cancelable = true;
    }

    /**
     * Stays null unless set, in which case ButtonDialog installs no cancel listener.
     */
    public DialogInterface.OnCancelListener cancelListener;
}
