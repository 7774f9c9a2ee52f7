/*
 * Runs one splash-ad selection by handing the decision to a JavaScript bundle in a dynamic engine
 * and waiting for the script's answer. dynamicSelectOrder gets the engine, registers a method
 * handler under module "SplashSelect", resets the script, replays native task results that were
 * queued, and calls the script's selectOrder. It then blocks on a latch until the script calls
 * back onSelectFinished or the remaining time runs out. While it runs, the script calls back into
 * configWithKey, reportEvent, isResReady and checkLimit, which look up orders in the request's
 * preload info. Native selection tasks report their results through onNativeTaskFinish, and the
 * handler is unregistered on cancel or finish.
 */
package com.tencent.ams.fusion.service.splash.select.task.impl.worker;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.ams.dsdk.core.DKEngine;
import com.tencent.ams.dsdk.core.mosaic.DKMosaicEngine;
import com.tencent.ams.dsdk.event.DKMethodHandler;
import com.tencent.ams.fusion.service.ServiceManager;
import com.tencent.ams.fusion.service.config.ConfigService;
import com.tencent.ams.fusion.service.dynamic.DynamicService;
import com.tencent.ams.fusion.service.splash.config.ConfigManager;
import com.tencent.ams.fusion.service.splash.data.FusionAdapterService;
import com.tencent.ams.fusion.service.splash.model.SplashOrder;
import com.tencent.ams.fusion.service.splash.model.SplashPreloadInfo;
import com.tencent.ams.fusion.service.splash.select.SelectOrderRequest;
import com.tencent.ams.fusion.service.splash.select.SelectOrderResponse;
import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTask;
import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTaskRequest;
import com.tencent.ams.fusion.service.splash.select.task.SelectOrderTaskResponse;
import com.tencent.ams.fusion.service.splash.select.task.impl.model.EmptySplashOrder;
import com.tencent.ams.fusion.service.splash.select.task.impl.response.order.SelectOrderResponseImpl;
import com.tencent.ams.fusion.utils.BlockingItem;
import com.tencent.ams.fusion.utils.JSONUtil;
import com.tencent.ams.fusion.utils.LogUtil;
import com.tencent.ams.fusion.utils.OrderUtil;
import com.tencent.ams.hippo.quickjs.android.JSFunction;
import com.tencent.ams.hippo.quickjs.android.JSValue;
import com.tencent.ams.mosaic.jsengine.JSEngine;
import com.tencent.ams.mosaic.utils.MLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no selection logic of its own on the native side; the result comes from the script through
 * onSelectFinished, and AbstractSelectOrderTask supplies mStartTime, the request and the response
 * builders.
 */
public class DynamicSelectOrderTask extends AbstractSelectOrderTask {

    private static final String TAG = "DynamicSelectOrderTask";

    /**
     * Selection types as numbered on the script side; 3 and 4 are swapped against the native
     * numbering, as TASK_TYPE_MAPPING and switchSelectOrderType show.
     */
    private static final int JS_SELECT_TYPE_PREVIEW = 1;
    private static final int JS_SELECT_TYPE_FIRST_PLAY = 2;
    private static final int JS_SELECT_TYPE_LOCAL = 3;
    private static final int JS_SELECT_TYPE_REALTIME = 4;

    private static final String PARAM_DEFAULT_VALUE = "defaultValue";
    private static final String PARAM_KEY = "key";
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_SELECT_ORDER_TYPE = "selectOrderType";

    private static final String PARAM_ERROR_CODE = "errorCode";
    private static final String PARAM_OID = "oid";
    private static final String PARAM_RAW_INFO = "rawInfo";
    private static final String PARAM_EVENT = "event";
    private static final String PARAM_IS_EMPTY = "isEmpty";
    private static final String PARAM_IS_LOCAL_EMPTY = "isLocalEmpty";

    private static final int SELECT_ERROR_CODE_SUCCESS = 0;
    private static final int SELECT_ERROR_CODE_UNKNOWN = -1;

    /**
     * Passed as the wait limit to BlockingItem.tryTake in callJsFunction, so each blocking script
     * call gives up after this limit and counts as failed.
     */
    private static final int CALL_JS_FUNCTION_TIMEOUT = 200;

    /**
     * Kept so onSelectFinished can build an EmptySplashOrder for the same request when the script
     * reports an empty local result.
     */
    private SelectOrderRequest mSelectOrderRequest;
    // engine & methodHandler
    private DKMosaicEngine mEngine;
    /**
     * Entry point for calls from the script. It returns false for an empty or unknown id, which
     * tells the engine the call was not handled; each known id forwards to the matching method
     * along with the script's callback.
     */
    private final DKMethodHandler mMethodHandler = new DKMethodHandler() {
        @Override
        public String getModuleId() {
            return "SplashSelect";
        }

        @Override
        public boolean invoke(DKEngine engine, String id, JSONObject args, Callback callback) {
            if (TextUtils.isEmpty(id)) {
                return false;
            }

            LogUtil.i(TAG, "js invoke " + id);
            boolean invoke = true;
            switch (id) {
                case "configWithKey":
                    configWithKey(args, callback);
                    break;
                case "reportEvent":
                    reportEvent(args, callback);
                    break;
                case "isResReady":
                    isResReady(args, callback);
                    break;
                case "checkLimit":
                    checkLimit(args, callback);
                    break;
                case "onSelectFinished":
                    onSelectFinished(args, callback);
                    break;
                default:
                    invoke = false;
                    break;
            }

            return invoke;
        }
    };

