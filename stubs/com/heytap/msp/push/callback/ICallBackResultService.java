// Stand-in for the OPPO (HeyTap) push SDK, not served: ICallBackResultService, only what the project calls.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onGetNotificationStatus(int resultCode, int status);

    void onGetPushStatus(int resultCode, int status);

    void onRegister(int resultCode, String registerID);

    void onSetPushTime(int code, String result);

    void onUnRegister(int resultCode);

    void onError(int errCode, String stateStr);
}
