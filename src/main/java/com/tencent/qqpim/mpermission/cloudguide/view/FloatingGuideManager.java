/*
 * Process-wide singleton that shows one floating guide at a time. show builds an anchor icon and a
 * content view wrapping a view from GuideViewFactory, hands both to a FloatingGuideWindow, then
 * registers a receiver for the close-system-dialogs broadcast. dismiss removes the views,
 * unregisters that receiver and drops the config. The click listeners and the receiver reach back
 * into floatingWindow, which stays non-null only from a successful show until dismiss.
 */
package com.tencent.qqpim.mpermission.cloudguide.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.qqpim.resource.ResourceIds;
import com.tencent.qqpim.mpermission.cloudguide.ui.GuideConfig;
import com.tencent.qqpim.mpermission.cloudguide.ui.GuideViewFactory;

/**
 * 悬浮窗管理类
 */
public class FloatingGuideManager {
    /**
     * 单例模式
     */
    private static volatile FloatingGuideManager sInstance;


    /**
     * Set true at each show and passed to the window as its windowed flag, which puts the anchor
     * on screen and makes both windows non-focusable.
     */
    private boolean showing;
    FloatingGuideWindow floatingWindow;
    private GuideConfig callback;

    //广播接收器 私有变量，监听home 键行为
    private BroadcastReceiver dismissReceiver;


    private FloatingGuideManager() {
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance even when several
     * threads call this at once.
     */
    public static FloatingGuideManager getInstance() {
        if (sInstance == null) {
            synchronized (FloatingGuideManager.class) {
                if (sInstance == null) {
                    sInstance = new FloatingGuideManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 显示悬浮窗
     */
    public final void show(Context context, GuideConfig guideConfig) {

        // A window already exists, so a second show is ignored until dismiss clears it.
        if (floatingWindow != null) {
            return;
        }
        this.callback = guideConfig;
        showing = true;

        final View anchor = LayoutInflater.from(context).inflate(ResourceIds.Layout.guide_anchor, null);

        anchor.setOnClickListener(new DismissClickListener(this));


        try {
            View root = LayoutInflater.from(context).inflate(ResourceIds.Layout.guide_content, null);
            //生成的view视图，add 到预留的父元素linearLayout 里面
            View guideView = GuideViewFactory.createView(context, this.callback);
            LinearLayout contentContainer = (LinearLayout) root.findViewById(ResourceIds.Id.guideContainer);
            contentContainer.addView(guideView);

            if (showing) {
                root.findViewById(ResourceIds.Id.dismissButton).setOnClickListener(new AnchorClickListener(this));
            }


            // The application overlay type is used from Android O on; older versions use the toast
            // window type.
            int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_TOAST;
            floatingWindow = new FloatingGuideWindow(context, root, anchor, windowType, showing);
            floatingWindow.show();
        } catch (Exception e) {
            // On any failure while inflating, building or adding the views, the reference is reset
            // and no receiver is registered, so a later show can try again.
            floatingWindow = null;
            return;
        }

        //监听 home 键，关闭悬浮窗
        dismissReceiver = new SystemDialogReceiver(this, context);
        // Pressing home sends ACTION_CLOSE_SYSTEM_DIALOGS; the receiver then calls dismiss with
        // this same context, which is the one it must be unregistered from.
        context.registerReceiver(dismissReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * 关闭悬浮窗
     */
    public final void dismiss(Context context) {
        // Each step checks for null first, so dismiss does nothing harmful when nothing is shown
        // or when it is called twice.
        if (floatingWindow != null) {
            floatingWindow.removeViews();
            floatingWindow = null;
        }
        if (dismissReceiver != null) {
            context.unregisterReceiver(dismissReceiver);
            dismissReceiver = null;
        }
        callback = null;
    }



}
