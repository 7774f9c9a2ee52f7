/*
 * Shows a landing-page view as an overlay: it is attached straight to an Activity's decor view
 * when the context is an Activity whose decor view is a ViewGroup, and otherwise added as a
 * full-screen window through WindowManager. The view is a TransmitLandingPageView built lazily on
 * first use, with the dialog passed in as its event target. Each callback that view overrides is
 * handled by LandingPageView first and then relayed to the dialog's overridable hooks, most of
 * which only log. show and dismiss are guarded by isShowing, so repeated calls do nothing.
 * isAddToDecorView records which path show took, so dismiss removes the view the same way.
 */
package com.tencent.ams.dynamicwidget.landingpage

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import com.tencent.ams.dsdk.core.DKCustomAbilityProvider
import com.tencent.ams.dsdk.event.DKMethodHandler
import com.tencent.ams.dsdk.utils.DynamicUtils
import com.tencent.ams.dynamicwidget.DWConfig
import com.tencent.ams.dynamicwidget.DWEventCenter
import com.tencent.ams.dynamicwidget.SystemBackPressedInterceptor
import com.tencent.ams.dynamicwidget.data.AdInfo
import com.tencent.ams.dynamicwidget.utils.Log
import com.tencent.ams.dynamicwidget.utils.Utils
import org.json.JSONObject

/**
 * Open so subclasses can override show, dismiss and the event hooks. bottomPadding is the space
 * kept free below the page. isLandingPageUseXJBundle defaults to the DWConfig value read when the
 * dialog is constructed.
 */
