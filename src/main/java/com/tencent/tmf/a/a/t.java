package com.tencent.tmf.a.a;

/** Told the result code of a ticket (token) registration. */
public interface t {
    void a(int code);
}
