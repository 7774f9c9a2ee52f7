/*
 * Wraps a GDTVideoView child in a FrameLayout so it can act as the DKVideoPlayer a hippy page
 * drives. Each player call is logged and then forwarded to the child, and most of them do nothing
 * when the child is missing. Player events come back through one callback set in
 * setVideoPlayListener, which maps them onto the hippy listener. Object-fit is applied by scaling
 * this container against the video's aspect ratio. The last fit is kept in a field and applied
 * again once the video reports ready, because the video's size may not be known before then.
 */
package com.qq.e.comm.plugin.tangramrewardvideo.hippy.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.base.media.video.GDTVideoView;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ams.dsdk.view.video.DKVideoPlayer;

public class TGHippyVideoView extends FrameLayout implements DKVideoPlayer {

    private static final String TAG = "TGHippyVideoView: ";
    /**
     * The child player, created in the constructor and not reassigned in the shown code; nearly
     * every method forwards to it.
     */
    private GDTVideoView mGDTVideoView;

    /**
     * Last non-null fit given to setObjectFit, kept even when that call returns early, so
     * onVideoReady can apply it again once sizes exist.
     */
    DKVideoPlayer.ObjectFit mObjectFit;

    public TGHippyVideoView(Context context) {
        super(context, null, 0);
        mGDTVideoView = new GDTVideoView(context);
        // The child fills the container, so scaling this container in setObjectFit scales the
        // video around its centre.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(mGDTVideoView, layoutParams);
    }

    @Override
    public void setVideoPath(String path) {
        GDTLogger.d(TAG + "setVideoPath = " + path);
        if (mGDTVideoView != null) {
            mGDTVideoView.a(path);
        }
    }

    @Override
    public void start() {
        GDTLogger.d(TAG + "start");
        if (mGDTVideoView != null) {
            mGDTVideoView.a();
        }
    }

    @Override
    public void pause() {
        GDTLogger.d(TAG + "pause");
        if (mGDTVideoView != null) {
            mGDTVideoView.b();
        }
    }

    @Override
    public void stop() {
        GDTLogger.d(TAG + "stop");
        if (mGDTVideoView != null) {
            mGDTVideoView.k();
        }
    }

    @Override
    public void setMute(boolean mute) {
        GDTLogger.d(TAG + "setMute = " + mute);
        if (mGDTVideoView != null && mute) {
            mGDTVideoView.h();
        } else {
            mGDTVideoView.i();
        }
    }

    /**
     * False when there is no child, so callers never see a playing state without a player.
     */
    @Override
    public boolean isPlaying() {
        return mGDTVideoView != null && mGDTVideoView.c();
    }

    @Override
    public int getDuration() {
        // Returns 0 as the fallback when there is no child, matching getCurrentPosition.
        int ret = 0;
        if (mGDTVideoView != null) {
            ret = mGDTVideoView.e();
        }
        return ret;
    }

    @Override
    public int getCurrentPosition() {
        int ret = 0;
        if (mGDTVideoView != null) {
            ret = mGDTVideoView.f();
        }
        return ret;
    }

    /**
     * Returns the child, not this container, even though setObjectFit scales this container.
     */
    @Override
    public View getView() {
        return mGDTVideoView;
    }

    @Override
    public void setVideoPlayListener(OnVideoPlayListener listener) {
        // A null listener returns without registering any callback on the child.
        if (null == listener || null == mGDTVideoView) {
            return;
        }
        // Maps child events to the hippy listener: stop and resume are only logged, and every
        // error becomes code -1 with a fixed message.
        mGDTVideoView.a(new GDTVideoView.a_2() {
            @Override
            public void onVideoReady() {
                GDTLogger.d(TAG + "onVideoReady");
                // Applies the stored fit before onReady, since the video's width and height are
                // first usable here; a null stored fit returns at once.
                setObjectFit(mObjectFit);
                listener.onReady();
            }

            @Override
            public void onVideoStart() {
                GDTLogger.d(TAG + "onVideoStart");
                listener.onPlay();
            }

            @Override
            public void onVideoComplete() {
                GDTLogger.d(TAG + "onVideoComplete");
                listener.onEnded();
            }

            @Override
            public void onVideoError() {
                GDTLogger.d(TAG + "onVideoError");
                listener.onError(-1, "GDTVideoView error");
            }

            @Override
            public void onVideoStop() {
                GDTLogger.d(TAG + "onVideoStop");
            }

            @Override
            public void onVideoPause() {
                GDTLogger.d(TAG + "onVideoPause");
                listener.onPause();
            }

            @Override
            public void onVideoResume() {
                GDTLogger.d(TAG + "onVideoResume");
            }
        });
    }

