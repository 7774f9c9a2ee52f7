// Stand-in for the maker's ad SDK (AMS mosaic), not served: ContainerComponent, only what the
// project calls: a component that lays out child components in its view group.
package com.tencent.ams.mosaic.jsengine.component.container;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ams.mosaic.jsengine.component.ComponentBase;

public abstract class ContainerComponent extends ComponentBase {

    protected final Context context;
    protected final String id;

    public ContainerComponent(Context context, String id, float widthValue, float heightValue) {
        this.context = context;
        this.id = id;
        this.width = (int) widthValue;
        this.height = (int) heightValue;
    }

    public abstract ViewGroup getView();

    public abstract void setDirection(String value);

    public abstract void setAlignItems(String value);

    protected abstract String tag();

    /** Answers true when it placed the child itself; this base places none. */
    public boolean addChildAtIndex(ComponentBase component, int index) {
        return component == null || component.getView() == null;
    }

    /** No box shadow is set on a container here. */
    protected void drawBoxShadow(Canvas canvas) { }

    protected int getChildWidth(ComponentBase component) {
        return component.getWidth() > 0 ? component.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getChildHeight(ComponentBase component) {
        return component.getHeight() > 0 ? component.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** "start", "center", "end" (or several joined by "|") as a gravity. */
    public int covertAlignSplice(String align) {
        int gravity = Gravity.NO_GRAVITY;
        if (align == null) {
            return gravity;
        }
        for (String part : align.split("\\|")) {
            switch (part.trim()) {
                case "start": gravity |= Gravity.START; break;
                case "end": gravity |= Gravity.END; break;
                case "top": gravity |= Gravity.TOP; break;
                case "bottom": gravity |= Gravity.BOTTOM; break;
                case "center": gravity |= Gravity.CENTER; break;
                default: break;
            }
        }
        return gravity;
    }

    protected void safeAddChild(ComponentBase component, ViewGroup parent, ViewGroup.LayoutParams lp, int index) {
        View child = component.getView();
        if (child == null || parent == null) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child, index < 0 || index > parent.getChildCount() ? -1 : index, lp);
    }
}