    /**
     * Maps a native select order type to the script's type number and a log label. Native 3 maps
     * to script 4 and native 4 maps to script 3; 1 and 2 keep their numbers. For example, a native
     * task of type 3 is sent to the script with taskType 4.
     */
    private final static Map<Integer, Pair<Integer, String>> TASK_TYPE_MAPPING;

    static {
        Map<Integer, Pair<Integer, String>> mapping = new HashMap<Integer, Pair<Integer, String>>();
        mapping.put(JS_SELECT_TYPE_PREVIEW, new Pair<>(JS_SELECT_TYPE_PREVIEW, "超级预览选单"));
        mapping.put(JS_SELECT_TYPE_FIRST_PLAY, new Pair<>(JS_SELECT_TYPE_FIRST_PLAY, "第一刷选单"));
        mapping.put(JS_SELECT_TYPE_LOCAL, new Pair<>(JS_SELECT_TYPE_REALTIME, "实时选单"));
        mapping.put(JS_SELECT_TYPE_REALTIME, new Pair<>(JS_SELECT_TYPE_LOCAL, "本地选单"));

        TASK_TYPE_MAPPING = Collections.unmodifiableMap(mapping);
    }

    // realtime order
    private SplashOrder mRealtimeOrder;
    /**
     * Count of one: the first onSelectFinished call releases the waiting dynamicSelectOrder
     * thread. Later calls only overwrite mSelectOrderResponse.
     */
    private final CountDownLatch mCountDownLatch = new CountDownLatch(1);
    private SelectOrderResponse mSelectOrderResponse;
    /**
     * Holds native tasks that finished before the engine was ready. It is also the lock that
     * orders queueing against the mEngine assignment, and the copy-on-write list lets the replay
     * loop remove entries while it iterates.
     */
    private final List<SelectOrderTask> mNativeSelectOrderTaskList = new CopyOnWriteArrayList<>();

    @Override
    protected SelectOrderResponse executeInternal() {
        LogUtil.i(TAG, "executeInternal 动态化选单 -> 开始");
        SelectOrderResponse response = dynamicSelectOrder();

        if (response == null || response.needContinue()) {
            if (response != null) {
                LogUtil.e(TAG, "executeInternal 动态化选单 -> 失败: " + response.getFailMessage());
            } else {
                LogUtil.e(TAG, "executeInternal 动态化选单 -> 失败: response == null");
            }
        }

        return response;
    }

    @Override
    public int getFailReason() {
        return 512;
    }

