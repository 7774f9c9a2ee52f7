/*
 * A scroll view whose height follows its content up to a limit, taken from the first styled
 * attribute or 250 dp by default. When the parent gives an at-most or unspecified height, it first
 * measures the child with no height bound. It then fixes its own height to the smaller of the
 * content height and the limit. An exact height from the parent is used as given.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.tencent.transfer.res.Styleable;

public class MaxHeightScrollView extends NestedScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.MaxHeightScrollView);
        maxHeight = typedArray.getDimensionPixelSize(0, (int) dpToPx(250));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        // For example, with content 600 px, a maximum of 500 and a parent at-most of 400, the
        // limit is 400 and the view measures exactly 400. Content of 300 gives exactly 300.
        if (heightMode == View.MeasureSpec.UNSPECIFIED || heightMode == View.MeasureSpec.AT_MOST) {
            // An unbounded pass lets the single child report its full height; the view must have a
            // child at this point.
            int wrapSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            super.onMeasure(widthSpec, wrapSpec);

            // Clamp the content height to the configured maximum
            int childHeight = getChildAt(0).getMeasuredHeight();
            int limit = heightMode == View.MeasureSpec.AT_MOST ? Math.min(maxHeight, heightSize) : maxHeight;
            if (childHeight > limit) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Uses screen density; for example, 250 dp at density 3 gives 750 px.
     */
    private float dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return dp * density;
    }
}
