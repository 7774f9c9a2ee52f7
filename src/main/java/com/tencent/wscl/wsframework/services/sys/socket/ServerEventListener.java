package com.tencent.wscl.wsframework.services.sys.socket;

/**
 * 服务器端的监听器，通过此监听器的回调方法，将服务器动作及时传达
 *
 */

public interface ServerEventListener {

    /**
     * 连接结果的回调方法
     * @param event
     * @param connection
     */
    public abstract void onConnectionReady(EventSink.SocketEvent event, SocketConnectionHolder connection);

    /**
     * 服务端连接事件的回调方法
     * @param event
     */
    public abstract void setHeartbeatListener(EventSink.SocketEvent event);
}