    /**
     * Each early exit reports event 501 with a reason code and returns an illegal response with
     * the same code: 500 config off, 1 missing request, 501 no dynamic service, 502 no engine, 503
     * reset failed, 506 selectOrder call failed, 508 wait timed out, 509 no usable result. Event
     * 503 marks engine acquired and 502 marks success.
     */
    private SelectOrderResponse dynamicSelectOrder() {
        LogUtil.i(TAG, "dynamicSelectOrder 开始");
        postReportEvent(500);
        if (!ConfigManager.getInstance().isEnableDynamicSelectOrder()) {
            postReportEvent(501, 500);
            return generateIllegalSelectOrderResponse(500, "配置关闭");
        }

        final SelectOrderTaskRequest request = getRequest();
        if (request == null) {
            postReportEvent(501, 1);
            return generateIllegalSelectOrderResponse(1, "task request为空");
        }

        final SelectOrderRequest selectOrderRequest = request.getSelectOrderRequest();
        if (request.getSelectOrderRequest() == null) {
            postReportEvent(501, 1);
            return generateIllegalSelectOrderResponse(1, "select order request为空");
        }
        mSelectOrderRequest = selectOrderRequest;

        final DynamicService dynamicService = ServiceManager.getInstance().getDynamicService();
        if (dynamicService == null) {
            postReportEvent(501, 501);
            return generateIllegalSelectOrderResponse(501, "dynamic service为空");
        }

        // The same timeout bounds engine acquisition as the whole selection, so a slow engine load
        // leaves less time for the wait below.
        DKMosaicEngine engine = dynamicService.getEngine(selectOrderRequest.getDynamicJSBundleID(),
                selectOrderRequest.getTimeout());
        if (engine == null) {
            postReportEvent(501, 502);
            return generateIllegalSelectOrderResponse(502, "engine获取失败");
        }
        postReportEvent(503);
        // The handler must be registered before any script call so the script's callbacks reach
        // this task.
        engine.registerMethodHandler(mMethodHandler);
        // Setting mEngine under the list lock pairs with onNativeTaskFinish: a task that finishes
        // is either queued before this point and replayed below, or sees the engine afterwards and
        // notifies the script itself.
        synchronized (mNativeSelectOrderTaskList) {
            mEngine = engine;
        }

        LogUtil.i(TAG, "dynamicSelectOrder 引擎获取成功 cost:" + (System.currentTimeMillis() - mStartTime) + "ms");
        // Reset runs before queued native results are replayed, so the script starts clean and
        // then receives every result that arrived early.
        boolean callResult = callJsFunction("doResetSelect", null);//调用JS reset接口，清零选单逻辑
        if (!callResult) {
            postReportEvent(501, 503);
            return generateIllegalSelectOrderResponse(503, "js执行 'doResetSelect' 失败");
        }
        // 若原生任务已经结束,则需要通知动态化
        for (SelectOrderTask task : mNativeSelectOrderTaskList) {
            onNativeTaskFinish(task);
        }

        // If genSelectParams failed, an empty string is passed; the call result only reflects
        // whether the script function ran.
        callResult = callJsFunction("selectOrder", genSelectParams(request));
        if (!callResult) {
            postReportEvent(501, 506);
            return generateIllegalSelectOrderResponse(506, "动态化选单失败");
        }
        final long elapsed = System.currentTimeMillis() - mStartTime;
        // Remaining budget for the wait, e.g. timeout 1000 ms with 250 ms already spent gives 750
        // ms. If it is zero or negative, await does not block and returns whether the latch is
        // already released.
        final long timeout = selectOrderRequest.getTimeout() - elapsed;
        LogUtil.i(TAG, "dynamicSelectOrder 等待动态化选单结果, 已花费时间: " + elapsed + "ms，剩余时间：" + timeout + "ms");
        try {
            final boolean countDownResult = mCountDownLatch.await(timeout, TimeUnit.MILLISECONDS);
            // Read after the await so the value written by onSelectFinished before countDown is
            // visible.
            SelectOrderResponse response = mSelectOrderResponse;
            if (countDownResult) {
                if (response != null) {
                    // A response with no order is a failure from the script side; its raw fail
                    // reason is reported instead of a fixed code.
                    if (response.getResult() != null) {
                        int selectOrderType = response.getSelectOrderType();
                        LogUtil.i(TAG, "dynamicSelectOrder 动态化选单成功, costTime: "
                                + (System.currentTimeMillis() - mStartTime) + ", response = "
                                + response + ", selectOrderType = " + selectOrderType);
                        postReportEvent(response.getResult(), 502,
                                selectOrderType, 0);
                        return response;
                    } else {
                        LogUtil.e(TAG, "dynamicSelectOrder 动态化选单失败, costTime: "
                                + (System.currentTimeMillis() - mStartTime) + ", msg = "
                                + response.getFailMessage());
                        postReportEvent(501,
                                response.getRawFailReason());
                        return response;
                    }
                } else {
                    LogUtil.e(TAG, "dynamicSelectOrder 动态化选单失败: SelectOrderResponse为空, costTime: "
                            + (System.currentTimeMillis() - mStartTime) + ", msg = "
                            + response);
                }
            } else {
                postReportEvent(501, 508);
                response = generateIllegalSelectOrderResponse(508, "动态化选单超时");
                LogUtil.e(TAG, "dynamicSelectOrder 动态化选单超时, costTime: "
                        + (System.currentTimeMillis() - mStartTime) + ", response = "
                        + response);
                return response;
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }

        postReportEvent(501, 509);
        return generateIllegalSelectOrderResponse(509, "动态化选单失败");
    }

    /**
     * Builds {"preloadInfo": ..., "request": ...} as the argument to the script's selectOrder. On
     * failure it returns an empty string rather than null.
     */
    private String genSelectParams(SelectOrderTaskRequest request) {
        try {
            JSONObject params = new JSONObject();
            params.put("preloadInfo", genPreloadInfoParams(request));
            params.put("request", genRequestInfoParams(request));
            return params.toString();
        } catch (Exception e) {
            LogUtil.e(TAG, "genSelectParams failed", e);
        }
        return "";
    }

    /**
     * Each order is sent as its parsed ad info. Null list entries are skipped, and absent preview
     * or first-play orders leave their keys out. Any exception, including a missing preload info,
     * makes this return null, and org.json then drops the "preloadInfo" key from the parent
     * object.
     */
    private JSONObject genPreloadInfoParams(SelectOrderTaskRequest request) {
        try {
            JSONObject obj = new JSONObject();
            SplashPreloadInfo preloadInfo = request.getPreloadInfo();
            obj.put("date", preloadInfo.getDate());

            if (preloadInfo.getPreviewOrder() != null) {
                obj.put("previewOrder", new JSONObject(preloadInfo.getPreviewOrder().getAdInfo()));
            }

            if (preloadInfo.getFirstPlayOrder() != null) {
                obj.put("firstPlayOrder", new JSONObject(preloadInfo.getFirstPlayOrder().getAdInfo()));
            }

            if (preloadInfo.getBrandOrderList() != null) {
                JSONArray brandOrderArray = new JSONArray();

                for (SplashOrder order : preloadInfo.getBrandOrderList()) {
                    if (order != null) {
                        brandOrderArray.put(new JSONObject(order.getAdInfo()));
                    }
                }

                obj.put("brandOrderArray", brandOrderArray);
            }

            if (preloadInfo.getEffectOrderList() != null) {
                JSONArray effectOrderArray = new JSONArray();
                for (SplashOrder order : preloadInfo.getEffectOrderList()) {
                    if (order != null) {
                        effectOrderArray.put(new JSONObject(order.getAdInfo()));
                    }
                }

                obj.put("effectOrderArray", effectOrderArray);
            }

            return obj;
        } catch (Exception e) {
            LogUtil.e(TAG, "genPreloadInfoParams failed", e);
        }

        return null;
    }

    /**
     * Passes the request flags the script needs to apply hot-launch and first-play rules, plus the
     * time left. For example, a 1000 ms timeout with 300 ms spent sends "timeout": 700. If
     * mStartTime is not set, the full timeout is sent.
     */
    private JSONObject genRequestInfoParams(SelectOrderTaskRequest request) {
        JSONObject requestObj = null;
        try {
            requestObj = new JSONObject();
            SelectOrderRequest selectOrderRequest = request.getSelectOrderRequest();

            requestObj.put("brandPlayIndex", selectOrderRequest.getBrandPlayIndex());
            requestObj.put("disableHotLaunchOneshotFirstPlay", selectOrderRequest.isOneShotFirstPlayNotShowWhenHotLaunch());
            requestObj.put("effectPlayIndex", selectOrderRequest.getEffectPlayIndex());
            requestObj.put("isAdPlayedToday", hasPlayedToday());
            requestObj.put("isHotLaunch", selectOrderRequest.isHotLaunch());
            requestObj.put("isHotLaunchNotShowFirstPlayAd", selectOrderRequest.isHotLaunchNotShowFirstPlayAd());
            requestObj.put("isHotLaunchNotShowOneshot", selectOrderRequest.isOneShotNotShowWhenHotLaunch());
            requestObj.put("isOneshotNotShowFirstPlayAd", selectOrderRequest.isOneShotNotShowFirstPlayAd());

            long cost = 0;
            if (mStartTime > 0) {
                cost = System.currentTimeMillis() - mStartTime;
            }
            requestObj.put("timeout", selectOrderRequest.getTimeout() - cost);

        } catch (Exception e) {
            LogUtil.e(TAG, "genRequestInfoParams failed", e);
            return null;
        }

        return requestObj;
    }

    /**
     * Turns the asynchronous dispatchEvent into a blocking call. The listener puts true or false
     * into a BlockingItem, and this waits up to CALL_JS_FUNCTION_TIMEOUT. A timeout, a null value
     * or an interrupt all count as failure.
     */
    private boolean callJsFunction(final String functionName, Object params) {
        final BlockingItem<Boolean> resultItem = new BlockingItem<>();
        dispatchEvent(functionName, params, new JSCallListener() {
            @Override
            public void onSuccess() {
                MLog.i(TAG, "js方法(" + functionName + ")执行成功");
                resultItem.put(true);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                MLog.e(TAG, "js方法(" + functionName + ")执行失败：" + msg);
                resultItem.put(false);
            }
        });

        try {
            Boolean result = resultItem.tryTake(CALL_JS_FUNCTION_TIMEOUT);
            return result != null ? result : false;
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "callResetJsFunction failed");
        }

        return false;
    }

