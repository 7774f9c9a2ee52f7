/*
 * Callback that carries a success flag and an error message string.
 */
package com.tencent.transfer.connect.listener;

public interface StatusListener {
    void onStatus(boolean success, String errorMsg);
}
