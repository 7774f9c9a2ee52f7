package com.tencent.tmf.core.api;

/** Told a result code. */
public interface ResultListener {
    void onResult(int result);
}
