// Stand-in for the GDT ad SDK, not served: CustomWXLuggageListener, only what the project calls:
// the host's hook that opens a WeChat luggage page.
package com.qq.e.comm.pi;

public interface CustomWXLuggageListener {

    interface CallBack {
        void onSuccess();

        void onFailed();
    }

    void jumpToWXLuggage(String appId, String extData, String cl, String posId, Object extra, CallBack callBack);
}
