package com.tencent.qqpimsecure.pushcore.connect;

import android.os.Bundle;

import com.tencent.qqpimsecure.pushcore.api.handle.PushBundleHandler;

/** Shows a push as a window over the screen, hosted by PActivity. */
class ResultTask implements Runnable {
    private final PushClientStub client;
    private final Bundle bundle;

    ResultTask(PushClientStub client, Bundle bundle) {
        this.client = client;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        PushConnectManager.getInstance().showSession(client.owner.context, new PushBundleHandler(bundle));
    }
}
