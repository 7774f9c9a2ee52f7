/*
 * Sends byte payloads over one connection and closes it; SocketConnection implements it.
 */
package com.tencent.wscl.wsframework.services.sys.socket;

/**
 * 服务端与客户端连接之间的数据传输控制器接口
 *
 */

public interface Transport
{
    public abstract boolean write(byte[] data);
    public abstract void close();
}
