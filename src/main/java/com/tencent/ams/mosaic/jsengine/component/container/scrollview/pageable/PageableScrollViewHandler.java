/*
 * Adds page snapping to a vertical scroll view that forwards its touch, fling, scroll and
 * over-scroll calls here and exposes its superclass behaviour through PageableScrollViewDelegate.
 * Pages are the children of the content layout captured in onAddView, and a page index is that
 * layout's child index. On a finger lift beyond the touch slop, or on a fling seen by the injected
 * MyScroller, a delayed task compares the gesture's down and up points, the scroll position and
 * any fling target with the current page's bounds. It then snaps through scrollToPage, which
 * updates mCurrentPage and notifies the listener. Nothing is snapped until setPagingEnabled(true).
 */
package com.tencent.ams.mosaic.jsengine.component.container.scrollview.pageable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.tencent.ams.mosaic.utils.MLog;
import com.tencent.ams.mosaic.utils.MosaicUtils;
import com.tencent.ams.mosaic.utils.ReflectionUtil;

/**
 * 分页scrollview处理类. <br />
 * 1. 通过inject的方式就可以完成自定义功能的开启 <br />
 * 2. 分页功能默认关闭，需要手动打开 <br />
 */
public class PageableScrollViewHandler {
    private static final String TAG = "PageableScrollViewHandler";

    // 内容布局
    private ViewGroup mContentLayout;

    // 分页
    private static final int SCROLL_MIN_DISTANCE = 10;
    /**
     * Duration passed to OverScroller.startScroll for every scroll started while paging is
     * enabled.
     */
    private static final int PAGE_SCROLL_TIME = 1000;
    /**
     * Delay passed to MosaicUtils.runOnUiThread before pageRunnable runs.
     */
    private static final int SCROLL_DELAY = 20;
    private boolean mIsPagingEnabled = false; // 是否启用分页功能，默认关闭
    private boolean mEnableCurrentPageElevated = false; // 默认关闭子view渐显
    private int mDownX = -1;
    /**
     * Down and up coordinates are raw screen positions, so the scroll view's own scrolling does
     * not change them.
     */
    int mDownY = -1;
    private int mUpX = -1;
    int mUpY = -1;
    /**
     * Replaced by the system's scaled touch slop in injectScroller.
     */
    private int mPagingTouchSlop = 8; // 手指的小幅度位移，忽略计算
    int mCurrentPage; // 当前页

    /**
     * A value of -1 means no fling target was recorded in the current gesture, and posInPage then
     * falls back to the current scrollY.
     */
    int mTargetY = -1; // fling的目标Y坐标

    private OnPageChangeListener mListener; // 页面观察者

    // 自动滑窗任务
    private final Runnable pageRunnable = new Runnable() {
        @Override
        public void run() {
            // True when the finger ended above where it started (for example down 800, up 500
            // gives -300), meaning the content was dragged toward later pages.
            final boolean upTracker = (mUpY - mDownY) < 0;
            int dType = posInPage(mCurrentPage, upTracker);
            scrollByPos(dType);
            MLog.i(TAG, "pageRunnable 滑动到: " + getPosPageName(dType)
                    + ", 松手位置：" + mUpY + ", 滑动位置：" + getScrollY() + ", 目标位置：" + mTargetY);
        }
    };
    private final PageableScrollViewDelegate mDelegate;

    /**
     * The delegate supplies the viewport height, the scroll position, smooth scrolling and the
     * superclass versions of the forwarded methods.
     */
    public PageableScrollViewHandler(PageableScrollViewDelegate delegate) {
        this.mDelegate = delegate;
    }


