/*
 * Adapts a framework ClientConnection to the client API by turning its numbered messages into
 * connection and data events. Requests go out through connect, sendData and disconnect. Results
 * come back through onMessage, which sends connect outcomes to the observer from the latest
 * connect call and sends data events to the single registered data observer. A HeartbeatManager on
 * the same connection filters out heartbeat packets, and isConnected sends a heartbeat instead of
 * checking the socket's state.
 */
package com.tencent.transfer.services.socketdelegate.client;

import com.tencent.transfer.services.socketdelegate.HeartbeatManager;
import com.tencent.transfer.tool.PacketLogger;
import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.wsframework.services.sys.connection.ClientConnection;
import com.tencent.wscl.wsframework.services.sys.connection.ClientConnectionImpl;
import com.tencent.wscl.wsframework.services.sys.connection.ClientListener;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

final class SocketClientDelegateImpl implements SocketClientApi, ClientListener {
    private String serverAddress = null;
    /**
     * Replaced on each connect or reconnect. onMessage dereferences it for connect events, so
     * connect must run before such messages arrive.
     */
    ClientConnectObserver connectObserver = null;
    int serverPort = 0;
    private ClientDataObserver dataObserver;

    /**
     * Orders writes of dataObserver in addListener against reads in notifyListeners.
     */
    private ReadWriteLock listenerLock = new ReentrantReadWriteLock();
    private ClientConnection socket = new ClientConnectionImpl();
    private HeartbeatManager heartbeat;

    /**
     * Registers this object as the listener of its own connection and hands the same connection to
     * the heartbeat manager, so probes and acknowledgements travel on the data socket.
     */
    SocketClientDelegateImpl() {
        socket.setListener(this);
        heartbeat = new HeartbeatManager();
        heartbeat.setSender(socket);
    }

    @Override
    public final boolean connect(ClientConnectObserver connectObserver, String severAddress, int serverPort) {
        new StringBuilder("client connect addr:").append(severAddress).append(" port:").append(serverPort);

        this.serverAddress = severAddress;
        this.serverPort = serverPort;
        this.connectObserver = connectObserver;

        // Returns the connection's own result. Connect outcomes are also passed to connectObserver
        // separately, through onMessage.
        return socket.connect(severAddress, serverPort);
    }

    @Override
    public final boolean reconnect(ClientConnectObserver connectObserver) {
        // Reuses the address and port saved by the last connect; before any connect these are null
        // and 0.
        return connect(connectObserver, serverAddress, serverPort);
    }

    @Override
    public final boolean sendData(byte[] msg) {
        new StringBuilder("client send data ").append(msg == null ? " is null" : " len:" + msg.length);

        // Heartbeat packets share this same channel with application data.
        return socket.send(msg);
    }

    @Override
    public final void disconnect() {
        socket.disconnect();
    }

    @Override
    public final void onMessage(ClientListener.ClientMessage message) {
        ClientConnectObserver.ClientConnectEvent event;
        ClientDataObserver.ClientDataEvent event_data;

        switch (message.type) {
            case 3001: // connected
                event = new ClientConnectObserver.ClientConnectEvent();
                event.type = ClientConnectObserver.ClientConnectEventType.EDele_Conn_Succ;
                event.code = message.arg;
                connectObserver.setListener(event);
                break;
            case 3002: // connection failed
                new StringBuilder("exception :  ").append(StringUtil.nullToEmpty(message.text));
                event = new ClientConnectObserver.ClientConnectEvent();
                event.type = ClientConnectObserver.ClientConnectEventType.EDele_Conn_Fail;
                event.code = message.arg;
                event.message = message.text;
                connectObserver.setListener(event);
                break;
            case 3006: // data sent
                PacketLogger.logPacket("send:", message.data);
                event_data = new ClientDataObserver.ClientDataEvent();
                event_data.errorCode = message.arg;
                event_data.type = ClientDataObserver.ClientDataEventType.EDele_Data_Sended;
                event_data.data = message.data;
                notifyListeners(event_data);
                break;
            case 3003: // data received
                PacketLogger.logPacket("receive:", message.data);
                // Heartbeat probes and acknowledgements stop here, and a probe has already been
                // answered by this point. Any other packet has still reset the unanswered-probe
                // count before it is passed on.
                if (this.heartbeat.onPacketReceived(message.data)) {
                    return;
                }
                event_data = new ClientDataObserver.ClientDataEvent();
                event_data.type = ClientDataObserver.ClientDataEventType.EDele_Data_Received;
                event_data.data = message.data;
                new StringBuilder("notifySocketClientObserver client data recv, data ").append(event_data.data == null ? " is null" : " len:" + event_data.data.length);
                notifyListeners(event_data);
                break;
            // All three message types become the same close event, which carries only the message
            // text.
            case 3004:
            case 3005:
            case 4096: // connection closed or broken
                event_data = new ClientDataObserver.ClientDataEvent();
                event_data.type = ClientDataObserver.ClientDataEventType.EDele_Socket_Close;
                event_data.message = message.text;
                notifyListeners(event_data);
                break;
        }
    }

    @Override
    public final void addListener(final ClientDataObserver listener) {
        new StringBuilder("addToListeners listener is:").append(listener.getClass().getName());
        try {
            listenerLock.writeLock().lock();
            this.dataObserver = listener;
        } finally {
            listenerLock.writeLock().unlock();
        }
    }

    /**
     * When no data observer is registered yet, waits for one by sleeping 200 ms per round.
     * waitCount_ falls from 400 until it goes below zero, so the wait is at most 401 sleeps, about
     * 80 seconds. Events that arrive before addListener are therefore held back, and the calling
     * thread is blocked meanwhile.
     */
    private void notifyListeners(ClientDataObserver.ClientDataEvent event) {
        int waitCount_ = 400;
        while (this.dataObserver == null) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag and stops waiting. The event is then delivered only
                // if an observer has appeared by now.
                Thread.currentThread().interrupt();
                break;
            }
            if (--waitCount_ < 0) {
                break;
            }
        }

        ClientDataObserver observer;
        try {
            // Held only while reading the observer, so a callback may call addListener.
            listenerLock.readLock().lock();
            observer = this.dataObserver;
        } finally {
            listenerLock.readLock().unlock();
        }
        if (observer != null) {
            new StringBuilder("notifyAllListeners listener is:").append(observer.getClass().getName()).append(" msg:").append(event.type).append(" retcode:").append(event.errorCode);
            // Called outside the lock, on the thread that delivered the message.
            observer.onConnectEvent(event);
        }
    }

    @Override
    public final boolean isConnected() {
        return heartbeat.sendHeartbeat();
    }

}
