package com.tencent.transfer.revive.report;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;
import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.push.service.kvprofile.KeyValueProfile;

/**
 * Revive reports: one integer key-value profile sent through Shark, e.g. that the app was started
 * by a wake-up. The answer is not used; a failed report is not repeated.
 */
public final class SharkSender {

    /** Shark command that carries key-value profiles. */
    static final int CMD_KV_PROFILE = 997;

    /** Profile key of the main page being shown. */
    static final int KEY_MAIN_PAGE = 42991617;

    private SharkSender() {}

    /**
     * Sends value as the integer profile keyId.
     */
    public static void send(int keyId, int value) {
        KeyValueProfile profile = new KeyValueProfile(1, keyId, value, 0L, "", null, false, (short) 0);
        SharkManager.getInstance().sendCmd(CMD_KV_PROFILE, keyId, profile, null, new ResponseCallback() {
            @Override
            public void onResult(int seqNo, int cmd, int retCode, int dataRetCode, JceStruct response) {
            }
        });
    }

    /** Reports on command 997 that the main page came up. */
    public static void sendShark997() {
        send(KEY_MAIN_PAGE, 1);
    }
}
