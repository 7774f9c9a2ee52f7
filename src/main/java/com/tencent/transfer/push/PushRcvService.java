package com.tencent.transfer.push;

import android.util.Log;

import com.tencent.ep.pushmanu.api.config.IPushRcvService;
import com.tencent.transfer.cloudcmd.business.CloudCmdBusinessManager;

/**
 * The app's receiver of the phone maker's push, which ManufacturePushManager hands its events
 * to: a message that arrives makes the app pull its cloud commands. The push library itself
 * reports tokens, arrivals and clicks, and opens the page that a click asks for.
 */
public final class PushRcvService implements IPushRcvService {
    private static final String TAG = "PushRcvService";

    @Override
    public void onToken(String token) {
        Log.i(TAG, "push token " + token);
    }

    @Override
    public void onNewToken(String token) {
        Log.i(TAG, "new push token " + token);
    }

    @Override
    public void onRegisterFailed(long errorCode, String errorReason) {
        Log.w(TAG, "push register failed " + errorCode + " " + errorReason);
    }

    @Override
    public void onNotificationMsgArrived(int cmd, int bid, String jsonExtra) {
        CloudCmdBusinessManager.getInstance().requestCommonCommands();
    }

    @Override
    public void onNotificationMsgClicked(int cmd, int bid, String jsonExtra) {
        Log.i(TAG, "push clicked " + cmd + " " + bid);
    }
}
