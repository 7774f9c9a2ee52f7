/*
 * Builds a dialog that shows a title, a body text and a bulleted list of items, with positive and
 * negative buttons. Setters return the dialog so calls can be chained before show(). Both buttons
 * and cancelling call the one DialogActionListener stored in the package-visible field, which the
 * three small click-listener classes read.
 */
package com.tencent.transfer.sensitive;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;

public final class SensitiveInformationDialog extends Dialog {

    private Activity activity;
    private TextView contentView;
    private TextView titleView;

    /**
     * Package-visible so the click and cancel listeners can read it. When it is null, button taps
     * and cancels are ignored.
     */
    DialogActionListener listener;

    private LinearLayout permissionList;

    public SensitiveInformationDialog(Activity activity) {
        super(activity,R.style.AuthorizedDialog);
        this.activity = activity;
        setContentView(R.layout.sensitive_information_dialog);
        setCanceledOnTouchOutside(false);
        // These are set to false here and set to true again at the end of the constructor, so the
        // finished dialog can be cancelled by back press and by an outside touch.
        setCancelable(false);

        contentView = (TextView) findViewById(R.id.sensitive_information_content);
        titleView = (TextView) findViewById(R.id.sensitive_information_title);
        permissionList = (LinearLayout) findViewById(R.id.permission_list_layout);
        ((Button) findViewById(R.id.btn_positive)).setOnClickListener(new PositiveClickListener(this));
        ((Button) findViewById(R.id.btn_negative)).setOnClickListener(new NegativeClickListener(this));

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // A cancel reaches the listener as onCancel, the same path the negative button uses.
        setOnCancelListener(new CancelClickListener(this));

    }

    public SensitiveInformationDialog setContent(CharSequence content){
        // A null argument or a missing view leaves the current text unchanged instead of clearing
        // it.
        if (content != null && contentView != null){
            contentView.setText(content);
        }
        return this;
    }

    public SensitiveInformationDialog setTitleText(String title){
        if (title != null && titleView != null){
            titleView.setText(title);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public SensitiveInformationDialog setListener(DialogActionListener mListener) {
        this.listener = mListener;
        return this;
    }

    public interface DialogActionListener {
        void onConfirm(Dialog dialog);
        void onCancel(Dialog dialog);
    }

    /**
     * A null array is a no-op. Each string becomes a grey row with a 5dp dot, 8dp gap and 4dp top
     * and bottom margins. Repeated calls append rows rather than replacing them.
     */
    public SensitiveInformationDialog addPermissionItems(String[] text) {
        if (text == null){
            return this;
        }
        for (String string : text) {
            TextView view = new TextView(getContext());
            view.setText(string);
            view.setTextColor(0xFF999999);

            Drawable bullet = SdkGlobals.appContext.getResources().getDrawable(R.drawable.blue_dot);
            bullet.setBounds(0, 0, ScreenUtils.dpToPx(5.0F), ScreenUtils.dpToPx(5.0F));
            view.setCompoundDrawables(bullet, null, null, null);
            view.setCompoundDrawablePadding(ScreenUtils.dpToPx(8.0F));

            LinearLayout.LayoutParams layoutParams
                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ScreenUtils.dpToPx(4.0F);
            layoutParams.bottomMargin = ScreenUtils.dpToPx(4.0F);
            permissionList.addView(view, layoutParams);

        }
        return this;
    }



}
