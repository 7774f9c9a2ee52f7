package com.tencent.transfer;

import com.tencent.transfer.cloudcmd.business.CloudCmdBusinessManager;

/**
 * Pulls the common cloud commands that CommonStarter registered; runs on the thread pool.
 */
final class CloudCmdTask implements Runnable {

    @Override
    public final void run() {
        try {
            CloudCmdBusinessManager.getInstance().requestCommonCommands();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
