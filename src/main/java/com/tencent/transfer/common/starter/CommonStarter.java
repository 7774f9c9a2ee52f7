package com.tencent.transfer.common.starter;

import com.tencent.transfer.cloudcmd.business.CloudCmdBusinessManager;
import com.tencent.transfer.common.cloudcmd.business.CloudCmdId;

/**
 * Starts the common modules: binds every command id of CloudCmdId to its handler and starts
 * listening for pushed commands. Pulling them is left to TApplication's CloudCmdTask.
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
    }
}
