// Stand-in for the maker's ad SDK (AMS), not served: DKCustomAbilityProvider, only what the project calls.
package com.tencent.ams.dsdk.core;

import com.tencent.ams.dsdk.download.DKDownloadManager;

import com.tencent.ams.dsdk.view.webview.DKWebView;

import com.tencent.ams.dsdk.view.video.glvideo.DKGLVideoPlayer;

import android.content.Context;
import com.tencent.ams.dsdk.view.video.DKVideoPlayer;

public class DKCustomAbilityProvider {

    public DKVideoPlayer getDKVideoPlayer(Context context) { return null; }

    public DKGLVideoPlayer getDKGLVideoPlayer(Context context) { return null; }

    public DKWebView getDKWebView(Context context) { return null; }

    public DKDownloadManager getDownloadManager(Context context) { return null; }
}
