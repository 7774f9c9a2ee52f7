// Stand-in for the maker's ad SDK (AMS), not served: PageableScrollViewDelegate, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container.scrollview.pageable;

import android.view.MotionEvent;

public class PageableScrollViewDelegate {

    public int getHeight() { return 0; }

    public void superFling(int p0) {}

    public boolean superDispatchTouchEvent(MotionEvent p0) { return false; }

    public int getScrollY() { return 0; }

    public void smoothScrollTo(int p0, int p1) {}

    public boolean superOverScrollBy(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, boolean p8) { return false; }
}
