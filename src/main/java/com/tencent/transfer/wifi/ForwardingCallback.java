/*
 * Passes hotspot started and failed events straight to another HotspotListener, with the ssid and
 * password unchanged. The WifiController reference is stored but not read by these methods.
 */
package com.tencent.transfer.wifi;

/**
 * implement for HotspotListener
 */
final class ForwardingCallback implements WifiController.HotspotListener {

    final WifiController controller;
    final WifiController.HotspotListener callback;

    ForwardingCallback(WifiController wifiController, WifiController.HotspotListener hotspotListener)
    {
        controller = wifiController;
        callback = hotspotListener;
    }

    @Override
    public final void onHotspotStarted(String ssid, String password)
    {
        callback.onHotspotStarted(ssid, password);
    }

    @Override
    public final void onHotspotFailed()
    {
        callback.onHotspotFailed();
    }
}
