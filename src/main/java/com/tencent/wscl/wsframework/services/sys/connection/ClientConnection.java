/*
 * The client side of a socket link: register a listener, connect to a server by IP and port, send
 * raw bytes, then disconnect. ClientConnectionImpl implements it on a task router.
 */
package com.tencent.wscl.wsframework.services.sys.connection;

/**
 * 客户端程序所需的Socket操作集合，包括开始连接服务端，断开连接操作
 *
 */

public interface ClientConnection {

    /**
     * 设置客户端消息事件监听器
     */
    public abstract void setListener(ClientListener listener);

    /**
     * 连接服务器端
     */
    public abstract boolean connect(String serverIP, int port);

    /**
     * 向服务器发送消息
     */
    public abstract boolean send(byte[] cmd);

    public abstract void disconnect();
}