    public int getViewHeight() {
        return mDelegate.getHeight();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Called by MyScroller with the fling's final Y, so posInPage can judge where a fling would
     * land rather than where the view is now.
     */
    public void setTargetY(int targetY) {
        MLog.i(TAG, "setTargetY - 惯性滑动目标位置: " + targetY);
        this.mTargetY = targetY;
    }


    // --------------------------- 分页 ---------------------

    /**
     * 通过反射替换滚动器
     */
    public void injectScroller(Context context, Object real) {
        mPagingTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Puts a MyScroller into the "mScroller" field of real by reflection; if this returns
        // false, flings never record a target or schedule paging, and scroll durations are
        // unchanged.
        boolean success = ReflectionUtil.setField(real, "mScroller",
                new MyScroller(context, this));
        MLog.i(TAG, "injectScroller success: " + success + ", touchSlop:"
                + mPagingTouchSlop);
    }

    /**
     * Only a ViewGroup child becomes the content layout, and a later ViewGroup child replaces the
     * earlier one.
     */
    public void onAddView(View child, ViewGroup realLayout) {
        if (child instanceof ViewGroup) {
            final ViewGroup innerLayout = (ViewGroup) child;
            mContentLayout = innerLayout;
            MLog.d(TAG, "set contentLayout finish");
        }
    }

    public void onFling(int velocityY) {
        mDelegate.superFling(velocityY);
    }

    public ViewGroup getContentLayout() {
        return mContentLayout;
    }

    /**
     * 用于触发自动滑窗操作。
     */
    static class MyScroller extends OverScroller {

        PageableScrollViewHandler handler;

        /**
         * Keeps the handler so each scroll can check whether paging is on and each fling can
         * report its end point.
         */
        public MyScroller(Context context, PageableScrollViewHandler realView) {
            super(context);
            this.handler = realView;
        }

        /*
         * Modify duration of the scroll animation.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // While paging is enabled, every startScroll on this scroller lasts PAGE_SCROLL_TIME
            // instead of the default duration.
            if (handler.isPagingEnabled()) {
                super.startScroll(startX, startY, dx, dy, PAGE_SCROLL_TIME);
                return;
            }

            super.startScroll(startX, startY, dx, dy);
        }

        /**
         * 惯性滑动时记录目标位置并触发自动翻页
         */
        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                int minY, int maxY, int overX, int overY) {
            super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
            if (handler.isPagingEnabled()) {
                // getFinalY is valid only after super.fling has computed the fling, so the target
                // is recorded after that call. The page task then replaces any task scheduled on
                // ACTION_UP.
                handler.setTargetY(getFinalY());
                handler.runPageTask();
            }
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.mIsPagingEnabled = enabled;
    }

    public boolean isPagingEnabled() {
        return mIsPagingEnabled;
    }

    public void setCurrentPageElevated(boolean mEnableCurrentPageElevated) {
        this.mEnableCurrentPageElevated = mEnableCurrentPageElevated;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Smooth-scrolls to the top of the page; a negative or absent index is ignored and
     * mCurrentPage keeps its value.
     */
    public void setCurrentPage(int page) {
        scrollToPage(page);
    }

    /**
     * Relies on onAddView having set the content layout.
     */
    public void onScrollChanged(int x, int scrollY, int oldx, int oldy) {
        if (!mIsPagingEnabled) {
            return;
        }

        // Each child's visible fraction is computed against the viewport height from its top and
        // height.
        for (int i = 0; i < mContentLayout.getChildCount(); i++) {
            View child = mContentLayout.getChildAt(i);
            float childTopY = child.getY();
            int height = child.getHeight();
            float show = computeShow(scrollY, mDelegate.getHeight(), (int) childTopY, height);
            // Squaring the fraction makes a partly shown page fade faster, so 0.5 visible gives
            // alpha 0.25.
            if (mEnableCurrentPageElevated) {
                // 子view渐显
                child.setAlpha(show * show);
            }
            if (mListener != null && i == mCurrentPage) {
                // The value passed is the page top relative to the viewport; a top of 2000 at
                // scrollY 1800 gives 200.
                int childBottomY = (int) (childTopY - scrollY);
                mListener.onPageScrolled(i, show, childBottomY);
            }
        }

        if (mListener != null) {
            mListener.onPageScrolling(scrollY);
        }
    }


    /**
     * 分页启用时记录按下和抬起位置，抬起时触发自动翻页
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!mIsPagingEnabled) {
            return mDelegate.superDispatchTouchEvent(event);
        }

        // Raw coordinates keep the down-to-up distance in screen space while the content moves.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mTargetY = -1; // 拖动起始位置清空惯性滑动结束位置
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the down point, and the listener gets the larger axis;
                // on a tie the motion is reported as vertical.
                float offsetX = Math.abs(x - mDownX);
                float offsetY = Math.abs(y - mDownY);
                if (mListener != null) {
                    if (Math.abs(offsetX) > Math.abs(offsetY)) {
                        // 横向滑动
                        mListener.onPageTouchMove(false, offsetX);
                    } else {
                        // 纵向滑动
                        mListener.onPageTouchMove(true, offsetY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mUpX = x;
                mUpY = y;
                // A lift within the slop on both axes counts as a tap and does not snap.
                if (Math.abs(mUpX - mDownX) <= mPagingTouchSlop
                        && Math.abs(mUpY - mDownY) <= mPagingTouchSlop) {
                    MLog.d(TAG, "dispatchTouchEvent: 点击微小位移，忽略自动翻页");
                } else {
                    runPageTask();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture returns to the top of the current page.
                scrollToPage(mCurrentPage); // 取消的话页面复原
                break;
            default:
                break;
        }

        // Events are always passed on, so normal dragging and flinging still happen before any
        // snap.
        return mDelegate.superDispatchTouchEvent(event);
    }

    private void runPageTask() {
        // Removing before posting keeps only the latest request. ACTION_UP schedules the task
        // before the event reaches the superclass, so a fling raised there replaces it with one
        // that sees mTargetY.
        MosaicUtils.removeUiThreadTask(pageRunnable);
        MosaicUtils.runOnUiThread(pageRunnable, SCROLL_DELAY);
    }

    public void initView() {
    }

    /**
     * 按posInPage给出的行为类型处理自动翻页
     *
     * @param position 具体行为类型，参见posInPage
     */
    final void scrollByPos(int position) {
        // POS_KEEP and unknown values do nothing, leaving the scroll where it ends.
        if (position == POS_PRE_PAGE) {
            MLog.d(TAG, "scrollByPos: 滑动到上一页");
            scrollToPage(mCurrentPage - 1);
        } else if (position == POS_CENTER_PAGE_BOTTOM) {
            MLog.d(TAG, "scrollByPos: 滑动到当前页底部");
            // Aligns the current page's bottom with the viewport bottom without changing
            // mCurrentPage.
            scrollToPage(mCurrentPage, false);
        } else if (position == POS_NEXT_PAGE) {
            MLog.d(TAG, "scrollByPos: 滑动到下一页");
            scrollToPage(mCurrentPage + 1); // 正常向下翻页
        } else if (position == POS_CENTER_PAGE) {
            MLog.d(TAG, "scrollByPos: 滑动到当前页");
            scrollToPage(mCurrentPage);
        } else {
            MLog.d(TAG, "scrollByPos: 保持状态不变，自然滑动");
        }
    }

    /**
     * Result codes of posInPage, handled by scrollByPos and named by getPosPageName.
     */
    private static final int POS_PRE_PAGE = -1; // 向上一页滑窗
    private static final int POS_CENTER_PAGE_BOTTOM = 1; // 当前页底部
    private static final int POS_NEXT_PAGE = 2; // 向下一页滑窗
    private static final int POS_KEEP = -2; // 保持位置不变
    private static final int POS_CENTER_PAGE = 0; // 当前页顶部

    /**
     * 获取当前在哪一页，检测上下翻页的意图
     */
    final int posInPage(int currentPage, boolean upTrackerOver) {
        // 用户拖动力度微弱
        if (Math.abs(mDownY - mUpY) < SCROLL_MIN_DISTANCE) {
            // 保持原位置不变
            return POS_KEEP;
        }

        int scrollY = mDelegate.getScrollY();
        // Uses the fling's landing point when one was recorded in this gesture, otherwise the
        // present scroll position.
        int actY = mTargetY < 0 ? scrollY : mTargetY;

        View v = mContentLayout.getChildAt(currentPage);
        if (v == null) {
            MLog.w(TAG, "posInPage failed: get child view return null");
            return POS_KEEP;
        }

        int pageY = (int) v.getY();
        MLog.d(TAG, "posInPage(" + currentPage + "," + upTrackerOver + ") - scrollY: " + scrollY
                + ", pageY: " + pageY);
        // left is how far a page taller than the viewport can scroll before its bottom shows; a
        // 2400 px page in a 1600 px viewport gives 800, and a page exactly viewport-high gives 0.
        if (upTrackerOver) {
            // 页面完全展示，剩余多少下滑距离

            int left = v.getHeight() - mDelegate.getHeight();
            MLog.d(TAG, "posInPage: 页面剩余高度:" + left + ", child.getHeight():" + v.getHeight()
                    + ", mDelegate.getHeight():" + mDelegate.getHeight());

            // With pageY 1600 and left 800, scrollY 2500 gives 900, already past the bottom, so
            // the next page is chosen.
            if (scrollY - pageY >= left) {
                MLog.d(TAG, "posInPage: 滑动到下一页");
                return POS_NEXT_PAGE; // 越过底部
            }

            // With scrollY 1900 and a fling target of 2200, 600 is below 800, so the fling is left
            // to finish inside the page.
            if (actY - pageY < left) {
                // 滑动目标位置还没到达底部，继续自然滑下去
                MLog.d(TAG, "posInPage: 滑动目标位置没超出底部，自然滑动, 页面剩余高度:" + left);
                return POS_KEEP;
            }

            // With scrollY 2000 and target 2600, the target passes the bottom but the view does
            // not, so it snaps to the page bottom.
            if (scrollY - pageY <= left) {
                MLog.d(TAG, "posInPage: 还没到底，先滑动到当前页底部, 页面剩余高度:" + left);
                return POS_CENTER_PAGE_BOTTOM; // 先滑窗到当前页底部
            }

        } else {
            // 页面完全回缩，剩余多少上拉距离
            if (scrollY - pageY <= 0) {
                // scrollY at or above the page top, such as 1500 with pageY 1600, selects the
                // previous page; on page 0 scrollToPage ignores index -1.
                MLog.d(TAG, "posInPage: 滑动到上一页, targetY:" + actY + ", pageY:" + pageY);
                return POS_PRE_PAGE; // 越过顶部
            }

            // The fling target is still below the page top, so scrolling continues within the
            // page.
            if (actY - pageY > 0) {
                // 滑动目标位置还没到达顶部，继续自然滑动
                MLog.d(TAG, "posInPage: 滑动目标位置没超出顶部，自然滑动, targetY:" + actY
                        + ", pageY:" + pageY);
                return POS_KEEP;
            }

            // With scrollY 1700 and target 1400, the fling would cross the top, so the view snaps
            // back to the current page top.
            if (scrollY - pageY >= 0) {
                MLog.d(TAG, "posInPage: 还没到当前页顶部，先滑动到顶部, targetY:" + actY + ", pageY:" + pageY);
                return POS_CENTER_PAGE; // 先滑窗到当前页页头
            }
        }

        MLog.d(TAG, "posInPage: 保持状态不变，自然滑动");
        return POS_KEEP;
    }

    final String getPosPageName(int position) {
        switch (position) {
            case POS_NEXT_PAGE:
                return "下一页";
            case POS_PRE_PAGE:
                return "上一页";
            case POS_CENTER_PAGE:
                return "当前页顶部";
            case POS_CENTER_PAGE_BOTTOM:
                return "当前页底部";
            case POS_KEEP:
                return "保持当前页当前位置";
            default:
                break;
        }
        return "UNKNOWN";
    }

    private void scrollToPage(int newCurrentPage) {
        scrollToPage(newCurrentPage, true);
    }

    /**
     * 滑动到指定页，页号小于0或对应页面不存在时不处理.
     *
     * @param newCurrentPage 目标页
     * @param gotoPageTop true为页面顶部, false为页面底部
     */
    private void scrollToPage(int newCurrentPage, boolean gotoPageTop) {
        MLog.i(TAG, "scroll to page start - " + newCurrentPage + " top:" + gotoPageTop);

        // Together with the null-child check, this makes out-of-range pages a no-op that leaves
        // mCurrentPage unchanged.
        if (newCurrentPage < 0) {
            MLog.w(TAG, "scroll to page - " + newCurrentPage + " failed: page < 0");
            return;
        }

        View v = mContentLayout.getChildAt(newCurrentPage);
        if (v == null) {
            MLog.w(TAG, "scroll to page - " + newCurrentPage
                    + " failed: get child view return null");
            return;
        }

        if (gotoPageTop) {
            scrollToY((int) v.getY());
        } else {
            // A page at 1600 with height 2400 in a 1600 px viewport scrolls to 2400, putting its
            // bottom at the viewport bottom.
            int deltaY = (int) v.getY() + v.getHeight();
            scrollToY(deltaY - mDelegate.getHeight());
        }
        // 通知页面切换
        if (mListener != null && mCurrentPage != newCurrentPage) {
            mListener.onPageSelected(mCurrentPage, newCurrentPage);
        }
        mCurrentPage = newCurrentPage;
    }

    /**
     * 平滑滚动到指定Y坐标
     */
    private void scrollToY(int y) {
        // Horizontal position is always 0.
        mDelegate.smoothScrollTo(0, y);
    }

    /**
     * 获取父View的滚动位置
     */
    final int getScrollY() {
        return mDelegate.getScrollY();
    }

    /**
     * 直接放行
     */
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return mDelegate.superOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * @param yPos 当前View顶部的Y坐标
     * @param yPosBottom 当前View的高度
     * @return 0~1
     */
    private float computeShow(int scrollY, int height, int yPos, int yPosBottom) {
        // height is the viewport height, yPos the child top and yPosBottom the child height; the
        // result is the visible share of the viewport.
        if (scrollY > yPos + yPosBottom) {
            // 已完全滑出
            return 0f;
        }

        // A child whose top is more than its own height below scrollY counts as not yet shown.
        if (scrollY < yPos - yPosBottom) {
            // 当前page尚未出现
            return 0f;
        }

        float show;
        // Scrolled past the top: visible = child height minus the amount scrolled into it. With a
        // 2400 px child at 1600 in a 1600 px viewport, scrollY 2000 gives 2000 and is clamped to
        // 1; scrollY 3200 gives 800, which becomes 0.5.
        if (scrollY >= yPos) {
            // 下滑动态裁剪
            show = (yPosBottom - (scrollY - yPos));
            if (show >= height) {
                return 1f; // 全屏展示该View
            }
        } else {
            // 上滑动态裁剪
            show = (height) - (yPos - scrollY);
            // Child below the top: visible = viewport minus the gap to its top, so top 1600 at
            // scrollY 1200 gives 1200, which becomes 0.75.
            if (show <= 0) {
                return 0f; // 页面已经隐藏该View了
            }
        }

        // Dividing by the viewport height keeps both branches in 0 to 1.
        return show / height;
    }
}
