// Stand-in for the Honor push SDK, not served: class HonorMessageService, only what the project calls.
package com.hihonor.push.sdk;

public class HonorMessageService {

    public void onMessageReceived(HonorPushDataMsg message) {}

    public void onNewToken(String pushToken) {}
}
