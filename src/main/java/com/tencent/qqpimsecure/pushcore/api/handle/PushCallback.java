package com.tencent.qqpimsecure.pushcore.api.handle;

import com.tencent.qqpimsecure.pushcore.common.ContentInfoForPush;

/** The host's listener for what the user does with a push; action 6 is a click on its notification. */
public interface PushCallback {
    void onAction(int action, ContentInfoForPush pushInfo, PushBundleHandler handler);
}
