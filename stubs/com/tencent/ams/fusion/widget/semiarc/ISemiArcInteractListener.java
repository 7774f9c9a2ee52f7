// Stand-in for the maker's ad SDK (AMS), not served: ISemiArcInteractListener, only what the project calls.
package com.tencent.ams.fusion.widget.semiarc;

import android.graphics.Point;

public class ISemiArcInteractListener {

    public Object onInteractStart(int p0, Object p1, int p2, boolean p3) { return null; }

    public Object onInteractProgress(int p0, int p1, float p2, float p3, boolean p4) { return null; }

    public Object onBackInteractStart(int p0, int p1, boolean p2) { return null; }

    public Object onBackInteractProgress(int p0, int p1, float p2, float p3, boolean p4) { return null; }

    public Object onInteractFinish(int p0, Object p1, int p2, boolean p3, boolean p4, float p5, float p6, float p7) { return null; }

    public Object onInteractResult(int p0, Object p1, int p2, boolean p3, float p4, float p5, float p6) { return null; }

    public void onSensorError() {}

    public Object onInteractStart(int p0, Point p1, int p2, boolean p3) { return null; }

    public Object onInteractFinish(int p0, Point p1, int p2, boolean p3, boolean p4, int p5, int p6, int p7) { return null; }

    public Object onInteractResult(int p0, Point p1, int p2, boolean p3, int p4, int p5, int p6) { return null; }

    public Object onInteractResult(int p0, Object p1, int p2, boolean p3, int p4, int p5, int p6) { return null; }

    public void onInteractSuccessAnimationFinish() {}

    public void onInteractSuccessAnimationStart() {}
}
