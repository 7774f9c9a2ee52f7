/*
 * Dialog base in which each button carries a prepared Message. A tap sends a copy to a main-looper
 * handler, which calls the listener stored in the message's obj with the button id in what and
 * then dismisses the dialog. When there is no message for the tapped view, the dialog simply
 * dismisses. The buttons, their messages and buttonClickListener are protected fields for
 * subclasses to wire together.
 */
package com.tencent.transfer.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.tencent.transfer.R;

/**
 * Base of the app's dialogs: a button tap sends the button's message, whose handler calls the
 * caller's listener with the button's id and then dismisses the dialog.
 */
public class BaseDialog extends Dialog {

    /**
     * These are the same values as the DialogInterface ids, so a listener can compare against
     * either set.
     */
    public static final int BUTTON1 = DialogInterface.BUTTON_POSITIVE;
    public static final int BUTTON2 = DialogInterface.BUTTON_NEGATIVE;

    protected DialogParams params;
    /** The dialog's window; both names are used by the subclasses. */
    protected final Window dialog;
    protected final Window window;
    protected Button positiveButton;
    protected Button negativeButton;
    protected Message positiveMessage;
    protected Message negativeMessage;
    protected final Handler handler = new ButtonHandler(this);

    protected final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            if (v == positiveButton && positiveMessage != null) {
                // Message.obtain copies the stored message, so the template stays available for
                // later taps, since a sent message is recycled after it is handled.
                m = Message.obtain(positiveMessage);
            } else if (v == negativeButton && negativeMessage != null) {
                m = Message.obtain(negativeMessage);
            }
            if (m != null) {
                m.sendToTarget();
            } else {
                // A tap on a button without a message, or on any other view, only closes the
                // dialog.
                dismiss();
            }
        }
    };

    public BaseDialog(Context context) {
        super(context, R.style.dialog);
        dialog = getWindow();
        window = dialog;
    }

    private static final class ButtonHandler extends Handler {
        private final BaseDialog owner;

        ButtonHandler(BaseDialog owner) {
            // Bound to the main looper, so the listener and dismiss run on the UI thread whatever
            // thread sent the message.
            super(Looper.getMainLooper());
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof DialogInterface.OnClickListener) {
                ((DialogInterface.OnClickListener) msg.obj).onClick(owner, msg.what);
            }
            // Runs even when obj is not a listener, so every handled message closes the dialog.
            owner.dismiss();
        }
    }
}
