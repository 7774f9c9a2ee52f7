// Stand-in for the maker's ad SDK (AMS), not served: IVideoControllerView, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.video;

import android.view.View;

public interface IVideoControllerView {

    void setPaused(boolean paused);

    void setLoadRefreshOnceAction(Runnable refreshAction);

    void showLoadFailedView();

    void setSpeedVisibility(boolean visibility);

    void setCurrentTime(int current);

    void setTotalTime(int total);

    void setFullScreen(boolean fullscreen, boolean landscape);

    void setMute(boolean mute);

    void setControllerVisibility(boolean show);

    void fadeout();

    void setControllerViewListener(ControllerViewListener listener);

    View getView();

    void onVideoSizeChanged(int width, int height);
    interface ControllerViewListener {
        void onBackClick(IVideoControllerView view);

        void onProgressSeeking(int progress);

        void onStartProgressSeek(IVideoControllerView view);

        void onStopProgressSeek(IVideoControllerView view, int progress);

        void onFullScreenClick(IVideoControllerView view);
    }
}
