package com.tencent.wscl.wsframework.services.sys.socket;

/**
 * Socket服务端操作接口
 *
 */

public interface SocketServer {

    /**
     * 设置服务端事件监听器
     */
    public abstract void setEventListener(ServerEventListener listener);

    /**
     * 开启服务端的请求监听
     */
    public abstract void listen(int port);

    /**
     * 停止服务端
     */
    public abstract void stop();

    /**
     * 关闭连接
     */
    public abstract void closeConnection(SocketConnectionHolder holder);

    /**
     * 发送数据
     */
    public abstract boolean sendData(SocketConnectionHolder holder, byte[] data);
}
