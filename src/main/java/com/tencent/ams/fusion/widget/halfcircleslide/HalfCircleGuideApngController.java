package com.tencent.ams.fusion.widget.halfcircleslide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.ams.fusion.widget.apng.APNGDrawable;
import com.tencent.ams.fusion.widget.utils.Logger;

/**
 * 引导 APNG 动图控制器
 *
 * <p>
 * 管理半圆滑动手势的入口引导按钮动图（{@code slide_guide.png}）的加载、播放和生命周期。
 * APNG 资源从 assets 加载；加载失败不影响核心交互流程。
 * </p>
 *
 * <p>
 * 使用流程：
 * <ol>
 *   <li>调用 {@link #setup(ImageView)} 绑定目标 ImageView 并初始化 Drawable。</li>
 *   <li>调用 {@link #start()} 开始动画（幂等，重复调用安全）。</li>
 *   <li>按需调用 {@link #pause()} / {@link #resume()} 暂停与恢复。</li>
 *   <li>调用 {@link #stop()} 停止动画并清理所有引用。</li>
 * </ol>
 * </p>
 *
 */
final class HalfCircleGuideApngController {

    private static final String TAG = "HalfCircleGuideApng";

    /**
     * 引导 APNG 在 assets 中的资源文件名
     */
    private static final String GUIDE_APNG_ASSET_NAME = "slide_guide.png";

    /**
     * 引导按钮 APNG {@link ImageView} 的引用
     */
    private ImageView mGuideApngImageView;

    /**
     * 已加载的引导 APNG 动图 Drawable
     */
    private APNGDrawable mGuideApngDrawable;

    /**
     * 标记动画是否已执行过 start，用于幂等保护
     */
    private boolean mGuideApngStarted;

    /**
     * 绑定目标 ImageView 并初始化 APNG Drawable
     *
     * <p>
     * 此方法会立即创建 {@link APNGDrawable}，但不会开始播放；
     * 播放需单独调用 {@link #start()}。
     * </p>
     *
     * @param imageView 本控制器需要驱动的 APNG 引导按钮视图
     */
    public void setup(ImageView imageView) {
        // Calling this again rebinds the controller to the new view and loads a fresh drawable.
        if (mGuideApngDrawable != null) {
            mGuideApngDrawable.stop();
        }
        mGuideApngStarted = false;
        mGuideApngImageView = imageView;
        setupGuideApngDrawable();
    }

    /**
     * 从 assets 加载引导 APNG 并创建 Drawable
     *
     * <p>
     * APNG 默认不自动播放（setAutoPlay(false)），需显式调用 start()。
     * 加载失败仅记录日志，不影响核心手势流程。
     * </p>
     */
    private void setupGuideApngDrawable() {
        // Without a view nothing is loaded, and start() later returns early.
        if (mGuideApngImageView == null) {
            return;
        }
        try {
            mGuideApngDrawable = APNGDrawable.fromAsset(
                    mGuideApngImageView.getContext(), GUIDE_APNG_ASSET_NAME);
            mGuideApngDrawable.setAutoPlay(false);
            mGuideApngDrawable.setLoopLimit(-1);
            Logger.i(TAG, "ensureGuideApngDrawable: apng drawable created");
        } catch (Throwable e) {
            Logger.e(TAG, "ensureGuideApngDrawable: load apng fail", e);
        }
    }

    /**
     * 启动引导 APNG 动画
     *
     * <p>
     * 将 Drawable 设置到关联的 ImageView 并调用 {@link APNGDrawable#start()}。
     * 通过 {@link #mGuideApngStarted} 标志保证幂等性。
     * </p>
     */
    void start() {
        // stop() drops the drawable, so a start after it loads the guide again.
        if (mGuideApngDrawable == null) {
            setupGuideApngDrawable();
        }
        if (mGuideApngDrawable == null || mGuideApngImageView == null) {
            return;
        }

        if (mGuideApngStarted) {
            return;
        }

        // Sets the drawable only when the view is not already showing it.
        if (mGuideApngImageView.getDrawable() != mGuideApngDrawable) {
            mGuideApngImageView.setImageDrawable(mGuideApngDrawable);
            Logger.i(TAG, "start: setImageDrawable done");
        }
        mGuideApngDrawable.start();
        mGuideApngStarted = true;
    }

    /**
     * 暂停引导 APNG 动画（可通过 {@link #resume()} 恢复）
     */
    void pause() {
        if (mGuideApngDrawable != null) {
            mGuideApngDrawable.pause();
        }
    }

    /**
     * 恢复已暂停或正在播放的引导 APNG 动画
     */
    void resume() {
        if (mGuideApngDrawable != null) {
            mGuideApngDrawable.resume();
        }
    }

    /**
     * 停止引导 APNG 动画并清理所有持有的引用，防止内存泄漏
     */
    void stop() {
        if (mGuideApngDrawable != null) {
            mGuideApngDrawable.stop();
        }
        if (mGuideApngImageView != null) {
            mGuideApngImageView.setImageDrawable(null);
        }
        // The drawable is dropped here; the next start() loads it again, and resetting
        // mGuideApngStarted lets that start play it.
        mGuideApngDrawable = null;
        mGuideApngStarted = false;
    }
}
