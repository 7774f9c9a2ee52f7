// Stand-in for the maker's ad SDK (AMS), not served: ComponentBase, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component;

public class ComponentBase {

    public int getLeftMargin() { return 0; }

    public int getRightMargin() { return 0; }

    public int getTopMargin() { return 0; }

    public int getBottomMargin() { return 0; }

    public CharSequence getAlignParent() { return null; }
}
