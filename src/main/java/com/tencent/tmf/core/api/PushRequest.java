package com.tencent.tmf.core.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.a.a.n;

/** A push registration: the cmd, the struct its body is read into, and its listener. */
public final class PushRequest {
    public final int cmd;
    public final JceStruct template;
    public final n listener;

    public PushRequest(int cmd, JceStruct template, n listener) {
        this.cmd = cmd;
        this.template = template;
        this.listener = listener;
    }
}
