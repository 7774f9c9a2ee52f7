// Stand-in for the maker's ad SDK (AMS), not served: AnimatableView, only what the project calls.
package com.tencent.ams.fusion.widget.base;

import com.tencent.ams.fusion.widget.animatorview.layer.GroupLayer;

public interface AnimatableView {

    void start();

    void pause();

    void resume();

    void stop();

    default Object postOnAnimation(Runnable action) { return null; }

    default void addLayer(GroupLayer layer) {}

    default void startAnimation() {}

    default void clearLayers() {}

    default void stopAnimation() {}
}
