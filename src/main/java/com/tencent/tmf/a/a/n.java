package com.tencent.tmf.a.a;

import com.qq.taf.jce.JceStruct;

/** Listener of a server push; the reply it returns (or null) goes back to the server. */
public interface n {
    ac<Long, Integer, JceStruct> a(int remote, long pushId, int cmd, JceStruct push);
}
