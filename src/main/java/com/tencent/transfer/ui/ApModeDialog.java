/*
 * Shows a full-width dialog anchored to the bottom that offers two options. A single
 * ApModeClickListener forwards taps on either option to the ApModeListener given to the
 * constructor. showFiveGUnavailable puts the dialog into a state where the 5G option is grayed out
 * and no longer clickable, and the normal option is highlighted. It also sets a flag that makes
 * later updateTimeTexts calls do nothing, so the texts it set are not overwritten.
 */
package com.tencent.transfer.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;

public final class ApModeDialog extends Dialog {

    /**
     * Only showFiveGUnavailable sets this, and nothing here clears it. While it is true,
     * updateTimeTexts leaves both time texts untouched.
     */
    private boolean fiveGUnavailable = false;

    private TextView fiveGTimeText;
    private TextView normalTimeText;
    private TextView normalTitle;

    interface ApModeListener {

        void onFiveGClicked();

        void onNormalClicked();
    }

    /**
     * Package-visible so ApModeClickListener can read it. It may be null, in which case a tap only
     * dismisses the dialog.
     */
    ApModeListener listener;

    public ApModeDialog(Context context, ApModeListener listener) {
        super(context, R.style.Theme_Full_Width_Dialog);
        // Window features such as FEATURE_NO_TITLE have to be requested before setContentView,
        // which is why this block comes first.
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }
        this.listener = listener;
        setContentView(R.layout.layout_ap_mode_popup_window);

        findViewById(R.id.recommend_label).setVisibility(View.VISIBLE);

        fiveGTimeText = (TextView) findViewById(R.id.ap_mode_5g_time_text);
        normalTimeText = (TextView) findViewById(R.id.ap_mode_normal_time_text);
        normalTitle = (TextView) findViewById(R.id.mode_normal_title);

        ApModeClickListener clickListener = new ApModeClickListener(this);

        findViewById(R.id.mode_5G).setOnClickListener(clickListener);
        findViewById(R.id.mode_normal).setOnClickListener(clickListener);
    }

    public final void showFiveGUnavailable() {
        findViewById(R.id.mode_5G).setBackgroundResource(R.drawable.bg_mode_gray_corner);
        normalTimeText.setText(SdkGlobals.appContext.getString(R.string.ap_mode_normal_desc_with_5g_unable));
        fiveGTimeText.setText(SdkGlobals.appContext.getString(R.string.ap_mode_5G_desc_desc_with_5g_unable));
        // Clearing the click listener makes the 5G option ignore taps, so it can no longer reach
        // onFiveGClicked.
        findViewById(R.id.mode_5G).setOnClickListener(null);

        findViewById(R.id.mode_normal).setBackgroundResource(R.drawable.bg_mode_green_corner);
        normalTimeText.setTextColor(0xaaffffff);
        normalTitle.setTextColor(0xffffffff);

        findViewById(R.id.recommend_label).setVisibility(View.GONE);
        fiveGUnavailable = true;
    }

    public final void updateTimeTexts(String fiveGTime, String normalTime) {
        if (!fiveGUnavailable) {
            fiveGTimeText.setText(SdkGlobals.appContext.getString(R.string.ap_mode_5G_desc, fiveGTime));
            normalTimeText.setText(SdkGlobals.appContext.getString(R.string.ap_mode_normal_desc, normalTime));
        }
    }
}
