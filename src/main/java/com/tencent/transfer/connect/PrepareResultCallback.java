/*
 * Completes ConnectManager.connectWithStrategy. On failure it reports false with a null URL. On
 * success it builds a jump URL from the returned URL and key, a strategy flag and the request
 * state, and reports true with that URL.
 */
package com.tencent.transfer.connect;

import com.tencent.transfer.connect.impl.HotspotConnector;
import com.tencent.transfer.connect.listener.StatusListener;
import com.tencent.transfer.ui.HuanjiQrUtil;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.StringUtil;

final class PrepareResultCallback implements HotspotConnector.ConnectResultCallback {
    final ConnectManager manager;
    final int type;
    final StatusListener listener;

    PrepareResultCallback(ConnectManager manager, int type, StatusListener listener) {
        this.manager = manager;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean success, String url, String key) {
        if (!success) {
            listener.onStatus(false, null);
        } else {
            int i;
            // The flag is 1 only when the manager's strategy value is 1. Any other value gives 0
            // and also reports the url|key pair with nulls as empty strings; for example, url null
            // and key k gives "|k".
            if (manager.strategy.getValue() != 1) {
                StatReporter.reportString(90708, StringUtil.nullToEmpty(url) + "|" + StringUtil.nullToEmpty(key));
                i = 0;
            } else {
                i = 1;
            }
            url = HuanjiQrUtil.buildJumpUrl(url, key, i, type);
            ConnectManager.class.getSimpleName();
            new StringBuilder("prepareWaitForConnect...done ").append(type).append(" ").append(url);
            listener.onStatus(true, url);
        }
    }
}
