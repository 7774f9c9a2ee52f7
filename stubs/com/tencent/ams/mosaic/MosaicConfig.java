// Stand-in for the maker's ad SDK (AMS), not served: MosaicConfig, only what the project calls.
package com.tencent.ams.mosaic;

import com.qq.e.comm.plugin.factory.LogSupport;

import com.qq.e.comm.plugin.factory.IFileProviderUri;

import java.util.Map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import java.io.File;

public class MosaicConfig {
    public static class ImageLoader {
    }

    public static MosaicConfig getInstance() { return INSTANCE; }

    private static final MosaicConfig INSTANCE = new MosaicConfig();
    public static class IFileProviderUri {
    
    public Uri getUriForFile(Context context, File file, Intent intent) { return null; }
}
    public static class LogSupport {
    
    public void d(String tag, String msg) {}

    public void i(String tag, String msg) {}

    public void v(String tag, String msg) {}

    public void w(String tag, String msg) {}

    public void w(String tag, String msg, Throwable throwable) {}

    public void e(String tag, String msg, Throwable throwable) {}
}

    public static Object setPauseAnimationInBackground(boolean pause) { return null; }

    public static Object setGlobalInfo(Map<String,Object> globalInfo) { return null; }

    public static Object setFileProviderUri(IFileProviderUri fileProviderUri) { return null; }

    public static Object setLogSupport(LogSupport logSupport) { return null; }

    public static Object setUseNewVideoControllerView(boolean useNewVideoControllerView) { return null; }

    public static boolean isNativeBridgeCallbackOnCurrentThread() { return false; }

    public static Object setDebugJs(Object debugJs) { return null; }

    public static Object setDebugTemplate(Object debugTemplate) { return null; }
}
