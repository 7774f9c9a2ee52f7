/*
 * A horizontal pager on BaseScrollView that gives every child the view's full width and height, so
 * each child fills one page. onLayout works out the scroll bounds from the width and the child
 * count, leaving a small overscroll margin past either end. onFling snaps to the end and calls
 * guideListener's onGuideFinished when scrollDirection is 1 and the position is near maxScrollX.
 * scrollToNextPage moves forward by one page width.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class ScrollFirstGuide extends BaseScrollView {
    public static final String TAG = ScrollFirstGuide.class.getSimpleName();

    public ScrollFirstGuide(Context context) {
        this(context, null);
    }

    public ScrollFirstGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure-spec sizes are only a first guess; onLayout replaces them with the real
        // width and height whenever the layout changes.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setLayoutParams(layoutParams);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: a width of 480 with 3 children gives overScrollDistance 30 (480 >> 4),
        // maxScrollX 990 and minScrollX -30.
        if (maxScrollX == 0 || changed) {
            overScrollDistance = getWidth() >> 4;
            maxScrollX = getWidth() * (getChildCount() - 1) + overScrollDistance;
            minScrollX = -overScrollDistance;
        }
        int count = getChildCount();
        if (layoutParams == null || changed) {
            layoutParams = new LinearLayout.LayoutParams(getWidth(), getHeight());
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setLayoutParams(layoutParams);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = super.onFling(e1, e2, velocityX, velocityY);
        if (guideListener != null) {
            // With overScrollDistance 30, the threshold is 990 - 7 = 983 because of integer
            // division, so only a fling that ends in the last few pixels of overscroll finishes
            // the guide.
            if (scrollDirection == 1 && scrollPosition > maxScrollX - overScrollDistance / 4) {
                scrollPosition = maxScrollX;
                scrollTo(scrollPosition, 0);
                guideListener.onGuideFinished();
            }
        }
        return result;
    }

    public final void scrollToNextPage() {
        // Adds exactly one page width, which matches the child width set in onLayout.
        this.scrollPosition += getWidth();
        scrollTo(this.scrollPosition, 0);
    }
}
