// Stand-in for the Hippy script engine, not served: NativeGestureDispatcher, only what the project calls.
package com.tencent.mtt.hippy.uimanager;

import android.view.MotionEvent;

public class NativeGestureDispatcher {

    public boolean handleTouchEvent(MotionEvent event) { return false; }
}
