/*
 * Sets up Hippy-driven video playback that can play while the file downloads, and fetches the
 * video's first and remaining parts into the media cache in the background. setVideoParams
 * validates the view, an http(s) path, the JSON params and the feature switch. It reads the
 * play-while-downloading flag and the download ratio, then hands off to
 * setIsSupportDownloadingWithPlay. That method plays a cached file directly, or else starts a
 * first-part download and then proxied playback. processPartialDownload fetches the rest of the
 * video; assurePartialDownload calls it only when that remaining part has not started yet, and
 * initStuckCheck builds a playback stall checker only for play-while-downloading. All four public
 * entry points are gated by isHippyDynamicSupportDownloadingWithPlay, and each step reports its
 * outcome to EventReporter under numeric event ids.
 */
package com.qq.e.comm.plugin.base.media.hippy;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.base.ad.settings.AdSwitchUtil;
import com.qq.e.comm.plugin.base.media.video.GDTVideoView;
import com.qq.e.comm.plugin.base.media.video.GdtMediaPlayingChecker;
import com.qq.e.comm.plugin.base.media.video.StuckListener;
import com.qq.e.comm.plugin.monitor.report.EventReporter;
import com.qq.e.comm.plugin.monitor.report.ReportParam;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.download.DownloadListener2;
import com.qq.e.comm.plugin.download.DownloadRequest;
import com.qq.e.comm.plugin.download.PartialDownloadManager;
import com.qq.e.comm.plugin.config.FeatureSwitch;
import com.qq.e.comm.plugin.proxy.ProxyEventListener;
import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.plugin.util.AdJsonUtil;
import com.qq.e.comm.plugin.util.ExecutorUtil;
import com.qq.e.comm.plugin.util.MediaUtils;
import com.qq.e.comm.plugin.util.UrlUtil;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ams.dsdk.view.video.DKVideoPlayer;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Holds no state of its own: every member is static, so concurrent callers share only what the
 * download manager, feature switches and cache utilities keep.
 */
public class TGHippyVideoViewUtil {

    /**
     * Prefix added to every log line so this class's messages can be filtered together.
     */
    private static final String TAG =  "TGHippyVideoViewUtil: ";

    //我们需要下载进度字段: 下载进度（0.0-1.0）
    public static final String DOWNLOAD_RAITO = "download_raito";

    /**
     * JSON key that must be present in the video params; its boolean value turns on playing while
     * downloading.
     */
    public static final String DOWNLOADING_WITH_PLAY = "downloading_with_play";

