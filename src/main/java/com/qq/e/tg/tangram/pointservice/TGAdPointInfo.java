/*
 * Sets up a point-service widget from the base plugin and forwards app lifecycle and service calls
 * to it. buildPointInfo creates an instance and keeps it in the static field. The constructor
 * starts setup on an IO executor, which checks SDK state and fetches the factory, then posts to
 * the main thread to create the widget and configure it with the listener, test-environment flag,
 * app source and load parameters. Until that main-thread step assigns delegate, every public
 * method does nothing.
 */
package com.qq.e.tg.tangram.pointservice;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.ITangramAdPointInfo;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.pi.TangramWidget;
import com.qq.e.comm.util.GDTExecutors;
import com.qq.e.comm.util.GDTLogger;

public class TGAdPointInfo {

    /**
     * Holds the instance from the most recent buildPointInfo call; each call replaces it, and
     * replacing it does not cancel a setup already started.
     */
    static TGAdPointInfo instance;

    /**
     * Assigned only in the main-thread step of setup, after the widget is confirmed to implement
     * ITangramAdPointInfo; it stays null if setup ends earlier.
     */
    ITangramAdPointInfo delegate;

    private TGAdPointInfo(final TGADPointInfoListener listener, final int appSource,
                          final LoadAdParams params, final boolean useTestEnv) {
        // The constructor returns at once; all setup work happens later, off the calling thread.
        GDTExecutors.getIO().execute(new Runnable() {
            public void run() {
                try {
                    // Setup requires an initialized SDK and a present plugin manager; each failure
                    // path calls noticeAdPointInstanceInitFailed(-101) only when delegate is
                    // already non-null.
                    if (!GDTADManager.getInstance().isInitialized()) {
                        GDTLogger.i("fail to init TGAdPointInfo, SDK not init!");
                        if (delegate != null) {
                            delegate.noticeAdPointInstanceInitFailed(-101);
                        }
                        return;
                    }
                    if (GDTADManager.getInstance().getPM() == null) {
                        if (delegate != null) {
                            delegate.noticeAdPointInstanceInitFailed(-101);
                        }
                        return;
                    }
                    // The factory is fetched on the IO thread but used on the main thread, where a
                    // null factory is handled.
                    final POFactory poFactory = GDTADManager.getInstance().getPM().getPOFactory("base");
                    //  switch to main thread
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                if (poFactory != null) {
                                    // The widget is requested by the name tangram_ad_point_info
                                    // with the application context; a null widget or one not
                                    // implementing ITangramAdPointInfo fails the instanceof check
                                    // and counts as a failure.
                                    TangramWidget widget = poFactory.getTangramWidget(GDTADManager.getInstance().getAppContext(),
                                            "tangram_ad_point_info");
                                    if (!(widget instanceof ITangramAdPointInfo)) {
                                        if (delegate != null) {
                                            delegate.noticeAdPointInstanceInitFailed(-101);
                                        }
                                        return;
                                    } else {
                                        // Configuration runs in the order listener, test
                                        // environment, app source, load parameters, and only then
                                        // the success notice, so the widget is fully configured
                                        // before it receives this instance.
                                        delegate = (ITangramAdPointInfo) widget;
                                        if (delegate != null) {
                                            delegate.setAdPointInfoListener(listener);
                                        }
                                        if (delegate != null) {
                                            delegate.setIsUseTestPointServiceEnv(useTestEnv);
                                        }
                                        if (delegate != null) {
                                            delegate.setAppSource(appSource);
                                        }
                                        if (delegate != null) {
                                            delegate.setLoadAdParams(params);
                                        }
                                        if (delegate != null) {
                                            // This passes the instance that this setup
                                            // configured.
                                            delegate.noticeAdPointInstanceInitSuccess(TGAdPointInfo.this);
                                        }
                                    }
                                } else {
                                    if (delegate != null) {
                                        delegate.noticeAdPointInstanceInitFailed(-101);
                                    }
                                }
                            } catch (Throwable e) {
                                // Exceptions in the main-thread step must be caught here, because
                                // the outer catch has already finished by the time the posted
                                // Runnable runs.
                                GDTLogger.e("Exception while TGAdPointInfo mDelegate init", e);
                                if (delegate != null) {
                                    delegate.noticeAdPointInstanceInitFailed(-101);
                                }
                            }
                        }
                    });
                } catch (Throwable e) {
                    // Catches failures in the IO-thread part, such as errors while reading SDK
                    // state or fetching the factory.
                    GDTLogger.e("Exception while TGAdPointInfo init", e);
                    if (delegate != null) {
                        delegate.noticeAdPointInstanceInitFailed(-101);
                    }
                }
            }
        });
    }


    /**
     * Results arrive later through the asynchronous setup, not as a return value; the new instance
     * is reachable only through the static field.
     */
    public static void buildPointInfo(final TGADPointInfoListener listener, int appSource,
                                      LoadAdParams params, boolean useTestEnv) {
        instance = new TGAdPointInfo(listener, appSource, params, useTestEnv);
    }


    /**
     * Each forwarding call that arrives before setup assigns delegate is dropped, not queued.
     */
    public void onEnterBackground() {
        if (null != delegate) {
            delegate.onEnterBackground();
        }

    }

    public void onEnterForeground() {
        if (null != delegate) {
            delegate.onEnterForeground();
        }
    }

    public void requestAdPointService() {
        if (null != delegate) {
            delegate.requestAdPointService();
        }
    }

    public void stopAdPointService() {
        if (null != delegate) {
            delegate.stopAdPointService();
        }
    }

    public void updatePointInfoAfterExposure(String adDetail) {
        if (null != delegate) {
            delegate.updatePointInfoAfterExposure(adDetail);
        }
    }

    /**
     * Values meant for buildPointInfo's appSource argument, which setup passes to setAppSource
     * unchanged.
     */
    public interface GDTAdPointAppSource {
        int APP_SOURCE_UNKNOWN = 0;//未知类型
        int APP_SOURCE_TENCENT_VIDEO = 1;//视频
        int APP_SOURCE_TENCENT_NEWS = 2;
        int APP_SOURCE_QQ = 3;
        int APP_SOURCE_QQ_MUSIC = 4;
        int APP_SOURCE_KUGOU = 5;
        int APP_SOURCE_IPS = 6;//ips广告平台
        int APP_SOURCE_SPORT = 7;
        int APP_SOURCE_KGe = 8;

    }


}
