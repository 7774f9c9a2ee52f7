package com.tencent.tmf.shark.core;

import com.qq.taf.jce.JceStruct;

/**
 * Receives the messages the server pushes under one command id, decoded into a fresh copy of the
 * template registered with SharkEngine.sendCommand.
 */
public interface CommandListener {

    void onCommand(int seqNo, int cmd, JceStruct push);
}
