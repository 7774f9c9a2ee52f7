// Stand-in for the maker's X5 web-view engine, not served: ValueCallback, only what the project calls.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
