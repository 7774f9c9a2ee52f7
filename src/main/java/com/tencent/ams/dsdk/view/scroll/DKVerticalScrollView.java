/*
 * Vertical ScrollView for Hippy that sends drag, scroll and momentum events to the script side.
 * When paging is on, it snaps to whole viewport-height pages after the finger lifts.
 * onInterceptTouchEvent records the start position and time of a touch, and onTouchEvent tracks
 * dragging. On release, onTouchEvent posts doPageScroll, which passes the drag distance, elapsed
 * time, page index and configured thresholds to ScrollViewHelper.computeScrollPage and
 * smooth-scrolls to the page it returns. Momentum end is found by polling: onScrollChanged clears
 * mDoneFlinging on each accepted scroll change, and a runnable sets it every 20 ms. On TV
 * platforms, focus search, focus requests and focusables go through a focus helper.
 */
package com.tencent.ams.dsdk.view.scroll;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.tencent.ams.dsdk.utils.DLog;
import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.mtt.hippy.views.scroll.HippyOnScrollHelper;
import com.tencent.mtt.hippy.views.scroll.HippyScrollView;
import com.tencent.mtt.hippy.views.scroll.HippyScrollViewEventHelper;

import java.util.ArrayList;

/**
 * 自定义的纵向 ScrollView, 支持按页对齐滚动.
 */
