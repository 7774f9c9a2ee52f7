/*
 * Runs a socket server through a delegate looked up from WsServiceContext and relays its events to
 * a ServerListener. start2 registers this object for events and then starts the server. The
 * delegate reports connection outcomes and session events through the two onConnectEvent
 * overloads; each wraps the event in a ServerMessage and passes it to dispatch. disconnect drops
 * the current client on a separate thread, while stop shuts the server down.
 */
package com.tencent.transfer.background.socketserver;

import com.tencent.transfer.services.socketdelegate.server.ServerConnectObserver;
import com.tencent.transfer.services.socketdelegate.server.ServerDataObserver;
import com.tencent.transfer.services.socketdelegate.server.SocketServerApi;
import com.tencent.wscl.wsframework.access.WsServiceContext;

public final class SocketServer implements ServerController, ServerConnectObserver, ServerDataObserver {

    /**
     * Must be set before start2, because dispatch calls it in every branch without a null check.
     */
    private ServerListener    listener;
           /**
            * Package-private so DisconnectRunnable can reach it. It is fixed at construction and
            * may be null if the lookup finds no service; stop skips its call in that case.
            */
           final SocketServerApi    socketDelegate;

        public SocketServer() {
        socketDelegate = (SocketServerApi) WsServiceContext.getService("SocketServerDelegate");
    }

    public void setListener(ServerListener l) {
        this.listener = l;
    }

    public void start2() {
        // Registering before starting lets this object receive any event the delegate raises while
        // starting.
        socketDelegate.addListener(this);
        socketDelegate.startServer(this);
    }

    public void stop() {
        if (socketDelegate != null) {
            socketDelegate.stopServer();
        }
    }

    public void disconnect() {
        // Runs disconnectClient on a new thread named DISCONNECT, so the caller does not wait for
        // it.
        new Thread(new DisconnectRunnable(this), "DISCONNECT").start();
    }

    /**
     * Only msg.data reaches the listener: no listener method takes errorCode, and
     * SOCKET_SERVER_ACCEPTED carries no data at all.
     */
    private void dispatch(ServerMessage msg) {
        switch (msg.type) {
            case ServerMessage.SOCKET_SERVER_DATAERROR:
                listener.onDataError(msg.data);
                break;
            case ServerMessage.SOCKET_SERVER_ACCEPTED:
                listener.onClientAccepted();
                break;
            case ServerMessage.SOCKET_SERVER_SOCKET_CLOSED:
                listener.onSocketClosed(msg.data);
                break;
            case ServerMessage.SOCKET_SERVER_STARTFAILED:
                listener.onConnectFailed(msg.data);
                break;
            default:
                break;
        }
    }

    final class ServerMessage {
        public static final int SOCKET_SERVER_STARTFAILED = 0x3;
        public static final int SOCKET_SERVER_ACCEPTED = 0x2;
        public static final int SOCKET_SERVER_SOCKET_CLOSED = 0x4;
        public static final int SOCKET_SERVER_DATAERROR = 0x6;
        public int type;
        public String data;
        public int errorCode;
    }

    /**
     * connection event.
     */
    @Override
    public void onConnectEvent(ServerConnectEvent connectEvent) {
        // A start failure becomes onConnectFailed with the delegate's message, and an accepted
        // client becomes onClientAccepted; other connection event types are ignored.
        switch (connectEvent.type) {
            case EDele_Conn_Fail:
                ServerMessage msg1 = new ServerMessage();
                msg1.type = ServerMessage.SOCKET_SERVER_STARTFAILED;
                msg1.errorCode = connectEvent.code;
                msg1.data = connectEvent.message;
                dispatch(msg1);
                break;
            case EDele_Accept_Succ:
                ServerMessage msg = new ServerMessage();
                msg.type = ServerMessage.SOCKET_SERVER_ACCEPTED;
                dispatch(msg);
                break;
            default:
                break;
        }
    }

    /**
     * session event.
     */
    @Override
    public void onConnectEvent(ServerDataEvent pSessionEvent) {
        switch (pSessionEvent.type) {
            // Received data needs no listener call here, so it is deliberately swallowed.
            case EDele_Data_Received:
                    break;
            case EDele_Data_Err:
                ServerMessage msg1 = new ServerMessage();
                msg1.type = ServerMessage.SOCKET_SERVER_DATAERROR;
                msg1.errorCode = pSessionEvent.errorCode;
                msg1.data = pSessionEvent.message;
                dispatch(msg1);
                break;
            case EDele_Socket_Close:
                ServerMessage msg2 = new ServerMessage();
                msg2.type = ServerMessage.SOCKET_SERVER_SOCKET_CLOSED;
                msg2.data = pSessionEvent.message;
                dispatch(msg2);
                break;
            default:
                    new StringBuilder("notifySocketServerChanged msg = ").append(pSessionEvent.type);
                break;
        }
    }

}
