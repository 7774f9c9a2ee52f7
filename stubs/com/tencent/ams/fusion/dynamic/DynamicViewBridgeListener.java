// Stand-in for the maker's ad SDK (AMS), not served: DynamicViewBridgeListener, only what the project calls.
package com.tencent.ams.fusion.dynamic;

import java.util.Map;

import org.json.JSONObject;

public class DynamicViewBridgeListener {

    public void onError(int errorCode) {}

    public void onViewLoadComplete() {}

    public void onJSHandlerError() {}

    public Integer getTimeLife() { return null; }

    public boolean canShowCustomAdIcon() { return false; }

    public Map<String,?> getDefaultAdSymbolPosition() { return null; }

    public boolean canShowCustomWifiPreload() { return false; }

    public void onDowngrade() {}

    public Map<String,?> getDefaultVolumeButtonPosition() { return null; }

    public boolean canShowCustomSkipButton(boolean isTimerEnabledInJs) { return false; }

    public boolean canShowCustomVoiceButton() { return false; }

    public boolean canShowVideoVoiceButton() { return false; }

    public void onTimerTick(int timeLeft) {}

    public int getTimerIntervalMs() { return 0; }

    public void onAdSkipped(boolean isUserSkip, int src) {}

    public void onVideoPlayerEventChange(int eventType) {}

    public int getBottomSafeAreaHeight() { return 0; }

    public void onAdJump(JSONObject extraInfo) {}

    public boolean handleVoiceButtonClick() { return false; }

    public void onVideoMuteChanged(int muted) {}

    public boolean canShowFreeMode() { return false; }

    public boolean isVideoPlayable(String url, String md5) { return false; }

    public boolean isSupport(JSONObject extraInfo) { return false; }

    public void onRenderFinish() {}
}
