package com.tencent.transfer.common.starter;

import android.app.Application;

import com.tencent.ep.pushmanu.api.config.ManufacturePushService;
import com.tencent.ep.pushmanu.impl.ManufacturePushManager;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.cloudcmd.business.CloudCmdBusinessManager;
import com.tencent.transfer.common.cloudcmd.business.CloudCmdId;
import com.tencent.transfer.push.PushRcvService;

/**
 * Starts the common modules: binds every command id of CloudCmdId to its handler and starts
 * listening for pushed commands, and starts the phone maker's push. Pulling the commands is left
 * to TApplication's CloudCmdTask.
 */
public final class CommonStarter {

    private static boolean started = false;

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        CloudCmdBusinessManager manager = CloudCmdBusinessManager.getInstance();
        manager.registerAnnotatedBusiness(CloudCmdId.class);
        manager.startListening();
        ManufacturePushManager.getInstance().init((Application) SdkGlobals.appContext,
                new ManufacturePushService.Builder().pushRcv(new PushRcvService()).build());
    }
}
