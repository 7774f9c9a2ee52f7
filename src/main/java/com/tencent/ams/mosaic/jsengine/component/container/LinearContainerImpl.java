/*
 * Wraps an Android LinearLayout as a container that lays its children out in a row or a column.
 * Adding a child builds LinearLayout.LayoutParams from the component's size, margins and alignment
 * and passes them to safeAddChild. setDirection and setAlignItems change that same layout, which
 * getView returns.
 */
package com.tencent.ams.mosaic.jsengine.component.container;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.ams.mosaic.jsengine.component.ComponentBase;

public class LinearContainerImpl extends ContainerComponent implements Container, Linear {

    private final LinearLayout mView;

    public LinearContainerImpl(Context context, String id, float widthValue, float heightValue) {
        super(context, id, widthValue, heightValue);
        // The box shadow is drawn before the children, so the children paint over it.
        mView = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                drawBoxShadow(canvas);
                super.dispatchDraw(canvas);
            }
        };
    }

    @Override
    public boolean addChildAtIndex(ComponentBase component, int index) {
        // When the base class returns true, the child counts as handled and no layout params are
        // built here.
        if (super.addChildAtIndex(component, index)) {
            return true;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getChildWidth(component), getChildHeight(component));
        lp.leftMargin = component.getLeftMargin();
        lp.rightMargin = component.getRightMargin();
        lp.topMargin = component.getTopMargin();
        lp.bottomMargin = component.getBottomMargin();
        // A null or empty alignment leaves gravity at the LinearLayout.LayoutParams default.
        if (!TextUtils.isEmpty(component.getAlignParent())) {
            lp.gravity = covertAlignSplice(component.getAlignParent());
        }
        safeAddChild(component, getView(), lp, index);
        return true;
    }

    @Override
    public ViewGroup getView() {
        return mView;
    }

    @Override
    public void setDirection(String value) {
        // Only the exact string "column" gives a vertical layout; any other value, including null,
        // gives a horizontal one.
        int orientation = "column".equals(value) ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
        mView.setOrientation(orientation);
    }

    @Override
    public void setAlignItems(String value) {
        mView.setGravity(covertAlignSplice(value));
    }

    @Override
    protected String tag() {
        return TAG;
    }

    private static final String TAG = "LinearContainerImpl";
}
