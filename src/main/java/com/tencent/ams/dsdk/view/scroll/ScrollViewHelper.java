/*
 * Decides which page a paging scroll view settles on after release, using the drag distance, the
 * time since the press and configurable threshold ratios. computeScrollPage checks its inputs and
 * derives a release speed in pixels per second. It then asks calculateDynamicThreshold for a
 * speed-adjusted ratio and shouldFlipPage whether the move is far or fast enough, and moves at
 * most one page from the current one. Inputs travel in a ComputeScrollPageParams whose defaults
 * are the constants here, and the result is a page index, not a pixel offset.
 */
package com.tencent.ams.dsdk.view.scroll;

import com.tencent.ams.dsdk.utils.DLog;

/**
 * ScrollView 的辅助类, 包含了计算页面对齐偏移量的各种逻辑.
 */
public class ScrollViewHelper {
    // 日志 tag
    private static final String TAG = "ScrollViewHelper";

    // 2. 翻页时的基础阀值
    public static final float BASE_THRESHOLD_RATIO = 0.5f;

    // 3. 翻页时最小的阀值
    public static final float MIN_THRESHOLD_RATIO = 0.05f;

    // 4. 翻页时最大的阀值
    public static final float MAX_THRESHOLD_RATIO = 0.5f;

    // 5.1 快滑阀值
    public static final int FAST_SWIPE_THRESHOLD = 1000;

    /**
     * 根据传入的参数计算最新的滚动位置信息.
     *
     * @param params 计算时所需的参数
     * @return 滚动后的位置
     */
    public static int computeScrollPage(ComputeScrollPageParams params) {
        // ScrollView 开始滚动时的位置 (纵坐标)
        int startScrollY = params.startScrollY;
        // ScrollView 开始滚动的时间
        long startScrollTime = params.startScrollTime;
        // 页面高度
        int height = params.height;
        // 当前页面
        int page = params.curPage;
        // 最大页面个数
        int maxPage = params.maxPage;
        // 偏移量
        int offset = params.offset;

        // The early exits below return the current page unchanged, so the view settles on the page
        // nearest its release position.
        int ret = page;
        DLog.i(TAG, "computeScrollPage startScrollY=" + startScrollY + " startScrollTime=" + startScrollTime
                + " curPage=" + page + " pageHeight=" + height + " maxPage=" + maxPage);
        // 如果页面高度不合法, 直接返回
        if (height <= 0) {
            DLog.e(TAG, "computeScrollPage error: height=0");
            return page;
        }
        // 如果开始时间不合法, 直接返回
        if (startScrollTime <= 0) {
            DLog.e(TAG, "computeScrollPage error: height=" + height + " startScrollTime=" + startScrollTime);
            return page;
        }
        // 没有偏移量, 直接返回
        if (offset == 0) {
            DLog.e(TAG, "computeScrollPage error: offset=" + offset);
            return page;
        }

        // Speed is |offset| divided by the elapsed seconds: 300 px in 200 ms gives 1500 px/s,
        // above the default fast-swipe limit of 1000. The same 300 px in 1000 ms gives 300 px/s.
        try {
            // 1. 本次滚动花费了多长时间
            long scrollDuration = System.currentTimeMillis() - startScrollTime;
            DLog.i(TAG, "computeScrollPage scrollDuration=" + scrollDuration);
            // A zero or negative elapsed time would give an infinite or negative speed, so the
            // page is kept.
            if (scrollDuration <= 0) {
                DLog.i(TAG, "computeScrollPage scrollDuration <= 0 保持当前页面: " + page);
                return page;
            }

            // 2. 松手时滚动的速度 (像素/秒)
            float velocity = Math.abs(offset) / (scrollDuration / 1000f);
            // 3. 判断是否达到快速滚动的阀值
            boolean isFastSwipe = velocity > params.fastSwipeThreshold;

            // 4. 根据滚动速度计算调整后的阀值
            float dynamicThreshold = calculateDynamicThreshold(params, velocity, offset);

            // 5. 判断是否正处于最后一页, 且继续向下滑动
            if (page == maxPage - 1 && offset > 0) {
                // A downward move from the page before maxPage always advances, with no threshold
                // check: content 2500 in a 1000 viewport gives maxPage 2, so page 1 goes to 2.
                ret += 1;
                DLog.i(TAG, "computeScrollPage last page down: " + ret);
            } else {
                // 6. 判断是否需要翻页
                boolean shouldFlipPage = shouldFlipPage(params, offset, height, dynamicThreshold,
                        velocity, isFastSwipe);

                // 7. 如果需要翻页, 计算翻页后的页面偏移量
                if (shouldFlipPage) {
                    // offset is never 0 here, so an upward drag flips one page up and a downward
                    // drag one page down.
                    ret += (offset <= 0) ? -1 : 1;
                    DLog.i(TAG, "computeScrollPage flip page: " + ret);
                }
            }
            // 8. 结果不能小于0
            if (ret < 0) {
                // Keeps an upward flip from page 0 at page 0.
                ret = 0;
                DLog.i(TAG, "computeScrollPage clamp to 0: " + ret);
            }
        } catch (Exception e) {
            // A failure is logged, and the page computed so far is returned instead of an
            // exception.
            DLog.w(TAG, "computeScrollPage error", e);
        }

        return ret;
    }