public class DKVerticalScrollView extends ScrollView implements DKScrollViewScrollPageController,
        HippyViewBase, HippyScrollView {

    // 日志 tag
    private static final String TAG = "DKVerticalScrollView";

    // ScrollView 是否能拖动
    private boolean mScrollEnabled = true;

    // 是否允许发射 scroll 事件
    private boolean mScrollEventEnable = true;

    // 是否允许发射 begin drag 事件
    private boolean mScrollBeginDragEventEnable = false;

    // 是否允许发射 end drag 事件
    private boolean mScrollEndDragEventEnable = false;

    // 是否允许发射 momentum begin 事件
    private boolean mMomentumScrollBeginEventEnable = false;
    // 是否允许发射 momentum end 事件
    boolean mMomentumScrollEndEventEnable = false;

    // 是否允许 fling
    private boolean mFlingEnabled = true;

    // 是否允许 page scroll
    private boolean mPagingEnabled = false;

    // 发射 scroll 事件的频率控制
    protected int mScrollEventThrottle = 10;
    /**
     * Time of the last time-throttled scroll event; starting at -1 lets the first change pass the
     * throttle check.
     */
    private long mLastScrollEventTimeStamp = -1;

    // ScrollView 是否正在拖动
    private boolean mDragging;

    // 1. ScrollView 开始滚动的时间
    private long mStartScrollTime = 0;

    // 2. 翻页时的基础阀值
    private float mBaseThresholdRatio = 0;

    // 3. 翻页时最小的阀值
    private float mMinThresholdRatio = 0;

    // 4. 翻页时最大的阀值
    private float mMaxThresholdRatio = 0;

    // 5.1 快滑阀值
    private int mFastSwipeThreshold = 0;

    /**
     * Minimum pixel distance between scroll events; 0 selects time-based throttling by
     * mScrollEventThrottle instead.
     */
    protected int mScrollMinOffset = 0;
    /**
     * Scroll position at the last ACTION_DOWN seen by onInterceptTouchEvent; smoothScrollToPage
     * measures the drag offset from it.
     */
    private int startScrollY = 0;
    /**
     * Position of the last event emitted under the distance rule in onScrollChanged.
     */
    private int mLastY = 0;

    /**
     * Raw pixel offset applied by scrollToInitContentOffset; values of 0 or less are never
     * applied.
     */
    private int initialContentOffset = 0;
    /**
     * Set by the first scrollToInitContentOffset call whether or not an offset was applied, so
     * later calls do nothing.
     */
    private boolean hasCompleteFirstBatch = false;


    /**
     * Optional; when null, the touch result comes only from the base ScrollView.
     */
    private NativeGestureDispatcher mGestureDispatcher;

    /**
     * Cleared by every accepted scroll change and set by the 20 ms polling runnables. A poll that
     * finds it still set means nothing scrolled during that interval.
     */
    boolean mDoneFlinging;

    /**
     * Created only on TV platforms; each use is guarded by isTvPlatform, so it stays null
     * elsewhere.
     */
    private DKVerticalScrollViewFocusHelper mFocusHelper = null;

    // 是否在 TV 平台
    private final boolean isTvPlatform;

    /**
     * Decides in onScrollChanged whether a position change counts; only accepted changes emit
     * events or reset mDoneFlinging.
     */
    private final HippyOnScrollHelper mHippyOnScrollHelper = new HippyOnScrollHelper();

    public DKVerticalScrollView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        // The context must be a HippyInstanceContext, otherwise this cast throws
        // ClassCastException and the view cannot be built.
        isTvPlatform = ((HippyInstanceContext) context).getEngineContext().isRunningOnTVPlatform();
        if (isTvPlatform) {
            mFocusHelper = new DKVerticalScrollViewFocusHelper(this);
            setFocusableInTouchMode(true);
        }
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.mScrollEnabled = scrollEnabled;
    }

    public void showScrollIndicator(boolean value) {
        setVerticalScrollBarEnabled(value);
    }

    public void setScrollEventThrottle(int value) {
        this.mScrollEventThrottle = value;
    }

    /**
     * With a positive duration, only the vertical offset is animated from the current scrollY to
     * y, and each frame calls scrollTo with the fixed x. Otherwise the platform smoothScrollTo is
     * used. Example: duration 300 and y 1200 from scrollY 0 drives scrollTo(x, 0..1200) over 300
     * ms.
     */
    public void callSmoothScrollTo(final int x, int y, int duration) {
        if (duration > 0) {
            ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), y);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int scrollTo = (Integer) animation.getAnimatedValue();
                    scrollTo(x, scrollTo);
                }
            });
            animator.start();
        } else {
            smoothScrollTo(x, y);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size part of both specs whatever their mode, so the view is sized by its
        // parent, not by its content.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The base layout pass is skipped; re-applying the current offset lets ScrollView clamp it
        // to the present content size.
        scrollTo(getScrollX(), getScrollY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // 手指按压着开始拖动 ScrollView
        if (action == MotionEvent.ACTION_DOWN && !mDragging) {
            mDragging = true;
            if (mScrollBeginDragEventEnable) {
                HippyScrollViewEventHelper.emitScrollBeginDragEvent(this);
            }
            // Ask the parent not to intercept while this drag lasts.
            setParentScrollableIfNeed(false);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mDragging) {
            // 手指放开, 不再拖动 ScrollView
            if (mScrollEndDragEventEnable) {
                HippyScrollViewEventHelper.emitScrollEndDragEvent(this);
            }

            if (mPagingEnabled) {
                // Posted, so the snap runs after this UP event has also gone through the base
                // ScrollView below.
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        doPageScroll();
                    }
                });
            }
            // mDragging is cleared last so that the TV focus step below still runs for this
            // release event.
            setParentScrollableIfNeed(true);
            mDragging = false;
        }
        boolean handled = false;

        if (!mDragging && isTvPlatform) {
            mFocusHelper.handleRequestFocusFromTouch(ev);
        }

        // With scrolling disabled, the base class never sees the event, so touch starts no scroll
        // or fling; the gesture dispatcher still gets it.
        if (mScrollEnabled && super.onTouchEvent(ev)) {
            handled = true;
        }
        if (mGestureDispatcher != null) {
            handled |= mGestureDispatcher.handleTouchEvent(ev);
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touches with the children, and the start position and time are
        // not recorded.
        if (!mScrollEnabled) {
            return false;
        }
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // 1. 记录开始滚动时的位置和时间
            startScrollY = getScrollY();
            // Wall-clock press time; computeScrollPage divides the drag distance by the time since
            // this moment to get the release speed.
            mStartScrollTime = System.currentTimeMillis();
            DLog.i(TAG, "onInterceptTouchEvent ACTION_DOWN, startScrollY: " + startScrollY +
                    ", mStartScrollTime: " + mStartScrollTime);
        }
        // Once the base class intercepts mid-gesture, onTouchEvent sees no ACTION_DOWN for this
        // drag, so the dragging state and begin event are set here.
        if (super.onInterceptTouchEvent(ev)) {
            if (mScrollBeginDragEventEnable) {
                HippyScrollViewEventHelper.emitScrollBeginDragEvent(this);
            }
            mDragging = true;
            return true;
        }
        return false;
    }

    private void setParentScrollableIfNeed(boolean scrollable) {
        // Only acts when the content can scroll at least one way; a view with nothing to scroll
        // leaves the parent's interception as it was.
        if (canScrollVertically(-1) || canScrollVertically(1)) {
            getParent().requestDisallowInterceptTouchEvent(!scrollable);
        }
    }

    public NativeGestureDispatcher getGestureDispatcher() {
        return mGestureDispatcher;
    }

    public void setGestureDispatcher(NativeGestureDispatcher gestureDispatcher) {
        mGestureDispatcher = gestureDispatcher;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mHippyOnScrollHelper.onScrollChanged(l, t)) {
            if (mScrollEventEnable) {
                long currentTimeStamp = System.currentTimeMillis();
                int dy = Math.abs(t - mLastY);
                // Distance rule: emit once the position is at least mScrollMinOffset from the last
                // emitted one. Example: min 15 px and last 100; t 112 gives dy 12 and no event; t
                // 116 gives 16, emits, and moves the baseline to 116.
                if (mScrollMinOffset > 0 && dy >= mScrollMinOffset) {
                    mLastY = t;
                    HippyScrollViewEventHelper.emitScrollEvent(this);
                } else if (mScrollMinOffset == 0
                        && (currentTimeStamp - mLastScrollEventTimeStamp) >= mScrollEventThrottle) {
                    // Time rule, used only while no distance is set: at most one event per
                    // throttle window. With 10 ms, a change at 1005 after an event at 1000 is
                    // dropped.
                    mLastScrollEventTimeStamp = currentTimeStamp;
                    HippyScrollViewEventHelper.emitScrollEvent(this);
                }
            }
            // Any accepted change, even one that emits no event, shows the view is still moving,
            // so the momentum-end poll keeps waiting.
            mDoneFlinging = false;
        }
    }

    /**
     * Momentum begin is emitted even when smoothScrollToPage decides not to move; in that case the
     * end event follows after one or two polls.
     */
    protected void doPageScroll() {
        if (mMomentumScrollBeginEventEnable) {
            HippyScrollViewEventHelper.emitScrollMomentumBeginEvent(this);
        }
        smoothScrollToPage();
        // 模拟ScrollView的滑动结束事件
        this.postOnAnimationDelayed(new Runnable() {
            @Override
            public void run() {
                // True only if no accepted scroll change has cleared the flag since the previous
                // poll set it.
                if (mDoneFlinging) {
                    if (mMomentumScrollEndEventEnable) {
                        HippyScrollViewEventHelper.emitScrollMomentumEndEvent(DKVerticalScrollView.this);
                    }
                } else {
                    mDoneFlinging = true;
                    // if not done, check every 20 ms
                    DKVerticalScrollView.this.postOnAnimationDelayed(this, 20);
                }
            }
        }, 20);
    }

    @Override
    public void fling(int velocityY) {
        // Flinging is dropped while paging is on, so after release only the page snap moves the
        // view; with flinging disabled, the view just stops.
        if (mFlingEnabled && !mPagingEnabled) {
            super.fling(velocityY);
            if (mMomentumScrollBeginEventEnable) {
                HippyScrollViewEventHelper.emitScrollMomentumBeginEvent(this);
            }

            // 模拟ScrollView的滑动结束事件
            this.postOnAnimationDelayed(new Runnable() {
                @Override
                public void run() {
                    // Same 20 ms polling as doPageScroll: the end event waits for a whole interval
                    // with no scroll change.
                    if (mDoneFlinging) {
                        if (mMomentumScrollEndEventEnable) {
                            HippyScrollViewEventHelper.emitScrollMomentumEndEvent(DKVerticalScrollView.this);
                        }
                    } else {
                        mDoneFlinging = true;
                        // if not done, check every 20 ms
                        DKVerticalScrollView.this.postOnAnimationDelayed(this, 20);
                    }
                }

            }, 20);
        }
    }

    /**
     * 真正做对齐翻页的地方.
     */
    private void smoothScrollToPage() {
        // The page height is the viewport height; with no height yet there is nothing to snap to.
        int height = getHeight();
        if (height <= 0) {
            return;
        }
        View child = getChildAt(0);
        if (child == null) {
            return;
        }

        // Integer division counts only whole pages; for example, content 2500 tall in a 1000
        // viewport gives 2.
        int maxPageIndex = child.getHeight() / height;
        // 0 means the view is back where the press started, so no snap is needed.
        int offset = getScrollY() - startScrollY; //向下滚动为正，向上滚动为负
        if (offset == 0) {
            return;
        }

        // 计算页面对齐偏移量的参数
        ScrollViewHelper.ComputeScrollPageParams params = new ScrollViewHelper.ComputeScrollPageParams();

        // 1. 翻页时的基础阀值
        if (mBaseThresholdRatio > 0) {
            // Configured values replace the params defaults only when positive, so a stored 0
            // keeps the ScrollViewHelper default.
            params.baseThresholdRatio = mBaseThresholdRatio;
        }
        // 2. 翻页时最小的阀值
        if (mMinThresholdRatio > 0) {
            params.minThresholdRatio = mMinThresholdRatio;
        }
        // 3. 翻页时最大的阀值
        if (mMaxThresholdRatio > 0) {
            params.maxThresholdRatio = mMaxThresholdRatio;
        }
        // 4. fastSwipeThreshold
        if (mFastSwipeThreshold > 0) {
            params.fastSwipeThreshold = mFastSwipeThreshold;
        }
        // 5. ScrollView 开始滚动时的位置
        params.startScrollY = startScrollY;
        // 6. ScrollView 开始滚动的时间
        params.startScrollTime = mStartScrollTime;
        // 7. 计算出来的偏移量
        params.offset = offset;
        // 8. 页面高度
        params.height = height;
        // 9. 当前页面, 这里根据松手时 ScrollView 的位置计算
        int curPage = Math.round((float) getScrollY() / height);
        // Rounds the release position to the nearest page: scrollY 1450 with height 1000 gives
        // 1.45, so page 1; 1500 gives page 2.
        params.curPage = curPage;
        // 10. 最大页面个数
        params.maxPage = maxPageIndex;

        // 使用计算好的参数得到调整后的页面偏移量
        int destPageY = ScrollViewHelper.computeScrollPage(params);
        // The result is a page index, so it is multiplied by the height to get the target offset;
        // a negative index is only logged.
        if (destPageY >= 0) {
            smoothScrollTo(getScrollX(), destPageY * height);
        } else {
            DLog.w(TAG, "smoothScrollToPage failed");
        }
    }

    @Override
    public void setScrollEventEnable(boolean enable) {
        this.mScrollEventEnable = enable;
    }

    public void setScrollBeginDragEventEnable(boolean enable) {
        this.mScrollBeginDragEventEnable = enable;
    }

    public void setScrollEndDragEventEnable(boolean enable) {
        this.mScrollEndDragEventEnable = enable;
    }

    public void setMomentumScrollBeginEventEnable(boolean enable) {
        this.mMomentumScrollBeginEventEnable = enable;
    }

    public void setMomentumScrollEndEventEnable(boolean enable) {
        this.mMomentumScrollEndEventEnable = enable;
    }

    public void setFlingEnabled(boolean flinEnabled) {
        this.mFlingEnabled = flinEnabled;
    }

    public void setContentOffset4Reuse(HippyMap contentOffset) {
        // The map holds y in dp; it is converted to pixels, and x is always reset to 0.
        double y = contentOffset.getDouble("y");
        scrollTo(0, (int) PixelUtil.dp2px(y));
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.mPagingEnabled = pagingEnabled;
    }

    public void setScrollMinOffset(int value) {
        // Values below 5 are raised to 5 before the dp-to-pixel conversion, so 0 and 2 both become
        // 5dp. After this call the distance rule in onScrollChanged always applies instead of the
        // time rule.
        mScrollMinOffset = (int) PixelUtil.dp2px(Math.max(5, value));
    }

    public void setInitialContentOffset(int initialContentOffset) {
        this.initialContentOffset = initialContentOffset;
    }

    /**
     * Applies initialContentOffset as raw pixels, without the dp conversion that
     * setContentOffset4Reuse uses.
     */
    public void scrollToInitContentOffset() {
        if (hasCompleteFirstBatch){
            return;
        }
        if (initialContentOffset > 0) {
            scrollTo(0, initialContentOffset);
        }
        // 改成 true, 让该方法只执行一次
        hasCompleteFirstBatch = true;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (isTvPlatform) {
            // On TV, the helper's result is returned as-is.
            return mFocusHelper.focusSearch(focused, direction);
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // A view that is not VISIBLE takes no focus for its descendants.
        if (getVisibility() != VISIBLE) {
            return false;
        }

        // 如果是TV盒子则处理焦点控制
        if (isTvPlatform && mFocusHelper.requestFocusInDescendants(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        if (isTvPlatform) {
            // mFocusHelper 没有成功地处理添加焦点, 则使用原生的默认处理
            if (!mFocusHelper.addFocusablesImp(views, direction, focusableMode)) {
                // Falls back to the platform focusables only when the helper reports it did not
                // add them.
                super.addFocusables(views, direction, focusableMode);
            }
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The base call runs first, so the TV helper is told about the focused view after the
        // platform has recorded it.
        super.requestChildFocus(child, focused);
        if (isTvPlatform) {
            mFocusHelper.scrollToFocusChild(focused);
        }
    }

    // 实现 DKScrollViewScrollPageController 接口
    @Override
    public void setScrollPageBaseThresholdRatio(float thresholdRatio) {
        // Negative values are ignored and the previous setting is kept; 0 is stored, but
        // smoothScrollToPage then uses the default.
        if (thresholdRatio < 0) {
            return;
        }
        mBaseThresholdRatio = thresholdRatio;
    }

    @Override
    public void setScrollPageMinThresholdRatio(float minThresholdRatio) {
        if (minThresholdRatio < 0) {
            return;
        }
        mMinThresholdRatio = minThresholdRatio;
    }

    @Override
    public void setScrollPageMaxThresholdRatio(float maxThresholdRatio) {
        if (maxThresholdRatio < 0) {
            return;
        }
        mMaxThresholdRatio = maxThresholdRatio;
    }

    @Override
    public void setScrollPageFastSwipeThreshold(int threshold) {
        // Same rule as the ratio setters: negative is ignored, and 0 means the 1000 px/s default
        // is used.
        if (threshold < 0) {
            return;
        }
        mFastSwipeThreshold = threshold;
    }

}
