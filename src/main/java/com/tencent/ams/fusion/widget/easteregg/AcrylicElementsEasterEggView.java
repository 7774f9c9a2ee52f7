/*
 * Adapts an AnimationPlayerView to the easter egg view contract by turning the settings from
 * setAcrylicElementInfo into an AnimationPlayInfo, with items sized and placed relative to the
 * view's current width and height. start records that playback is wanted and posts the
 * build-and-start step to a private background thread. That step needs a non-zero size, so a
 * layout change with new bounds repeats it while started. Player clicks are forwarded to the
 * interact listener, and a player error runs stop, which also ends the background thread. Several
 * interface methods, such as the tip, jump and timer setters, are empty here.
 */
package com.tencent.ams.fusion.widget.easteregg;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.ams.fusion.widget.animatorplayer.AnimationClickInfo;
import com.tencent.ams.fusion.widget.animatorplayer.AnimationItem;
import com.tencent.ams.fusion.widget.animatorplayer.AnimationPlayInfo;
import com.tencent.ams.fusion.widget.animatorplayer.AnimationPlayer;
import com.tencent.ams.fusion.widget.animatorplayer.AnimationPlayerView;
import com.tencent.ams.fusion.widget.animatorview.AnimatorView;
import com.tencent.ams.fusion.widget.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AcrylicElementsEasterEggView implements IEasterEggView {
    private static final String TAG = "AcrylicElementsEasterEggView";
    private AcrylicElementInfo mElementInfo;
    final AnimationPlayerView mPlayerView;
    IOnInteractListener mInteractListener;
    /**
     * Started in the constructor; its handler runs the play-info build. stop quits the thread and
     * nulls the handler, so a start after stop posts nothing.
     */
    private final HandlerThread mHandlerThread = new HandlerThread(TAG);
    private Handler mThreadHandler;
    /**
     * Set by start and cleared by stop; lets layout changes restart playback only while the caller
     * wants it playing.
     */
    boolean mIsUserStarted;

    public AcrylicElementsEasterEggView(Context context) {
        mHandlerThread.start();
        mThreadHandler = new Handler(mHandlerThread.getLooper());
        mPlayerView = new AnimationPlayerView(context, 2);
        mPlayerView.setAnimationClickListener(new AnimationPlayer.AnimationClickListener() {
            @Override
            public void onAnimationClick(AnimationClickInfo info) {
                // A click on an item reports code 1 and, if that item's user data marks it
                // clickable, also requests a jump with code 1; a click on empty space reports code
                // 0. Nothing is sent without a listener or click info.
                if (mInteractListener != null && info != null) {
                    if (info.item != null) {
                        mInteractListener.onClick(1, info.x, info.y);
                        Object userData = info.item.getElementUserData();

                        if (userData instanceof ElementUserData) {
                            if (((ElementUserData) userData).isClickable) {
                                mInteractListener.onJump(1);
                            }
                        }
                    } else {
                        mInteractListener.onClick(0, info.x, info.y);
                    }
                }
            }
        });
        mPlayerView.setAnimationPlayListener(new AnimationPlayer.AnimationPlayListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onError(AnimationItem item, int errorType) {
                // Any player error tears playback down through stop, which also ends the
                // background thread.
                Logger.e(TAG, "onError, code:" + errorType);
                stop();
            }

            @Override
            public void onComplete() {

            }
        });

        mPlayerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight,
                    int oldBottom) {
                // Only a real change of bounds matters; a relayout at the same position and size
                // returns early instead of restarting the animation.
                if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
                    return;
                }
                Logger.i(TAG, "onLayoutChange w:" + mPlayerView.getWidth() + ", h:" + mPlayerView.getHeight());
                if (mIsUserStarted) {
                    start();
                }
            }
        });
    }

    public void setAcrylicElementInfo(AcrylicElementInfo info) {
        mElementInfo = info;
    }

    @Override
    public void setOnInteractListener(IOnInteractListener listener) {
        mInteractListener = listener;
    }

    @Override
    public View getEasterEggView() {
        return mPlayerView;
    }

    @Override
    public void startEasterEggAnimation() {

    }

    @Override
    public void setGuideAnimatorEnable(boolean enable) {

    }

    @Override
    public void setEnableShowBackground(boolean enableShowBackground) {

    }

    @Override
    public void setCloseAdTips(String closeAdTips) {

    }

    @Override
    public void setEasterEggTips(String easterEggTips) {

    }

    @Override
    public void setJumpTypeList(int[] jumpTypeList) {

    }

    @Override
    public void setAutoJumpTimeMs(long autoJumpTimeMs) {

    }

    @Override
    public void setViewsShowOnTop(AnimatorView.ViewShowOnTop[] viewsShowOnTop) {
        mPlayerView.setViewsShowOnTop(viewsShowOnTop);
    }

    @Override
    public boolean isInterceptTouchEvent(MotionEvent ev) {
        return mPlayerView.isInterceptTouchEvent(ev);
    }

    @Override
    public void start() {
        mIsUserStarted = true;
        Logger.i(TAG, "start, width:" + mPlayerView.getWidth() + ", height:" + mPlayerView.getHeight());
        // Reads the field into a local so a concurrent stop that nulls it cannot cause a null
        // dereference between the check and the post.
        Handler threadHandler = mThreadHandler;
        if (threadHandler != null) {
            threadHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.i(TAG, "real start, width:" + mPlayerView.getWidth() + ", height:"
                            + mPlayerView.getHeight());
                    // Item sizes and positions are fractions of the view size, so nothing is built
                    // at zero size; the layout listener calls start again once bounds arrive.
                    if (mPlayerView.getWidth() > 0 && mPlayerView.getHeight() > 0) {
                        mPlayerView.setAnimationPlayInfo(buildPlayInfo());
                        mPlayerView.start();
                    }
                }
            });
        }
    }

    /**
     * Returns null when no element info was set. Physics settings are copied from the element
     * info, while stacking is forced on and the pile-up area spans the full view width with its
     * floor at the view height, e.g. a 1080x1920 view piles from x 0 to 1080 at y 1920.
     */
    final AnimationPlayInfo buildPlayInfo() {
        if (mElementInfo == null) {
            return null;
        }
        AnimationPlayInfo playInfo = new AnimationPlayInfo();
        playInfo.setAnimationType(2);
        playInfo.setAnimationItems(buildAnimationItems());
        playInfo.setGravity(mElementInfo.getGravity());
        playInfo.setXGravityFactor(mElementInfo.getXGravityFactor());
        playInfo.setYGravityFactor(mElementInfo.getYGravityFactor());
        playInfo.setZGravityFactor(mElementInfo.getZGravityFactor());
        playInfo.setEdgeHeightFactor(mElementInfo.getEdgeHeightFactor());
        playInfo.setGravityAngle(mElementInfo.getGravityAngle());
        playInfo.setEnableGravityAngleControlBySensor(
                mElementInfo.isEnableGravityAngleControlBySensor());
        playInfo.setFriction(mElementInfo.getFriction());
        playInfo.setFixedRotation(mElementInfo.isFixedRotation());
        playInfo.setRestitution(mElementInfo.getRestitution());
        playInfo.setFPS(mElementInfo.getFPS());
        playInfo.setStackable(true);
        playInfo.setPileUpAreaLeft(0);
        playInfo.setPileUpAreaRight(mPlayerView.getWidth());
        playInfo.setPileUpAreaY(mPlayerView.getHeight());
        return playInfo;
    }

    /**
     * Null entries, image items without a bitmap and element types other than 1 and 3 are skipped,
     * and a null item list yields null rather than an empty list.
     */
    private List<AnimationItem> buildAnimationItems() {
        List<AcrylicElementInfo.AcrylicElementItem> itemList = mElementInfo.getAnimationItems();
        if (itemList == null) {
            return null;
        }
        List<AnimationItem> animationItemList = new ArrayList<>();
        for (AcrylicElementInfo.AcrylicElementItem item : itemList) {
            if (item == null) {
                continue;
            }
            AnimationItem animationItem = null;
            if (item.getElementType() == 3) {
                animationItem = AnimationItem.createBrokenItem(item.getBrokenElement());
            } else if (item.getElementType() == 1) {
                Bitmap bitmap = item.getBitmap();
                if (bitmap == null) {
                    continue;
                }
                // Width is a fraction of the view width and height keeps the bitmap's aspect
                // ratio: a 1000 px view with scale 0.2 gives 200 px, and a 100x50 bitmap then
                // gives 50/100*200 = 100 px.
                int itemWidth = (int) (mPlayerView.getWidth() * item.getScale());
                int itemHeight = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * itemWidth);
                animationItem = AnimationItem.createImageItem(bitmap, itemWidth, itemHeight);
            }
            if (animationItem == null) {
                continue;
            }
            AnimationItem.AnimationBody body = new AnimationItem.AnimationBody();
            body.setAngle(item.getAngle());
            body.setBorder(item.isBorder());
            // Positions are fractions of the view size, so x 0.5 in a 1000 px wide view places the
            // element at 500 px.
            body.setElementX(item.getX() * mPlayerView.getWidth());
            body.setElementY(item.getY() * mPlayerView.getHeight());
            body.setAnimationTime(item.getAnimationTime());
            // Kept at 1 because the item scale is already applied to the image width and height
            // above.
            body.setScale(1.0f);
            animationItem.setBody(body);

            // Carries the clickable flag so the click listener can decide whether a hit item
            // should trigger a jump.
            ElementUserData userData = new ElementUserData();
            userData.isClickable = item.isClickable();
            animationItem.setElementUserData(userData);

            animationItemList.add(animationItem);
        }
        return animationItemList;
    }

    @Override
    public void stop() {
        mIsUserStarted = false;
        // quitSafely lets already-due tasks run, but the thread cannot be started again; nulling
        // the handler makes later start calls only set the flag and log.
        mHandlerThread.quitSafely();
        mThreadHandler = null;
        mPlayerView.stop();
    }

    @Override
    public void resume() {
        mPlayerView.resume();
    }

    @Override
    public void pause() {
        mPlayerView.pause();
    }

    /**
     * Per-item tag read back in the click listener; the private constructor keeps creation inside
     * this class.
     */
    static class ElementUserData {
        boolean isClickable;

        private ElementUserData() {
        }
    }
}