    /**
     * Calls a global script function with ext as its single argument. Failures are reported
     * through the listener with codes 503 for an empty name, 504 for a missing engine or
     * uninitialized script engine, and 505 for an error inside the script.
     */
    private void dispatchEvent(String eventName, Object ext, final JSCallListener listener) {
        if (TextUtils.isEmpty(eventName)) {
            listener.onFail(503, "参数错误");
            return;
        }

        // Read once into a local so a concurrent change to mEngine cannot split the null check
        // from its use.
        DKMosaicEngine engine = mEngine;
        if (engine == null) {
            listener.onFail(504, "mosaic 引擎已销毁");
            return;
        }

        JSEngine jsEngine = engine.getJsEngine();
        if (jsEngine == null || !jsEngine.isInitialized()) {
            listener.onFail(504, "js 引擎已销毁");
            return;
        }

        jsEngine.callGlobalJsFunction(eventName, new Object[]{ext},
                new JSEngine.JsFunctionCallListener() {
                    @Override
                    public void onSuccess(JSFunction jsFunction, JSValue jsValue) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(JSFunction jsFunction) {
                        if (listener != null) {
                            listener.onFail(505,
                                    "执行错误");
                        }
                    }
                });
    }

    @Override
    public int getSelectOrderType() {
        SelectOrderResponse response = mSelectOrderResponse;
        if (response != null) {
            return response.getSelectOrderType();
        }
        return -1;
    }

    /**
     * Only logs; the script learns about a native task when it finishes, not when it starts.
     */
    public void onNativeTaskStart(SelectOrderTask task) {
        if (task != null) {
            LogUtil.i(TAG, "onNativeTaskStart - native选单任务开始: "
                    + switchTaskTypeFromSelectOrderType(task.getSelectOrderType()).second);
        }
    }