    /**
     * 根据传入的参数计算最新的动态阀值.
     *
     * @param params   计算时所需的参数
     * @param velocity 速度
     * @param offset   位置偏移量
     * @return 最新的动态阀值
     */
    private static float calculateDynamicThreshold(ComputeScrollPageParams params,
                                                   float velocity, int offset) {
        // 阀值根据速度自适应调整: 速度越快, 阀值越小
        float fastSwipeThreshold = params.fastSwipeThreshold > 0 ? params.fastSwipeThreshold : FAST_SWIPE_THRESHOLD;
        // Speed as a fraction of the fast-swipe limit, capped at 1; a non-positive limit falls
        // back to the default.
        float speedRatio = Math.min(1.0f, (velocity / fastSwipeThreshold));
        // The threshold falls with the square of that fraction, down to 20% of the base. At 500
        // px/s against 1000, the fraction is 0.5, giving 0.5 × 0.8 = 0.4; at 1000 or more, it is
        // 0.5 × 0.2 = 0.1. The result is then clamped to the min..max range, with min winning if
        // the two cross.
        float threshold = params.baseThresholdRatio * (1 - speedRatio * speedRatio * 0.8f);
        // 阀值限定在最大和最小范围内.
        return Math.max(params.minThresholdRatio, Math.min(params.maxThresholdRatio, threshold));
    }

    /**
     * 判断是否需要翻页.
     *
     * @param params        参数对象
     * @param offset        偏移量
     * @param height        页面高度
     * @param threshold     调整后的阀值
     * @param velocity      滚动速度
     * @param isFastSwipe   是否快速滚动
     * @return 是否需要翻页
     */
    private static boolean shouldFlipPage(ComputeScrollPageParams params, int offset, int height,
                                          float threshold, float velocity,
                                          boolean isFastSwipe) {
        // Checks run in order, and the first that passes decides. With height 1000 and the
        // defaults, a 300 px drag in 1000 ms fails all three: 300 is below 500, the swipe is not
        // fast, and the dynamic ratio 0.5 × (1 − 0.09 × 0.8) = 0.464 needs 464. The same drag in
        // 200 ms passes the second check because 300 exceeds 50.
        int dis = Math.abs(offset);
        DLog.i(TAG, "shouldFlipPage 1.判断最大阀值(超过最大阀值肯定翻页) absOffset=" + dis + " maxThresholdHeight=" +
                params.maxThresholdRatio * height);
        // 如果滑动距离超过最大阀值, 肯定翻页
        if (dis >= height * params.maxThresholdRatio) {
            DLog.i(TAG, "shouldFlipPage true 1");
            return true;
        }

        DLog.i(TAG, "shouldFlipPage 2.判断快滑(即使距离小也翻页) isFastSwipe=" + isFastSwipe +
                " absOffset=" + dis + " minThresholdHeight=" + height * params.minThresholdRatio);
        // 快速滑动判断 - 即使距离小也翻页
        if (isFastSwipe && dis > height * params.minThresholdRatio) {
            DLog.i(TAG, "shouldFlipPage true 2");
            return true;
        }

        DLog.i(TAG, "shouldFlipPage 3.计算动态阀值(超过动态阀值肯定翻页) absOffset=" + dis +
                " thresholdHeight=" + height * threshold);
        // 普通滑动阀值判断
        if (dis > height * threshold) {
            DLog.i(TAG, "shouldFlipPage true 3");
            return true;
        }

        // 没有达到翻页阀值的基本条件, 不翻页
        DLog.w(TAG, "shouldFlipPage false");
        return false;
    }

    // 计算对齐偏移量所需的参数
    public static class ComputeScrollPageParams {
        // ScrollView 开始滚动时的位置 (纵坐标)
        public int startScrollY;
        // ScrollView 开始滚动的时间
        public long startScrollTime;
        // 定义了几个可配置参数, 都是影响最终对齐逻辑的
        // 1. 基础阀值
        public float baseThresholdRatio = BASE_THRESHOLD_RATIO;
        // 2. 最小阀值
        public float minThresholdRatio = MIN_THRESHOLD_RATIO;
        // 3. 最大阀值
        public float maxThresholdRatio = MAX_THRESHOLD_RATIO;
        // 4. 快速滚动阀值
        public int fastSwipeThreshold = FAST_SWIPE_THRESHOLD;
        // 页面高度
        public int height;
        // 当前页面
        public int curPage;
        // 最大的页面个数
        public int maxPage;
        // 偏移量, 向下滚动为正，向上滚动为负
        public int offset;
    }
}
