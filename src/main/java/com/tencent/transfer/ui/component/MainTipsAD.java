package com.tencent.transfer.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wscl.device.PrefsUtil;

/**
 * Tip strip recommending the app download page. It shows until the user closes it or follows it
 * ("k_c_m_t_a"); a finished send shows it again.
 */
public class MainTipsAD extends LinearLayout {

    static final String KEY_CLOSED = "k_c_m_t_a";

    public MainTipsAD(Context context) {
        super(context);
        init(context);
    }

    public MainTipsAD(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView text = new TextView(context);
        text.setText("推荐几款好用的装机必备应用");
        text.setOnClickListener(new MainTipsDownloadListener(this));
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(new MainTipsCloseListener(this));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(PrefsUtil.getBoolean(KEY_CLOSED, false) ? GONE : VISIBLE);
    }

    /** A finished send makes the tips show again. */
    public static void onSenderFinished() {
        PrefsUtil.putBoolean(KEY_CLOSED, false);
    }
}
