// Stand-in for the maker's ad SDK (AMS), not served: DynamicViewBridgeListener, only what the project calls.
package com.tencent.ams.fusion.dynamic;

import java.util.Map;

import org.json.JSONObject;

public class DynamicViewBridgeListener {

    public void onError(int p0) {}

    public void onViewLoadComplete() {}

    public void onJSHandlerError() {}

    public Integer getTimeLife() { return null; }

    public boolean canShowCustomAdIcon() { return false; }

    public Map<String,?> getDefaultAdSymbolPosition() { return null; }

    public boolean canShowCustomWifiPreload() { return false; }

    public void onDowngrade() {}

    public Map<String,?> getDefaultVolumeButtonPosition() { return null; }

    public boolean canShowCustomSkipButton(boolean p0) { return false; }

    public boolean canShowCustomVoiceButton() { return false; }

    public boolean canShowVideoVoiceButton() { return false; }

    public void onTimerTick(int p0) {}

    public int getTimerIntervalMs() { return 0; }

    public void onAdSkipped(boolean p0, int p1) {}

    public void onVideoPlayerEventChange(int p0) {}

    public int getBottomSafeAreaHeight() { return 0; }

    public void onAdJump(JSONObject p0) {}

    public boolean handleVoiceButtonClick() { return false; }

    public void onVideoMuteChanged(int p0) {}

    public boolean canShowFreeMode() { return false; }

    public boolean isVideoPlayable(String p0, String p1) { return false; }

    public boolean isSupport(JSONObject p0) { return false; }

    public void onRenderFinish() {}
}
