/*
 * A dialog that shows a title, a message and three clickable views. The positive button goes to
 * one listener, and both the negative button and the cancel view go to another. The constructor
 * inflates the layout and wires click handlers that read the listener fields only when clicked, so
 * the fluent setters can be chained after construction, as ShowDialogTask does. Back presses and
 * outside touches do not close it; the result callbacks close it by calling dismiss.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qqpim.resource.ResourceIds;

public final class RationaleDialog extends Dialog {
    private Activity activity;
    /**
     * Package-private so the click handlers can read them; a null value means the matching click
     * does nothing.
     */
    PositiveListener positiveListener;
    NegativeListener negativeListener;

    private TextView messageView;
    private TextView titleView;

    public RationaleDialog(Activity activity) {
        this(activity, ResourceIds.Style.dialogTheme);
    }

    private RationaleDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        setContentView(ResourceIds.Layout.rationaleDialog);
        // Both flags are off so the user must answer through the buttons; ShowDialogTask turns
        // them off again after building.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        messageView = (TextView) findViewById(ResourceIds.Id.dialogMessage);
        titleView = (TextView) findViewById(ResourceIds.Id.dialogTitle);
        Button textViewSubmit = (Button) findViewById(ResourceIds.Id.dialogPositive);
        textViewSubmit.setOnClickListener(new ConfirmClickListener(this));
        View textViewCancel = findViewById(ResourceIds.Id.dialogNegative);
        textViewCancel.setOnClickListener(new NegativeClickListener(this));
        // The cancel view shares the negative listener, so it behaves the same as the negative
        // button.
        findViewById(ResourceIds.Id.dialogCancel).setOnClickListener(new CancelClickListener(this));
    }

    /**
     * A null message is ignored and the layout's existing text stays; the method returns this for
     * chaining.
     */
    public final RationaleDialog setMessageText(CharSequence message) {
        if (message != null && messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    public final RationaleDialog setPositiveListener(PositiveListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public final RationaleDialog setNegativeListener(NegativeListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    /**
     * A null title leaves the layout's title text unchanged.
     */
    public final RationaleDialog setTitleText(String title) {
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface PositiveListener {
        void onPositiveClick(Dialog dialog);
    }

    public interface NegativeListener {
        void onNegativeClick(Dialog dialog);
    }
}
