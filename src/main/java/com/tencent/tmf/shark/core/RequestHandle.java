package com.tencent.tmf.shark.core;

/**
 * A request in flight; cancel drops it, so its callback is never called.
 */
public interface RequestHandle {

    int getSeqNo();

    void cancel();
}
