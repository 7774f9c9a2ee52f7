package com.tencent.transfer.sdk.access;

import android.content.Context;

/**
 * Starts, attaches to and stops the background service that the transfer runs in.
 */
public interface IBackgroundServiceLogic {

    void initForSdk(Context context, boolean debug);

    void stopBackgroundService(Context context);

    void attachBackground(Context context);

    void setLog(boolean enable, boolean toFile, String path, boolean clearHistory);
}
