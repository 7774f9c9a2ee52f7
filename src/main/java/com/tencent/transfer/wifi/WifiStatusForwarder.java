package com.tencent.transfer.wifi;

import java.util.Iterator;

final class WifiStatusForwarder implements WifiController.HotspotListener {
    final WifiApController owner;

    WifiStatusForwarder(WifiApController controller)
    {
        owner = controller;
    }

    /**
     * Forwards the hotspot SSID and key to every listener in WifiApController's shared list
     * through onApStarted. Nothing is sent when the list is empty.
     */
    @Override
    public final void onHotspotStarted(String ssid, String pwd)
    {
        (new StringBuilder("ssid:")).append(ssid).append(", pwd:").append(pwd);
        if(!WifiApController.apListeners.isEmpty())
        {
            for(Iterator iterator = WifiApController.apListeners.iterator(); iterator.hasNext();)
            {
                TransferController.ApListener listener = (TransferController.ApListener)iterator.next();
                listener.onApStarted(ssid, pwd);
            }

        }
    }

    /**
     * Tells every registered listener that the hotspot could not be started.
     */
    @Override
    public final void onHotspotFailed()
    {
        if(!WifiApController.apListeners.isEmpty())
        {
            for(Iterator iterator = WifiApController.apListeners.iterator(); iterator.hasNext(); ((TransferController.ApListener)iterator.next()).onApFailed());
        }
    }
}
