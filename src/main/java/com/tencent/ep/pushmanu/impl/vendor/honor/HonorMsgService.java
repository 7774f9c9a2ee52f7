package com.tencent.ep.pushmanu.impl.vendor.honor;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.tencent.ep.pushmanu.impl.ManufacturePushManager;
import com.tencent.ep.pushmanu.impl.vendor.ManufacturePushClient;

/**
 * The client is looked up lazily and cached. If the manager has none yet, the lookup is retried on
 * the next message.
 */
public class HonorMsgService extends HonorMessageService {
    ManufacturePushClient mClient;

    @Override
    public void onMessageReceived(HonorPushDataMsg message) {
        // Obtain the passed through message, and decide whether to process it by yourself
        Log.d("MyHonorMsgService", "onMessageReceived->" + message.getMsgId() + " " + message.getData());
        if (mClient == null) {
            mClient = ManufacturePushManager.getInstance().getManufacturePushClient();
        }
        String msgData = message.getData();
        // Messages with empty data are dropped.
        if (mClient != null && !TextUtils.isEmpty(msgData)) {
            mClient.onPassThroughMessageReceived(msgData);
        }
    }

    /**
     * Invoked when a new token is generated.
     *
     * @param pushToken The new token generated.
     */
    @Override
    public void onNewToken(String pushToken) {
        // Invoked when a new token is generated
        Log.d("MyHonorMsgService", "onNewToken->" + pushToken);
        if (mClient == null) {
            mClient = ManufacturePushManager.getInstance().getManufacturePushClient();
        }
        // Empty tokens are not forwarded.
        if (mClient != null && !TextUtils.isEmpty(pushToken)) {
            mClient.onToken(pushToken);
        }
    }
}
