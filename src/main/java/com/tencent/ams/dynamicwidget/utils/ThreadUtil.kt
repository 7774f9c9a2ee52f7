/*
 * Routes tasks to threads. UI and async work goes to DynamicUtils, and the deprecated internal
 * methods go to pools of the WorkThreadManager singleton. The names map onto pools like this:
 * "immediate" uses immediateThreadPool, "high priority" uses cachedThreadPool and "low priority"
 * uses backgroundThreadPool. Each getter returns the same pool that the matching run method
 * executes on, so a caller can hand that executor to other code.
 */
package com.tencent.ams.dynamicwidget.utils

import com.tencent.ams.dsdk.utils.DynamicUtils
import com.tencent.ams.dsdk.utils.WorkThreadManager
import java.util.concurrent.Executor

/**
 * 线程工具类，封装线程池类别
 */
object ThreadUtil {
    private const val TAG = "ThreadUtil"

    /**
     * 同步执行Runnable添加到UI线程
     *
     * @param task Runnable
     */
    fun runOnUiThread(task: Runnable) {
        // Unlike the overload below, this one takes no delay and a non-null task.
        DynamicUtils.runOnUiThread(task)
    }

    /**
     * 在UI线程处理任务
     *
     * @param runnable 执行的任务
     * @param delay 延迟，毫秒
     */
    fun runOnUiThread(runnable: Runnable?, delay: Long) {
        // The runnable is nullable and is passed to DynamicUtils unchanged.
        DynamicUtils.runOnUiThread(runnable, delay)
    }

    /**
     * 后台线程异步执行Runnable
     *
     * @param runnable Runnable
     */
    fun runOnAsyncThread(runnable: Runnable?) {
        DynamicUtils.runOnAsyncThread(runnable)
    }

    /**
     *
     * 同步执行Runnable添加到BACKGROUND线程
     *
     * @param task Runnable
     */
    @Deprecated("SDK内部使用")
    fun runImmediateTask(task: Runnable) {
        WorkThreadManager.getInstance().immediateThreadPool.execute(task)
    }

    /**
     * 执行主页刷新或者点击等高优先级任务
     */
    @Deprecated("SDK内部使用")
    fun runHighPriorityTask(task: Runnable) {
        // "High priority" tasks run on the cached pool, the same one that
        // getHighPriorityThreadPool returns.
        WorkThreadManager.getInstance().cachedThreadPool.execute(task)
    }

    /**
     *
     * 执行IO/网络/JS计算任务等低优先级任务, 走core的子线程，统一子线程
     */
    @Deprecated("SDK内部使用")
    fun runLowPriorityTask(task: Runnable) {
        // "Low priority" IO, network and JS work shares the background pool with
        // getLowPriorityThreadPool.
        WorkThreadManager.getInstance().backgroundThreadPool.execute(task)
    }

    /**
     * 获取同步执行线程池
     */
    @Deprecated("SDK内部使用")
    fun getImmediateThreadPool(): Executor {
        return WorkThreadManager.getInstance().immediateThreadPool
    }

    /**
     * 获取异步执行线程池
     */
    @Deprecated("SDK内部使用")
    fun getHighPriorityThreadPool(): Executor {
        // Returns cachedThreadPool, not a separate high-priority pool.
        return WorkThreadManager.getInstance().cachedThreadPool
    }

    /**
     * 获取异步执行线程池
     */
    @Deprecated("SDK内部使用")
    fun getLowPriorityThreadPool(): Executor {
        return WorkThreadManager.getInstance().backgroundThreadPool
    }
}
