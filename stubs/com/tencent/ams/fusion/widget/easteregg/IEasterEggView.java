// Stand-in for the maker's ad SDK (AMS), not served: IEasterEggView, only what the project calls.
package com.tencent.ams.fusion.widget.easteregg;

import android.view.MotionEvent;

import com.tencent.ams.fusion.widget.animatorview.AnimatorView;

import android.view.View;

public interface IEasterEggView {

    void setOnInteractListener(IOnInteractListener listener);

    View getEasterEggView();

    void startEasterEggAnimation();

    void setGuideAnimatorEnable(boolean enable);

    void setEnableShowBackground(boolean enableShowBackground);

    void setCloseAdTips(String closeAdTips);

    void setEasterEggTips(String easterEggTips);

    void setJumpTypeList(int[] jumpTypeList);

    void setAutoJumpTimeMs(long autoJumpTimeMs);

    void setViewsShowOnTop(AnimatorView.ViewShowOnTop[] viewsShowOnTop);

    boolean isInterceptTouchEvent(MotionEvent ev);

    void start();

    void stop();

    void resume();

    void pause();
}
