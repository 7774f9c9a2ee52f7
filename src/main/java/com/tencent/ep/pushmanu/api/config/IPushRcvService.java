package com.tencent.ep.pushmanu.api.config;

/** The business side's receiver of push tokens and notification events. */
public interface IPushRcvService {
    void onToken(String token);

    void onNewToken(String token);

    void onRegisterFailed(long errorCode, String errorReason);

    void onNotificationMsgArrived(int cmd, int bid, String jsonExtra);

    void onNotificationMsgClicked(int cmd, int bid, String jsonExtra);
}
