/*
 * A guide screen that loops a LottieAnimationView animation and reports a count when created.
 * Tapping the background or the button goes back, and only the button reports a count. A third id
 * is swallowed, so taps on it do nothing. start launches the screen from any Context.
 */
package com.tencent.transfer.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;

public class WifiManualOpGuideActivity extends Activity {

    private LottieAnimationView animView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_wifi_manual_op_guide);
        animView = findViewById(R.id.wifi_op_guide_animview);
        animView.setImageAssetsFolder("wifiguide/images");
        animView.setAnimation("wifiguide/guidanceWiFi.json");
        // RESTART with INFINITE makes each cycle begin from the first frame and never stop on its
        // own.
        animView.setRepeatMode(ValueAnimator.RESTART);
        animView.setRepeatCount(ValueAnimator.INFINITE);
        animView.playAnimation();

        StatReporter.reportCount(90942);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wifi_guide_bg:
                onBackPressed();
                break;
            case R.id.wifi_guide_btn:
                StatReporter.reportCount(90943);
                onBackPressed();
                break;
            case R.id.wifi_guide_unclickable:
                break;
        }
    }

    public static void start(Context context) {
        try {
            // Any launch failure is caught and printed, so callers such as
            // ChooseActivityClickListener never see an exception from this call.
            context.startActivity(new Intent(context, WifiManualOpGuideActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
