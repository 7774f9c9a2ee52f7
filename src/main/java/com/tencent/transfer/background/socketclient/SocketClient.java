/*
 * Connects to a remote server through a socket delegate looked up from WsServiceContext, and turns
 * the delegate's events into ClientListener calls. connect2 starts a worker thread that registers
 * this object with the delegate and asks it to connect. The delegate reports connection outcomes
 * through setListener(ClientConnectEvent) and session events through
 * onConnectEvent(ClientDataEvent). Both callbacks build a ClientMessage and hand it to dispatch,
 * which maps its type to the matching listener method. A failed connect is retried up to three
 * times; connectToServer and the retry path share retryCount and the stored server address.
 */
package com.tencent.transfer.background.socketclient;

import com.tencent.transfer.services.socketdelegate.client.ClientConnectObserver;
import com.tencent.transfer.services.socketdelegate.client.ClientDataObserver;
import com.tencent.transfer.services.socketdelegate.client.SocketClientApi;
import com.tencent.wscl.wsframework.access.WsServiceContext;

public final class SocketClient implements ClientController, ClientConnectObserver,
                                        ClientDataObserver {
    private String             serverIp;
    private int serverPort;
    /**
     * Fetched in the constructor, and looked up again in connectToServer if the first lookup
     * returned null.
     */
    private SocketClientApi    socketDelegate;
    /**
     * Must be set before connect2: dispatch checks it for null only for connect errors and calls
     * it directly in the other branches.
     */
    private ClientListener     listener;
    /** 连接失败重试次数 */
    private int    retryCount = 0;



    public SocketClient() {
        socketDelegate = (SocketClientApi) WsServiceContext.getService("SocketClientDelegate");
    }

    @Override
    public void setListener(ClientListener l) {
        this.listener = l;
    }

    /** 连接远程server端 */
    @Override
    public void connect2(String ip, int port) {

        new StringBuilder("connect() ip / port = ").append(ip).append(" / ").
        append(port);
        // The connect runs on its own thread, so the caller returns at once. The boolean from
        // connectToServer is dropped, so the outcome reaches the caller only through the listener.
        ConnectThread connectThread = new ConnectThread(ip, port);
        connectThread.setName("SOCKET_CLIENT_CONNECT");
        connectThread.start();
    }

    /**
     * Holds the target address for one connect attempt; run calls connectToServer on this thread.
     */
    private final class ConnectThread extends Thread {
        private String ip;
        private int port;

        ConnectThread(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        public void run() {
            new StringBuilder("SocketConnectThread run ip:").append(ip);
            connectToServer(this.ip, this.port);
        }

    }


    /**
     * Resets the retry budget and records the address so doConnect can reuse it on retries.
     * Registers this object as a delegate listener before connecting so it receives the resulting
     * events. Returns false without connecting when no delegate can be obtained; otherwise returns
     * whatever the delegate's connect returns.
     */
    boolean connectToServer(String ip, int port) {
        new StringBuilder("connToServer IP:").append(ip).append(" port:").append(port);
        retryCount = 0;
        serverIp = ip;
        serverPort = port;
        if (socketDelegate == null) {
            socketDelegate = (SocketClientApi) WsServiceContext.getService("SocketClientDelegate");
        }
        if (socketDelegate != null) {
            socketDelegate.addListener(this);
            boolean retVal = doConnect();
            return retVal;
        }
        return false;
    }

    /**
     * Connects to the address last stored by connectToServer; used by both the first attempt and
     * each retry.
     */
    private boolean doConnect() {
        return socketDelegate.connect(this, serverIp, serverPort);
    }

    @Override
    public void disconnect() {
        socketDelegate.disconnect();
    }

    /**
     * Connect errors reach the listener as code 1 and data errors as code 2, with msg.data as the
     * text; msg.errorCode is not forwarded.
     */
    private void dispatch(ClientMessage msg) {
        switch (msg.type) {
            case ClientMessage.CLIENT_CONNECT_ERROR:
                if (this.listener != null) {
                    this.listener.onError(1, msg.data);
                }
                break;
            case ClientMessage.CLIENT_CONNECTED:
                this.listener.onConnected();
                break;
            case ClientMessage.CLIENT_ERROR:
                this.listener.onError(2, msg.data);
                break;
            case ClientMessage.CLIENT_DISCONNECTED:
                this.listener.onDisconnected();
                break;
            default:
                break;

        }
    }

    /**
     * Inner event record; type holds one of the constants below, which dispatch switches on.
     */
    final class ClientMessage {
        public static final int CLIENT_CONNECTED = 0x1;
        public static final int CLIENT_CONNECT_ERROR = 0x3;
        public static final int CLIENT_DISCONNECTED = 0x4;
        public static final int CLIENT_ERROR = 0x6;
        public int type;
        public String data;
        public int errorCode;
    }

    /**
     * connection event.
     */
    @Override
    public void setListener(ClientConnectEvent connectEvent) {
        // Receives connection outcomes from the delegate: success is dispatched at once, and
        // failure is either retried or reported.
        switch (connectEvent.type) {
            case EDele_Conn_Succ:
                ClientMessage msg = new ClientMessage();
                msg.type = ClientMessage.CLIENT_CONNECTED;
                dispatch(msg);
                break;
            case EDele_Conn_Fail:
                // connectToServer zeroes retryCount, so failures seen with retryCount 0, 1 and 2
                // each trigger a retry. The fourth consecutive failure, at retryCount 3, is
                // dispatched as CLIENT_CONNECT_ERROR.
                if (retryCount < 3) {
                    new StringBuilder("connect retry times = ").append(retryCount);
                    ++retryCount;
                    //连接失败重连
                    disconnect();
                    // The three-second wait blocks whichever thread delivered this event. An
                    // interrupt only prints the stack trace, and the retry still goes ahead.
                    try {
                        //等待三秒
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The result is ignored; the next success or failure comes back through this
                    // same callback.
                    doConnect();
                } else {
                    ClientMessage msg2 = new ClientMessage();
                    msg2.type = ClientMessage.CLIENT_CONNECT_ERROR;
                    msg2.errorCode = connectEvent.code;
                    msg2.data = connectEvent.message;
                    dispatch(msg2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * session event.
     */
    @Override
    public void onConnectEvent(ClientDataEvent dataEvent) {
        // A data error becomes onError with code 2 and a socket close becomes onDisconnected, each
        // carrying the delegate's message; other session types are ignored.
        switch (dataEvent.type) {
            case EDele_Data_Err:
                ClientMessage msg1 = new ClientMessage();
                msg1.type = ClientMessage.CLIENT_ERROR;
                msg1.errorCode = dataEvent.errorCode;
                msg1.data = dataEvent.message;
                dispatch(msg1);
                break;
            case EDele_Socket_Close:
                ClientMessage msg2 = new ClientMessage();
                msg2.type = ClientMessage.CLIENT_DISCONNECTED;
                msg2.data = dataEvent.message;
                dispatch(msg2);
                break;
            default:
                break;
        }
    }

}
