/*
 * Builds a download button from child views created in the constructor: a 70dp square area
 * stacking a state-dependent icon, a hidden CircleProgressBarView ring and a percent label, with a
 * caption underneath. The public setters switch between the idle look, where the icon shows, and
 * the loading look, where the ring and percent text replace it. They also push progress values to
 * both the ring and the text. Only the AttributeSet constructor exists, so creating the button
 * requires that argument, as XML inflation supplies.
 */
package com.tencent.securedownload.sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.securedownload.sdk.common.util.ResourceLoader;
import com.tencent.qqpim.util.DisplayUtil;

/**
 * 可显示下载进度的App下载按钮
 *
 */
public class DownloadButton extends RelativeLayout {
    private ImageView icon;
    private CircleProgressBarView progressView;
    private TextView labelText;
    private TextView percentText;
    private final Context context;

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // 设置按钮显示样式 Start.
        this.setGravity(Gravity.CENTER);
        LinearLayout contentLayout = new LinearLayout(this.context, null);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        RelativeLayout topLayout = new RelativeLayout(this.context, null);
        topLayout.setGravity(Gravity.CENTER);
        this.icon = new ImageView(this.context);
        this.icon.setScaleType(ScaleType.FIT_XY);
        this.icon.setClickable(false);
        // Lets the icon take on the parent's pressed state, so pressing the button swaps the
        // drawable even though the icon itself is not clickable.
        this.icon.setDuplicateParentStateEnabled(true);

        final StateListDrawable stateListDrawable = new StateListDrawable();
        final Drawable normalDrawable = ResourceLoader.loadDrawable(this.context, "download/d_miui_index_btn_download_def.png");
        final Drawable pressedDrawable = ResourceLoader.loadDrawable(this.context, "download/d_miui_index_btn_download_pre.png");
        // Order matters here: StateListDrawable uses the first matching entry, and EMPTY_STATE_SET
        // matches any state, so the pressed entry has to be added before it.
        stateListDrawable.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
        stateListDrawable.addState(EMPTY_STATE_SET, normalDrawable);

        this.icon.setBackgroundDrawable(stateListDrawable);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The icon, the ring and the percent text each fill topLayout and are added in that order,
        // so later views draw on top of earlier ones.
        topLayout.addView(this.icon, layoutParams2);

        this.progressView = new CircleProgressBarView(this.context);
        // Progress values are treated as percentages, so setProgress(42) sweeps 42/100 of the
        // circle.
        this.progressView.setMax(100);
        topLayout.addView(this.progressView, layoutParams2);
        // Hidden until setLoading is called, so the idle button shows only the icon.
        this.progressView.setVisibility(View.GONE);

        this.percentText = new TextView(this.context);
        this.percentText.setGravity(Gravity.CENTER);
        this.percentText.setTextColor(0xff3e78c0);
        this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        topLayout.addView(this.percentText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Fixes the stacked area at 70dp square; the ring sizes itself from its width, so this
        // also sets the ring's diameter.
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(70), DisplayUtil.dpToPx(70));
        contentLayout.addView(topLayout, flp);

        this.labelText = new TextView(this.context);
        this.labelText.setTextColor(0xff434343);
        this.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        this.labelText.setGravity(Gravity.CENTER_HORIZONTAL);

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtil.dpToPx(15), 0, 0);
        contentLayout.addView(this.labelText, params);

        this.addView(contentLayout);

        // Setting end.
    }

    /**
     * 设置为初始状态，可下载状态
     */
    public void setNormal() {
        this.setEnabled(true);
        this.icon.setVisibility(View.VISIBLE);
        // Clears the percent text so no old value remains, and setEnabled(true) undoes any
        // disabling done by the caller.
        this.progressView.setVisibility(View.GONE);
        this.percentText.setText("");
    }

    /**
     * 设置为正在加载状态
     */
    public void setLoading() {
        // Neither clears percentText nor changes the enabled state; the ring restarts at 0.
        this.icon.setVisibility(View.GONE);
        this.progressView.setVisibility(View.VISIBLE);
        this.progressView.setProgress(0);
    }

    /**
     * 设置下载进度
     */
    public void setProgress(int progress) {
        this.progressView.setProgress(progress);
        // Only the ring and the text change here; if setLoading was not called first, the ring
        // stays hidden while the text still updates.
        this.percentText.setText(progress + "%");
    }

    /**
     * 设置按钮显示文字
     */
    public void setButtonText(final String text) {
        // Null or empty text is ignored, so the previous caption stays.
        if (!TextUtils.isEmpty(text)) {
            this.labelText.setText(text);
        }
    }
}