    /**
     * Ignored once this task is canceled or finished. If the engine is not ready, the task is
     * queued under the same lock that guards the mEngine assignment. Otherwise the task is removed
     * from the queue and its result is sent to the script's onNativeSelectUpdated.
     */
    public void onNativeTaskFinish(SelectOrderTask task) {
        if (task == null || isCanceled()) {
            return;
        }
        if (isFinished()) {
            LogUtil.w(TAG, "onNativeTaskFinish - 动态化选单已结束，" +
                    "taskType: " + switchTaskTypeFromSelectOrderType(task.getSelectOrderType()).second);
            return;
        }
        synchronized (mNativeSelectOrderTaskList) {
            if (!isEngineReady()) {
                mNativeSelectOrderTaskList.add(task);
                LogUtil.w(TAG, "onNativeTaskFinish - 引擎未准备好，加入队列，" +
                        "taskType: " + switchTaskTypeFromSelectOrderType(task.getSelectOrderType()).second);
                return;
            }
        }
        LogUtil.i(TAG, "onNativeTaskFinish - native选单任务完成: "
                + switchTaskTypeFromSelectOrderType(task.getSelectOrderType()).second);
        mNativeSelectOrderTaskList.remove(task);
        String params = genNativeSelectUpdatedParams(task);
        if (callJsFunction("onNativeSelectUpdated", params)) {
            LogUtil.i(TAG, "onNativeTaskFinish - 通知前端native选单结果成功: " + params);
        }
    }

    /**
     * Ready means an engine is set and its script engine exists and is initialized; dispatchEvent
     * checks the same conditions before calling.
     */
    private boolean isEngineReady() {
        DKMosaicEngine engine = mEngine;
        if (engine == null) {
            return false;
        }
        JSEngine jsEngine = engine.getJsEngine();
        return jsEngine != null && jsEngine.isInitialized();
    }

    /**
     * Produces {"taskType", "needContinue", and if an order was picked "oid" and "order"}. A task
     * with no response reports needContinue true. An order with an empty adInfo is sent as an
     * empty string instead of an object. Returns null if JSON building fails.
     */
    private String genNativeSelectUpdatedParams(SelectOrderTask task) {
        JSONObject result = new JSONObject();
        try {
            int taskType = switchTaskTypeFromSelectOrderType(task.getSelectOrderType()).first;
            result.put("taskType", taskType);

            SelectOrderTaskResponse selectTaskResponse = task.getResponse();
            boolean needContinue = selectTaskResponse != null ? selectTaskResponse.needContinue() : true;
            result.put("needContinue", needContinue);

            SelectOrderResponse selectOrderResponse =
                    selectTaskResponse != null ? selectTaskResponse.getSelectOrderResponse() : null;
            SplashOrder order = selectOrderResponse != null ? selectOrderResponse.getResult() : null;
            if (order != null) {
                final String oid = order.getUoid();
                result.put("oid", TextUtils.isEmpty(oid) ? "" : oid);
                // Script type 4 corresponds to native type 3, per TASK_TYPE_MAPPING; that order is
                // kept for later oid lookups from the script.
                if (taskType == JS_SELECT_TYPE_REALTIME) {
                    mRealtimeOrder = order;
                }
                String adInfo = order.getAdInfo();
                result.put("order", TextUtils.isEmpty(adInfo) ? "" : new JSONObject(adInfo));
            }

            String ret = result.toString();
            LogUtil.i(TAG, "genNativeSelectUpdatedParams: " + ret);
            return ret;
        } catch (JSONException e) {
            LogUtil.e(TAG, "genNativeSelectUpdatedParams: 生成native选单结果失败");
        }
        return null;
    }

    /**
     * Unknown native types get script type 0 and a label that includes the raw value, so callers
     * never receive null.
     */
    private Pair<Integer, String> switchTaskTypeFromSelectOrderType(int selectOrderType) {
        Pair<Integer, String> pair = TASK_TYPE_MAPPING.get(selectOrderType);
        if (pair != null) {
            return pair;
        }
        return new Pair<>(0, "未知选单类型:" + selectOrderType);
    }

    /**
     * Unregisters the handler so the script can no longer call into a canceled task.
     */
    @Override
    public void cancel() {
        super.cancel();
        MLog.i(TAG, "cancel");
        destroy();
    }

    @Override
    protected void onTaskFinish() {
        super.onTaskFinish();
        MLog.i(TAG, "onTaskFinish");
        destroy();
    }

