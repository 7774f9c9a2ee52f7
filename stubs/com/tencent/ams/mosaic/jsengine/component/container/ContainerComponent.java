// Stand-in for the maker's ad SDK (AMS), not served: ContainerComponent, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container;

import android.content.Context;

import android.view.ViewGroup;

import com.tencent.ams.mosaic.jsengine.component.ComponentBase;

public class ContainerComponent {

    public boolean addChildAtIndex(ComponentBase component, int index) { return false; }

    public ViewGroup getView() { return null; }

    public void setDirection(String value) {}

    public void setAlignItems(String value) {}

    public int covertAlignSplice(String p0) { return 0; }

    protected String tag() { return null; }

    public ContainerComponent() {}

    public ContainerComponent(Context p0, String p1, float p2, float p3) {}

    public Object getChildWidth(ComponentBase p0) { return null; }

    public Object getChildHeight(ComponentBase p0) { return null; }

    public void safeAddChild(ComponentBase p0, ViewGroup p1, LayoutParams p2, int p3) {}
}
