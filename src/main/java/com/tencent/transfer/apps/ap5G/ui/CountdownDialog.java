/*
 * Non-cancellable dialog that plays a looping animation and counts down 3, 2, 1, once per second,
 * before calling its finish listener. The constructor shows 3 and schedules the first
 * CountdownTicker. Each tick shows and decrements countdown, and the tick that finds it at 0 calls
 * the listener, about three seconds after construction.
 */
package com.tencent.transfer.apps.ap5G.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;

public final class CountdownDialog extends Dialog {

    private Context context;
    private TextView textView;
    /**
     * Next number to display; shared with CountdownTicker, which reads and decrements it.
     */
    int countdown = 3;

    public interface OnFinishListener {
        void onFinish();
    }

    OnFinishListener listener;

    public final void setOnFinishListener(OnFinishListener l) {
        this.listener = l;
    }

    public CountdownDialog(Context context) {
        this(context, (byte) 0);
    }
    private CountdownDialog(Context context, byte x) {
        super(context, R.style.CustomDialog);
        this.context = context;
        StatReporter.reportCount(91343);
        // Back presses and taps outside the dialog leave the countdown running.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.accessibility_guide_dialog);
        textView = findViewById(R.id.guide_jump_text);
        final LottieAnimationView l = findViewById(R.id.guide_img);
        l.setImageAssetsFolder("guide5g/");
        l.setAnimation("guide5g/guide_5g.json");
        l.loop(true);
        l.playAnimation();
        showCount(countdown);
        countdown--;
        scheduleTick();
    }


    void scheduleTick() {
        // Each tick is posted on the text view. If the dialog is no longer showing when a tick
        // runs, the chain stops and the listener is never called.
        textView.postDelayed(new CountdownTicker(this), 1000L);
    }

    void showCount(int count) {
        SpannableString ss = new SpannableString(SdkGlobals.appContext.
                getString(R.string.ap_guide_accessibility_tips_title, count));
        ss.setSpan(new ForegroundColorSpan(SdkGlobals.appContext.getResources()
                .getColor(R.color.index_blue)), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(ss);
    }
}
