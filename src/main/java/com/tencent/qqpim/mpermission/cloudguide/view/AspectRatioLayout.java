/*
 * LinearLayout that keeps a fixed width-to-height ratio read from XML attributes, falling back to
 * 3:2 when either ratio is missing or zero. During measurement one side comes from the parent's
 * spec and the other is computed from the ratio and forced to EXACTLY, then the normal
 * LinearLayout measurement runs.
 */
package com.tencent.qqpim.mpermission.cloudguide.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qqpim.resource.ResourceIds;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AspectRatioLayout extends LinearLayout {

    private boolean widthDriven; //宽度/高度 控制

    private int widthRatio; //宽度比例
    private int heightRatio; //高度比例

    public AspectRatioLayout(Context context) {
        this(context, null);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.AspectRatioLayout);

        try {
            widthRatio = typedArray.getInteger(ResourceIds.Styleable.AspectRatioLayout_widthRatio, 0);
            heightRatio = typedArray.getInteger(ResourceIds.Styleable.AspectRatioLayout_heightRatio, 0);
            // Defaults to true, so width drives height unless the attribute says otherwise.
            widthDriven = typedArray.getBoolean(ResourceIds.Styleable.AspectRatioLayout_widthDriven, true);

            //默认值 ，宽高比例3/2
            if(widthRatio == 0 || heightRatio == 0) {
                widthRatio = 3;
                heightRatio = 2;
            }
        } finally {
            // Recycling in finally frees the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }
    }

    /**
     * The setters only store the value and request no new layout, so a change takes effect at the
     * next measure pass; the 3:2 fallback is not applied here.
     */
    public void setWidthRatio(int widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setHeightRatio(int heightRatio) {
        this.heightRatio = heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //这里重新设置宽/高
        if (widthDriven) {
            // Integer division truncates: with width 300 and the default 3:2, height is 300*2/3 =
            // 200, and width 301 also gives 200.
            heightSize = widthSize * heightRatio / widthRatio;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        } else {
            widthSize = heightSize * widthRatio / heightRatio;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }

        // The derived side is passed on as EXACTLY whatever mode the parent gave it, while the
        // driving side keeps the parent's spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
