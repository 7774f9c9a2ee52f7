package com.tencent.tmf.a.a;

/** A symmetric cipher: a encrypts, b decrypts; null when it fails. */
public interface r {
    byte[] a(byte[] data);

    byte[] b(byte[] data);
}
