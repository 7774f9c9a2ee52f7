// Stand-in for the maker's ad SDK (AMS), not served: AnimatableView, only what the project calls.
package com.tencent.ams.fusion.widget.base;

public interface AnimatableView {

    void start();

    void pause();

    void resume();

    void stop();
}