open class LandingPageDialog(
        val context: Context,
        adInfo: AdInfo,
        private val bottomPadding: Int = 0,
        methodHandler: DKMethodHandler? = null,
        abilityProvider: DKCustomAbilityProvider? = null,
        eventListener: DWEventCenter.EventListener? = null,
        isLandingPageUseXJBundle: Boolean = DWConfig.isLandingPageUseXJBundle()
) : LandingPageViewEvent {

    /**
     * Set only when show attached the view to the decor view, and dismiss reads it to choose the
     * removal path. Nothing sets it back to false.
     */
    private var isAddToDecorView = false

    /**
     * Becomes true only when attaching did not throw. It turns false before removal starts, so any
     * dismiss made while removal is in progress returns early.
     */
    private var isShowing = false

    /**
     * First access constructs the view, whose init block calls initAndCreate. isDarkMode is read
     * at that moment, so a value assigned earlier is applied.
     */
    private val landingPageView: LandingPageView by lazy {
        TransmitLandingPageView(
            context, adInfo, this, methodHandler, abilityProvider, eventListener,
                isLandingPageUseXJBundle
        ).apply {
            setDarkMode(this@LandingPageDialog.isDarkMode)
        }
    }

    private val windowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Defaults to the global setting. Assigning it forces landingPageView to be created if it was
     * not already, then pushes the value to it.
     */
    var isDarkMode: Boolean = DWConfig.isDarkMode()
        set(value) {
            field = value
            landingPageView.setDarkMode(value)
        }

    open fun show() {
        if (isShowing) {
            return
        }
        Log.i(TAG, "show")
        try {
            // Decor view attachment is tried first. Only when it reports false is the window path
            // used, and that path pads with plain bottomPadding rather than decorBottomPadding.
            if (addToDecorView()) {
                // 添加到ActivityDecorView
                isAddToDecorView = true
                Log.i(TAG, "addToDecorView success")
            } else {
                // 添加到WindowManager
                windowManager?.apply {
                    landingPageView.setPadding(0, 0, 0, bottomPadding)
                    addView(landingPageView, getWindowParams())
                    Log.i(TAG, "addToWindow success")
                } ?: Log.w(TAG, "show failed: null window manager")
            }
            // Reached only if neither branch threw. On an exception the flag stays false, so a
            // later show runs the whole attach again.
            isShowing = true
        } catch (e: Throwable) {
            Log.e(TAG, "show failed", e)
        }
    }

    /**
     * Returns true only for an Activity context whose window decor view is a ViewGroup. The view
     * then fills that group at full size with decorBottomPadding below it.
     */
    private fun addToDecorView(): Boolean {
        val decorView = if (context is Activity) {
            context.window?.decorView
        } else {
            null
        }
        if (decorView is ViewGroup) {
            landingPageView.setPadding(0, 0, 0, decorBottomPadding)
            decorView.addView(landingPageView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return true
        }
        return false
    }

    /**
     * Removes the view from whichever ViewGroup currently holds it. Returns false when it has no
     * ViewGroup parent, for example after it was already removed.
     */
    private fun removeFromDecorView(): Boolean {
        val parentView = landingPageView.parent
        if (parentView is ViewGroup) {
            parentView.removeView(landingPageView)
            return true
        }
        return false
    }

    /**
     * Builds a full-screen window of type LAST_APPLICATION_WINDOW with FLAG_NOT_FOCUSABLE, so the
     * window does not take key input. The transparent pixel format lets areas the view leaves
     * uncovered show the content beneath.
     */
    private fun getWindowParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSPARENT
        )
        // From Android P the window may lay out into short-edge display cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        return params
    }

    open fun cancel() {
        dismiss()
    }

    open fun dismiss() {
        if (!isShowing) {
            return
        }
        Log.i(TAG, "dismiss")
        isShowing = false
        if (isAddToDecorView) {
            // 从ActivityDecorView移除
            try {
                // destroy runs on the calling thread at once. Detaching and onDismiss are handed
                // together to DynamicUtils.runOnUiThread, so onDismiss always follows the removal.
                landingPageView.destroy()
                DynamicUtils.runOnUiThread {
                    removeFromDecorView()
                    Log.i(TAG, "dismiss removeFromDecorView")
                    onDismiss()
                }
            } catch (e: Throwable) {
                Log.e(TAG, "dismiss failed", e)
            }
        } else {
            // 从WindowManager移除
            windowManager?.apply {
                try {
                    // Same order as the decor path, but removeView here is the WindowManager's,
                    // undoing the addView made in show.
                    landingPageView.destroy()
                    DynamicUtils.runOnUiThread {
                        removeView(landingPageView)
                        onDismiss()
                    }
                } catch (e: Throwable) {
                    Log.e(TAG, "dismiss failed", e)
                }
            }
        }
    }

    open fun isShowing(): Boolean = isShowing

    // 以decorView形式展示落地页时，底部留白需加上导航栏高度
    private val decorBottomPadding: Int
        get() {
            // The getter is recomputed on each access. Example: bottomPadding 0 and a navigation
            // bar of 126 px give 126. Below Lollipop only bottomPadding counts.
            val bottomNavigationBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Utils.getCurrentNavigationBarHeight(context)
            } else {
                0
            }
            return bottomPadding + bottomNavigationBarHeight
        }

    /**
     * Only logs. Subclasses override it to react to clicks relayed from the view.
     */
    override fun onAdClick(downX: Float, downY: Float, params: JSONObject?) {
        Log.i(TAG, "onAdClick downX:$downX, downY:$downY" +
                ", params:${params?.toString()}")
    }

    /**
     * The view relays its close here after its own handling, so a close from the page ends the
     * dialog through dismiss.
     */
    override fun onAdClose(downX: Float, downY: Float, clickArea: Int) {
        Log.i(TAG, "onAdClose downX:$downX, downY:$downY, clickArea:$clickArea")
        dismiss()
    }

    open fun onDismiss() {
        Log.i(TAG, "onDismiss")
    }

    override fun onLandingPageWillShow() {
        Log.i(TAG, "onLandingPageWillShow")
    }

    /**
     * Returns false for any reason. Subclasses can override it to return another result.
     */
    override fun dispatchDowngrade(reason: String?): Boolean {
        Log.i(TAG, "dispatchDowngrade reason:$reason")
        return false
    }

    override fun onEngineLoadStart(moduleId: String?, ad: AdInfo?) {
        Log.i(TAG, "onEngineLoadStart")
    }

    override fun onEngineLoadFinish(moduleId: String?, ad: AdInfo?, cost: Long) {
        Log.i(TAG, "onEngineLoadFinish cost:$cost")
    }

    override fun onEngineNotReady(moduleId: String?, ad: AdInfo?, cost: Long, error: Int) {
        Log.w(TAG, "onEngineNotReady cost:$cost, error:$error")
    }

    override fun onViewCreateStart(moduleId: String?, ad: AdInfo?, cost: Long) {
        Log.i(TAG, "onViewCreateStart cost:$cost")
    }

    override fun onViewCreateFailed(moduleId: String?, ad: AdInfo?, code: Int) {
        Log.w(TAG, "onViewCreateFailed code:$code")
    }

    override fun onViewCreateSuccess(moduleId: String?, ad: AdInfo?) {
        Log.i(TAG, "onViewCreateSuccess")
    }

    override fun onViewWillShow(moduleId: String?, ad: AdInfo?) {
        Log.i(TAG, "onViewWillShow")
    }

    override fun onViewRenderFinish(moduleId: String?, ad: AdInfo?) {
        Log.i(TAG, "onViewRenderFinish")
    }

    override fun onViewRenderTimeout(moduleId: String?, ad: AdInfo?) {
        Log.w(TAG, "onViewRenderTimeout")
    }

    override fun onJsRuntimeError(moduleId: String?, ad: AdInfo?, errorMsg: String?) {
        Log.w(TAG, "onJsRuntimeError errorMsg:$errorMsg")
    }

    override fun onVideoSwitchToFullScreen() {
        Log.w(TAG, "onVideoSwitchToFullScreen")
    }

    override fun onVideoSwitchToSmallScreen() {
        Log.w(TAG, "onVideoSwitchToSmallScreen")
    }

    override fun onOriginalExposure(exposureArea: Int) {
        Log.w(TAG, "onOriginalExposure exposureArea:$exposureArea")
    }

    /**
     * Delegates to the view, creating it first if no earlier access has done so.
     */
    override fun interceptSystemBackPressed(interceptor: SystemBackPressedInterceptor) {
        landingPageView.interceptSystemBackPressed(interceptor)
    }

    override fun isNeedWaitPreDestroy(): Boolean {
        return false
    }

    /**
     * Receives the dialog as transmitEvent. It passes false for the LandingPageView constructor
     * parameter that follows eventListener. Each event override calls super first, then relays the
     * same arguments to transmitEvent; a null transmitEvent skips the relay.
     */
    class TransmitLandingPageView(
            context: Context,
            adInfo: AdInfo,
            private val transmitEvent: LandingPageViewEvent?,
            methodHandler: DKMethodHandler? = null,
            abilityProvider: DKCustomAbilityProvider? = null,
            eventListener: DWEventCenter.EventListener? = null,
            isLandingPageUseXJBundle: Boolean
    ) : LandingPageView(
        context, adInfo, methodHandler, abilityProvider, eventListener,
            false, isLandingPageUseXJBundle
    ) {

        /**
         * Content creation starts as soon as the view is constructed, which happens on the
         * dialog's first access to landingPageView.
         */
        init {
            initAndCreate()
        }

        override fun onAdClick(downX: Float, downY: Float, params: JSONObject?) {
            super.onAdClick(downX, downY, params)
            transmitEvent?.onAdClick(downX, downY, params)
        }

        override fun onAdClose(downX: Float, downY: Float, clickArea: Int) {
            super.onAdClose(downX, downY, clickArea)
            transmitEvent?.onAdClose(downX, downY, clickArea)
        }

        override fun onLandingPageWillShow() {
            super.onLandingPageWillShow()
            transmitEvent?.onLandingPageWillShow()
        }

        override fun onEngineLoadStart(moduleId: String?, ad: AdInfo?) {
            super.onEngineLoadStart(moduleId, ad)
            transmitEvent?.onEngineLoadStart(moduleId, ad)
        }

        override fun onEngineLoadFinish(moduleId: String?, ad: AdInfo?, cost: Long) {
            super.onEngineLoadFinish(moduleId, ad, cost)
            transmitEvent?.onEngineLoadFinish(moduleId, ad, cost)
        }

        override fun onEngineNotReady(moduleId: String?, ad: AdInfo?, cost: Long, error: Int) {
            super.onEngineNotReady(moduleId, ad, cost, error)
            transmitEvent?.onEngineNotReady(moduleId, ad, cost, error)
        }

        override fun onViewCreateStart(moduleId: String?, ad: AdInfo?, cost: Long) {
            super.onViewCreateStart(moduleId, ad, cost)
            transmitEvent?.onViewCreateStart(moduleId, ad, cost)
        }

        override fun onViewCreateFailed(moduleId: String?, ad: AdInfo?, code: Int) {
            super.onViewCreateFailed(moduleId, ad, code)
            transmitEvent?.onViewCreateFailed(moduleId, ad, code)
        }

        override fun onViewCreateSuccess(moduleId: String?, ad: AdInfo?) {
            super.onViewCreateSuccess(moduleId, ad)
            transmitEvent?.onViewCreateSuccess(moduleId, ad)
        }

        override fun onViewWillShow(moduleId: String?, ad: AdInfo?) {
            super.onViewWillShow(moduleId, ad)
            transmitEvent?.onViewWillShow(moduleId, ad)
        }

        override fun onViewRenderFinish(moduleId: String?, ad: AdInfo?) {
            super.onViewRenderFinish(moduleId, ad)
            transmitEvent?.onViewRenderFinish(moduleId, ad)
        }

        override fun onViewRenderTimeout(moduleId: String?, ad: AdInfo?) {
            super.onViewRenderTimeout(moduleId, ad)
            transmitEvent?.onViewRenderTimeout(moduleId, ad)
        }

        override fun onJsRuntimeError(moduleId: String?, ad: AdInfo?, errorMsg: String?) {
            super.onJsRuntimeError(moduleId, ad, errorMsg)
            transmitEvent?.onJsRuntimeError(moduleId, ad, errorMsg)
        }

        override fun onVideoSwitchToFullScreen() {
            super.onVideoSwitchToFullScreen()
            transmitEvent?.onVideoSwitchToFullScreen()
        }

        override fun onVideoSwitchToSmallScreen() {
            super.onVideoSwitchToSmallScreen()
            transmitEvent?.onVideoSwitchToSmallScreen()
        }

        override fun onOriginalExposure(exposureArea: Int) {
            super.onOriginalExposure(exposureArea)
            transmitEvent?.onOriginalExposure(exposureArea)
        }

        /**
         * Touches inside the bottom padding band return false without reaching LandingPageView's
         * handling. Example: height 2000 and paddingBottom 126 leave any y above 1874 unhandled. A
         * null event goes to super unchanged.
         */
        override fun onTouchEvent(event: MotionEvent?): Boolean {
            if (event != null && event.y > height - paddingBottom) {
                return false
            }
            return super.onTouchEvent(event)
        }
    }

    companion object {
        private const val TAG = "LandingPageDialog"
    }
}
