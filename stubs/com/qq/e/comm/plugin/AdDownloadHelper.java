// Stand-in for the GDT ad SDK, not served: AdDownloadHelper, only what the project calls.
package com.qq.e.comm.plugin;

import com.qq.e.comm.plugin.webview.unjs.UnJsX5WebView;

import com.tencent.mtt.tbs.smartaccelerator.IX5WebSettingsExtension;

import com.qq.e.comm.plugin.webview.unjs.UnJsAndroidWebView;

import android.util.Pair;
import org.json.JSONObject;

public class AdDownloadHelper {

    public static Pair<Boolean, String> checkDownloadSwitch(JSONObject p0) { return null; }

    public static boolean showDownloadDialog(UnJsAndroidWebView p0, String p1, String p2, String p3, String p4, long p5) { return false; }

    public static void downloadFile(UnJsAndroidWebView p0, String p1, String p2, String p3, String p4, long p5) {}

    public static boolean isDownloadInProgress() { return false; }

    public static void startDownload(String p0) {}

    public static void applyWebSettings(IX5WebSettingsExtension p0) {}

    public static void applyCacheSettings(IX5WebSettingsExtension p0) {}

    public static Pair<Boolean, String> getDownloadInterceptInfo(JSONObject p0) { return null; }

    public static boolean isDownloadHandled() { return false; }

    public static void handleInterceptedDownload(String p0) {}

    public static boolean showDownloadDialog(UnJsX5WebView p0, String p1, String p2, String p3, String p4, long p5) { return false; }

    public static void downloadFile(UnJsX5WebView p0, String p1, String p2, String p3, String p4, long p5) {}

    public static boolean showWebDownloadDialog(Object p0, String p1, String p2, String p3, String p4, long p5) { return false; }

    public static void startWebDownload(Object p0, String p1, String p2, String p3, String p4, long p5) {}

    public static Object processUserAgent(String p0) { return null; }
}
