/*
 * VideoView that always measures itself at a screen size worked out once in its constructor, and
 * leaves touches unconsumed.
 */
package com.tencent.ep.splashAD.adpublic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.tencent.ep.splashAD.core.ScreenUtil;

/**
 * 自适应视频播放控件
 */
public class FullADVideoView extends VideoView {

    private int screenWidth;
    private int screenHeight;

    public FullADVideoView(Context context) {
        super(context);

        computeSize();
    }

    public FullADVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        computeSize();
    }

    public FullADVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        computeSize();
    }

    private void computeSize() {
        screenWidth = ScreenUtil.getScreenWidth();
        screenHeight = ScreenUtil.getScreenHeight();
        int realScreenHeight = ScreenUtil.getRealScreenHeight();

        // Example: width 1080 with real height 2340 gives 2.17, which is above 1.78, so the real
        // height is used. Width 1080, reported height 1800 and real height 1920 give 1.777, which
        // is not above 1.78, so the height becomes 1920 minus the status bar height.
        if (1.0 * realScreenHeight / screenWidth > 1.78) {
            screenHeight = realScreenHeight;
        } else if (realScreenHeight > screenHeight) {
            screenHeight = realScreenHeight - ScreenUtil.getStatusBarHeight(getContext());
        }
    }

    /**
     * 设置固定大小，不因布局文件的属性改变而改变
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs, so layout parameters cannot change the size.
        setMeasuredDimension(screenWidth, screenHeight);
    }

    /**
     * 禁用Touch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed so it passes back to the parent.
        return false;
    }
}
