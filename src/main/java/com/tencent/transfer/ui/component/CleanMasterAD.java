/*
 * Clickable ad card. Each constructor inflates the ad layout into this RelativeLayout, applies a
 * rounded white background and attaches a listener, while resetAdSetting normalizes the stored
 * "kscma" setting.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.transfer.R;
import com.tencent.transfer.tool.AdSettings;

/**
 * 功能描述：清理大师广告类
 */
public class CleanMasterAD extends RelativeLayout {
    /**
     * Initialized before any constructor body runs, so initView can attach it.
     */
    private final OnClickListener clickListener = new CleanMasterAdClickListener(this);

    public CleanMasterAD(Context context) {
        super(context);
        initView(context);
    }

    public CleanMasterAD(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CleanMasterAD(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_clean_master_ad, this);
        // 设置成白色圆角
        setBackgroundResource(R.drawable.bg_white_corner);
        setOnClickListener(clickListener);
    }

    /**
     * Reads "kscma" and writes back 1 when it is 1, and 0 when it is 0 or -1, leaving any other
     * value untouched; for example, a stored -1 becomes 0 and a stored 7 stays 7.
     */
    public static void resetAdSetting() {
        int kscma = AdSettings.getInt("kscma");
        switch (kscma) {
            case 1:
                AdSettings.setInt("kscma", 1);
                break;
            // 复原状态
            case -1:
            case 0:
                AdSettings.setInt("kscma", 0);
                break;
            default:
                break;
        }
    }

}
