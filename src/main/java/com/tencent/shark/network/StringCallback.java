package com.tencent.shark.network;

/**
 * One string result, such as the guid from SharkManager.fetchGuid; empty when there is none.
 */
public interface StringCallback {

    void onResult(String result);
}
