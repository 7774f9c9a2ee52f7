/*
 * Shows a hint bar at the top of the screen with no dimming behind it. Its text depends on the
 * type set before creation: the Wi-Fi hint for TYPE_WIFI_REMIND and the AP hint for any other
 * value.
 */
package com.tencent.transfer.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.transfer.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WifiHintDialog extends Dialog {
    public WifiHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    TextView confirmButton;
    TextView messageView;
    int type;
    View contentView;

    /**
     * Must be called before the dialog is first created, because onCreate reads type only once.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setGravity(Gravity.TOP);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Assigning the flags replaces all of them with FLAG_NOT_FOCUSABLE alone, so the window
        // does not take input focus.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getWindow().setAttributes(params);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_wifi_hint_window, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);
        setContentView(contentView);
        confirmButton = contentView.findViewById(R.id.btn);
        messageView = contentView.findViewById(R.id.msg);
        if (type == TypeId.TYPE_WIFI_REMIND) {
            messageView.setText(R.string.str_wifi_hint_content);
        } else {
            messageView.setText(R.string.str_ap_hint_content);
        }
        confirmButton.setOnClickListener(new WifiHintConfirmListener(this));
        // Touching outside does not close the dialog, while setCancelable(true) leaves it
        // cancelable.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnShowListener(new WifiHintShowListener(this));
        contentView.findViewById(R.id.close).setOnClickListener(new WifiHintCloseListener(this));
    }

    /**
     * Constants for setType that are kept only in source. Any value other than TYPE_WIFI_REMIND
     * gets the AP text.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeId {
        int TYPE_WIFI_REMIND = 0;
        int TYPE_AP_REMIND = 1;
    }
}
