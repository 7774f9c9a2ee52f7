// Stand-in for the maker's ad SDK (AMS), not served: DKVerticalScrollViewFocusHelper, only what the project calls.
package com.tencent.ams.dsdk.view.scroll;

import java.util.ArrayList;

import android.graphics.Rect;

import android.view.View;

import android.view.MotionEvent;

public class DKVerticalScrollViewFocusHelper {

    public DKVerticalScrollViewFocusHelper() {}

    public DKVerticalScrollViewFocusHelper(DKVerticalScrollView scrollView) {}

    public void handleRequestFocusFromTouch(MotionEvent ev) {}

    public View focusSearch(View focused, int direction) { return null; }

    public boolean requestFocusInDescendants(int direction, Rect previouslyFocusedRect) { return false; }

    public boolean addFocusablesImp(ArrayList<View> views, int direction, int focusableMode) { return false; }

    public void scrollToFocusChild(View focused) {}
}
