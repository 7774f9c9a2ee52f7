/*
 * Runs one order-selection step and wraps its result. execute() tells the listener the task
 * started, checks the request, records mStartTime and delegates to executeInternal(). It then
 * stamps the elapsed time onto the result, stores it as the task response and marks the task
 * finished. Helper methods build failure and success SelectOrderResponseImpl objects with attached
 * event params, and post report events timed from mStartTime. Other helpers compare today's date
 * with dates cached in shared preferences.
 */
package com.tencent.ams.fusion.service.splash.select.task.impl.worker;

import com.tencent.ams.fusion.service.splash.model.SplashOrder;
import com.tencent.ams.fusion.service.splash.select.SelectOrderReporter;
import com.tencent.ams.fusion.service.splash.select.SelectOrderResponse;
import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTask;
import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTaskListener;
import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTaskRequest;
import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTaskResponse;
import com.tencent.ams.fusion.service.splash.select.task.impl.response.SelectOrderTaskResponseImpl;
import com.tencent.ams.fusion.service.splash.select.task.impl.response.event.EventParam;
import com.tencent.ams.fusion.service.splash.select.task.impl.response.order.AbstractSelectOrderResponse;
import com.tencent.ams.fusion.service.splash.select.task.impl.response.order.SelectOrderResponseImpl;
import com.tencent.ams.fusion.utils.FusionSharedPreferencesUtil;
import com.tencent.ams.fusion.utils.LogUtil;
import com.tencent.ams.fusion.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class AbstractSelectOrderTask implements SelectOrderTask {
    private SelectOrderTaskRequest mRequest;
    private SelectOrderTaskResponse mResponse;
    private SelectOrderTaskListener mTaskListener;
    /**
     * Only cancel() sets this, and execute() here never reads it.
     */
    private boolean mIsCanceled; // 标识是否已经调用取消函数
    private boolean mIsFinished; // 标识选单结束
    /**
     * Set in execute() just before executeInternal(); execute() uses it for the time cost and
     * postReportEvent() for each event's elapsed time.
     */
    protected long mStartTime;

    @Override
    public SelectOrderTaskResponse execute() {
        try {
            // Runs before validation, so listeners hear of invalid requests too; the finally block
            // sends onTaskFinish on every exit, including exceptions.
            onTaskStart();
            if (mRequest == null || mRequest.getSelectOrderRequest() == null) {
                // This early return leaves mResponse null and mIsFinished false, so getResponse()
                // gives null and getCostTime() gives -1.
                return generateIllegalResponse(1);
            }

            mStartTime = System.currentTimeMillis();

            SelectOrderResponse response = executeInternal();
            // A null result is only logged; generateResponse() below still wraps it.
            if (response == null) {
                LogUtil.w("选单返回 null");
            }
            // Only AbstractSelectOrderResponse results get the measured cost; other
            // SelectOrderResponse types keep whatever they report.
            if (response instanceof AbstractSelectOrderResponse) {
                long stopTime = System.currentTimeMillis();
                ((AbstractSelectOrderResponse) response).setTimeCost(stopTime - mStartTime);
            }
            mResponse = generateResponse(response);
            // If executeInternal() throws, this is skipped and the task stays unfinished, though
            // onTaskFinish still fires.
            mIsFinished = true;
            return mResponse;
        }
        finally {
            onTaskFinish();
        }
    }

    protected void onTaskStart() {
        if (mTaskListener != null) {
            mTaskListener.onTaskStart(this);
        }
    }

    protected void onTaskFinish() {
        if (mTaskListener != null) {
            mTaskListener.onTaskFinish(this);
        }
    }

    protected abstract SelectOrderResponse executeInternal();

    @Override
    public void cancel() {
        mIsCanceled = true;
    }

    @Override
    public boolean isCanceled() {
        return mIsCanceled;
    }

    @Override
    public boolean isFinished() {
        return mIsFinished;
    }

    @Override
    public long getCostTime() {
        // Gives -1 until execute() has stored a response holding a non-null selection result.
        if (mResponse != null && mResponse.getSelectOrderResponse() != null) {
            return mResponse.getSelectOrderResponse().getTimeCost();
        }
        return -1;
    }

    public long getTaskRequestTimeout() {
        SelectOrderTaskRequest taskRequest = getRequest();
        // With no request set, the timeout falls back to Integer.MAX_VALUE widened to long.
        long timeout = Integer.MAX_VALUE;
        if (taskRequest != null) {
            timeout = taskRequest.getTimeout();
        }
        return timeout;
    }

    @Override
    public SelectOrderTaskResponse getResponseBeforeFinish() {
        // Reads the same field as getResponse(), so it is null until execute() completes normally.
        return mResponse;
    }

    @Override
    public void setTaskListener(SelectOrderTaskListener listener) {
        mTaskListener = listener;
    }

    protected SelectOrderResponse generateIllegalSelectOrderResponse(int rawFailReason) {
        return generateIllegalSelectOrderResponse(rawFailReason, "");
    }

    protected SelectOrderResponse generateIllegalSelectOrderResponse(int rawFailReason, String failMessage) {
        // Uses Integer.MIN_VALUE for both event id and sub code, marks no loss, and lets the
        // five-argument overload set needContinue to true.
        return generateIllegalSelectOrderResponse(rawFailReason, failMessage,
                Integer.MIN_VALUE, Integer.MIN_VALUE, false);
    }


    @Deprecated
    /**
     * 上报事件
     */
    protected SelectOrderResponse generateIllegalSelectOrderResponse(int rawFailReason, int eventId,
            int eventSubCode, boolean isLoss, boolean isNeedContinue) {
        // Passes an empty fail message and otherwise forwards every argument unchanged.
        return generateIllegalSelectOrderResponse(rawFailReason, "", eventId, eventSubCode, isLoss, isNeedContinue);
    }

    /**
     * 上报事件
     */
    protected SelectOrderResponse generateIllegalSelectOrderResponse(int rawFailReason, String failMessage,
            int eventId, int eventSubCode, boolean isLoss, boolean isNeedContinue) {
        // A single EventParam is always attached, even when the id and sub code are the
        // Integer.MIN_VALUE placeholders.
        SelectOrderResponseImpl selectOrderResponse = new SelectOrderResponseImpl();
        selectOrderResponse.setRawFailReason(rawFailReason);
        selectOrderResponse.setFailReason(getFailReason());
        selectOrderResponse.setFailMessage(failMessage);
        selectOrderResponse.setSelectOrderType(getSelectOrderType());
        selectOrderResponse.setLoss(isLoss);
        selectOrderResponse.setNeedContinue(isNeedContinue);

        //上报事件
        EventParam eventParam = new EventParam();
        eventParam.setEventId(eventId);
        eventParam.setEventSubCode(eventSubCode);
        List<EventParam> eventParams = new ArrayList<>();
        eventParams.add(eventParam);
        selectOrderResponse.setEvents(eventParams);

        return selectOrderResponse;
    }

    /**
     * 上报事件,默认继续下一个选单
     */
    protected SelectOrderResponse generateIllegalSelectOrderResponse(int rawFailReason, String failMessage,
            int eventId, int eventSubCode, boolean isLoss) {
        // needContinue is fixed to true, so after this failure the next selection step may still
        // run.
        return generateIllegalSelectOrderResponse(rawFailReason, failMessage, eventId, eventSubCode, isLoss, true);
    }

    protected SelectOrderResponse generateSelectOrderResponse(SplashOrder splashOrder) {
        return generateSelectOrderResponse(splashOrder,
                new int[] { Integer.MIN_VALUE });
    }

    protected SelectOrderResponse generateSelectOrderResponse(SplashOrder splashOrder, int... eventId) {
        EventParam[] eventParam = null;
        // Builds one EventParam per id, each with sub code Integer.MIN_VALUE; for ids {3, 5} this
        // yields two params with ids 3 and 5.
        if (eventId != null) {
            eventParam = new EventParam[eventId.length];
            for (int i = 0; i < eventId.length; i++) {
                EventParam param = new EventParam();
                param.setEventId(eventId[i]);
                param.setEventSubCode(Integer.MIN_VALUE);
                eventParam[i] = param;
            }
        }
        return generateSelectOrderResponse(splashOrder, eventParam);
    }

    /**
     * 成功选中闪屏订单
     */
    protected SelectOrderResponse generateSelectOrderResponse(SplashOrder splashOrder, EventParam... eventParams) {
        SelectOrderResponseImpl selectOrderResponse = new SelectOrderResponseImpl();
        // A chosen order ends the chain, so no later selection step is asked to continue.
        selectOrderResponse.setNeedContinue(false);
        selectOrderResponse.setSelectOrderType(getSelectOrderType());
        selectOrderResponse.setSplashOrder(splashOrder);
        if (!Utils.isEmpty(eventParams)) {
            // Arrays.asList gives a fixed-size list backed by the varargs array.
            selectOrderResponse.setEvents(Arrays.asList(eventParams));
        }

        return selectOrderResponse;
    }

    protected SelectOrderTaskResponse generateIllegalResponse(int rawFailReason) {
        // Unlike generateIllegalSelectOrderResponse(), this sets no events and no fail message,
        // and leaves loss and needContinue at the impl's defaults.
        SelectOrderResponseImpl selectOrderResponse = new SelectOrderResponseImpl();
        selectOrderResponse.setRawFailReason(rawFailReason);
        selectOrderResponse.setFailReason(getFailReason());
        selectOrderResponse.setSelectOrderType(getSelectOrderType());
        return generateResponse(selectOrderResponse);
    }

    protected SelectOrderTaskResponse generateResponse(SelectOrderResponse selectOrderResponse) {
        SelectOrderTaskResponseImpl taskResponse = new SelectOrderTaskResponseImpl();
        taskResponse.setSelectOrderResponse(selectOrderResponse);
        return taskResponse;
    }

    public void setRequest(SelectOrderTaskRequest request) {
        mRequest = request;
    }

    protected SelectOrderTaskRequest getRequest() {
        return mRequest;
    }

    @Override
    public SelectOrderTaskResponse getResponse() {
        return mResponse;
    }

    protected void postReportEvent(int eventId, int eventValue) {
        // Posts without an order, using the given value and sub code Integer.MIN_VALUE.
        postReportEvent(null, eventId, eventValue, Integer.MIN_VALUE);
    }

    protected void postReportEvent(int eventId) {
        postReportEvent(null, eventId);
    }

    protected void postReportEvent(SplashOrder splashOrder, int eventId) {
        // Value 0 and sub code Integer.MIN_VALUE are the defaults for order-level events.
        postReportEvent(splashOrder, eventId, 0, Integer.MIN_VALUE);
    }

    protected void postReportEvent(SplashOrder splashOrder, int eventId, int eventValue, int eventSubCode) {
        // Elapsed time counts from mStartTime; the inner selection request is passed when a task
        // request exists, otherwise null.
        long costTime = System.currentTimeMillis() - mStartTime;
        SelectOrderReporter.postReportEvent(getRequest() != null ? getRequest().getSelectOrderRequest() : null,
                splashOrder, eventId, eventValue, costTime, eventSubCode);
    }

    /**
     * 判断缓存的首播日期是否为今天
     */
    public boolean hasPlayedToday() {
        // Compares today's local date, formatted as year-month-day, with the string cached under
        // first_play_date, ignoring case.
        return getTodayDate().equalsIgnoreCase(getDateCache());
    }

    public boolean hasFirstPlayOrderPlayedToday() {
        return getTodayDate().equalsIgnoreCase(getFirstPlayDisplayDateCache());
    }

    private String getTodayDate() {
        // A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class; the
        // device's default locale and time zone decide which day counts as today.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date());
    }

    private String getDateCache() {
        // 不使用时间戳判断，使用今日日期判断
        return FusionSharedPreferencesUtil.getString("first_play_date", "");
    }

    private String getFirstPlayDisplayDateCache() {
        // Reads a separate key from the one behind hasPlayedToday(), so the two checks are tracked
        // independently.
        return FusionSharedPreferencesUtil.getString("first_play_order_display_date", "");
    }
}
