/*
 * Shows a list of photos as two stacked image views and turns touch gestures into photo
 * navigation: dragging up animates the current photo away and marks it selected, dragging left
 * animates toward the next photo, and dragging right brings back the previous one. The
 * package-private methods onTouchMove, handleTouchEnd, handleSwipeAction and resetState form the
 * steps of a gesture, and the touch listener installed in initViews is built with a reference to
 * this layout. During a drag the top view follows the finger while the bottom view, normally
 * holding the next photo, grows and fades in from offsetX and offsetY. On release an AnimatorSet
 * either completes the move or springs the views back, and a handler message paired with each
 * animation carries a callback. currentIndex, direction and lastDirection are shared by all these
 * steps, and IPhotoHandle callbacks report description, count, state and position changes.
 */
package com.tencent.transfer.ui.component.PhotoHandle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.transfer.R;
import com.tencent.transfer.clean.model.photo.PhotoItem;
import com.tencent.transfer.clean.manager.PhotoScanConstants;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.tool.ActivityUtil;
import com.tencent.transfer.tool.TransferTool;
import com.tencent.transfer.ui.callback.IPhotoHandle;
import com.tencent.wscl.wslib.platform.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoHandleLayout extends FrameLayout {
    /**
     * Placeholder shown while a photo loads or when an index is out of range; loadImage casts it
     * to BitmapDrawable, so the resource must decode to a bitmap drawable.
     */
    public Drawable defaultDrawable;
    /**
     * 图片实体列表
     */
    List<PhotoItem> photoList = new ArrayList<>();
    /**
     * 数据索引
     */
    private Map<PhotoItem, Integer> photoIndexMap = new HashMap<>();

    // =====查看过的图片路径集合=====
    private Set<String> viewedPaths = new HashSet<>();

    // =====操作过的图片路径集合=====
    private Set<String> seenPaths = new HashSet<>();

    /**
     * Grows together with seenPaths in markCurrentSelected; its size is the first count passed to
     * onCountChanged.
     */
    private Set<String> selectedPaths = new HashSet<>();

    private Set<String> unusedPaths = new HashSet<>();
    /**
     * Its size is the second count passed to onCountChanged.
     */
    private Set<String> markedPaths = new HashSet<>();

    /**
     * 滑动速度阈值
     */
    private int minFlingVelocity;
    /**
     * 滑动速度阈值
     */
    int maxFlingVelocity;

    /**
     * 手势速率检测器
     */
    VelocityTracker velocityTracker;
    int activePointerId;
    /**
     * Finger position where the gesture started; onTouchMove measures offsets from it, and
     * resetState sets both coordinates to -1.
     */
    float downX;
    float downY;
    IPhotoHandle photoHandleCallback;
    private TextView progressTextView;
    private TextView firstFinishGuideTextView;
    /**
     * While non-null, setPhotos inserts it into the list and left and right drags do not move the
     * views; an upward swipe clears it.
     */
    private PhotoItem guidPicture;
    /**
     * When true, clampOffset caps a left drag on the last photo at horizontalThreshold.
     */
    private boolean needLimitLastMove;
    /**
     * Bound to the main looper; receives the delayed messages posted by startAnimator.
     */
    private Handler animationHandler = new AnimationHandler(this, Looper.getMainLooper());
    /**
     * One sixth of the screen width, e.g. 180 px on a 1080 px screen; horizontal drags not longer
     * than this spring back on release unless flung.
     */
    private float horizontalThreshold;
    /**
     * One sixth of the screen height, e.g. 320 px on a 1920 px screen; upward drags not longer
     * than this spring back unless flung.
     */
    private float verticalThreshold;
    /**
     * Finger displacement from downX and downY after axis locking and edge clamping;
     * handleSwipeAction reads the last values on release.
     */
    private float offsetX;
    private float offsetY;

    // 缩放和透明度
    private float bottomAlpha = 0.0f;
    // 当前的滑动方向, 0代表无方向, 1代表上, 2代表下, 3代表左, 4代表右
    int direction = DIRECTION_NONE;
    /**
     * Screen size is read once per instance; thresholds, swipe offsets and view fitting all derive
     * from these two values.
     */
    private int screenWidth = ScreenUtil.getScreenWidth();
    private int mScreenHeight = ScreenUtil.getScreenHeight();
    /**
     * Computed by moveTopView or handleMove and applied to the bottom view by
     * updateBottomAlphaScale.
     */
    private float bottomScale;
    int currentIndex;
    /**
     * Only read by updateProgressText, to decide whether the finish guide may appear.
     */
    PhotoScanConstants.ScanType scanType;

    /**
     * True while the previous photo sits in the top view during a right drag; expandTopImage and
     * collapseTopImage check it so each swap happens once.
     */
    boolean isTopExpanded;
    /**
     * Flipped by toggleFlag; notifyToggleIfNeeded reads it during an upward drag.
     */
    private boolean isToggled;
    private float touchSlop;
    /**
     * Horizontal distance at which the previous photo is parked during a right drag; 0 means not
     * yet computed, and resetState clears it for each gesture.
     */
    private int cachedOffset;
    /**
     * 底层的ImageView
     */
    ImageView bottomImageView;
    SwipeGestureHelper gestureHelper;
    /**
     * 顶层的ImageView
     */
    ImageView topImageView;
    boolean isSwiping = false;
    /**
     * First direction detected in a gesture; onTouchMove keeps using it until resetState, so a
     * drag cannot switch axis halfway.
     */
    int lastDirection = DIRECTION_NONE;
    PhotoGuideController photoGuideController;

    /**
     * 动画 Set
     */
    private AnimatorSet mainAnimatorSet;
    private AnimatorSet secondAnimatorSet;
    /**
     * Holds the set built by animateBottomView; isAnimating checks it together with
     * mainAnimatorSet.
     */
    private AnimatorSet guideAnimatorSet;
    /**
     * initViews does not add these to the layout; refreshViews loads the photos at currentIndex -
     * 1 and + 2 into them, and computeSwipeOffset reads the previous drawable's size.
     */
    private ImageView previousImageView;
    private ImageView nextImageView;
    /**
     * Set once a right drag on a photo other than the first passes horizontalThreshold; handleMove
     * then holds the previous photo at -offset when the drag falls back under it.
     */
    boolean isRightOverflow;

    /**
     * 图片切换动画的时间
     */
    private static final int DISPLAY_TIME = 200;
    /**
     * One message id shared by every animation, so starting a new animation drops the pending
     * message of the one before.
     */
    private static final int MSG_DISPLAY_1 = 1;

    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_UP = 1;
    private static final int DIRECTION_DOWN = 2;
    private static final int DIRECTION_LEFT = 3;
    private static final int DIRECTION_RIGHT = 4;

    /**
     * 针对右滑操作的阈值
     */
    private static final float DISPLAY_RATE = 0.3f;
    /**
     * The bottom view rests at BOTTOM_PART_SCALE (0.7); dragging raises it by up to DISPLAY_RATE,
     * reaching 1.0 at full distance.
     */
    private static final float BOTTOM_WHOLE_SCALE = 1.0f;
    private static final float BOTTOM_PART_SCALE = 0.7f;
    private static final float BOTTOM_ALL_SCALE = 0.7f;
    private static final float ALL_VISIBLE_ALPHA = 1.0f;
    private static final float ALL_INVISIBLE_ALPHA = 0.0f;

    /**
     * Type of the callback handed with each animation to startAnimator, where it is paired with
     * the animator in the handler message.
     */
    public interface PhotoGuideCallback extends com.tencent.transfer.clean.callback.PhotoCallback<Object> {
    }

    /**
     * This constructor calls initViews(), so the image views, gesture helper and touch listener
     * are built as with the attribute-set constructor.
     */
    public PhotoHandleLayout(Context context) {
        super(context);
        initViews();
    }

    /**
     * 默认构造函数
     *
     * @param context
     * @param attributeSet
     */
    public PhotoHandleLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public void setGuidPicture(PhotoItem photoItem) {
        guidPicture = photoItem;
    }

    public void setNeedLimitLastMove(boolean needLimitLastMove) {
        this.needLimitLastMove = needLimitLastMove;
    }

    public void setIPhotoHandle(IPhotoHandle photoHandle) {
        photoHandleCallback = photoHandle;
    }

    public void setPhotoGuideController(PhotoGuideController photoGuideController) {
        this.photoGuideController = photoGuideController;
    }

    /**
     * A null or empty list is ignored and the previous list stays. The guide picture is inserted
     * at index before the map is rebuilt, so it becomes the item at index and the photo there
     * moves to index + 1; e.g. five photos with index 2 become six items with the guide at 2. No
     * image is loaded here; refresh does that.
     */
    public void setPhotos(List<PhotoItem> list, int index, PhotoScanConstants.ScanType scanType) {
        if (list == null || list.isEmpty()) {
            return;
        }
        photoList = list;
        this.currentIndex = index;
        this.scanType = scanType;
        insertGuidPicture(index);
        photoIndexMap.clear();
        for (int i = 0; i < photoList.size(); i++) {
            photoIndexMap.put(photoList.get(i), i);
        }
    }

    private void insertGuidPicture(int index) {
        if (guidPicture == null) {
            return;
        }
        if (photoList == null || photoList.isEmpty()) {
            return;
        }
        // List.add throws if index is greater than the list size.
        photoList.add(index, guidPicture);
    }

    /**
     * Runs from both constructors: computes thresholds and fling limits, then adds the bottom view
     * before the top view, so FrameLayout draws the top view above the bottom one.
     */
    private void initViews() {
        float density = getContext().getResources().getDisplayMetrics().density;
        horizontalThreshold = screenWidth / 6.0f;
        verticalThreshold = mScreenHeight / 6.0f;

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        // e.g. at density 3 this is 1200; the maximum comes from the platform configuration.
        minFlingVelocity = (int) (400 * density);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Obtained once here; recycleVelocityTracker releases it and leaves the field null.
        velocityTracker = VelocityTracker.obtain();
        FrameLayout.LayoutParams topLayoutParams =
                new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        topLayoutParams.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams bottomLayoutParams =
                new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomLayoutParams.gravity = Gravity.CENTER;
        // 最底层的ImageView
        defaultDrawable = getContext().getDrawable(R.drawable.default_bg);
        bottomImageView = new BottomImageView(getContext());
        bottomImageView.setImageDrawable(defaultDrawable);
        // The bottom view starts hidden at 70% size, so it only appears as a drag reveals it.
        bottomImageView.setAlpha(ALL_INVISIBLE_ALPHA);
        bottomImageView.setScaleX(BOTTOM_PART_SCALE);
        bottomImageView.setScaleY(BOTTOM_PART_SCALE);
        bottomImageView.setAdjustViewBounds(true);
        addView(bottomImageView, bottomLayoutParams);

        // 上层的ImageView
        topImageView = new TopImageView(this, getContext());
        // The helper is built on the top view here and must exist before onAttachedToWindow
        // forwards to it.
        gestureHelper = new SwipeGestureHelper((TopImageView) topImageView, getContext());
        topImageView.setImageDrawable(defaultDrawable);
        addView(topImageView, topLayoutParams);

        // 缓存过的ImageView
        nextImageView = new ImageView(getContext());
        previousImageView = new ImageView(getContext());

        setOnTouchListener(touchListener);
    }

    /**
     * 设置当前图片的item信息(描述信息)
     *
     * @param index 图片所在的索引值
     */
    private void updatePhotoDescription(int index) {
        // Does nothing for an index outside the list or without a callback. An item with
        // similarCount 1 or less sends an empty string; similarIndex 2 and similarCount 5 send
        // "相似照片 2/5".
        if (!isValidIndex(index)) {
            return;
        }

        if (photoHandleCallback == null) {
            return;
        }
        PhotoItem item = photoList.get(index);
        String itemDescription =
                (item.similarCount > 1 ? "相似照片 " + item.similarIndex + "/" + item.similarCount : "");
        photoHandleCallback.onDescriptionChanged(itemDescription);
    }

    public void refresh() {
        // Starts loads for the previous, current, next and next-but-one photos around
        // currentIndex; call it after setPhotos so the views show the new list.
        refreshViews();
    }

    /**
     * 测量滑动方向
     *
     * @param offX
     * @param offY
     *
     * @return
     */
    private int detectSlideDirection(float offX, float offY) {
        // Both offsets within the touch slop, or either beyond the screen size, give no direction.
        // Otherwise the larger axis wins past the slop, and equal axes give none; positive Y is
        // downward, e.g. with slop 24, offX 30 and offY -100 give UP.
        if (Math.abs(offX) <= touchSlop && Math.abs(offY) <= touchSlop) {
            Log.d("PhotoHandleLayout", "滑动距离太小，忽略");
            return DIRECTION_NONE;
        }
        if (Math.abs(offX) > screenWidth || Math.abs(offY) > mScreenHeight) {
            Log.d("PhotoHandleLayout", "滑动距离太大，忽略");
            return DIRECTION_NONE;
        }
        if (offY > touchSlop && Math.abs(offY) > Math.abs(offX)) {
            return DIRECTION_DOWN;
        }
        if (offY < -touchSlop && Math.abs(offY) > Math.abs(offX)) {
            return DIRECTION_UP;
        }
        if (offX > touchSlop && Math.abs(offX) > Math.abs(offY)) {
            return DIRECTION_RIGHT;
        }
        if (offX < -touchSlop && Math.abs(offX) > Math.abs(offY)) {
            return DIRECTION_LEFT;
        }
        return DIRECTION_NONE;
    }

    /**
     * 测量速率
     *
     * @param velocityX
     * @param velocityY
     *
     * @return
     */
    private int detectFlingDirection(int velocityX, int velocityY) {
        // Same rule as detectSlideDirection applied to release velocities, vertical tested first;
        // the dominant axis must exceed minFlingVelocity. With a minimum of 1200, (-1500, 300)
        // gives LEFT and (800, 900) gives none.
        if (Math.abs(velocityX) < minFlingVelocity && Math.abs(velocityY) < minFlingVelocity) {
            Log.d("PhotoHandleLayout", "速率太小，忽略");
            return DIRECTION_NONE;
        }
        if (velocityY > minFlingVelocity && Math.abs(velocityY) > Math.abs(velocityX)) {
            Log.d("PhotoHandleLayout", "速率偏下");
            return DIRECTION_DOWN;
        } else if (velocityY < -minFlingVelocity && Math.abs(velocityY) > Math.abs(velocityX)) {
            Log.d("PhotoHandleLayout", "速率偏上");
            return DIRECTION_UP;
        }
        if (velocityX > minFlingVelocity && Math.abs(velocityX) > Math.abs(velocityY)) {
            Log.d("PhotoHandleLayout", "速率偏右");
            return DIRECTION_RIGHT;
        } else if (velocityX < -minFlingVelocity && Math.abs(velocityX) > Math.abs(velocityY)) {
            Log.d("PhotoHandleLayout", "速率偏左");
            return DIRECTION_LEFT;
        }
        Log.d("PhotoHandleLayout", "无速率");
        return DIRECTION_NONE;
    }

    /**
     * 复原bottomImageview
     */
    private void resetBottomView(ImageView targetView) {
        // The bottom view snaps back to hidden and 70% at once, while targetView animates to its
        // rest position, scale 1 and full opacity.
        bottomImageView.setAlpha(ALL_INVISIBLE_ALPHA);
        bottomImageView.setScaleX(BOTTOM_PART_SCALE);
        bottomImageView.setScaleY(BOTTOM_PART_SCALE);
        animateView(targetView, 0, 0, 1, 1, ALL_VISIBLE_ALPHA, null,
                null);
    }

    /**
     * 手指抬起时的状态复原
     *
     * @param event
     */
    final void handleTouchEnd(MotionEvent event) {
        // A release that never became a drag goes to handleTopTouch for the gesture helper; after
        // a drag the bottom view hides at once and the top view animates home, with a
        // TouchRunnable built from the event used as both the end listener's target and the
        // animation callback.
        if (!isSwiping) {
            handleTopTouch(event);
            return;
        }
        bottomImageView.setAlpha(ALL_INVISIBLE_ALPHA);
        bottomImageView.setScaleX(BOTTOM_PART_SCALE);
        bottomImageView.setScaleY(BOTTOM_PART_SCALE);
        TouchRunnable postEvent = new TouchRunnable(this, event);
        animateView(topImageView, 0, 0, 1, 1, ALL_VISIBLE_ALPHA,
                new TouchAnimatorListener(this, postEvent), postEvent);
    }

    /**
     * 删除操作,上滑时同时改变透明度
     *
     * @param screenHeight
     */
    private void moveTopView(int screenHeight) {
        // Sends one state change per gesture if the toggle flag is set.
        notifyToggleIfNeeded();
        // The top view shrinks to zero over the screen height minus half its own height. E.g.
        // screen 1920 and view height 1920 give fullDistance 960; offsetY -480 gives top scale
        // 0.5, top alpha 1 - 480/1920 = 0.75, bottom scale 0.7 + 0.5 * 0.3 = 0.85 and bottom alpha
        // 0.25.
        float fullDistance = screenHeight - topImageView.getHeight() / 2;
        float currentDistance = Math.min(fullDistance, Math.abs(offsetY));
        float scaleFactor = currentDistance / fullDistance;
        float currentScale = 1.0f - scaleFactor;
        float currentDistanceAbs = Math.abs(offsetY);
        float fullDistanceAbs = screenHeight * 1.0f;
        Log.d("PhotoHandleLayout", "topIVScale:" + currentScale);
        bottomScale = BOTTOM_PART_SCALE + scaleFactor * DISPLAY_RATE;
        bottomAlpha = Math.abs(offsetY) / fullDistanceAbs;
        topImageView.setScaleX(currentScale);
        topImageView.setScaleY(currentScale);
        topImageView.setTranslationX(offsetX);
        topImageView.setTranslationY(offsetY);
        float alpha = ALL_VISIBLE_ALPHA - (currentDistanceAbs / fullDistanceAbs);
        topImageView.setAlpha(alpha);
    }

    /**
     * 计算右滑的偏移距离
     *
     * @return 水平方向的偏移距离
     */
    private int computeSwipeOffset() {
        // 确认偏移量的大小
        if (cachedOffset != 0) {
            // A non-zero value was computed earlier in this gesture or set by animateDelete or
            // goNext, and is reused as is.
            return cachedOffset;
        }
        // Without a loaded previous drawable the offset is 0 and is not cached, so a later call
        // tries again.
        if (previousImageView == null || previousImageView.getDrawable() == null) {
            return 0;
        }
        Drawable drawable = previousImageView.getDrawable();
        float actualImageWidth = drawable.getIntrinsicWidth();
        float actualImageHeight = drawable.getIntrinsicHeight();
        // A photo at least as wide as the screen ratio uses the full width; a narrower one is
        // fitted to the screen height and centred. E.g. on 1080x1920 a 1000x2000 photo gives
        // scaledWidth 960, deltaX 120 and an offset of 960 + 60 = 1020.
        if (actualImageWidth / actualImageHeight >= screenWidth * 1.0f / mScreenHeight) {
            cachedOffset = screenWidth;
        } else {
            int scaledWidth = (int) (mScreenHeight * actualImageWidth / actualImageHeight);
            int deltaX = screenWidth - scaledWidth;
            cachedOffset = scaledWidth + deltaX / 2;
        }
        return cachedOffset;
    }

    /**
     * Positions the top view and computes bottom scale and alpha for horizontal drags; vertical
     * translation follows offsetY, which axis locking has zeroed for these directions.
     */
    private void handleMove(int screenWidth) {
        TransferTool.trace();
        int offset = computeSwipeOffset();
        Log.d("xs_test", String.valueOf(offset));
        // The previous photo is swapped in only after the drag passes the threshold, so short
        // right drags keep the current photo on top.
        if (direction == DIRECTION_RIGHT
                && currentIndex != 0
                && Math.abs(offsetX) > horizontalThreshold) {
            expandTopImage();
        }
        if (direction == DIRECTION_RIGHT) {
            if (offsetX > 0) {
                // After expandTopImage the bottom view holds the current photo, which shrinks from
                // 1.0 and fades as the drag goes on; e.g. offsetX 540 on a 1080 px screen gives
                // scale 0.85 and alpha 0.5.
                bottomScale = (-DISPLAY_RATE * (offsetX / (screenWidth * 1.0f))) + BOTTOM_WHOLE_SCALE;
                bottomAlpha = ALL_VISIBLE_ALPHA - offsetX / (screenWidth * 1.0f);
            }
            if (offsetX < 0) {
                // A right-locked drag can return left of its start point; the bottom view then
                // grows above 1.0 in proportion to that distance.
                bottomScale = BOTTOM_WHOLE_SCALE + (0.39999998f * (Math.abs(offsetX) / (screenWidth * 1.0f)));
            }

            if (currentIndex != 0) {
                if (offsetX > horizontalThreshold) {
                    isRightOverflow = true;
                    // The previous photo slides in from its parked spot, e.g. offset 1080,
                    // threshold 180 and offsetX 540 give translation 540 - 1080 - 180 = -720.
                    topImageView.setTranslationX(offsetX - offset - horizontalThreshold);
                } else if (isRightOverflow) {
                    topImageView.setTranslationX(-offset);
                }
            } else {
                // On the first photo clampOffset has capped offsetX at horizontalThreshold, so the
                // top view moves at most that far.
                topImageView.setTranslationX(offsetX);
            }
        } else {
            // Left drag: the bottom view, holding the next photo, grows from 0.7 and fades in with
            // distance; e.g. offsetX -540 on 1080 px gives scale 0.85 and alpha 0.5.
            bottomScale = (DISPLAY_RATE * (Math.abs(offsetX) / (screenWidth * 1.0f))) + BOTTOM_PART_SCALE;
            bottomAlpha = Math.abs(offsetX) / (screenWidth * 1.0f);
            topImageView.setTranslationX(offsetX);
        }
        topImageView.setTranslationY(offsetY);
    }

    /**
     * Handles one move event: offsets are measured from the down point, the axis not matching the
     * locked direction is zeroed, and once a direction is locked it replaces what
     * detectSlideDirection finds.
     */
    final void onTouchMove(float x, float y, int screenWidth, int screenHeight) {
        offsetX = x - downX;
        offsetY = y - downY;

        Log.d("PhotoHandleLayout", "mOffX：" + offsetX);
        Log.d("PhotoHandleLayout", "mOffY：" + offsetY);

        // Uses lastDirection from earlier moves, so after locking the off-axis movement is dropped
        // before detection.
        resetOffsetOnDirection();
        int tempDirection = detectSlideDirection(offsetX, offsetY);
        direction = tempDirection;
        // Moves within the touch slop leave isSwiping false, so a release at that point goes to
        // the gesture helper.
        if (tempDirection == DIRECTION_NONE) {
            return;
        }

        if (lastDirection == DIRECTION_NONE) {
            lastDirection = tempDirection;
            // Runs again now that a direction is locked, to zero the other axis on this first move
            // as well.
            resetOffsetOnDirection();
        } else {
            tempDirection = lastDirection;
            direction = lastDirection;
        }
        // 防止右滑时最后一个没划出去和第一张图片不出去
        clampOffset();

        // Downward displacement ends the move here, before isSwiping is set and before any view
        // changes.
        if (offsetY > 0) {
            return;
        }

        switch (tempDirection) {
            case DIRECTION_UP:
                moveTopView(screenHeight);
                Log.d("PhotoHandleLayout", "direction:UP_DIRECTION");
                break;
            case DIRECTION_LEFT:
                // With a guide picture present, left and right drags leave the views in place,
                // though isSwiping is still set below.
                if (hasNoGuidPicture()) {
                    handleMove(screenWidth);
                    Log.d("PhotoHandleLayout", "direction:LEFT_DIRECTION");
                }
                break;
            case DIRECTION_RIGHT:
                if (hasNoGuidPicture()) {
                    handleMove(screenWidth);
                    Log.d("PhotoHandleLayout", "direction:RIGHT_DIRECTION");
                }
                break;
            case DIRECTION_DOWN:
                hasNoGuidPicture();
                break;
            default:
                break;
        }

        // Marks the gesture as a drag, so handleTouchEnd animates the views home instead of
        // forwarding the event.
        isSwiping = true;
        updateBottomAlphaScale();
    }

    private boolean hasNoGuidPicture() {
        return guidPicture == null;
    }

    /**
     * 平移顶层View，同时缩放并改变底层View的透明度
     */
    private void animateBottomView(
            AnimatorListenerAdapter listener,
            float tranlationTopX,
            PhotoHandleLayout.PhotoGuideCallback animatorControlCallback, float scale, float alpha) {
        // Slides the top view horizontally to tranlationTopX while the bottom view scales and
        // fades to the given values over DISPLAY_TIME; does nothing if either view is missing.
        if (topImageView == null || bottomImageView == null) {
            return;
        }
        ObjectAnimator topIVTranslationX =
                ObjectAnimator.ofFloat(topImageView, "translationX", topImageView.getTranslationX(),
                        tranlationTopX);
        ObjectAnimator bottomIVScaleX =
                ObjectAnimator.ofFloat(bottomImageView, "scaleX", bottomImageView.getScaleX(), scale);
        ObjectAnimator bottomIVScaleY =
                ObjectAnimator.ofFloat(bottomImageView, "scaleY", bottomImageView.getScaleY(), scale);
        ObjectAnimator bottomIVAlpha =
                ObjectAnimator.ofFloat(bottomImageView, "alpha", bottomImageView.getAlpha(), alpha);
        List<Animator> animators = new ArrayList<>();
        animators.add(topIVTranslationX);
        animators.add(bottomIVScaleX);
        animators.add(bottomIVScaleY);
        animators.add(bottomIVAlpha);
        // Kept in guideAnimatorSet so isAnimating reports it while it runs.
        guideAnimatorSet = new AnimatorSet();
        guideAnimatorSet.setDuration(DISPLAY_TIME);
        guideAnimatorSet.playTogether(animators);
        startAnimator(guideAnimatorSet, animatorControlCallback, DISPLAY_TIME, MSG_DISPLAY_1);
        if (listener != null) {
            guideAnimatorSet.addListener(listener);
        }
    }

    private void startAnimator(final Animator animator, final PhotoGuideCallback callback, long delay,
            int animatorId) {
        // The animator starts first; the message below, carrying the callback and the animator as
        // a pair, reaches animationHandler after delay, and any pending message under the same id
        // is dropped so only the latest callback arrives.
        animator.start();

        animationHandler.removeMessages(animatorId);
        Message msg = new Message();
        msg.what = animatorId;
        msg.obj = new Pair<>(callback, animator);
        animationHandler.sendMessageDelayed(msg, delay);
    }

    private void sendDelayedMessage(PhotoGuideCallback callback, int animatorId) {
        // Only when a message with this id is still pending, it is replaced by one delivered at
        // once that carries the callback alone rather than a pair.
        if (!animationHandler.hasMessages(animatorId)) {
            return;
        }
        animationHandler.removeMessages(animatorId);
        Message msg = new Message();
        msg.what = animatorId;
        msg.obj = callback;
        animationHandler.sendMessage(msg);
    }

    /**
     * 将当前图片设为已查看
     */
    private void markCurrentViewed() {
        // Records the current photo's path once; indexes outside the list are ignored.
        if (!isValidIndex(currentIndex)) {
            return;
        }
        PhotoItem photoItem = photoList.get(currentIndex);
        String photoPath = photoItem.getPath();

        // =====查看过的图片路径集合=====
        if (viewedPaths.contains(photoPath)) {
            return;
        }
        viewedPaths.add(photoPath);
    }

    /**
     * 将当前图片设为已处理
     */
    private void markCurrentSelected() {
        // Adds the path to seenPaths and selectedPaths, marks it viewed and reports both counts; a
        // path already seen returns early. photoHandleCallback must be set before this runs.
        if (!isValidIndex(currentIndex)) {
            return;
        }

        PhotoItem photoItem = photoList.get(currentIndex);
        String photoPath = photoItem.getPath();

        // =====操作过的图片路径集合=====
        if (seenPaths.contains(photoPath)) {
            return;
        }
        markCurrentViewed();
        seenPaths.add(photoPath);
        selectedPaths.add(photoPath);
        photoHandleCallback.onCountChanged(selectedPaths.size(),
                markedPaths.size());
    }

    /**
     * @return 查看过的图片的数量
     */
    public int getViewedCount() {
        return viewedPaths.size();
    }

    public Set<String> getViewedPaths() {
        // Returns the field itself, so callers see later additions.
        return viewedPaths;
    }

    /**
     * @return 操作过的图片的数量
     */
    public int getSeenCount() {
        return seenPaths.size();
    }

    /**
     * 如果当前图片为最后一张, 回调告知外面
     */
    final void checkLastPhoto() {
        // Reports the end whenever currentIndex is at or past the last index and the gesture was
        // not a right swipe; with an empty list size - 1 is -1, so it also fires.
        if (currentIndex >= photoList.size() - 1) {
            if (photoHandleCallback != null && direction != DIRECTION_RIGHT) {
                photoHandleCallback.onLastPhoto();
            }
        }
    }

    /**
     * 是否是点在了顶部ImageView
     *
     * @param x
     * @param y
     *
     * @return
     */
    final boolean isTouchOnTop(float x, float y) {
        // 判断点击点是否在上层的ImageVew中
        if (direction == DIRECTION_NONE) {
            // Only counts while no direction is set; a hit schedules a LongPressRunnable after the
            // double-tap timeout and returns true. The bounds are compared with x and y directly,
            // so they must be in this layout's coordinates.
            if (x >= topImageView.getLeft()
                    && x <= topImageView.getRight()
                    && y >= topImageView.getTop()
                    && y <= topImageView.getBottom()) {
                // 双击检测
                postDelayed(new LongPressRunnable(this),
                        ViewConfiguration.getDoubleTapTimeout());
                return true;
            }
        }
        return false;
    }

    /**
     * 状态改变时通知调用者改变状态
     */
    public void notifyStateChanged() {
        // Always reports true; photoHandleCallback must be set.
        photoHandleCallback.onStateChanged(true);
    }

    /**
     * 触摸顶部ImageView时去改变flag
     */
    final void toggleFlag() {
        // Alternates the flag; only the call that turns it off notifies, so two touches give one
        // onStateChanged.
        if (isToggled) {
            isToggled = false;
            notifyStateChanged();
        } else {
            isToggled = true;
        }
    }

    /**
     * 判断当前的动画是否已经开始
     *
     * @return
     */
    final boolean isAnimating() {
        // True while either the guide set or the main set has started and not yet ended.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (guideAnimatorSet != null && guideAnimatorSet.isStarted()) {
                return true;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (mainAnimatorSet != null && mainAnimatorSet.isStarted()) {
                return true;
            }
        }
        return false;
    }

    final boolean isSecondAnimating() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (secondAnimatorSet != null && secondAnimatorSet.isStarted()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 恢复可视化的View的进度
     */
    private void restoreTopView() {
        // Springs the top view back and keeps currentIndex; on the last photo it is marked viewed,
        // then checkLastPhoto may report the end.
        resetBottomView(topImageView);
        if (currentIndex == photoList.size() - 1) {
            markCurrentViewed();
        }
        checkLastPhoto();
    }

    private void animateBottomOut() {
        // Animates the bottom view to rest at full size and opacity; a ResetRunnable built from
        // this layout serves as both the end listener's target and the animation callback.
        ResetRunnable postEvent = new ResetRunnable(this);
        animateView(bottomImageView, 0, 0, 1, 1, ALL_VISIBLE_ALPHA,
                new ResetAnimatorListener(this, postEvent), postEvent);
    }

    /**
     * 处理四个方向的滑动动作
     *
     * @param strawRight
     * @param rawEnd
     * @param speedX
     * @param speedY
     */
    final void handleSwipeAction(int strawRight, int rawEnd, int speedX, int speedY) {
        // Decides the result of a release in this order: a bottom view already at full size during
        // a right or undirected gesture animates out; the first and last photos refuse moving past
        // the edge; without a fling, drags under the thresholds spring back; then the locked or
        // fling direction runs its action.
        if (!isValidIndex(currentIndex)) {
            return;
        }
        // 特殊处理：加载完成的时候变大了
        if ((bottomImageView.getScaleX() >= 1.0f) && (
                direction == DIRECTION_NONE
                        || direction == DIRECTION_RIGHT)) {
            animateBottomOut();
            return;
        }

        if (currentIndex == 0) {
            // 第一张图片拒绝 右滑或者手势滑
            if (direction == DIRECTION_RIGHT
                    || direction == DIRECTION_NONE) {
                Log.d("PhotoHandleLayout", "第一张图片不允许切换上一张，复原");
                restoreTopView();
                return;
            }
        }
        if (currentIndex == photoList.size() - 1) {
            // 最后一张图片拒绝 左滑或者手势滑
            if (direction == DIRECTION_LEFT
                    || direction == DIRECTION_NONE) {
                Log.d("PhotoHandleLayout", "最后一张图片不允许切换下一张，复原");
                restoreTopView();
                return;
            }
        }
        // A fling only matters when the drag is too short; e.g. a 100 px left drag with threshold
        // 180 still advances if flung faster than minFlingVelocity.
        int newDirection = detectFlingDirection(speedX, speedY);
        if (newDirection == DIRECTION_NONE) {
            //水平左滑距离太小，复原
            if (Math.abs(offsetX) <= horizontalThreshold && direction == DIRECTION_LEFT) {
                Log.d("PhotoHandleLayout", "水平左滑动距离太小，复原");
                restoreTopView();
                return;
            } else if (Math.abs(offsetY) <= verticalThreshold
                    && direction == DIRECTION_UP) { // 竖直滑动距离太小，复原
                Log.d("PhotoHandleLayout", "竖直滑动距离太小，复原");
                restoreTopView();
                return;
            } else if (Math.abs(offsetX) <= horizontalThreshold
                    && (direction == DIRECTION_RIGHT
                    || direction == DIRECTION_NONE)) {
                // 水平右滑距离太小，复原
                Log.d("PhotoHandleLayout", "水平右滑距离太小，复原");
                // The drag may have passed the threshold and come back, leaving the previous photo
                // in the top view; collapseTopImage restores the current photo before the top view
                // animates home.
                collapseTopImage();
                animateView(topImageView, 0, 0, 1, 1, ALL_VISIBLE_ALPHA, null,
                        null);
                return;
            }
        }

        // A release with no locked direction takes the fling direction instead.
        if (direction == DIRECTION_NONE) {
            direction = newDirection;
        }

        switch (direction) {
            case DIRECTION_UP:
                Log.d("PhotoHandleLayout", "上滑，下一张");
                // 上滑
                animateDelete(strawRight, rawEnd);
                // An upward swipe clears the guide picture, so later left and right drags move the
                // views.
                guidPicture = null;
                StatReporter.reportCount(91870);
                break;
            case DIRECTION_DOWN:
                Log.d("PhotoHandleLayout", "下滑，下一张");
                break;
            case DIRECTION_LEFT:
                if (hasNoGuidPicture()) {
                    // A left-locked gesture whose final offset is not negative springs back.
                    if (offsetX < 0) {
                        Log.d("PhotoHandleLayout", "左滑，下一张");
                        // 左滑
                        markCurrentViewed();
                        NextRunnable postEvent = new NextRunnable(this, strawRight, rawEnd);
                        // The top view slides out by strawRight while the next photo grows to full
                        // size; NextRunnable receives strawRight and rawEnd for the step after the
                        // animation.
                        animateBottomView(
                                new NextAnimatorListener(this, postEvent), -strawRight,
                                postEvent, BOTTOM_WHOLE_SCALE, ALL_VISIBLE_ALPHA);
                    } else {
                        restoreTopView();
                    }
                    StatReporter.reportCount(91868);

                }
                break;
            case DIRECTION_RIGHT:
                Log.d("PhotoHandleLayout", "右滑，上一张");
                if (hasNoGuidPicture()) {
                    // 右滑
                    if (currentIndex != 0) {
                        expandTopImage();
                    }
                    markCurrentViewed();
                    // goPrevious runs before the animation, so currentIndex already points at the
                    // previous photo while the top view slides to 0 and the bottom view shrinks
                    // and hides.
                    goPrevious();
                    animateBottomView(new PreviousRunnableListener(this), 0, null,
                            BOTTOM_ALL_SCALE,
                            ALL_INVISIBLE_ALPHA);
                    StatReporter.reportCount(91869);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adjusts similarCount and similarIndex for photos in item's group around currentIndex,
     * walking forward and then backward until groupId changes.
     */
    private void updateCounters(PhotoItem item, boolean isDeleting) {
        if (!isValidIndex(currentIndex)) {
            return;
        }

        // E.g. [A(g1), B1(g2, 1/3), B2(g2, 2/3), B3(g2, 3/3), C] with B1 deleted leaves
        // currentIndex 1; B2 becomes 1/2 and B3 2/2, C stops the forward walk and A stops the
        // backward one.
        for (int i = currentIndex; i < photoList.size(); i++) {
            PhotoItem photoItem = photoList.get(i);
            if (photoItem.groupId != item.groupId) {
                break;
            }
            // Not on the last photo: each following group member drops one in both count and
            // position when deleting, and members after the current one rise by one otherwise.
            if (currentIndex != photoList.size() - 1) {
                if (isDeleting) {
                    photoItem.similarCount--;
                    photoItem.similarIndex--;
                } else {
                    if (i != currentIndex) {
                        photoItem.similarCount++;
                        photoItem.similarIndex++;
                    }
                }
            } else {
                // On the last photo only the count drops; its position drops only when the removed
                // item came before it in the order recorded by setPhotos.
                if (isDeleting) {
                    photoItem.similarCount--;
                    if (photoIndexMap.containsKey(item) && photoIndexMap.containsKey(photoList.get(currentIndex))) {
                        int deletedIndex = photoIndexMap.get(item);
                        int currentIndexMapped = photoIndexMap.get(photoList.get(currentIndex));
                        if (deletedIndex < currentIndexMapped) {
                            photoItem.similarIndex--;
                        }
                    }
                }
                break;
            }
        }

        // Earlier members keep their positions; only the group size changes.
        for (int i = currentIndex - 1; i >= 0; i--) {
            PhotoItem photoItem = photoList.get(i);
            if (photoItem.groupId != item.groupId) {
                break;
            }
            if (isDeleting) {
                photoItem.similarCount--;
            } else {
                photoItem.similarCount++;
            }
        }
    }

    /**
     * 删除手势滑动时View的动画，同时进行下一张
     *
     * @param strawRight
     * @param rawEnd
     */
    public void animateDelete(int strawRight, int rawEnd) {
        // Locks the direction to UP, marks the current photo selected, and animates the top view
        // to x = half the screen width minus 30 and y = -(rawEnd - half its height) with zero
        // scale and alpha, while the bottom view grows to full size and opacity. A NativeAdView
        // built from this layout is both the end listener's target and the animation callback.
        if (!isValidIndex(currentIndex)) {
            return;
        }
        direction = DIRECTION_UP;
        // Until resetState, computeSwipeOffset returns strawRight.
        cachedOffset = strawRight;
        int endY = rawEnd - topImageView.getHeight() / 2;

        markCurrentSelected();
        NativeAdView postEvent = new NativeAdView(this);
        animateTopAndBottom(ScreenUtil.getScreenWidth() / 2 - 30, -endY, 0, 0,
                ALL_INVISIBLE_ALPHA, new DeleteAnimatorListener(this, postEvent),
                postEvent, ALL_VISIBLE_ALPHA, ALL_VISIBLE_ALPHA);
    }

    private void animateView(
            final ImageView imageView, int translationX, int translationY,
            int scaleX, int scaleY, float alpha,
            AnimatorListenerAdapter listener, PhotoGuideCallback animatorControlCallback) {
        // Translation, scale and alpha of one view animate from current values to the targets
        // together over DISPLAY_TIME; the scale targets are whole numbers.
        ObjectAnimator translationXAnim =
                ObjectAnimator.ofFloat(
                        imageView, "translationX", imageView.getTranslationX(),
                        translationX);
        ObjectAnimator translationYAnim =
                ObjectAnimator.ofFloat(
                        imageView, "translationY", imageView.getTranslationY(),
                        translationY);
        ObjectAnimator scaleXAnim =
                ObjectAnimator.ofFloat(imageView, "scaleX", imageView.getScaleX(), scaleX);
        ObjectAnimator scaleYAnim =
                ObjectAnimator.ofFloat(imageView, "scaleY", imageView.getScaleY(), scaleY);
        ObjectAnimator alphaAnim =
                ObjectAnimator.ofFloat(imageView, "alpha", imageView.getAlpha(), alpha);

        List<Animator> animators = new ArrayList<>();
        animators.add(translationXAnim);
        animators.add(translationYAnim);
        animators.add(scaleXAnim);
        animators.add(scaleYAnim);
        animators.add(alphaAnim);

        // Replaces mainAnimatorSet, so isAnimating tracks the newest of these animations.
        mainAnimatorSet = new AnimatorSet();
        mainAnimatorSet.setDuration(DISPLAY_TIME);
        mainAnimatorSet.playTogether(animators);
        startAnimator(mainAnimatorSet, animatorControlCallback, DISPLAY_TIME, MSG_DISPLAY_1);
        if (listener != null) {
            mainAnimatorSet.addListener(listener);
        }
    }

    /**
     * 执行删除时的动画效果
     *
     * @param translationX
     * @param translationY
     * @param scaleX
     * @param scaleY
     * @param alpha
     * @param listener
     * @param postEvent
     * @param bottomIVScale
     * @param bottomIVAlpha
     */
    private void animateTopAndBottom(
            int translationX, int translationY, int scaleX, int scaleY,
            float alpha, AnimatorListenerAdapter listener, PhotoGuideCallback postEvent,
            float bottomIVScale, float bottomIVAlpha) {
        // 上层的动画
        ObjectAnimator topIVTranslationX =
                ObjectAnimator.ofFloat(
                        topImageView, "translationX", topImageView.getTranslationX(),
                        translationX);
        ObjectAnimator topIVTranslationY =
                ObjectAnimator.ofFloat(
                        topImageView, "translationY", topImageView.getTranslationY(),
                        translationY);
        ObjectAnimator topIVScaleX =
                ObjectAnimator.ofFloat(
                        topImageView, "scaleX", topImageView.getScaleX(),
                        scaleX);
        ObjectAnimator topIVScaleY =
                ObjectAnimator.ofFloat(
                        topImageView, "scaleY", topImageView.getScaleY(),
                        scaleY);
        ObjectAnimator topIVAlpha =
                ObjectAnimator.ofFloat(
                        topImageView, "alpha", topImageView.getAlpha(), alpha);
        // 底层的动画
        ObjectAnimator bottomIVScaleX =
                ObjectAnimator.ofFloat(
                        bottomImageView, "scaleX", bottomImageView.getScaleX(),
                        bottomIVScale);
        ObjectAnimator bottomIVScaleY =
                ObjectAnimator.ofFloat(
                        bottomImageView, "scaleY", bottomImageView.getScaleY(),
                        bottomIVScale);
        ObjectAnimator bottomIVAlphaAnim =
                ObjectAnimator.ofFloat(
                        bottomImageView, "alpha", bottomImageView.getAlpha(),
                        bottomIVAlpha);

        List<Animator> animators = new ArrayList<>();
        animators.add(topIVTranslationX);
        animators.add(topIVTranslationY);
        animators.add(topIVScaleX);
        animators.add(topIVScaleY);
        animators.add(topIVAlpha);
        animators.add(bottomIVScaleX);
        animators.add(bottomIVScaleY);
        animators.add(bottomIVAlphaAnim);

        // All eight animations on both views run together as mainAnimatorSet, so isAnimating
        // covers the delete animation too.
        mainAnimatorSet = new AnimatorSet();
        mainAnimatorSet.setDuration(DISPLAY_TIME);
        mainAnimatorSet.playTogether(animators);
        startAnimator(mainAnimatorSet, postEvent, DISPLAY_TIME, MSG_DISPLAY_1);
        if (listener != null) {
            mainAnimatorSet.addListener(listener);
        }
    }

    /**
     * 如果是边界位置，将回弹
     */
    private void clampOffset() {
        // The first photo caps a right drag at horizontalThreshold, e.g. 400 px becomes 180 px, so
        // the top view stops there.
        if (currentIndex == 0 && direction == DIRECTION_RIGHT) {
            Log.d("PhotoHandleLayout", "已经是第一张图片了");
            offsetX = Math.min(offsetX, horizontalThreshold);
        }
        if (!needLimitLastMove) {
            return;
        }
        // The last-photo limit applies only after setNeedLimitLastMove(true); offsetX -400 then
        // becomes -180.
        if (currentIndex == photoList.size() - 1
                && direction == DIRECTION_LEFT) {
            Log.d("PhotoHandleLayout", "已经是最后一张图片了");
            offsetX = -Math.min(Math.abs(offsetX), horizontalThreshold);
        }
    }

    /**
     * 如果方向和响应的水平/竖直方向不一致则复原偏移量
     */
    private void resetOffsetOnDirection() {
        // Drops the axis that does not match the locked direction; with no locked direction both
        // offsets stay.
        int base = lastDirection;
        if (base == DIRECTION_RIGHT
                || base == DIRECTION_LEFT) {
            offsetY = 0;
        }
        if (base == DIRECTION_UP
                || base == DIRECTION_DOWN) {
            offsetX = 0;
        }
    }

    /**
     * 切换上一张图片
     */
    private void goPrevious() {
        // Moves back one photo, floored at 0, reloads the neighbours around the new index and
        // notifies the callback for a valid index.
        currentIndex--;
        int minIndex = 0;
        currentIndex = currentIndex <= minIndex ? minIndex : currentIndex;

        updateProgressText();
        bottomImageView.setAlpha(ALL_INVISIBLE_ALPHA);
        bottomImageView.setScaleX(BOTTOM_PART_SCALE);
        bottomImageView.setScaleY(BOTTOM_PART_SCALE);
        refreshViews();
        if (isValidIndex(currentIndex)) {
            photoHandleCallback.onPreviousPhoto();
        }
    }

    /**
     * 切换下一张图片
     */
    final void goNext(int strawRight, int rawEnd) {
        // Advances one photo, capped at the last index, clears the horizontal translation left by
        // the swipe, and loads the new current and next photos.
        currentIndex++;
        currentIndex = currentIndex >= photoList.size() ? photoList.size() - 1 : currentIndex;
        updateProgressText();
        topImageView.setTranslationX(0);
        showNextImages();
        // The next right drag uses strawRight as its parking offset until resetState clears it.
        cachedOffset = strawRight;
    }

    private void showNextImages() {
        // The current photo goes to the top view and the next to the hidden bottom view;
        // refreshViews then also starts loads for the previous and next-but-one photos.
        loadImage(topImageView, currentIndex);
        bottomImageView.setAlpha(ALL_INVISIBLE_ALPHA);
        bottomImageView.setScaleX(BOTTOM_PART_SCALE);
        bottomImageView.setScaleY(BOTTOM_PART_SCALE);
        loadImage(bottomImageView, currentIndex + 1);
        refreshViews();
        if (isValidIndex(currentIndex)) {
            photoHandleCallback.onNextPhoto();
        }
    }

    public void setProgressTV(TextView progressTextView) {
        this.progressTextView = progressTextView;
    }

    public void setFirstFinishGuideTV(TextView firstFinishGuideTextView) {
        this.firstFinishGuideTextView = firstFinishGuideTextView;
    }

    /**
     * 更新进度条
     */
    public void updateProgressText() {
        if (progressTextView == null) {
            return;
        }
        // E.g. currentIndex 4 in 10 photos shows "5/10"; the min keeps the first number no larger
        // than the list size.
        String progress =
                (Math.min(currentIndex + 1, photoList.size()) + "/" + photoList.size());
        progressTextView.setText(progress);
        // The finish guide shows only in quick-clean scans and only on the last photo.
        if (firstFinishGuideTextView != null
                && scanType == PhotoScanConstants.ScanType.SCAN_TYPE_QUICK_CLEAN) {
            if (currentIndex >= photoList.size() - 1) {
                firstFinishGuideTextView.setVisibility(View.VISIBLE);
            } else {
                firstFinishGuideTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 删除当前图片
     */
    final void deleteCurrent() {
        // Requires a valid currentIndex. The index stays put after removal so the following photo
        // moves into place; removing the last photo moves it to the new last index, e.g. removing
        // index 4 of 5 gives 3.
        PhotoItem photoItem = photoList.get(currentIndex);
        photoList.remove(currentIndex);
        if (currentIndex >= photoList.size() && !photoList.isEmpty()) {
            currentIndex = photoList.size() - 1;
        }
        // Counters are adjusted after the index settles, since updateCounters walks from the new
        // currentIndex.
        updateCounters(photoItem, true);
        resetTopView();
        Log.d("PhotoHandleLayout", "handleUpAndDownOperation");
        // With nothing left, the top view gets a fixed empty-state image after showNextImages has
        // shown the placeholder.
        if (photoList.isEmpty()) {
            TransferTool.trace();
            topImageView.setImageResource(R.drawable.no_photo_default_bg);
            Log.d("PhotoHandleLayout", "handleUpAndDownOperation setImageResource ");
        }
    }

    /**
     * 复原View
     */
    private void resetTopView() {
        // Clears every drag transform at once, scale and alpha back to 1, before loading the new
        // current and next photos.
        updateProgressText();
        topImageView.setTranslationX(0);
        topImageView.setTranslationY(0);
        topImageView.setScaleX(ALL_VISIBLE_ALPHA);
        topImageView.setScaleY(ALL_VISIBLE_ALPHA);
        topImageView.setAlpha(ALL_VISIBLE_ALPHA);
        showNextImages();
    }

    /**
     * 在滑动过程中更新底层View的透明度和缩放信息
     */
    private void updateBottomAlphaScale() {
        // Leaves the bottom view untouched at the edges and during a right drag within the
        // threshold, where the previous photo has not been swapped in yet.
        if (currentIndex == 0 && direction == DIRECTION_RIGHT) {
            return;
        }

        if (currentIndex == photoList.size() - 1
                && direction == DIRECTION_LEFT) {
            return;
        }

        if (Math.abs(offsetX) <= horizontalThreshold
                && direction == DIRECTION_RIGHT) {
            return;
        }
        Log.d("PhotoHandleLayout", "mBottomIVAlpha:" + bottomAlpha);
        bottomImageView.setAlpha(bottomAlpha);
        Log.d("PhotoHandleLayout", "mBottomIVScale:" + bottomScale);
        bottomImageView.setScaleX(bottomScale);
        bottomImageView.setScaleY(bottomScale);
    }

    /**
     * 将Bottom切换为Top
     */
    private void expandTopImage() {
        // With direction RIGHT, clampIndex(currentIndex) is the previous index and
        // clampIndex(currentIndex + 1) the current one, so the top view shows the previous photo
        // parked at -offset and the bottom view shows the current photo.
        if (isTopExpanded) {
            return;
        }
        isTopExpanded = true;
        int targetIndex = clampIndex(currentIndex);
        updatePhotoDescription(targetIndex);
        topImageView.setAlpha(ALL_VISIBLE_ALPHA);
        topImageView.setScaleX(ALL_VISIBLE_ALPHA);
        topImageView.setScaleY(ALL_VISIBLE_ALPHA);
        loadImage(topImageView, targetIndex);
        topImageView.setTranslationX(-computeSwipeOffset());
        loadImage(bottomImageView, clampIndex(currentIndex + 1));
    }

    /**
     * 将Top切换为Bottom
     */
    private void collapseTopImage() {
        // Undoes expandTopImage: the top view gets the current photo back at x 0, and the bottom
        // view returns hidden with the next photo.
        if (!isTopExpanded) {
            return;
        }
        isTopExpanded = false;
        updatePhotoDescription(currentIndex);
        topImageView.setTranslationX(0);
        loadImage(topImageView, currentIndex);
        bottomImageView.setAlpha(ALL_INVISIBLE_ALPHA);
        bottomImageView.setScaleX(BOTTOM_PART_SCALE);
        bottomImageView.setScaleY(BOTTOM_PART_SCALE);
        loadImage(bottomImageView, currentIndex + 1);
    }

    /**
     * Limits notifyToggleIfNeeded to one notification per gesture; resetState clears it.
     */
    private boolean hasCollapsed;

    /**
     * 在滑动中如果标志位改变则通知改变状态
     */
    private void notifyToggleIfNeeded() {
        if (isToggled && !hasCollapsed) {
            hasCollapsed = true;
            notifyStateChanged();
        }
    }

    /**
     * During a right gesture the index moves back one; the result stays at 0 or above, e.g. 3
     * gives 2 and 0 gives 0.
     */
    private int clampIndex(int range) {
        int adjustedRange = range;
        if (direction == DIRECTION_RIGHT) {
            adjustedRange--;
        }
        int minRange = 0;
        return adjustedRange <= minRange ? minRange : adjustedRange;
    }

    /**
     * 通过index加载图片
     *
     * @param imageView
     * @param index
     */
    private void loadImage(final ImageView imageView, int index) {
        // Skips all work once the hosting activity is destroyed. An index outside the list shows
        // the placeholder if its bitmap is still usable; a live cached bitmap is sized and shown
        // directly; otherwise the placeholder shows while Glide loads the file.
        if (ActivityUtil.isDestroyed(ActivityUtil.getActivity(getContext()))) {
            return;
        }
        // 判断图片索引值是否有效，无效则直接拿默认的图片用即可
        if (!isValidIndex(index)) {
            if (defaultDrawable != null) {
                if (!((BitmapDrawable) defaultDrawable).getBitmap()
                        .isRecycled()) {
                    imageView.setImageDrawable(defaultDrawable);
                }
            }
            return;
        }
        // 当前图片则更新描述信息
        if (index == currentIndex && direction != DIRECTION_RIGHT) {
            updatePhotoDescription(index);
        }
        PhotoItem photoItem = photoList.get(index);
        if (photoItem.bitmapDrawable != null) {
            if (!photoItem.bitmapDrawable.getBitmap().isRecycled()) {
                resizeImageView(imageView, photoItem.bitmapDrawable);
                imageView.setImageDrawable(photoItem.bitmapDrawable);
                // The tag records which item the view now shows.
                imageView.setTag(photoItem);
                return;
            }
        }
        imageView.setImageDrawable(defaultDrawable);
        loadBitmapDrawable(index, imageView);
    }

    /**
     * 判断图片索引值是否有效
     *
     * @param range
     *
     * @return
     */
    final boolean isValidIndex(int range) {
        return range >= 0 && range < photoList.size();
    }

    /**
     * 加载图片
     *
     * @param index
     * @param imageView
     *
     * @return
     */
    private BitmapDrawable loadBitmapDrawable(int index, ImageView imageView) {
        // Starts an asynchronous Glide load of the photo file into imageView, limited to
        // screenWidth in both dimensions and fitted to the centre; it returns the item's cached
        // drawable, which callers here do not use.
        Log.d("PhotoHandleLayout", "acquireBitmapDrawble: " + index);
        if (!isValidIndex(index)) {
            return (BitmapDrawable) defaultDrawable;
        }

        // 当前图片则更新描述信息
        if (index == currentIndex && direction != DIRECTION_RIGHT) {
            updatePhotoDescription(index);
        }
        PhotoItem photoItem = photoList.get(index);
        RequestOptions options = new RequestOptions()
                .override(screenWidth)
                .fitCenter().encodeQuality(80);

        Glide.with(this).load(photoItem.getPath()).apply(options).into(imageView);
        return photoItem.bitmapDrawable;
    }

    /**
     * 刷新View
     */
    private void refreshViews() {
        // Starts loads for four positions around currentIndex; positions outside the list return
        // without touching their view, and the top view is set to fill the layout.
        loadBitmapDrawable(currentIndex - 1, previousImageView);
        loadBitmapDrawable(currentIndex, topImageView);
        FrameLayout.LayoutParams topLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        topImageView.setLayoutParams(topLayoutParams);
        loadBitmapDrawable(currentIndex + 1, bottomImageView);
        loadBitmapDrawable(currentIndex + 2, nextImageView);
    }

    /**
     * 在手势触碰到上层View时开始放大或者缩放
     *
     * @param event
     */
    private void handleTopTouch(MotionEvent event) {
        // The top view fills the layout and switches to matrix scaling before the event reaches
        // the gesture helper.
        FrameLayout.LayoutParams topLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        topImageView.setLayoutParams(topLayoutParams);
        topImageView.setScaleType(ImageView.ScaleType.MATRIX);

        gestureHelper.onTouch(topImageView, event);
    }

    /**
     * Afterwards the field is null; initViews is the only place here that obtains a tracker.
     */
    final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    final void resetState() {
        // Clears per-gesture state so the next gesture starts with no locked direction and no
        // cached offset, and re-arms the once-per-gesture state notification.
        isSwiping = false;
        downX = -1;
        downY = -1;
        lastDirection = DIRECTION_NONE;
        direction = DIRECTION_NONE;
        hasCollapsed = false;
        cachedOffset = 0;
    }

    /**
     * 对ImageView进行适应图片大小的处理
     *
     * @param imageView
     * @param drawable
     */
    private void resizeImageView(final ImageView imageView, Drawable drawable) {
        // 针对小图片自动调整大小进行显示
        if (imageView == null) {
            return;
        }
        if (drawable == null) {
            return;
        }
        // Returns when the view has no layout params yet; the cast requires FrameLayout params,
        // which the views added in initViews have.
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) imageView.getLayoutParams();
        if (params == null) {
            return;
        }

        // Fits the view to the image's aspect ratio: a ratio at least as wide as the screen fills
        // the width, else the height. E.g. on 1080x1920 a 2000x1000 image gives 1080x540 and a
        // 600x1600 image gives 720x1920.
        int actualImageWidth = drawable.getIntrinsicWidth();
        int actualImageHeight = drawable.getIntrinsicHeight();

        // 计算一下是否适应一下高度
        if (actualImageWidth / (actualImageHeight * 1.0f) >= screenWidth * 1.0f / mScreenHeight) {
            params.width = screenWidth;
            params.height = (int) (params.width * actualImageHeight / (actualImageWidth * 1.0f));
        } else {
            params.height = mScreenHeight;
            params.width = (int) (params.height * actualImageWidth / (actualImageHeight * 1.0f));
        }

        imageView.setLayoutParams(params);
    }

    /**
     * Field initialisers run before the constructor body, so this listener exists when initViews
     * installs it.
     */
    private View.OnTouchListener touchListener = new PhotoTouchListener(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and detach are forwarded to the gesture helper created in initViews.
        gestureHelper.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        gestureHelper.onDetached();

    }
}
