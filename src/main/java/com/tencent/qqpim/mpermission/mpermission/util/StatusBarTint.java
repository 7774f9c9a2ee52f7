/*
 * Colours the status bar on KitKat and later by making the real bar translucent and adding a
 * coloured view of the bar's height to the window's decor view. The first child of the content
 * view is then set to fit system windows, so it is padded below the bar. Below KitKat nothing
 * happens. Any exception is logged and printed, and steps that already ran stay in place.
 */
package com.tencent.qqpim.mpermission.mpermission.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.qqpim.mpermission.log.LogUtil;

public final class StatusBarTint {

    public static void setStatusBarColor(Activity activity, int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 获取得到状态栏的高度
                int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen",
                        "android");
                // The height is looked up by name in the android package; if no such resource
                // exists the id is 0, getDimensionPixelSize throws, and the catch runs before any
                // view is added.
                int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

                View statusBarView = new View(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        statusBarHeight);
                statusBarView.setLayoutParams(layoutParams);
                statusBarView.setBackgroundColor(color);

                // 拿到decorView, 并加入透明状态栏
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                // Each call adds a new view, on top of any added by earlier calls.
                decorView.addView(statusBarView);

                //设置根布局的参数
                ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
                        .getChildAt(0);
                // With no content child yet, for instance before a layout is set, the coloured
                // view stays but the content is not padded.
                if (rootView == null) {
                    LogUtil.warn("rootView == null");
                    return;
                }
                // fitsSystemWindows pads the root by the status bar inset; clipToPadding stops
                // children drawing into that padding.
                rootView.setFitsSystemWindows(true);
                rootView.setClipToPadding(true);
            }
        } catch (Exception e) {
            LogUtil.warn("Exception");
            e.printStackTrace();
        }
    }
}
