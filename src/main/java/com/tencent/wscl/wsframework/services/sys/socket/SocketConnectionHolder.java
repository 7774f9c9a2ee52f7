/*
 * Holds the Transport of one connection so it can be passed around and fetched back; the Transport
 * is fixed at construction and may be null.
 */
package com.tencent.wscl.wsframework.services.sys.socket;

/**
 * 服务端与客户端连接的包装类
 *
 */

public final class SocketConnectionHolder {
    public SocketConnectionHolder(Transport connection) {
        super();
        this.connection = connection;
    }

    private Transport connection = null;

    public final Transport getConnection() {
        return this.connection;
    }
}
