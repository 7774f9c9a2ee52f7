/*
 * Image view that gives itself wrap-content LinearLayout params and a fixed background drawable,
 * whichever of its three constructors is used.
 */
package com.tencent.transfer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.transfer.R;

public class UnInstallView extends ImageView {

    // 构造函数
    public UnInstallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public UnInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnInstallView(Context context) {
        super(context);
        init();
    }

    /**
     * Shared by every constructor, so creation from code, from XML or with a style all get the
     * same size rules and background.
     */
    private void init() {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        setBackgroundResource(R.drawable.wenhao);
    }

}
