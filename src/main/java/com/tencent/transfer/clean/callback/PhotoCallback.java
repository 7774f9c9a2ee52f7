package com.tencent.transfer.clean.callback;

/** A step of the photo-clean screens that reports back with its data. */
public interface PhotoCallback<T> {
    void onCallback(T data);
}
