// Stand-in for the maker's ad SDK (AMS), not served: ISemiArcInteractListener, only what the project calls.
package com.tencent.ams.fusion.widget.semiarc;

import android.graphics.Point;

public class ISemiArcInteractListener {

    public Object onInteractStart(int widgetType, Object point, int interactType, boolean clockwise) { return null; }

    public Object onInteractProgress(int widgetType, int interactType, float progress, float angle, boolean clockwise) { return null; }

    public Object onBackInteractStart(int widgetType, int interactType, boolean clockwise) { return null; }

    public Object onBackInteractProgress(int widgetType, int interactType, float progress, float angle, boolean clockwise) { return null; }

    public Object onInteractFinish(int widgetType, Object point, int interactType, boolean interactSuccess, boolean clockwise, float sufficeAngle, float reverseMaxAngle, float maxAngle) { return null; }

    public Object onInteractResult(int widgetType, Object point, int interactType, boolean interactSuccess, float sufficeAngle, float reverseMaxAngle, float maxAngle) { return null; }

    public void onSensorError() {}

    public Object onInteractStart(int widgetType, Point point, int interactType, boolean clockwise) { return null; }

    public Object onInteractFinish(int widgetType, Point point, int interactType, boolean interactSuccess, boolean clockwise, int sufficeAngle, int reverseMaxAngle, int maxAngle) { return null; }

    public Object onInteractResult(int widgetType, Point point, int interactType, boolean interactSuccess, int sufficeAngle, int reverseMaxAngle, int maxAngle) { return null; }

    public Object onInteractResult(int widgetType, Object point, int interactType, boolean interactSuccess, int sufficeAngle, int reverseMaxAngle, int maxAngle) { return null; }

    public void onInteractSuccessAnimationFinish() {}

    public void onInteractSuccessAnimationStart() {}
}
