package com.tencent.tmf.a.a;

/** The session secret: its type (a), the client's random key (b) and the server's secret (c). */
public final class v {
    public int a;
    public String b;
    public String c;

    /** Usable for a send: both the key and the server's secret are there. */
    public static boolean a(v info) {
        return info != null && info.b != null && info.b.length() > 0 && info.c != null && info.c.length() > 0;
    }
}
