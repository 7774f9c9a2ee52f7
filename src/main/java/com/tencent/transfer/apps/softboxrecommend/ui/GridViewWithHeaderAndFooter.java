package com.tencent.transfer.apps.softboxrecommend.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of a softbox card. While its collapse animation runs it keeps the height the animation
 * sets instead of measuring its cells.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private boolean isAnimating;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsAnimating(boolean animating) {
        this.isAnimating = animating;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isAnimating && getLayoutParams() != null && getLayoutParams().height >= 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
