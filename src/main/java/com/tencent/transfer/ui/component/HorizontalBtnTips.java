/*
 * A tip bar with an action button and a close icon, each forwarding its click to an optional
 * CallBack. Only the (Context, AttributeSet) constructor inflates the layout and wires the clicks;
 * the other two constructors leave the view empty. Clicks do nothing while no callback is set.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.wscl.device.LogUtil;

public class HorizontalBtnTips extends LinearLayout {
    private Context context = null;
    CallBack callBack = null;
    private TextView btnView;
    private ImageView closeView;

    /**
     * The listener for the two clicks. It is read when a click happens, so it can be set or
     * replaced at any time.
     */
    public interface CallBack {
        public void onButtonClick();

        public void onCloseClick();
    }

    public HorizontalBtnTips(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
    }

    public HorizontalBtnTips(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
        initUI();
    }

    public HorizontalBtnTips(Context c) {
        super(c);
    }

    public void setCallBack(CallBack callback) {
        callBack = callback;
    }

    private final void initUI() {
        try {
            // Inflated without attaching, and then added explicitly on the next line.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_horizontal_btn_tips, this, false);
            this.addView(view);
            if (view != null) {
                // Looked up through this view after the add, so both ids must exist in the
                // inflated layout.
                btnView = (TextView) findViewById(R.id.btn);
                closeView = (ImageView) findViewById(R.id.close);
                btnView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onButtonClick();
                        }
                    }
                });
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onCloseClick();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures are only logged, leaving the view without content or listeners.
            LogUtil.e("HorizontalBtnTips", "initUI:" + e.toString());
        }
    }
}
