// Stand-in for the maker's ad SDK (AMS mosaic), not served: ComponentBase, only what the project
// calls: a script-built view with its size, margins and alignment.
package com.tencent.ams.mosaic.jsengine.component;

import android.view.View;

public class ComponentBase {

    protected int width;
    protected int height;
    protected int leftMargin;
    protected int rightMargin;
    protected int topMargin;
    protected int bottomMargin;
    protected String alignParent;
    protected View view;

    public View getView() { return view; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getLeftMargin() { return leftMargin; }

    public int getRightMargin() { return rightMargin; }

    public int getTopMargin() { return topMargin; }

    public int getBottomMargin() { return bottomMargin; }

    public String getAlignParent() { return alignParent; }
}