    /**
     * Each rejected input reports event 207001 with its own error tag and returns without touching
     * the view. A call that passes all checks reports 207001 exactly once more from the callee,
     * tagged "fileExist" or "none".
     */
    public static void setVideoParams(
            final GDTVideoView gdtVideoView,
            final String videoPath,
            final DKVideoPlayer.OnVideoPlayListener onVideoPlayListener, JSONObject videoParams) {

        GDTLogger.i(TAG + "setVideoParams");
        if (null == gdtVideoView) {
            GDTLogger.i(TAG + "setVideoParams, gdtVideoView is null");
            EventReporter.report(207001L,
                    ReportParam.of("error", "invalidVideoView"));
            return;
        }

        if (TextUtils.isEmpty(videoPath)) {
            GDTLogger.i(TAG
                    + "setVideoParams, videoPath is null or empty, need set VideoPath first");
            EventReporter.report(207001L,
                    ReportParam.of("error", "videoPathEmpty"));
            return;
        }

        // The prefix test accepts both "http" and "https" URLs; any local path or other scheme is
        // rejected here.
        if (!videoPath.startsWith("http")) {
            GDTLogger.i(TAG + "[setVideoParams] videoPath is not a http or https link.");
            EventReporter.report(207001L,
                    ReportParam.of("error", "videoPathNotHttp"));
            return;
        }

        if (AdJsonUtil.isInvalid(videoParams)) {
            GDTLogger.i(TAG + "setVideoParams, videoParams is null");
            EventReporter.report(207001L,
                    ReportParam.of("error", "videoParamsInvalid"));
            return;
        }

        // The switch is checked after the input checks, so a bad input reports its own reason even
        // when the switch is off.
        if (!isHippyDynamicSupportDownloadingWithPlay()) {
            GDTLogger
                    .i(TAG + "isHippyDynamicSupportDownloadingWithPlay switch is off");
            EventReporter.report(207001L,
                    ReportParam.of("error", "switchOff"));
            return;
        }

       // A missing key is rejected outright rather than being read as false.
       if (!AdJsonUtil.has(videoParams, DOWNLOADING_WITH_PLAY)) {
           GDTLogger.i(TAG + "videoParams doesn't have " + DOWNLOADING_WITH_PLAY);
           EventReporter.report(207001L,
                   ReportParam.of("error", "invalidDownloadingWithPlay"));
           return;
       }
       // With the defaults given, a missing ratio comes back as -1.0, which fails the 0-to-1 range
       // test that play uses later.
       boolean isSupportDownloadingWithPlay = AdJsonUtil.getBoolean(videoParams, DOWNLOADING_WITH_PLAY, false);
       double downloadRate = AdJsonUtil.getDouble(videoParams, DOWNLOAD_RAITO, -1.0f);

       GDTLogger.i(TAG + "isSupportDownloadingWithPlay = " + isSupportDownloadingWithPlay
               + ", downloadRate = " + downloadRate);

       setIsSupportDownloadingWithPlay(gdtVideoView, videoPath, onVideoPlayListener,
               isSupportDownloadingWithPlay, downloadRate);
    }

    /**
     * Repeats the view and path checks so the method does not depend on its caller having done
     * them.
     */
    private static void setIsSupportDownloadingWithPlay(
            final GDTVideoView gdtVideoView,
            final String videoPath,
            final DKVideoPlayer.OnVideoPlayListener onVideoPlayListener, boolean isSupportDownloadingWithPlay, double downloadRate) {
        if (null == gdtVideoView) {
            GDTLogger.i(TAG + "setIsSupportDownloadingWithPlay, gdtVideoView is null");
            EventReporter.report(207001L,
                    ReportParam.of("error", "invalidVideoView"));
            return;
        }

        if (TextUtils.isEmpty(videoPath)) {
            GDTLogger.i(TAG
                    + "setIsSupportDownloadingWithPlay, videoPath is null or empty, need set VideoPath first");
            EventReporter.report(207001L,
                    ReportParam.of("error", "videoPathEmpty"));
            return;
        }

        // A cached copy wins: the local file is played and the method returns before any download,
        // proxy or listener setup.
        File file = MediaUtils.getCacheFile(videoPath);
        if (file != null && file.exists()) {
            // 本地缓存播放
            GDTLogger.i(TAG + " reward video play local cache file");
            gdtVideoView.setVideoPath(file.getAbsolutePath());

            EventReporter.report(207001L,
                    ReportParam.of("error", "fileExist"));
            return;
        }

        // Starts the first-part download before play is called, whether or not the
        // play-while-downloading flag is set.
        startFirstPartDownloadIfNeed(videoPath, downloadRate);

        // The third argument is true only when the flag is on and the ratio lies strictly between
        // 0 and 1. For example, 0.3 gives true, while 1.0, 0 or -1.0 give false.
        gdtVideoView.play(videoPath, isSupportDownloadingWithPlay,
                (isSupportDownloadingWithPlay && downloadRate > 0.0 && downloadRate < 1.0),
                MediaUtils.getCacheDir(),
                new ProxyEventListener() {
                    @Override
                    public void onReceiveEvent(int eventID) {
                        // With no listener, every proxy event is dropped, including the error
                        // event.
                        if (onVideoPlayListener == null) {
                            GDTLogger.i(TAG + "onVideoPlayListener is null");
                            return;
                        }
                        // Only event 1 reaches the listener, as onError with code -1; events 2 and
                        // 3 are only logged, and any other id is ignored.
                        switch (eventID) {
                            case 1:
                                // server proxy error event
                                GDTLogger.e(TAG + "Video encountered server proxy error.");
                                onVideoPlayListener.onError(-1,
                                        "GDTVideoView error in VideoCacheProxyEventListener");
                                EventReporter.report(207002L);

                                StatTracer.trackEvent(1022080, 0, null);
                                break;
                            case 3:
                                // ignore notify event
                                GDTLogger.d(TAG + "VideoCacheProxyEventListener.NOTIFY_EVENT");
                                break;
                            case 2:
                                // serverProxy wait event
                                GDTLogger.d(TAG + "VideoCacheProxyEventListener.WAIT_EVENT");
                                break;
                        }
                    }
                });
        // Reported as soon as play has been called, before any proxy event arrives, so it does not
        // mean playback succeeded.
        EventReporter.report(207001L,
                ReportParam.of("error", "none"));
    }