    @Override
    public SelectOrderTaskResponse getResponseBeforeFinish() {
        SelectOrderTaskResponse response = super.getResponseBeforeFinish();
        // 说明全局超时了
        if (response == null) {
            if (mEngine == null) {
                LogUtil.e(TAG, "getResponseBeforeFinish: " +
                        "全局超时，没有获取到引擎");
                response = generateResponse(generateIllegalSelectOrderResponse(
                        502,
                                "全局超时，没有获取到引擎"));
            } else {
                LogUtil.e(TAG, "getResponseBeforeFinish: " +
                        "全局超时，获取动态化结果超时");
                boolean result = callJsFunction("onSelectTimeout", null);
                if (!result) {
                    response = generateResponse(generateIllegalSelectOrderResponse(
                            508,
                            "全局超时，获取动态化结果超时"));
                } else {
                    //再次尝试获取选单结果
                    try {
                        // Read right after onSelectTimeout returns, so it holds a result only if
                        // the script called onSelectFinished before that call reported success;
                        // otherwise the 508 fallback is used.
                        SelectOrderResponse orderResponse = mSelectOrderResponse;
                        LogUtil.i(TAG, "getResponseBeforeFinish 动态化选单成功, costTime: "
                                + (System.currentTimeMillis() - mStartTime));
                        if (orderResponse != null) {
                            response = generateResponse(orderResponse);
                        } else {
                            response = generateResponse(generateIllegalSelectOrderResponse(
                                    508,
                                    "通知前端超时后，前端返回兜底结果超时"));
                        }
                    } catch (Throwable e) {
                        // pass
                    }
                }
            }
        } else {
            LogUtil.i(TAG, "触发全局超时 已有选单结果");
        }

        return response;
    }

    /**
     * Only unregisters the method handler; mEngine is left set, so later dispatchEvent calls can
     * still reach the engine.
     */
    private void destroy() {
        MLog.i(TAG, "destroy");
        DKMosaicEngine engine = mEngine;
        if (engine == null) {
            return;
        }

        try {
            engine.unregisterMethodHandler(mMethodHandler);
            MLog.i(TAG, "动态化选单 methodHandler 销毁");
        } catch (Exception e) {
            LogUtil.e(TAG, "Destroy failed", e);
        }
    }

    /**
     * Script call to read a config value. key, type and defaultValue must all be non-empty. type
     * picks string, bool or int, and the default is parsed to that type. For example, type "int"
     * with default "abc" throws in parseInt and fails with -1. For bool, parseBoolean never
     * throws, and any value other than "true" becomes false. An unknown type leaves defValue null
     * and fails.
     */
    final void configWithKey(JSONObject params, DKMethodHandler.Callback callback) {
        if (params == null || callback == null) {
            return;
        }

        final String key = params.optString(PARAM_KEY);
        final String type = params.optString(PARAM_TYPE);
        final String defaultValue = params.optString(PARAM_DEFAULT_VALUE);

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(type) || TextUtils.isEmpty(defaultValue)) {
            callback.onFailure(-1,
                    "params does not satisfies all params");
            return;
        }

        final ConfigService service = ServiceManager.getInstance().getConfigService();
        if (service == null) {
            callback.onFailure(-3,
                    "config service is null");
            return;
        }

        Object defValue;
        try {
            switch (type) {
                case "string":
                    defValue = service.getString(ConfigService.Params.build(key, defaultValue));
                    break;
                case "bool":
                    defValue = service.getBoolean(ConfigService.Params.build(key, Boolean.parseBoolean(defaultValue)));
                    break;
                case "int":
                    defValue = service.getInt(ConfigService.Params.build(key, Integer.parseInt(defaultValue)));
                    break;
                default:
                    defValue = null;
            }
        } catch (Exception e) {
            callback.onFailure(-1,
                    "invalid default value, " + e.getMessage());
            return;
        }

        if (defValue == null) {
            callback.onFailure(-1,
                    "config: cannot find a value for key = " + key);
            return;
        }

