package com.tencent.tmf.a.a;

/** Told the result of a vid (token) request. */
public interface s {
    void a(int code, String vid);
}
