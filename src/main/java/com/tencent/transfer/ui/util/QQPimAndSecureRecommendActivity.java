/*
 * Screen that lets the user switch two app recommendations on or off before continuing to the main
 * page. Each switch view keeps its on/off state as a Boolean tag. Both start on, and switches
 * whose remote recommend setting is disabled are hidden. toggleSwitch flips one tag. When the
 * overall state changes between "all off" and "any on", it swaps the title, description, button
 * text and icon, and cross-fades two backgrounds. Leaving by back or by the listener's path goes
 * through returnToMainPage, which forwards the two intent flags it received.
 */
package com.tencent.transfer.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.mainpage.MainPageActivity;
import com.tencent.transfer.common.cloudcmd.business.qqpimandsecurerecommend.QQPimAndSecureRecommendSwitch;
import com.tencent.transfer.usage.StatReporter;

public class QQPimAndSecureRecommendActivity extends Activity {

    /**
     * A tag string that nothing in this class reads.
     */
    static final String TAG = "QQPimAndSecureRecommendActivity";

    View qqpimSwitch;

    View secureSwitch;

    View switchOpenBg;

    View switchCloseBg;

    TextView recommendTitle;

    TextView recommendDesc;

    ImageView icon;

    TextView nextButton;

    private boolean fromTransferSucc;

    private boolean fromAp5g;

    /**
     * A shared listener for both recommend blocks, their message views and the next button. It is
     * created with this activity so that it can call toggleSwitch and returnToMainPage.
     */
    private View.OnClickListener clickListener = new RecommendClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qqpim_and_secure_recommend);
        qqpimSwitch = findViewById(R.id.qqpim_switch);
        secureSwitch = findViewById(R.id.secure_switch);
        // The tags must be set before any toggle, because isAllRecommendOff and toggleSwitch unbox
        // them directly.
        qqpimSwitch.setTag(Boolean.TRUE);
        secureSwitch.setTag(Boolean.TRUE);
        switchOpenBg = findViewById(R.id.switch_open_bg);
        switchCloseBg = findViewById(R.id.switch_close_bg);
        recommendTitle = (TextView) findViewById(R.id.recommend_title);
        recommendDesc = (TextView) findViewById(R.id.recommend_desc);
        nextButton = (TextView) findViewById(R.id.switch_next);
        icon = (ImageView) findViewById(R.id.icon);
        Intent intent = getIntent();
        // Both flags default to false when the intent or its extras are missing. They are passed
        // on unchanged to the main page.
        if (intent != null)
        {
            fromAp5g = intent.getBooleanExtra("INTENT_EXTRA_AP_5G", false);
            fromTransferSucc = intent.getBooleanExtra("INTENT_EXTRA_FROM_TRANSFER_SUCC", false);
        }
        if (QQPimAndSecureRecommendSwitch.isQqPimRecommendEnabled()) {
            findViewById(R.id.qqpim_recommend_block).setVisibility(View.VISIBLE);
            findViewById(R.id.qqpim_recommend_block).setOnClickListener(clickListener);
            findViewById(R.id.qqpim_switch_msg).setOnClickListener(clickListener);
        } else {
            // INVISIBLE keeps the switch's space in the layout, unlike GONE. The tag stays TRUE
            // but is ignored, because the disabled check comes first in isAllRecommendOff.
            qqpimSwitch.setVisibility(View.INVISIBLE);
        }
        if (QQPimAndSecureRecommendSwitch.isSecureRecommendEnabled()) {
            findViewById(R.id.secure_recommend_block).setVisibility(View.VISIBLE);
            findViewById(R.id.secure_recommend_block).setOnClickListener(clickListener);
            findViewById(R.id.secure_switch_msg).setOnClickListener(clickListener);
        } else {
            secureSwitch.setVisibility(View.INVISIBLE);
        }
        nextButton.setOnClickListener(clickListener);
        StatReporter.reportCount(90400);
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity, and then the main page is started with the
        // saved flags.
        super.onBackPressed();
        returnToMainPage();
    }

    final void returnToMainPage() {
        Intent intent = new Intent(QQPimAndSecureRecommendActivity.this, MainPageActivity.class);
        intent.putExtra("INTENT_EXTRA_AP_5G", fromAp5g);
        intent.putExtra("INTENT_EXTRA_FROM_TRANSFER_SUCC", fromTransferSucc);
        startActivity(intent);
        // Finishing makes sure this screen is not left on the back stack under the main page.
        finish();
    }

    /**
     * A recommendation counts as on only if its remote setting is enabled and its tag is TRUE. For
     * example, if the secure setting is disabled and the qqpim tag is FALSE, both sides are true
     * and the result is true.
     */
    final boolean isAllRecommendOff() {
        return (!QQPimAndSecureRecommendSwitch.isSecureRecommendEnabled() || !(Boolean) secureSwitch.getTag())
                && (!QQPimAndSecureRecommendSwitch.isQqPimRecommendEnabled() || !(Boolean) qqpimSwitch.getTag());
    }

    /**
     * This is static and takes the activity explicitly so that the click listener can call it. A
     * null view does nothing.
     */
    static void toggleSwitch(QQPimAndSecureRecommendActivity activity, View view) {
        if (view != null) {
            // The overall state is taken before and after the flip, so the texts only change when
            // the flip crosses between "all off" and "any on".
            boolean wasAllOff = activity.isAllRecommendOff();
            boolean isOn = (Boolean) view.getTag();
            view.setTag(Boolean.valueOf(!isOn));
            // isOn holds the old value, so a switch that was on now gets the off drawable, and one
            // that was off gets the open drawable.
            view.setBackgroundResource(isOn ? R.drawable.switch_off : R.drawable.switch_open);
            boolean allOff = activity.isAllRecommendOff();
            if (wasAllOff != allOff) {
                // The overall state flipped: swap the texts and fade between the open and close backgrounds
                boolean anyOn = !allOff;
                activity.nextButton.setText(anyOn ? R.string.str_next : R.string.str_recommend_close);
                activity.recommendTitle.setText(anyOn ? R.string.str_qqim_and_secure_recommend_title
                        : R.string.str_qqim_and_secure_recommend_close_title);
                activity.recommendDesc.setText(anyOn ? R.string.str_qqim_and_secure_recommend_msg
                        : R.string.str_qqim_and_secure_recommend_close_msg);
                activity.icon.setBackgroundResource(anyOn ? R.drawable.guide_open : R.drawable.guide_close);
                // Both fills are on, so each background holds its end alpha after the 300 ms fade
                // instead of snapping back.
                AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
                fadeIn.setDuration(300L);
                fadeIn.setFillAfter(true);
                fadeIn.setFillBefore(true);
                AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
                fadeOut.setDuration(300L);
                fadeOut.setFillAfter(true);
                fadeOut.setFillBefore(true);
                // Turning something back on shows the open background and fades the close one out.
                // Otherwise the roles are reversed below.
                if (anyOn) {
                    activity.switchOpenBg.setVisibility(View.VISIBLE);
                    activity.switchCloseBg.setVisibility(View.INVISIBLE);
                    activity.switchOpenBg.startAnimation(fadeIn);
                    activity.switchCloseBg.startAnimation(fadeOut);
                    return;
                }
                activity.switchCloseBg.setVisibility(View.VISIBLE);
                activity.switchOpenBg.setVisibility(View.INVISIBLE);
                activity.switchCloseBg.startAnimation(fadeIn);
                activity.switchOpenBg.startAnimation(fadeOut);
            }
        }
    }
}
