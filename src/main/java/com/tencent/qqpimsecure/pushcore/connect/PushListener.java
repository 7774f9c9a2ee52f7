package com.tencent.qqpimsecure.pushcore.connect;

import android.os.Bundle;

/** Hears each request that reaches the push core. */
public interface PushListener {
    void onRequest(int type, int[] ids, Bundle data, Bundle extra);
}
