package com.tencent.transfer.cloudcmd.businessbridge.manager.observer;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;

/**
 * 云指令观察者: a BusinessCallback that the @CloudCmd annotation names, so it is registered and
 * called like any other command handler.
 */
public interface CloudCmdObserver extends BusinessCallback {
}
