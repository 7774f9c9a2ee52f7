package com.tencent.ep.pushmanu.api;

/** Reports what became of a push notification. */
public interface ICustomNCReporter {
    void reportNCEvent(TMFPushMessage message, int event);
}
