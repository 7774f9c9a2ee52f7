// Stand-in for the GDT ad SDK, not served: AdDownloadHelper, only what the project calls. The ad's
// own app download belongs to the ad SDK, which is absent: no ad here has its download switch on
// and none is in progress. A file a page offers is handed to Android's DownloadManager.
package com.qq.e.comm.plugin;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.webkit.URLUtil;

import com.qq.e.comm.util.GDTLogger;
import com.tencent.mtt.tbs.smartaccelerator.IX5WebSettingsExtension;

import org.json.JSONObject;

public class AdDownloadHelper {

    public static Pair<Boolean, String> checkDownloadSwitch(JSONObject adInfo) {
        return new Pair<>(false, null);
    }

    public static Pair<Boolean, String> getDownloadInterceptInfo(JSONObject adInfo) {
        return new Pair<>(false, null);
    }

    public static boolean isDownloadInProgress() { return false; }

    public static boolean isDownloadHandled() { return false; }

    public static void startDownload(String adDownloadInfo) {
        GDTLogger.i("AdDownloadHelper: no ad SDK to download " + adDownloadInfo);
    }

    public static void handleInterceptedDownload(String title) {
        GDTLogger.i("AdDownloadHelper: no ad SDK to download " + title);
    }

    /** No dialog of the ad SDK: the caller downloads directly. */
    public static boolean showDownloadDialog(View view, String url, String userAgent, String contentDisposition,
                                             String mimeType, long contentLength) {
        return false;
    }

    public static boolean showWebDownloadDialog(View view, String url, String userAgent, String contentDisposition,
                                                String mimeType, long contentLength) {
        return false;
    }

    public static void downloadFile(View view, String url, String userAgent, String contentDisposition,
                                    String mimeType, long contentLength) {
        try {
            DownloadManager dm = (DownloadManager) view.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.addRequestHeader("User-Agent", userAgent);
            request.setMimeType(mimeType);
            request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            dm.enqueue(request);
        } catch (Exception e) {
            GDTLogger.e("AdDownloadHelper: download failed " + url, e);
        }
    }

    public static void startWebDownload(View view, String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
        downloadFile(view, url, userAgent, contentDisposition, mimeType, contentLength);
    }

    public static String processUserAgent(String userAgent) { return userAgent; }

    /** The X5 settings extension has nothing to set without the X5 kernel. */
    public static void applyWebSettings(IX5WebSettingsExtension settings) { }

    public static void applyCacheSettings(IX5WebSettingsExtension settings) { }
}
