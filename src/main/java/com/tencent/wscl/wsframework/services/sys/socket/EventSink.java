/*
 * Receives SocketEvent values from a connection. type says what happened and decides which of
 * errorCode, data and message are set.
 */
package com.tencent.wscl.wsframework.services.sys.socket;

/**
 * 此接口用于服务端监听客户端返回数据
 *
 */

public interface EventSink {

    public static final class SocketEvent {
        public int type;
        public int errorCode;
        public byte[] data;
        public String message;
    }

    public abstract void onEvent(SocketEvent event);
}