    //按downloadRate下载视频第一部分
    private static void startFirstPartDownloadIfNeed(final String videoUrl, double downloadRate) {

        // The checks run in order: feature switch, app context, a zero ratio, then a download
        // already started. Any one of them ends the method without downloading.
        boolean isEnableAssureFirstPartDownload =
                FeatureSwitch.isEnabled("enableHippyAssureFirstPartDownload", 1, 1);

        if (!isEnableAssureFirstPartDownload) {
            GDTLogger.i(TAG
                    + "[startFirstPartDownloadIfNeed] disable assure first part download by wuji");
            return;
        }

        Context context = GDTADManager.getInstance().getAppContext();
        if (null == context) {
            GDTLogger.e(TAG + "[startFirstPartDownloadIfNeed] context is null");
            return;
        }

        // An exact zero ratio means the video is fetched as one piece, so no separate first part
        // is requested.
        if (downloadRate == 0) {
            GDTLogger.i(TAG
                    + "[startFirstPartDownloadIfNeed] "
                    + "downloadRate is 0, download video by one part");
            return;
        }

        //首部分已经开始下载
        if (PartialDownloadManager.getInstance(context).hasStarted(videoUrl)) {
            GDTLogger.i(TAG + "[startFirstPartDownloadIfNeed] the first part had started download");
            return;
        }

        // Reported only when a first-part download is actually about to be issued.
        EventReporter.report(207003L);

        GDTLogger.i(TAG
                + "[startFirstPartDownloadIfNeed] the first part hadn't started download, start download");
        // The request stores the file under a name taken from the URL in the same cache directory
        // that playback uses, and carries the ratio through rate.
        DownloadRequest request = new DownloadRequest.DownloadRequestBuilder().url(videoUrl)
                .savePath(UrlUtil.getFileName(videoUrl))
                .cacheDir(MediaUtils.getCacheDir())
                .rate(downloadRate)
                .partial(false).build();


        // Runs on the executor from ExecutorUtil, so this method returns before the download
        // progresses; each callback only logs and reports its own event id.
        PartialDownloadManager.getInstance(context).download(request, videoUrl, ExecutorUtil.getExecutor(ExecutorUtil.getDefault()), new DownloadListener2() {
            @Override
            public void onStarted() {
                GDTLogger.i(TAG + "VideoCache download first part of video started");

                EventReporter.report(207004L);
            }

            @Override
            public void onPaused() {
                GDTLogger.i(TAG + "VideoCache download first part of video paused");

                EventReporter.report(207005L);
            }

            @Override
            public void onCanceled(boolean requestedByMediaPlayer) {
                GDTLogger.i(TAG + "VideoCache download first part of video canceled");

                EventReporter.report(207006L);
            }

            @Override
            public void onCompleted(boolean requestedByMediaPlayer) {
                GDTLogger.i(TAG + "VideoCache download first part of video completed");

                EventReporter.report(207007L);
            }

            @Override
            public void onFailed(DownloadError error, boolean requestedByMediaPlayer) {
                GDTLogger.i(TAG + "VideoCache download first part of video failed");

                EventReporter.report(207008L);
            }
        });

    }

