/*
 * Renders the stream ad module through a JS engine, and is the bridge in both directions between
 * that engine and the app. Calls from JS come in through invoke, where clickAd, onUIStepUpdated
 * and getActionButtonText are handled here and any other name goes to the base class. Calls to JS
 * go out as global JS functions: view events, reset and download status. A download status that
 * arrives before rendering has finished is held in mDownloadStatus, and onViewRenderFinish sends
 * it once mIsRenderFinished is true. onAdClick, onUIStepUpdated and getActionButtonText do nothing
 * by default, so subclasses override them to react.
 */
package com.tencent.ams.dynamicwidget.streamad

import android.content.Context
import android.text.TextUtils
import com.tencent.ams.dsdk.core.DKEngine
import com.tencent.ams.dsdk.event.DKMethodHandler
import com.tencent.ams.dynamicwidget.BaseDynamicView
import com.tencent.ams.dynamicwidget.IEngineHelper
import com.tencent.ams.dynamicwidget.data.AdInfo
import com.tencent.ams.dynamicwidget.utils.Log
import com.tencent.ams.hippo.quickjs.android.JSFunction
import com.tencent.ams.hippo.quickjs.android.JSValue
import com.tencent.ams.mosaic.jsengine.JSEngine
import com.tencent.ams.mosaic.jsengine.common.download.IDownloadStatus
import org.json.JSONObject

/**
 * Stream模块（广告）渲染视图
 *
 * @param context Context
 * @param adInfo [AdInfo]
 * @param engineHelper [IEngineHelper]，用于JS Engine的初始化
 * @param contentViewInfoExtMap 业务自定义扩展字段
 */
