/*
 * Keeps the large guide view following the anchor icon while it is dragged: each reported anchor
 * position is shifted back by the fixed anchor-to-content offset and applied through the window
 * manager.
 */
package com.tencent.qqpim.mpermission.cloudguide.view;

import com.tencent.qqpim.mpermission.cloudguide.ui.DragTouchListener;

/**
 * 拖动小icon，弹框跟着拖动
 */
final class DragPositionListener implements DragTouchListener.PositionListener {
    final FloatingGuideWindow owner;

    DragPositionListener(FloatingGuideWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onPositionChanged(int x, int y) {

        //用手指移动后的位置坐标-初始偏移值，得到大图（指引框）的位置
        this.owner.contentParams.x = Math.max(x - this.owner.touchOffset.x, 0);

        // Clamping at 0 keeps the content from going above or left of the screen origin, e.g.
        // anchor y 50 with offset 120 gives 0 rather than -70.
        this.owner.contentParams.y = Math.max(y - this.owner.touchOffset.y, 0);

        //更新指引大图位置，跟随手指移动
        this.owner.windowManager.updateViewLayout(this.owner.contentView, this.owner.contentParams);

    }
}
