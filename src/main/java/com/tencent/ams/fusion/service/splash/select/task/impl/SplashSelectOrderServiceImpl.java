/*
 * Runs one splash order selection per call. It reads today's preloaded data synchronously, then
 * queues native selection tasks on a worker thread: preview and first-play, then a parallel step
 * with real-time and local selection. It can also run a dynamic selection task on another thread
 * at the same time. The calling thread blocks on a CountDownLatch until the workers finish or a
 * capped timeout expires. Each call gets a fresh SplashSelectOrderServiceInternal, whose queue,
 * current task, chosen response and OR-ed error bits are shared by the waiting and worker threads
 * under that instance's monitor. onSelectFinish reports the outcome and calls the listener.
 */
package com.tencent.ams.fusion.service.splash.select.task.impl;

import android.os.Looper;

import com.tencent.ams.fusion.service.ServiceManager;
import com.tencent.ams.fusion.service.splash.config.ConfigManager;
import com.tencent.ams.fusion.service.splash.data.cache.SplashCacheDataResponse;
import com.tencent.ams.fusion.service.splash.data.cache.SplashCacheDataService;
import com.tencent.ams.fusion.service.splash.data.cache.impl.SplashCacheDataRequestImpl;
import com.tencent.ams.fusion.service.splash.model.SplashPreloadInfo;
import com.tencent.ams.fusion.service.splash.select.SelectOrderListener;
import com.tencent.ams.fusion.service.splash.select.SelectOrderReporter;
import com.tencent.ams.fusion.service.splash.select.SelectOrderRequest;
import com.tencent.ams.fusion.service.splash.select.SelectOrderResponse;
import com.tencent.ams.fusion.service.splash.select.SplashSelectOrderService;
import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTask;
import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTaskListener;
import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTaskResponse;
import com.tencent.ams.fusion.service.splash.select.task.impl.model.EmptySplashOrder;
import com.tencent.ams.fusion.service.splash.select.task.impl.response.event.EventParam;
import com.tencent.ams.fusion.service.splash.select.task.impl.response.order.SelectOrderResponseImpl;
import com.tencent.ams.fusion.service.splash.select.task.impl.worker.DynamicSelectOrderTask;
import com.tencent.ams.fusion.service.splash.select.task.impl.worker.FirstPlaySelectOrderTask;
import com.tencent.ams.fusion.service.splash.select.task.impl.worker.LocalSelectOrderTask;
import com.tencent.ams.fusion.service.splash.select.task.impl.worker.ParallelSelectOrderTask;
import com.tencent.ams.fusion.service.splash.select.task.impl.worker.PreviewSelectOrderTask;
import com.tencent.ams.fusion.service.splash.select.task.impl.worker.RealTimeSelectOrderTask;
import com.tencent.ams.fusion.utils.DateUtil;
import com.tencent.ams.fusion.utils.LogUtil;
import com.tencent.ams.fusion.utils.Utils;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SplashSelectOrderServiceImpl implements SplashSelectOrderService {

    @Override
    public void select(SelectOrderRequest request, final SelectOrderListener listener) {
        SplashSelectOrderServiceInternal splashSelectOrderServiceInternal = new SplashSelectOrderServiceInternal();
        splashSelectOrderServiceInternal.select(request, listener);
    }

    /**
     * Holds the state of a single selection and is not reused, so mSelectOrderErrorCode starts at
     * 0 and mSelectOrderTimeOut starts false for every request.
     */
    static class SplashSelectOrderServiceInternal {

        /**
         * Tasks run in insertion order on the dispatch thread and are polled under this instance's
         * monitor. After a global timeout, the waiting thread drains whatever is left and cancels
         * it.
         */
        final LinkedList<SelectOrderTask> mActivityTaskQueue = new LinkedList<>();
        private SelectOrderRequest mSelectOrderRequest;
        private SelectOrderListener mListener;
        private long mSelectOrderTimeStart;
        /**
         * Bit set of failure causes: 1 for no cache service, 2 for no cache response, 4 for no
         * preload info and 8 for global timeout. Fail reasons from tasks are OR-ed in as well.
         */
        int mSelectOrderErrorCode = 0;
        /**
         * Written by the waiting thread on timeout and read without the lock at the top of the
         * dispatch loop, which is why it is volatile.
         */
        volatile boolean mSelectOrderTimeOut;
        /**
         * Fail reason of the latest task that returned neither a result nor a loss. Each such task
         * overwrites it, and it is merged into mSelectOrderErrorCode only when the wait finishes
         * in time.
         */
        int mSelectOrderTaskErrorCode;
        /**
         * Task the dispatch thread is running. It is cleared after an accepted result, so a
         * non-null value at timeout means a task that has not produced an accepted result.
         */
        volatile SelectOrderTask mCurrentTask;
        /**
         * Chosen response, written by the dispatch loop, the dynamic thread and timeout handling,
         * always under the monitor. Whichever of them writes last is what gets delivered.
         */
        SelectOrderResponse mCurrentSelectOrderResponse;
        /**
         * Whether a cancelled task may still supply a result after timeout. It is refreshed from
         * the needContinue flag of each accepted or recovered response.
         */
        boolean mNeedContinueWhenCancel = true;

        /**
         * Set only when dynamic selection is enabled. The native start and finish handlers forward
         * to it, and timeout handling cancels it and clears it.
         */
        volatile DynamicSelectOrderTask mDynamicSelectOrderTask;

        private SplashSelectOrderServiceInternal() {
        }

        /**
         * selectInternal blocks on a latch, so a call made on the main thread is moved to a worker
         * thread. On any other thread it runs inline, and the caller stays blocked until selection
         * ends.
         */
        public void select(SelectOrderRequest request, SelectOrderListener listener) {
            mSelectOrderTimeStart = System.currentTimeMillis();

            if (Looper.myLooper() == Looper.getMainLooper()) {
                ServiceManager.getInstance().getThreadService().runOnImmediateThread(new Runnable() {
                    @Override
                    public void run() {
                        selectInternal(request, listener);
                    }
                });
            } else {
                selectInternal(request, listener);
            }
        }

        final void selectInternal(final SelectOrderRequest request, final SelectOrderListener listener) {
            mSelectOrderRequest = request;
            mListener = listener;
            // The start event is posted before the null check, so it is reported even when the
            // request is null.
            postReportEvent(999, mSelectOrderRequest, null);

            // A null request finishes at once with fail reason 1, and no tasks or threads are
            // started.
            if (request == null) {
                onSelectFinish(generateIllegalResponse(1));
                return;
            }
            ConfigManager configManager = ConfigManager.getInstance();
            // 1、请求预拉
            SplashPreloadInfo preloadInfo = null;
            SplashCacheDataRequestImpl cacheDataRequest = new SplashCacheDataRequestImpl();
            // Preloaded data is looked up for today's date (offset 0) with the caller's app,
            // placement, launch type and custom parameters.
            cacheDataRequest.setDate(DateUtil.getAfterTodayDate(0));
            cacheDataRequest.setAppId(request.getAppId());
            cacheDataRequest.setHotLaunch(request.isHotLaunch());
            cacheDataRequest.setPlacementId(request.getPlacementId());
            cacheDataRequest.setCustomRequestParams(request.getCustomRequestParams());
            SplashCacheDataService splashCacheDataService =
                    ServiceManager.getInstance().getSplashCacheDataService();
            if (splashCacheDataService == null) {
                // A missing service and a missing response both leave preloadInfo null, so the
                // check below adds bit 4 as well. For example, no service gives 1 | 4 = 5.
                mSelectOrderErrorCode |= 1;
                postReportEvent(900, mSelectOrderRequest, null);
            } else {
                // requestSync blocks this thread until the cache data is read.
                SplashCacheDataResponse response = splashCacheDataService.requestSync(cacheDataRequest);
                if (response != null) {
                    preloadInfo = response.getResponse();
                } else {
                    mSelectOrderErrorCode |= 2;
                    postReportEvent(901, mSelectOrderRequest, null);
                }
            }
            if (preloadInfo == null) {
                LogUtil.e("preloadInfo is null：预载信息为空⚠️");
                mSelectOrderErrorCode |= 4;
                postReportEvent(902, mSelectOrderRequest, null);
            }
            // 2、创建选单流程，这里有任务嵌套
            if (preloadInfo != null) {
                // 2.1 适配预览
                PreviewSelectOrderTask previewSelectOrderTask = new PreviewSelectOrderTask();
                // Preview and first-play tasks are queued only when preload info exists. They go
                // ahead of the parallel step, so they run first.
                previewSelectOrderTask.setRequest(generateSelectOrderTaskRequest(request, preloadInfo));
                mActivityTaskQueue.add(previewSelectOrderTask);
            }
            if (preloadInfo != null) {
                // 2.2 首投选单
                FirstPlaySelectOrderTask firstPlaySelectOrderTask = new FirstPlaySelectOrderTask();
                SelectOrderTaskRequestImpl selectOrderTaskRequest =
                        generateSelectOrderTaskRequest(request, preloadInfo);
                // Only first-play, real-time and dynamic requests get a timeout set here, each
                // taken from its own config value.
                selectOrderTaskRequest.setTimeout(configManager.getFirstPlaySelectOrderTaskTimeout());
                firstPlaySelectOrderTask.setRequest(selectOrderTaskRequest);
                mActivityTaskQueue.add(firstPlaySelectOrderTask);
            }
            // 2.3、实时选单和本地选单同时请求
            ParallelSelectOrderTask selectOrderTask = new ParallelSelectOrderTask();
            // The parallel step is always queued. Without preload info the queue holds just this
            // step, and it does real-time selection alone.
            selectOrderTask.setRequest(generateSelectOrderTaskRequest(request, preloadInfo));
            RealTimeSelectOrderTask realTimeTask = new RealTimeSelectOrderTask();
            SelectOrderTaskRequestImpl realTimeRequest = generateSelectOrderTaskRequest(request, preloadInfo);
            realTimeRequest.setTimeout(configManager.getRealTimeSelectOrderTaskTimeout());
            realTimeTask.setRequest(realTimeRequest);
            selectOrderTask.addTask(realTimeTask);
            // Local selection needs preload info, so it joins the parallel step only in that case.
            if (preloadInfo != null) {
                LocalSelectOrderTask localTask = new LocalSelectOrderTask();
                localTask.setRequest(generateSelectOrderTaskRequest(request, preloadInfo));
                selectOrderTask.addTask(localTask);
            }
            // With preload info the queue is preview, first-play, parallel; without it, only
            // parallel.
            mActivityTaskQueue.add(selectOrderTask);

            boolean enableDynamicSelectOrder = ConfigManager.getInstance().isEnableDynamicSelectOrder();
            final CountDownLatch latch;
            if (enableDynamicSelectOrder) {
                // A count of 2 means the wait succeeds only after both the dynamic thread and the
                // native dispatch loop have counted down. Otherwise only the loop is awaited.
                latch = new CountDownLatch(2);
                final DynamicSelectOrderTask task = new DynamicSelectOrderTask();
                SelectOrderTaskRequestImpl dynamicSelectOrderTaskRequest =
                        generateSelectOrderTaskRequest(request, preloadInfo);
                // The dynamic task is given the full maximum selection timeout instead of a
                // per-task value.
                dynamicSelectOrderTaskRequest.setTimeout(configManager.getMaxSelectOrderTimeout());
                task.setRequest(dynamicSelectOrderTaskRequest);
                // Published before either worker thread starts, so native start and finish events
                // reach it from the first task on.
                mDynamicSelectOrderTask = task;
                ServiceManager.getInstance().getThreadService().runOnImmediateThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("动态化选单 - 选单开始");
                        long startTime = System.currentTimeMillis();
                        SelectOrderTaskResponse response = task.execute();
                        synchronized (SplashSelectOrderServiceInternal.this) {
                            // A missing response, or one asking to continue, counts as a dynamic
                            // failure: its fail reason is OR-ed into the error bits and native
                            // results stay in use.
                            if (response == null
                                    || response.getSelectOrderResponse() == null || response.needContinue()) {
                                // Re-checked because timeout handling may already have cleared the
                                // field under the same monitor.
                                if (mDynamicSelectOrderTask != null) {
                                    mSelectOrderErrorCode |= mDynamicSelectOrderTask.getFailReason();
                                    LogUtil.e(
                                            "动态化选单 - 失败❌ 使用native选单结果，FailReason："
                                                    + mDynamicSelectOrderTask.getFailReason());
                                }
                                // Each branch counts down exactly once, so the latch reaches zero
                                // only when the native loop has also counted down.
                                latch.countDown();
                            } else {
                                LogUtil.i(
                                        "动态化选单 - 成功✅ 使用动态化选单结果: "
                                                + response.getSelectOrderResponse().getResult()
                                );
                                // A successful dynamic result replaces the current response. The
                                // native loop can still replace it afterwards if it accepts a
                                // later result.
                                mCurrentSelectOrderResponse = response.getSelectOrderResponse();
                                latch.countDown();
                            }
                        }
                        LogUtil.i("动态化选单 - 选单结束, cost:" + (System.currentTimeMillis() - startTime)
                                + "ms");
                    }
                });
            } else {
                latch = new CountDownLatch(1);
            }

            // Sends task lifecycle events to the handlers, which notify both the listener and the
            // dynamic task. It is attached to a task only while that task executes.
            SelectOrderTaskListener selectOrderTaskListener = new SelectOrderTaskListener() {
                @Override
                public void onTaskStart(SelectOrderTask selectOrderTask) {
                    handlerSelectTaskStart(selectOrderTask);
                }

                @Override
                public void onTaskFinish(SelectOrderTask selectOrderTask) {
                    handlerSelectTaskFinish(selectOrderTask);
                }
            };
            // 3、用子线程分发选单task,不阻塞调用栈
            ServiceManager.getInstance().getThreadService().runOnImmediateThread(new Runnable() {
                @Override
                public void run() {
                    // Runs tasks one at a time until the queue is empty, a response says not to
                    // continue, or a timeout has been flagged.
                    while (mActivityTaskQueue.size() > 0) {
                        // Returning here skips the latch countdown. That is harmless because the
                        // flag is only set after the waiting thread has stopped waiting.
                        if (mSelectOrderTimeOut) {
                            return;
                        }
                        // Polled under the monitor because the waiting thread drains the same
                        // queue after a timeout.
                        synchronized (SplashSelectOrderServiceInternal.this) {
                            mCurrentTask = mActivityTaskQueue.poll();
                            if (mCurrentTask == null) {
                                continue;
                            }
                        }
                        // execute blocks this thread. The listener is attached only for that call
                        // and detached right after it.
                        mCurrentTask.setTaskListener(selectOrderTaskListener);
                        SelectOrderTaskResponse selectOrderTaskResponse = mCurrentTask.execute();
                        mCurrentTask.setTaskListener(null);
                        if (selectOrderTaskResponse != null) {
                            SelectOrderResponse selectOrderResponse =
                                    selectOrderTaskResponse.getSelectOrderResponse();
                            if (selectOrderResponse != null) {
                                synchronized (SplashSelectOrderServiceInternal.this) {
                                    // A response is accepted if it has a result or is marked as a
                                    // loss. For example, with the queue preview, first-play,
                                    // parallel: if preview returns a result with needContinue
                                    // false, the loop breaks and first-play never runs.
                                    if (selectOrderResponse.getResult() != null || selectOrderResponse.isLoss()) {
                                        // 非废单
                                        mCurrentSelectOrderResponse = selectOrderResponse;
                                        // cancel时候是否需要继续获取选单结果
                                        mNeedContinueWhenCancel = selectOrderTaskResponse.needContinue();

                                        // A result that arrives after the global timeout is still
                                        // stored, but the listener is told the task failed.
                                        if (mSelectOrderTimeOut) {
                                            handlerSelectTaskFailure();
                                        } else {
                                            handlerSelectTaskSuccess();
                                        }
                                        // Cleared only after the success callback, which reads
                                        // mCurrentTask to say which task succeeded.
                                        mCurrentTask = null;
                                    } else {
                                        // A response with neither a result nor a loss only records
                                        // its fail reason.
                                        mSelectOrderTaskErrorCode = selectOrderResponse.getFailReason();
                                        handlerSelectTaskFailure();
                                    }
                                    // Applies to accepted and rejected responses alike, so a
                                    // rejected response with needContinue false also ends the
                                    // loop.
                                    if (!selectOrderTaskResponse.needContinue()) {
                                        break;
                                    }
                                }
                            } else {
                                // A missing inner or outer response counts as a failure, and the
                                // loop moves on to the next task.
                                handlerSelectTaskFailure();
                            }
                        } else {
                            handlerSelectTaskFailure();
                        }
                    }
                    // Reached when the queue empties or the loop breaks, but not after the timeout
                    // return above.
                    latch.countDown();
                }
            });
            // 4、选单循环在这里阻塞，或超时后返回
            boolean success = false;
            try {
                // The wait lasts at most the smaller of the request timeout and the configured
                // maximum. For example, a 3000 ms request with a 2000 ms maximum waits 2000 ms. An
                // interrupt leaves success false and is treated as a timeout.
                long timeout = mSelectOrderRequest.getTimeout();
                long maxTimeout = configManager.getMaxSelectOrderTimeout();
                success = latch.await(timeout > maxTimeout ? maxTimeout : timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Holding the monitor stops the workers from changing the current response while the
            // outcome is decided.
            synchronized (SplashSelectOrderServiceInternal.this) {
                if (!success) {
                    // 全局超时，选单超时
                    LogUtil.e("选单service 全局超时");
                    // Set first, so the dispatch loop takes no further tasks and any late accepted
                    // result is reported as a failure.
                    mSelectOrderTimeOut = true;
                    mSelectOrderErrorCode |= 8;
                    postReportEvent(903,
                            mSelectOrderRequest, mCurrentSelectOrderResponse);
                    if (mCurrentTask != null) {
                        // The fail reason of the task that was still current is merged into the
                        // error bits.
                        mSelectOrderErrorCode |= mCurrentTask.getFailReason();
                    }
                    // Cancels the current task, then every queued task, then the dynamic task.
                    // Each may still hand back an earlier result while mNeedContinueWhenCancel
                    // allows it.
                    checkSelectTaskAfterTimeout(mCurrentTask);
                    while (mActivityTaskQueue.size() > 0) {
                        SelectOrderTask task = mActivityTaskQueue.poll();
                        if (task == null) {
                            continue;
                        }
                        checkSelectTaskAfterTimeout(task);
                    }
                    if (enableDynamicSelectOrder && mDynamicSelectOrderTask != null) {
                        checkSelectTaskAfterTimeout(mDynamicSelectOrderTask);
                        mDynamicSelectOrderTask = null;
                    }
                } else {
                    // When the wait finishes in time, only the last rejected task's fail reason is
                    // merged.
                    mSelectOrderErrorCode |= mSelectOrderTaskErrorCode;
                }
                // If no response was chosen, the accumulated bits become the fail reason. For
                // example, missing preload info plus a timeout gives 4 | 8 = 12, before any task
                // reasons are added.
                if (mCurrentSelectOrderResponse == null) {
                    LogUtil.e("选单失败，没有选中");
                    onSelectFinish(generateIllegalResponse(mSelectOrderErrorCode));
                } else {
                    LogUtil.i("SplashSelectOrderServiceImpl onSelectFinish :"
                            + mCurrentSelectOrderResponse.getSelectOrderType());
                    onSelectFinish(mCurrentSelectOrderResponse);
                }
            }
        }

        /**
         * Runs on the dispatch thread. The dynamic task field is read into a local once, because
         * timeout handling can null it at the same time.
         */
        final void handlerSelectTaskStart(SelectOrderTask selectOrderTask) {
            LogUtil.i("handlerSelectTaskStart type: " + selectOrderTask.getSelectOrderType());
            if (mListener != null) {
                mListener.onSelectTaskStart(selectOrderTask);
            }
            DynamicSelectOrderTask dynamicSelectOrderTask = mDynamicSelectOrderTask;
            if (dynamicSelectOrderTask != null) {
                dynamicSelectOrderTask.onNativeTaskStart(selectOrderTask);
            }
        }

        /**
         * Same pattern as the start handler, applied to the finish event.
         */
        final void handlerSelectTaskFinish(SelectOrderTask selectOrderTask) {
            LogUtil.i("handlerSelectTaskFinish type: " + selectOrderTask.getSelectOrderType());
            if (mListener != null) {
                mListener.onSelectTaskFinish(selectOrderTask);
            }
            DynamicSelectOrderTask dynamicSelectOrderTask = mDynamicSelectOrderTask;
            if (dynamicSelectOrderTask != null) {
                dynamicSelectOrderTask.onNativeTaskFinish(selectOrderTask);
            }
        }

        /**
         * Reports mCurrentTask, so it must run before the dispatch loop clears that field.
         */
        final void handlerSelectTaskSuccess() {
            if (mListener != null) {
                mListener.onSelectTaskSuccess(mCurrentTask);
            }
        }

        /**
         * Also reports mCurrentTask. It is used for rejected, missing and late responses.
         */
        final void handlerSelectTaskFailure() {
            if (mListener != null) {
                mListener.onSelectTaskFailure(mCurrentTask);
            }
        }

        /**
         * Cancels the task and, while continuing after cancel is still allowed, takes any response
         * it had before finishing. Unlike the dispatch loop, only a non-null result is adopted,
         * not a loss-only response. The continue flag is updated from each response read here.
         * Once it turns false, later tasks in the drain are still cancelled but can no longer
         * supply results.
         */
        private void checkSelectTaskAfterTimeout(SelectOrderTask task) {
            if (task == null) {
                return;
            }
            task.cancel();
            // 如果超时后不需要继续获取选单结果，则直接返回
            if (!mNeedContinueWhenCancel) {
                return;
            }
            // 如果没有返回结果 则直接退出
            SelectOrderTaskResponse response = task.getResponseBeforeFinish();
            if (response == null) {
                return;
            }
            SelectOrderResponse selectOrderResponse = response.getSelectOrderResponse();
            // 如果没有返回结果 则直接退出
            if (selectOrderResponse == null) {
                return;
            }
            // 收到非废单
            if (selectOrderResponse.getResult() != null) {
                mCurrentSelectOrderResponse = selectOrderResponse;
            }
            // cancel之后是否继续由当前结果决定
            mNeedContinueWhenCancel = response.needContinue();
        }

        /**
         * Without a listener nothing is reported. A null response goes straight to the listener
         * without any report. On every other path the listener is called once, after the matching
         * report.
         */
        private void onSelectFinish(SelectOrderResponse response) {
            if (mListener == null) {
                return;
            }
            if (response != null) {
                if (response.getResult() == null) {
                    // The result-less illegal response built by generateIllegalResponse also comes
                    // through here. It becomes an empty order only if isLoss returns false.
                    if (!response.isLoss()) {
                        // 既无结果也非废单时，回调一个空单
                        EmptySplashOrder emptySplashOrder = new EmptySplashOrder(mSelectOrderRequest);
                        SelectOrderResponseImpl emptyResponse = new SelectOrderResponseImpl();
                        // The empty order is delivered as type 5 and reported with 1001. A loss,
                        // by contrast, posts its extra events and then 1002.
                        emptyResponse.setSelectOrderType(5);
                        emptyResponse.setSplashOrder(emptySplashOrder);
                        postReportEvent(1001,
                                mSelectOrderRequest, emptyResponse);
                        mListener.onSelectFinish(emptyResponse);
                        return;
                    } else {
                        postReportEvent(response);
                        postReportEvent(1002,
                                mSelectOrderRequest, response);
                    }
                } else {
                    // A type 4 result is delivered only when getShouldUseLocalSelectOrderResult
                    // returns 1. Otherwise it is reported with 306 and sub-event 407, and the
                    // listener receives null.
                    if (response.getSelectOrderType() == 4) {
                        boolean useLocalSelectOrderResult = ConfigManager.getInstance()
                                .getShouldUseLocalSelectOrderResult() == 1;
                        if (!useLocalSelectOrderResult) {
                            // 不使用本地选单结果时，上报后回调空结果
                            postReportEvent(
                                    306,
                                    407,
                                    mSelectOrderRequest,
                                    response
                            );
                            if (response instanceof SelectOrderResponseImpl) {
                                int reportErrorCode = response.getFailReason();
                                // Bit 0x100 is added to the existing fail reason before the 1002
                                // report; for example, reason 8 becomes 0x108 (264). Only a
                                // SelectOrderResponseImpl gets this bit and the second report.
                                reportErrorCode |= 0x100;
                                ((SelectOrderResponseImpl) response).setFailReason(reportErrorCode);
                                postReportEvent(1002,
                                        mSelectOrderRequest, response);
                            }
                            mListener.onSelectFinish(null);
                            return;
                        }
                    }
                    postReportEvent(response);
                    postReportEvent(1000,
                            mSelectOrderRequest, response);
                }
            }
            mListener.onSelectFinish(response);
        }

        /**
         * Every task gets its own request object around the same caller request and preload info,
         * so a timeout set on one task's request does not affect the others.
         */
        private SelectOrderTaskRequestImpl generateSelectOrderTaskRequest(
                SelectOrderRequest request, SplashPreloadInfo preloadInfo) {
            SelectOrderTaskRequestImpl taskRequest = new SelectOrderTaskRequestImpl();
            taskRequest.setSelectOrderRequest(request);
            taskRequest.setSplashPreloadInfo(preloadInfo);
            return taskRequest;
        }

        /**
         * Carries only a fail reason and no order, so onSelectFinish handles it in its no-result
         * branch.
         */
        protected SelectOrderResponse generateIllegalResponse(int errorCode) {
            SelectOrderResponseImpl selectOrderResponse = new SelectOrderResponseImpl();
            selectOrderResponse.setFailReason(errorCode);
            return selectOrderResponse;
        }

        private void postReportEvent(int eventId, SelectOrderRequest request, SelectOrderResponse response) {
            // Integer.MIN_VALUE is passed as the sub-event id; the event loop below skips events
            // whose id has that same value.
            postReportEvent(eventId, Integer.MIN_VALUE, request, response);
        }

        private void postReportEvent(int eventId, int subEventId, SelectOrderRequest request,
                                     SelectOrderResponse response) {
            // Without a response, the error code is 0 and the time cost is -1.
            int errorCode = 0;
            long timeCost = -1;
            if (response != null) {
                errorCode = response.getFailReason();
                timeCost = response.getTimeCost();
            }
            SelectOrderReporter.postReportEvent(request, response, eventId, errorCode, timeCost, subEventId);
        }

        /*
         * 基于选单结果中需要额外上报的事件id，进行上报。
         * 此函数没有对selectOrderResponse中的failReason进行或运算；
         * errorCode允许为0。
         */
        private void postReportEvent(SelectOrderResponse selectOrderResponse) {
            // A null response or an empty event list posts nothing.
            if (selectOrderResponse == null) {
                return;
            }
            if (Utils.isEmpty(selectOrderResponse.getEvents())) {
                return;
            }

            for (EventParam event : selectOrderResponse.getEvents()) {
                // Null events and events whose id is Integer.MIN_VALUE are skipped. Every other
                // event is posted with the response's own fail reason and time cost, together with
                // its own sub code.
                if ( event == null || event.getEventId() == Integer.MIN_VALUE) {
                    continue;
                }

                int errorCode = selectOrderResponse.getFailReason();
                SelectOrderReporter.postReportEvent(mSelectOrderRequest, selectOrderResponse,
                        event.getEventId(), errorCode, selectOrderResponse.getTimeCost(), event.getEventSubCode());
            }
        }
    }
}
