// Stand-in for the maker's ad SDK (AMS), not served: DKVerticalScrollViewFocusHelper, only what the project calls.
package com.tencent.ams.dsdk.view.scroll;

import java.util.ArrayList;

import android.graphics.Rect;

import android.view.View;

import android.view.MotionEvent;

public class DKVerticalScrollViewFocusHelper {

    public DKVerticalScrollViewFocusHelper() {}

    public DKVerticalScrollViewFocusHelper(DKVerticalScrollView p0) {}

    public void handleRequestFocusFromTouch(MotionEvent p0) {}

    public View focusSearch(View p0, int p1) { return null; }

    public boolean requestFocusInDescendants(int p0, Rect p1) { return false; }

    public boolean addFocusablesImp(ArrayList<View> p0, int p1, int p2) { return false; }

    public void scrollToFocusChild(View p0) {}
}
