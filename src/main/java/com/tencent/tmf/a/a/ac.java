package com.tencent.tmf.a.a;

/** The reply a push listener gives: the push id, the reply cmd and the reply struct. */
public final class ac<A, B, C> {
    public final A a;
    public final B b;
    public final C c;

    public ac(A a, B b, C c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
