/*
 * Launches the ad's quick app URL as an activity intent when quick apps are supported, optionally
 * after a confirm dialog. performJump traces a start event, calls launchQuickApp, then reads the
 * shared launchAllowed flag to pick the outcome event and the return code. When the per-position
 * dialog switch is on, launchQuickApp calls showConfirmDialog, which posts the dialog to the main
 * looper and blocks the calling thread on the latch until a button is tapped or showing fails. The
 * button handlers run on the main thread and write launchAllowed, which is why it is volatile.
 */
package com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.plugin.base.ad.clickcomponent.ClickInfo;
import com.qq.e.comm.plugin.base.ad.clickcomponent.chain.AbsJumpNode;
import com.qq.e.comm.plugin.base.ad.clickcomponent.helper.QuickAppUtil;
import com.qq.e.comm.plugin.base.ad.jump.intent.QuickAppIntentFactory;
import com.qq.e.comm.plugin.stat.StatEventParams;
import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.plugin.config.FeatureSwitch;
import com.qq.e.comm.plugin.util.AdJsonUtil;
import com.qq.e.comm.plugin.util.IntentUtil;
import com.qq.e.comm.plugin.util.StatUtil;
import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.CountDownLatch;

/**
 * 启动快应用节点
 */
public class QuickAppLaunchNode extends AbsJumpNode {

    /**
     * Cached by isAvailable, so isAvailable must run before performJump reads it.
     */
    private String quickAppUrl;

    /**
     * Created lazily by showConfirmDialog with a count of one; released by either button or by a
     * failed show.
     */
    CountDownLatch latch;

    /**
     * Starts true, so with the dialog switch off the launch goes ahead; only the negative button
     * sets it false.
     */
    volatile boolean launchAllowed = true;

    public QuickAppLaunchNode(ClickInfo clickInfo) {
        super(clickInfo);
    }

    @Override
    protected boolean isAvailable() {
        if (!QuickAppUtil.isSupported()) {
            return false;
        }
        quickAppUrl = clickInfo.getAdInfo().getQuickAppUrl();
        return !TextUtils.isEmpty(quickAppUrl);
    }

    @Override
    protected int performJump(JumpCallback jumpCallback) {
        // A null context gives 2 without tracing any event.
        Context context = clickInfo.getTargetView().getContext();
        if (context == null) {
            return 2;
        }

        StatEventParams statEventParams = StatUtil.buildStatParams(clickInfo, false);
        StatTracer.trackEvent(4008001, 0, statEventParams);
        boolean success = launchQuickApp(context, quickAppUrl, statEventParams);
        // Checked before success: a refused launch also returns 3, but traces the failure event
        // instead of the success event.
        if (!launchAllowed) { //用户选择禁止
            StatTracer.trackEvent(4008010, 0, statEventParams);
            return 3;
        }
        if (success) {
            StatTracer.trackEvent(4008009, 0, statEventParams);
            return 3;
        }

        // Reached when the URL is empty, the intent does not resolve, or building or starting the
        // intent throws.
        StatTracer.trackEvent(4008010, 0, statEventParams);
        return 2;
    }

    private void showConfirmDialog(Context context, final StatEventParams statEventParams) {
        if (latch == null) {
            latch = new CountDownLatch(1);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The app name comes from the "appname" field of the ad JSON's "ext" object; when it is
        // empty the message leaves out the quoted name.
        String quickAppname = AdJsonUtil.getString(AdJsonUtil.getJSONObject(adJson, "ext"), "appname");
        String message;
        if (!TextUtils.isEmpty(quickAppname)) {
            message = "即将打开快应用\"" + quickAppname + "\"";
        } else {
            message = "即将打开快应用";
        }
        builder.setTitle("温馨提示").setMessage(message);
        final AlertDialog.Builder finalBuilder = builder;

        builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchAllowed = true;
                // launchAllowed is written before the count-down so the waiting thread sees the
                // choice once it wakes.
                latch.countDown();
                StatTracer.trackEvent(4008007, 0, statEventParams);
            }
        });

        builder.setNegativeButton("禁止", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchAllowed = false;
                latch.countDown();
                StatTracer.trackEvent(4008008, 0, statEventParams);
            }
        });

        // The caller must be off the main thread, because it blocks below until this posted show
        // and a button tap have run on the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    finalBuilder.show();
                } catch (Throwable e) {
                    // 弹窗失败时释放等待
                    latch.countDown();
                }
            }
        });

        try {
            // An interruption is only logged, and the method returns with launchAllowed unchanged.
            latch.await(); // 等待用户选择
        } catch (Throwable t) {
            GDTLogger.e(t.getMessage());
        }
    }

    //启动快应用
    private boolean launchQuickApp(Context context, String url, final StatEventParams statEventParams) {
        // Returns true only when the intent resolves to an activity, launchAllowed is still true
        // after the optional dialog, and startActivity does not throw.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent i = QuickAppIntentFactory.create(context, null, null, Uri.parse(url));
            if (IntentUtil.resolveActivity(context, i) != null) {
                StatTracer.trackEvent(4008005, 0, statEventParams);
                // Switch on: ask the user and block until they answer; switch off: trace the
                // no-dialog event and launch directly.
                if (FeatureSwitch.isEnabled(clickInfo.getPosId(), "quickAppDialogSwitch", 0, 1)) {
                    showConfirmDialog(context, statEventParams);
                } else {
                    StatTracer.trackEvent(4008006, 0, statEventParams);
                }
                if (launchAllowed) {
                    context.startActivity(i);
                    return true;
                }
            }
        } catch (Throwable e) {
            // Any failure, including from Uri parsing or startActivity, is logged and yields
            // false.
            GDTLogger.report("ExceptionIn DownClickRunnable.startInstalledAPP", e);
        }
        return false;
    }

}
