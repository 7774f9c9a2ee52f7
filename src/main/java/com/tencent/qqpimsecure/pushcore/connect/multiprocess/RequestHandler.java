package com.tencent.qqpimsecure.pushcore.connect.multiprocess;

import android.os.Bundle;

/** Runs in the receiving process of a ProcessChannel request; its class name is the request's address. */
public interface RequestHandler {
    Bundle handleRequest(ChannelAdapter channel, Bundle data);
}
