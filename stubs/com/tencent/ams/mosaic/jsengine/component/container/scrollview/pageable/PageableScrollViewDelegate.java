// Stand-in for the maker's ad SDK (AMS), not served: PageableScrollViewDelegate, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container.scrollview.pageable;

import android.view.MotionEvent;

public class PageableScrollViewDelegate {

    public int getHeight() { return 0; }

    public void superFling(int velocityY) {}

    public boolean superDispatchTouchEvent(MotionEvent event) { return false; }

    public int getScrollY() { return 0; }

    public void smoothScrollTo(int x, int y) {}

    public boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) { return false; }
}