open class StreamAdView @JvmOverloads constructor(
    context: Context,
    adInfo: AdInfo,
    engineHelper: IEngineHelper = StreamAdEngineHelper,
    contentViewInfoExtMap: Map<String, String>? = null,
    // 是否自动初始化广告相应的内容
    isAutoInit: Boolean = true
) : BaseDynamicView(
    context,
    adInfo,
    contentViewInfoExtMap = contentViewInfoExtMap,
    engineHelper = engineHelper,
    isAutoInit = isAutoInit,
    tag = "StreamAdView"
), StreamAdViewEvent {

    /**
     * 渲染是否已经结束
     */
    private var mIsRenderFinished = false

    /**
     * 下载状态数据（StreamAdView初始化时尚未调用到业务更新下载状态数据）
     */
    private var mDownloadStatus: DownloadStatusInfo? = null

    /**
     * Empty hook for subclasses; invoke calls it for clickAd, with params holding only locationX,
     * locationY, width and height.
     */
    override fun onAdClick(
        downX: Float,
        downY: Float,
        clickArea: Int,
        params: JSONObject?
    ) {
    }

    /**
     * Empty hook for subclasses; invoke calls it for onUIStepUpdated.
     */
    override fun onUIStepUpdated(step: Int) {
    }

    override fun invoke(
        dkEngine: DKEngine<*>,
        methodName: String?,
        params: JSONObject?,
        callback: DKMethodHandler.Callback?
    ): Boolean {
        // A null or empty method name returns false without calling the callback.
        if (TextUtils.isEmpty(methodName)) {
            return false
        }
        // The same map is sent back on success; it stays empty for clickAd and onUIStepUpdated,
        // and only getActionButtonText puts "text" into it.
        val result: MutableMap<String, Any> = linkedMapOf()
        if ("clickAd" == methodName) {
            if (params != null) {
                // Missing or non-numeric keys become 0.0 and are narrowed to Float, so a call with
                // no coordinates reports a click at (0, 0).
                val downX = params.optDouble("downX", 0.0).toFloat()
                val downY = params.optDouble("downY", 0.0).toFloat()
                val locationX = params.optDouble("locationX", 0.0).toFloat()
                val locationY = params.optDouble("locationY", 0.0).toFloat()
                val width = params.optDouble("width", 0.0).toFloat()
                val height = params.optDouble("height", 0.0).toFloat()
                val clickArea = params.optInt("clickArea", 0)
                // The view's position and size are repacked into a new JSONObject, while the touch
                // point and click area are passed as separate arguments.
                val locationInfo = JSONObject()
                locationInfo.put("locationX", locationX)
                locationInfo.put("locationY", locationY)
                locationInfo.put("width", width)
                locationInfo.put("height", height)
                onAdClick(downX, downY, clickArea, locationInfo)
                onSuccess(callback, result)
                return true
            } else {
                onFail(callback, -1, "invalid params")
            }
        } else if ("onUIStepUpdated" == methodName) {
            if (params != null) {
                // If "step" is absent the step defaults to 1, not 0.
                onUIStepUpdated(params.optInt("step", 1))
                onSuccess(callback, result)
                return true
            } else {
                onFail(callback, -1, "invalid params")
            }
        } else if ("getActionButtonText" == methodName) {
            // Whatever the override returns reaches JS under the key "text"; the default is an
            // empty string.
            result["text"] = getActionButtonText()
            onSuccess(callback, result)
            return true
        }
        return super.invoke(dkEngine, methodName, params, callback)
    }

    /**
     * 发送View事件
     *
     * @param eventTag 事件名
     * @param eventParams 事件参数
     */
    open fun postViewEvent(eventTag: String, vararg eventParams: Any) {
        Log.i(tag, "postViewEvent: $eventTag")
        // eventParams is itself an array, so JS gets two arguments: the tag and one nested array
        // holding all the event parameters.
        callGlobalJsFunction("onViewEvent", arrayOf(eventTag, eventParams), object : JSEngine.JsFunctionCallListener {
            override fun onSuccess(jsFunction: JSFunction, result: JSValue) {
                Log.i(tag, "postViewEvent success")
            }

            override fun onFail(jsFunction: JSFunction) {
                Log.w(tag, "postViewEvent failed")
            }
        })
    }

    /**
     * 重置View状态
     */
    open fun reset() {
        Log.i(tag, "reset")
        // No arguments are passed; the JS side resets its own state.
        callGlobalJsFunction("onViewReset", null, object : JSEngine.JsFunctionCallListener {
            override fun onSuccess(jsFunction: JSFunction, result: JSValue) {
                Log.i(tag, "reset success")
            }

            override fun onFail(jsFunction: JSFunction) {
                Log.w(tag, "reset failed")
            }
        })
    }

    /**
     * 销毁View
     */
    open fun destroy() {
        Log.i(tag, "destroy")
        // The engine is destroyed before the child views are removed.
        destroyEngine()
        removeAllViews()
    }

    /**
     * 更新下载状态数据，渲染结束前先缓存，渲染结束后再通知
     */
    open fun updateDownloadStatus(@IDownloadStatus.DownloadStatus status: Int, progress: Float, text: String) {
        Log.i(tag, "updateDownloadStatue, status: $status, progress: $progress, text: $text, isRenderFinished: $mIsRenderFinished")
        val downloadStatus = DownloadStatusInfo(status, progress, text)
        // Before rendering ends, each call overwrites the cached value, so only the latest status
        // is sent later.
        if (mIsRenderFinished) {
            notifyDownloadStatus(downloadStatus)
        } else {
            mDownloadStatus = downloadStatus
        }
    }

    override fun onViewRenderFinish(moduleId: String?, ad: AdInfo?) {
        Log.i(tag, "onViewRenderFinish, moduleId: $moduleId")
        // 动态广告卡片视图渲染结束后的回调
        mIsRenderFinished = true
        // The flag is set before the base call, so a status update made during that call is sent
        // straight away instead of being cached.
        super.onViewRenderFinish(moduleId, ad)
        // The cached status is not cleared after it is sent, so a second render-finish callback
        // would send it again.
        mDownloadStatus?.let {
            notifyDownloadStatus(it)
        }
    }

    override fun getModuleId(): String {
        // Identifies this view's module to the base class.
        return "StreamAd"
    }

    /**
     * [updateDownloadStatus]内部实现
     */
    private fun notifyDownloadStatus(downloadStatus: DownloadStatusInfo) {
        Log.i(tag, "notifyDownloadStatus, info: $downloadStatus")
        // The JS function receives the status, progress and text as three separate arguments in
        // that order.
        callGlobalJsFunction("updateDownloadStatus", arrayOf(downloadStatus.status, downloadStatus.progress, downloadStatus.text), object : JSEngine.JsFunctionCallListener {
            override fun onSuccess(jsFunction: JSFunction, result: JSValue) {
                Log.i(tag, "updateDownloadStatus success")
            }

            override fun onFail(jsFunction: JSFunction) {
                Log.w(tag, "updateDownloadStatus failed")
            }
        })
    }

    // ********** JS调用方法的主动回调 **********

    /**
     * app返回页面get按钮文案
     */
    open fun getActionButtonText(): String {
        // Subclasses return the app's get-button label for the JS page.
        return ""
    }
}