    @Override
    public void setVolume(float index) {
        GDTLogger.d(TAG + "index =" + index);
        if (mGDTVideoView != null) {
            mGDTVideoView.a(index);
        }
    }

    @Override
    public void setLoop(boolean loop) {
        GDTLogger.d(TAG + "setLoop =" + loop);
        if (mGDTVideoView != null) {
            mGDTVideoView.b(loop);
        }
    }


    /**
     * Does nothing, so only setVideoPath chooses what plays.
     */
    @Override
    public void setVid(String vid) {
    }

    /**
     * Scales this container so the video fits (CONTAIN) or fills (COVER); any other fit resets
     * both scales to 1.
     */
    @Override
    public void setObjectFit(ObjectFit objectFit) {
        if (objectFit == null) {
            return;
        }
        mObjectFit = objectFit;
        if (mGDTVideoView != null) {
            GDTLogger.d(TAG + "setObjectFit =" + objectFit.name());

            // If the video height, view height or view width is zero, the method returns with the
            // scale unchanged and relies on the later ready callback.
            float videoWidth = mGDTVideoView.s();
            float videoHeight = mGDTVideoView.t();

            if (videoHeight == 0) {
                return;
            }
            float lpWidth = getWidth();
            float lpHeight = getHeight();

            if (lpHeight == 0) {
                return;
            }
            // Each ratio is width over height; the values compared are the video's shape and the
            // view's shape.
            float videoRadio = videoWidth / videoHeight;
            float lpRadio = lpWidth / lpHeight;
            if (lpRadio == 0) {
                return;
            }
            // Example: a 1920x1080 video in a 1000x500 view gives 1.778 / 2 = 0.889, so the else
            // branch applies; CONTAIN scales X by 0.889, and COVER scales Y by 1/0.889 = 1.125.
            float widthFix = videoRadio / lpRadio;
            // A value of 1 or more means the video is relatively wider than the view; e.g. 16:9 in
            // a square view gives 1.778, so CONTAIN shrinks Y to 0.5625 and COVER stretches X to
            // 1.778.
            if (widthFix >= 1) {
                if (objectFit == ObjectFit.CONTAIN) {
                    setScaleX(1);
                    setScaleY(1 / widthFix);
                } else if (objectFit == ObjectFit.COVER) {
                    setScaleX(widthFix);
                    setScaleY(1);
                } else {
                    setScaleX(1);
                    setScaleY(1);
                }
            } else {
                if (objectFit == ObjectFit.CONTAIN) {
                    setScaleX(widthFix);
                    setScaleY(1);
                } else if (objectFit == ObjectFit.COVER) {
                    setScaleX(1);
                    setScaleY(1 / widthFix);
                } else {
                    setScaleX(1);
                    setScaleY(1);
                }
            }
        }
    }

    @Override
    public void seekTo(int seek) {
        GDTLogger.d(TAG + "seekTo =" + seek);
        if (mGDTVideoView != null) {
            mGDTVideoView.a(seek);
        }
    }

    /**
     * Does nothing; playback starts only through start().
     */
    @Override
    public void setAutoPlay(boolean flag) {

    }

    @Override
    public void onDestroy() {
        // Forwards release to the child but keeps the reference, so later calls still reach it.
        GDTLogger.d(TAG + "onDestroy");
        if (mGDTVideoView != null) {
            mGDTVideoView.m();
        }
    }


}
