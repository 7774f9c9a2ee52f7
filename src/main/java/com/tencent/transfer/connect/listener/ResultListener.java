/*
 * Success flag plus code; ConnectController and ConnectStatusHandler report codes 0, 1 and 4.
 */
package com.tencent.transfer.connect.listener;

public interface ResultListener {
    void onResult(boolean success, int resultCode);
}
