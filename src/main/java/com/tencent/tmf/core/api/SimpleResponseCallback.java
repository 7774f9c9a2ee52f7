package com.tencent.tmf.core.api;

/** A callback whose caller needs no answer: the channel does not call it back. */
public abstract class SimpleResponseCallback implements ResponseCallback {
}