    /**
     * The custom dynamic video switch overrides the feature switch: when it is on, this returns
     * false no matter how the feature switch is set.
     */
    private static boolean isHippyDynamicSupportDownloadingWithPlay() {
        if (AdSwitchUtil.isSwitchOn("rewardIsUseCustomDynamicVideo")) {
            return false; //如果命中了Hippy降级，强制不支持边播边下
        }

        return FeatureSwitch.isEnabled("hippyDynamicSupportDownloadingWithPlay", 1, 1);
    }

    /**
     * Short form for a normal, not-compensating download; reports from it are tagged
     * compensate=false.
     */
    public static void processPartialDownload(String videoUrl, double downloadRate) {
        processPartialDownload(videoUrl, downloadRate, false);
    }

    /**
     * isFromAssure changes no behaviour; it only sets the "compensate" parameter on this
     * download's reports.
     */
    public static void processPartialDownload(String videoUrl, double downloadRate, final boolean isFromAssure) {
        GDTLogger.i(TAG + "processPartialDownload, isFromAssure = " + isFromAssure);

        if (!isHippyDynamicSupportDownloadingWithPlay()) {
            GDTLogger.i(TAG
                    + "processPartialDownload, isHippyDynamicSupportDownloadingWithPlay switch is off");
            return;
        }

        if (TextUtils.isEmpty(videoUrl)) {
            GDTLogger.e(TAG + "processPartialDownload, videoUrl is null");
            return;
        }

        if (!videoUrl.startsWith("http")) {
            GDTLogger.i(TAG
                    + "[processPartialDownload] video is not a http or https link");
            return;
        }

        // A complete cached file makes the download unnecessary, so nothing is requested or
        // reported.
        File file = MediaUtils.getCacheFile(videoUrl);
        if (null != file && file.exists()) {
            GDTLogger.e(TAG + "VideoCache no need download file.exists");
            return;
        }

        DownloadRequest request = new DownloadRequest.DownloadRequestBuilder().url(videoUrl)
                .savePath(UrlUtil.getFileName(videoUrl))
                .cacheDir(MediaUtils.getCacheDir())
                .rate(downloadRate)
                .partial(false).build();

        // Unlike the first-part download, no executor is passed here, so the manager decides where
        // this work runs.
        PartialDownloadManager.getInstance(GDTADManager.getInstance().getAppContext()).download(request, videoUrl, new DownloadListener2() {
            @Override
            public void onStarted() {
                GDTLogger.i(TAG + "VideoCache download remained part of video started");
            }

            @Override
            public void onPaused() {
                GDTLogger.i(TAG + "VideoCache download remained part of video paused");
                EventReporter.report(207011L, ReportParam.of("compensate", String.valueOf(isFromAssure)));

                StatTracer.trackEvent(1022069, 0, null);
            }

            @Override
            public void onCanceled(boolean requestedByMediaPlayer) {
                GDTLogger.i(TAG + "VideoCache download remained part of video canceled");
                EventReporter.report(207012L, ReportParam.of("compensate", String.valueOf(isFromAssure)));

                StatTracer.trackEvent(1022074, 0, null);
            }

            @Override
            public void onCompleted(boolean requestedByMediaPlayer) {
                GDTLogger.i(TAG + "VideoCache download remained part of video completed");
                EventReporter.report(207013L, ReportParam.of("compensate", String.valueOf(isFromAssure)));

                StatTracer.trackEvent(1022075, 0, null);
            }

            @Override
            public void onFailed(DownloadError error, boolean requestedByMediaPlayer) {
                GDTLogger.i(TAG + "VideoCache download remained part of video failed");
                EventReporter.report(207014L, ReportParam.of("compensate", String.valueOf(isFromAssure)));

                StatTracer.trackEvent(1022076, 0, null);
            }
        });

        // Reported right after the request is handed to the manager, so it marks the start attempt
        // even if onFailed or onCanceled comes later.
        EventReporter.report(207010L, ReportParam.of("compensate", String.valueOf(isFromAssure)));
        StatTracer.trackEvent(1022068, 0, null);

        GDTLogger.i(TAG + "VideoCache start to download remained part of video :" + videoUrl);
    }

