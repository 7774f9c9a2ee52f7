/*
 * Receives the connect notification that attachBackground asks the background connector for;
 * onConnected only reads the shared tag.
 */
package com.tencent.transfer.sdk.logic;

import com.tencent.wscl.wsframework.services.sys.background.BackgroundConnector;

final class BackgroundServiceCallback implements BackgroundConnector.ConnectCallback {

    /**
     * 表示服务连接上
     */
    @Override
    public final void onConnected() {
        String tag = BackgroundServiceLogic.TAG;
    }
}