        // The boxed value goes through the Object overload, giving {"ret": value}.
        callback.onResult(generateResult(defValue));
    }

    /**
     * Answers whether the order has reached its PV limit: true when shown times are at least
     * pvLimit. For example, a limit of 3 with 3 shows gives true. An empty order (isEmpty == 1)
     * returns a null result instead of a JSON object.
     */
    final void checkLimit(JSONObject args, DKMethodHandler.Callback callback) {
        if (args == null || callback == null) {
            return;
        }

        final boolean isEmpty = args.optInt(PARAM_IS_EMPTY) == 1;
        if (isEmpty) {
            callback.onResult(null);
            return;
        }

        final String oid = args.optString(PARAM_OID);
        final JSONObject rawInfo = args.optJSONObject(PARAM_RAW_INFO);

        if (TextUtils.isEmpty(oid)) {
            callback.onFailure(-1,
                    "checkLimit: oid is invalid");
            return;
        }

        SplashOrder order = findOrderFromPreloadInfo(oid, rawInfo);
        if (order == null) {
            callback.onFailure(-1,
                    "checkLimit: order does not exist");
            return;
        }

        int limit = order.getPvLimit();
        callback.onResult(generateResult(OrderUtil.getAdShowTimes(order) >= limit));
    }

    // isResReady called by javascript
    final void isResReady(JSONObject args, DKMethodHandler.Callback callback) {
        if (args == null || callback == null) {
            return;
        }

        final boolean isEmpty = args.optInt(PARAM_IS_EMPTY) == 1;
        if (isEmpty) {
            callback.onResult(generateResult(false));
            return;
        }

        final String oid = args.optString(PARAM_OID);
        final JSONObject rawInfo = args.optJSONObject(PARAM_RAW_INFO);

        if (TextUtils.isEmpty(oid)) {
            callback.onFailure(-1,
                    "invalid oid or rawInfo");
            return;
        }

        SplashOrder order = findOrderFromPreloadInfo(oid, rawInfo);
        if (order == null) {
            callback.onFailure(-1,
                    "order not exist");
        } else {
            callback.onResult(generateResult(order.isResourceReady()));
        }
    }

    /**
     * Reports a script-triggered event for an order. Orders not in the preload info fall back to
     * mRealtimeOrder when the oid matches its uoid. Event 0 or an empty oid is rejected.
     */
    final void reportEvent(JSONObject args, DKMethodHandler.Callback callback) {
        if (args == null || callback == null) {
            return;
        }

        final int event = args.optInt(PARAM_EVENT);
        final String oid = args.optString(PARAM_OID);
        final JSONObject rawInfo = args.optJSONObject(PARAM_RAW_INFO);

        if (event == 0 || TextUtils.isEmpty(oid)) {
            callback.onFailure(-1,
                    "invalid params");
            return;
        }

        SplashOrder order = findOrderFromPreloadInfo(oid, rawInfo);
        if (order == null) {
            if (mRealtimeOrder == null
                    || !TextUtils.equals(oid, mRealtimeOrder.getUoid())) {
                callback.onFailure(-1,
                        "order is invalid");
                return;
            }
            order = mRealtimeOrder;
        }

        FusionAdapterService adapterService = ServiceManager.getInstance().getFusionAdapterService();
        if (adapterService == null) {
            callback.onFailure(-3,
                    "native failed to get service");
            return;
        }
        final String isFirstPlay = order.isRealtimeFirstPlayOrder() ? "1" : "0";
        // iscpm is "1" when the price mode is 0. duration is the time since this task started, in
        // milliseconds.
        final String isCpm = order.getPriceMode() == 0 ? "1" : "0";
        final String duration = String.valueOf(System.currentTimeMillis() - mStartTime);
        final String orderType = String.valueOf(order.getOrderType());
        // The key and value arrays are matched by position, so they must keep the same length and
        // order; soid is always sent empty.
        boolean report = adapterService.reportDp3(event,
                new String[]{"oid", "uoid", "soid", "cid", "isfirst", "iscpm", "duration", "orderType", "server_data"},
                new String[]{oid, order.getUoid(), "", order.getCid(), isFirstPlay, isCpm, duration, orderType, order.getServerData()});

        if (report) {
            callback.onResult(generateResult(true));
        } else {
            callback.onFailure(-3,
                    "report failed");
        }
    }

    /**
     * Final result from the script. It stores the response and releases the latch that
     * dynamicSelectOrder waits on. A missing errorCode reads as -1 and is treated as failure, with
     * the script's code kept as the raw fail reason. The callback is not used.
     */
    final void onSelectFinished(JSONObject result, DKMethodHandler.Callback callback) {
        if (result == null) {
            return;
        }

        LogUtil.i(TAG, "onSelectFinished 动态化选单完成: " + result);
        SelectOrderResponse response;
        int errorCode = result.optInt(PARAM_ERROR_CODE, SELECT_ERROR_CODE_UNKNOWN);
        if (errorCode != SELECT_ERROR_CODE_SUCCESS) {
            response = generateIllegalSelectOrderResponse(
                    506,
                    "errorCode=" + errorCode,
                    Integer.MIN_VALUE,
                    errorCode, false);
            LogUtil.e(TAG, "onSelectFinished 动态化选单失败❌" +
                    "errorCode: " + errorCode);
        } else {
            SplashOrder order = null;
            // A local-empty flag gives an EmptySplashOrder. A non-empty oid then replaces it with
            // the preload lookup, which may be null, and after that mRealtimeOrder is tried.
            final boolean isLocalEmpty = result.optInt(PARAM_IS_LOCAL_EMPTY) == 1;
            if (isLocalEmpty) {
                order = new EmptySplashOrder(mSelectOrderRequest);
            }
            final String oid = result.optString(PARAM_OID);
            if (!TextUtils.isEmpty(oid)) {
                order = findOrderFromPreloadInfo(oid, result.optJSONObject(PARAM_RAW_INFO));
            }

            if (order == null && mRealtimeOrder != null
                    && TextUtils.equals(oid, mRealtimeOrder.getUoid())) {
                LogUtil.i(TAG, "onSelectFinished 选到实时素材单：" + oid);
                order = mRealtimeOrder;
            }

            if (order != null) {
                SelectOrderResponseImpl selectOrderResponse = new SelectOrderResponseImpl();
                selectOrderResponse.setResult(order);
                selectOrderResponse.setSelectOrderType(
                        switchSelectOrderType(result.optInt(PARAM_SELECT_ORDER_TYPE)));
                selectOrderResponse.setTimeCost(System.currentTimeMillis() - mStartTime);
                selectOrderResponse.setNeedContinue(false);
                LogUtil.i(TAG, "onSelectFinished 动态化选单成功✅" +
                        "order: " + order);
                response = selectOrderResponse;
            } else {
                // 507 when the script gave no oid; 506 when it named an oid that matched no known
                // order.
                int code = TextUtils.isEmpty(oid) ?
                        507
                        : 506;
                String msg = TextUtils.isEmpty(oid) ? "oid为空，没找到订单"
                        : "oid为 " + oid + "，没找到订单";
                response = generateIllegalSelectOrderResponse(code, msg);
                LogUtil.e(TAG, "onSelectFinished 动态化选单失败❌" +
                        ": " + response.getFailMessage());
            }
        }
        mSelectOrderResponse = response;
        mCountDownLatch.countDown();
    }

    /**
     * Searches in a fixed order (preview, first play, brand list, effect list) and returns the
     * first order that checkOrderEqual accepts, so a duplicate oid resolves to the earliest match.
     */
    private SplashOrder findOrderFromPreloadInfo(final String oid, JSONObject rawInfo) {
        if (TextUtils.isEmpty(oid)) {
            LogUtil.e(TAG, "findOrderFromPreloadInfo oid is empty");
            return null;
        }
        SelectOrderTaskRequest request = getRequest();
        if (request == null || request.getPreloadInfo() == null) {
            LogUtil.e(TAG, "findOrderFromPreloadInfo request or preloadInfo is null");
            return null;
        }

        SplashPreloadInfo preloadInfo = request.getPreloadInfo();
        if (checkOrderEqual(preloadInfo.getPreviewOrder(), oid, rawInfo)) {
            LogUtil.i(TAG, "findOrderFromPreloadInfo previewOrder: " + oid);
            return preloadInfo.getPreviewOrder();
        }
        if (checkOrderEqual(preloadInfo.getFirstPlayOrder(), oid, rawInfo)) {
            LogUtil.i(TAG, "findOrderFromPreloadInfo firstPlayOrder: " + oid);
            return preloadInfo.getFirstPlayOrder();
        }

        if (preloadInfo.getBrandOrderList() != null) {
            for (SplashOrder order : preloadInfo.getBrandOrderList()) {
                if (checkOrderEqual(order, oid, rawInfo)) {
                    LogUtil.i(TAG, "findOrderFromPreloadInfo brandOrder: " + oid);
                    return order;
                }
            }
        }

        if (preloadInfo.getEffectOrderList() != null) {
            for (SplashOrder order : preloadInfo.getEffectOrderList()) {
                if (checkOrderEqual(order, oid, rawInfo)) {
                    LogUtil.i(TAG, "findOrderFromPreloadInfo effectOrder: " + oid);
                    return order;
                }
            }
        }

        LogUtil.e(TAG, "findOrderFromPreloadInfo order not found: " + oid);
        return null;
    }

    /**
     * Non-empty orders match on uoid alone. Empty orders, which are compared without their uoid,
     * match when the script's rawInfo equals the order's parsed adInfo as maps. A parse or
     * conversion error counts as no match.
     */
    private boolean checkOrderEqual(SplashOrder order, final String oid, JSONObject rawInfo) {
        if (order == null) {
            return false;
        }

        if (!order.isEmpty()) {
            return oid.equals(order.getUoid());
        } else {
            try {
                return JSONUtil.jsonObjectToMap(rawInfo)
                        .equals(JSONUtil.jsonObjectToMap(JSONUtil.newJSONObject(order.getAdInfo())));
            } catch (Exception e) {
                // pass
            }
        }
        return false;
    }

    /**
     * Both overloads wrap the value as {"ret": value}; boolean arguments bind to this one at
     * compile time.
     */
    private static JSONObject generateResult(boolean value) {
        JSONObject result = new JSONObject();
        try {
            result.put("ret", value);
        } catch (JSONException e) {
            // pass
        }
        return result;
    }

    private static JSONObject generateResult(Object value) {
        JSONObject result = new JSONObject();
        try {
            result.put("ret", value);
        } catch (JSONException e) {
            // pass
        }
        return result;
    }

    /**
     * Inverse of the 3 and 4 swap in TASK_TYPE_MAPPING, e.g. script type 3 becomes native type 4.
     */
    private int switchSelectOrderType(int jsSelectType) {
        switch (jsSelectType) {
            case JS_SELECT_TYPE_LOCAL: {
                return JS_SELECT_TYPE_REALTIME;
            }
            case JS_SELECT_TYPE_REALTIME: {
                return JS_SELECT_TYPE_LOCAL;
            }
            case JS_SELECT_TYPE_FIRST_PLAY: {
                return JS_SELECT_TYPE_FIRST_PLAY;
            }
            case JS_SELECT_TYPE_PREVIEW: {
                return JS_SELECT_TYPE_PREVIEW;
            }
            default: {
                return -1;
            }
        }
    }

    /**
     * Result of dispatchEvent; callJsFunction turns it into a blocking boolean.
     */
    interface JSCallListener {
        void onSuccess();

        void onFail(int errorCode, String msg);
    }

    private static final class SelectEventCenter {
    }
}
