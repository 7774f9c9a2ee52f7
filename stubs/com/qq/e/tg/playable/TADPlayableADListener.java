// Stand-in for the GDT ad SDK, not served: TADPlayableADListener, only what the project calls.
package com.qq.e.tg.playable;

public class TADPlayableADListener {
    public static class PreloadPkgListener {
    }
    public static class EventListener {
    }

    public void onAdInitialSuccess() {}

    public void onError(int errorCode) {}

    public void onPlayableSDKInitialSuccess() {}
}
