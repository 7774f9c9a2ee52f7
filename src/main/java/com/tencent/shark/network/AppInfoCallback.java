package com.tencent.shark.network;

/**
 * Answer to SharkManager.requestAppInfo: the detail query for getPackageName() comes back to
 * onResult as an ItemListResponse.
 */
public interface AppInfoCallback extends ResponseCallback {

    String getPackageName();
}