    /**
     * Returns null when the gate is off, the stall-check switch is off, play-while-downloading is
     * not used, or the view is null; callers must handle null.
     */
    public static GdtMediaPlayingChecker initStuckCheck(final GDTVideoView gdtVideoView,
                                                   boolean isDownloadingWithPlay,
                                                   int stuckTimeoutInMillis,
                                                   StuckListener stuckListener) {

        if (!isHippyDynamicSupportDownloadingWithPlay()) {
            GDTLogger.i(TAG
                    + "[initStuckCheck] isHippyDynamicSupportDownloadingWithPlay switch is off");
            return null;
        }

        boolean isEnableStuckCheck = FeatureSwitch.isEnabled("enableHippyVideoCheck", 1, 1);

        if (!isEnableStuckCheck) {
            GDTLogger.i(TAG + "[initStuckCheck] disable stuck check by wuji");
            return null;
        }

        if (!isDownloadingWithPlay) {
            //不支持边下边播检测播放卡死
            GDTLogger.i(TAG + "[initStuckCheck] don't support downloading with play");
            return null;
        }

        //如果没有gdtVideoView无法检测播放卡死
        if (null == gdtVideoView) {
            GDTLogger.i(TAG + "[initStuckCheck] gdtVideoView is null");
            return null;
        }

        // The listener is held through a WeakReference, so the caller must keep its own strong
        // reference; otherwise it can be garbage collected and stall notices are lost.
        GdtMediaPlayingChecker gdtMediaPlayingChecker =
                new GdtMediaPlayingChecker(gdtVideoView, new WeakReference<StuckListener>(stuckListener));

        // The timeout is passed on in milliseconds exactly as given, with no range check here.
        gdtMediaPlayingChecker.setStuckTimeout(stuckTimeoutInMillis);

        return gdtMediaPlayingChecker;
    }

    /**
     * Starts the remaining-part download only if it has not already begun, so it can be called
     * again without issuing duplicate requests.
     */
    public static void assurePartialDownload(String videoUrl, double downloadRate) {

        if (!isHippyDynamicSupportDownloadingWithPlay()) {
            GDTLogger.e(TAG
                    + "[assurePartialDownload] isHippyDynamicSupportDownloadingWithPlay switch is off");
            return;
        }

        boolean isEnableAssurePartialDownload =
                FeatureSwitch.isEnabled("enableHippyAssurePartialDownload", 1, 1);

        if (!isEnableAssurePartialDownload) {
            GDTLogger
                    .i(TAG + "[assurePartialDownload] disable assure partial download by wuji");
            return;
        }

        Context context = GDTADManager.getInstance().getAppContext();
        if (null == context) {
            GDTLogger.e(TAG + "[assurePartialDownload] context is null");
            return;
        }

        if (TextUtils.isEmpty(videoUrl)) {
            GDTLogger.e(TAG + "[assurePartialDownload] videoPath is empty");
            return;
        }

        if (!videoUrl.startsWith("http")) {
            GDTLogger.e(TAG + "[assurePartialDownload] video is not a http or https link");
            return;
        }

        // Skips the call when the manager already reports the remaining part as started, whether a
        // normal or an earlier compensating call started it.
        if (PartialDownloadManager.getInstance(context).hasRemainStarted(videoUrl)) {
            GDTLogger.i(TAG + "[assurePartialDownload] remained part had started download");
            return;
        }

        // Reported before processPartialDownload runs its own checks, so it can be logged even
        // when that method then returns early for a cached file.
        EventReporter.report(207009L);
        GDTLogger.i(TAG + "[assurePartialDownload] start remained part download");
        // Passing true tags every report from this download as compensate=true, which separates it
        // from a normal processPartialDownload call.
        processPartialDownload(videoUrl, downloadRate, true);
    }
}
