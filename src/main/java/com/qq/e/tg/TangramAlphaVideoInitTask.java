/*
 * Initialisation step for a TangramAlphaVideoView. It resolves an app id, initialises GDTADManager
 * and obtains the "base" POFactory, then hands it to a TangramAlphaVideoPlayerBinder posted to the
 * main thread. Every failure path ends in view.onInitFailed.
 */
package com.qq.e.tg;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

class TangramAlphaVideoInitTask implements Runnable {
    final TangramAlphaVideoView view;

    TangramAlphaVideoInitTask(TangramAlphaVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The play info's app id takes priority; the app status id is used only when it is empty,
        // and the null check avoids dereferencing a missing app status.
        String appId = view.playInfo.getAppId();
        if (TextUtils.isEmpty(appId) && GDTADManager.getInstance().getAppStatus() != null) {
            appId = GDTADManager
                    .getInstance()
                    .getAppStatus()
                    .getAPPID();
        }
        boolean init = GDTADManager.getInstance()
                .initWith(view.context, appId);
        if (init) {
            try {
                POFactory poFactory = GDTADManager
                        .getInstance()
                        .getPM()
                        .getPOFactory("base");
                if (poFactory == null) {
                    view.onInitFailed();
                    return;
                }
                // Posting to the main looper makes the binder run on the main thread, whatever
                // thread runs this task, so widget creation and the init listener happen there.
                new Handler(Looper.getMainLooper())
                        .post(new TangramAlphaVideoPlayerBinder(this,
                                poFactory));
            } catch (Throwable t) {
                GDTLogger.e("getAlphaVideoPlayer error ", t);
                view.onInitFailed();
            }
        } else {
            view.onInitFailed();
        }
    }
}
