// Stand-in for the GDT ad SDK, not served: CustomWXLuggageListener, only what the project calls.
package com.qq.e.comm.pi;

public class CustomWXLuggageListener {
    public static class CallBack {
    
    public void onSuccess() {}

    public void onFailed() {}
}
}
