package com.tencent.wscl.wsframework.services.sys.socket;

import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.common.util.ByteCounter;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 服务端实现类
 *
 */

public final class SocketServerImpl implements SocketServer {
    /**
     * Keeps one client at a time: a new connection closes the previous one. Connection events pass
     * through eventQueue and reach the listener on a separate thread.
     */
    private ServerSocket serverSocket;
    private boolean stopped = false;
    private int port;
    private ServerEventListener listener = null;
    private LinkedBlockingQueue<EventSink.SocketEvent> eventQueue = new LinkedBlockingQueue<EventSink.SocketEvent>();
    private boolean running = false;
    private boolean dispatching = false;
    private SocketConnectionHolder currentConnection;

    @Override
    public final void setEventListener(ServerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final synchronized void listen(int port) {
        this.port = port;
        this.stopped = false;
        // An event loop that a stop() left waiting on the queue goes on dispatching: a second loop
        // beside it would hand a connection's packets on out of order.
        if (!dispatching) {
            dispatching = true;
            //开启线程循环监听Socket返回事件
            new Thread(new EventDispatchLoop(), "SERVER_SOCKET_POOL_MSG").start();
        }
        // While the accept loop runs, a repeated listen updates the port, which takes effect when
        // the loop next reopens the server socket, and keeps a loop that a stop() is winding down
        // accepting.
        if (running) {
            return;
        }
        // openServerSocket closes any existing socket first. A failure is reported through
        // StatReporter and stops the server: the accept loop tries to open the socket once more,
        // reports the failure to the listener and ends.
        openServerSocket(port);
        //开启线程循环接受Socket连接
        running = true;
        new Thread(new AcceptLoop(), "SERVER_SOCKET_POOL").start();
    }

    @Override
    public final synchronized void stop() {
        // Closing the socket makes a blocked accept throw. The accept loop then reports errorCode
        // 256 once before it sees stopped.
        this.stopped = true;
        closeServerSocket();
    }

    @Override
    public final void closeConnection(SocketConnectionHolder holder) {
        if (holder == null) {
            return;
        }
        Transport connection = holder.getConnection();
        if (connection != null) {
            connection.close();
        }
    }

    @Override
    public final boolean sendData(SocketConnectionHolder holder, byte[] data) {
        int dataLen = data == null ? 0 : data.length;
        new StringBuilder("sendData datalen:").append(dataLen);
        boolean result = false;
        // A null holder or null data returns false without touching the transport.
        if (holder != null && data != null) {
            Transport transport = holder.getConnection();
            if (transport == null) {
                result = false;
            } else {
                result = transport.write(data);
            }
        }
        return result;
    }

    private void openServerSocket(int port) {
        try {
            // 关闭服务端Socket
            closeServerSocket();
            // 重新开启服务端Socket
            serverSocket = new ServerSocket(port);
        } catch (Exception e) {
            stopped = true;
            StatReporter.reportString(90235, e.getMessage());
            e.printStackTrace();
        }
    }

    private void closeServerSocket() {
        if (this.serverSocket != null) {
            try {
                this.serverSocket.close();
            } catch (Exception e) {
                StatReporter.reportString(90236, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private final class QueueingEventSink implements EventSink {
        @Override
        public final void onEvent(SocketEvent event) {
            // The queue has no practical bound, so socket threads never wait here.
            SocketServerImpl.this.eventQueue.offer(event);
        }
    }

    private final class EventDispatchLoop implements Runnable {
        @Override
        public final void run() {
            EventSink.SocketEvent event = null;
            do {
                try {
                    LinkedBlockingQueue<EventSink.SocketEvent> eventQueue1 = SocketServerImpl.this.eventQueue;
                    long timeout = 20L;
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    event = eventQueue1.poll(timeout, timeUnit);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
                if (event != null) {
                    if (SocketServerImpl.this.listener == null) {
                        // Without a listener the dispatch thread ends for good.
                        SocketServerImpl.this.dispatching = false;
                        return;
                    }
                    // Connection events reach the listener through setHeartbeatListener.
                    SocketServerImpl.this.listener.setHeartbeatListener(event);
                }
            } while (SocketServerImpl.this.keepDispatching());}
    }

    /** The event loop ends once the server is stopped, unless a listen came first. */
    private synchronized boolean keepDispatching() {
        dispatching = !stopped;
        return dispatching;
    }

    /** The accept loop ends once the server is stopped, unless a listen came first. */
    private synchronized boolean keepAccepting() {
        running = !stopped;
        return running;
    }

    private final class AcceptLoop implements Runnable {
        @Override
        public final void run() {
            ByteCounter byteCounter = new ByteCounter();
            SocketServerImpl.this.running = true;

            Socket socket = null;
            do {
                try {
                    // Reopens a server socket left closed or never opened, so the loop keeps
                    // accepting after errors. If it cannot be opened, the loop ends after this pass.
                    if ((SocketServerImpl.this.serverSocket == null) || (SocketServerImpl.this.serverSocket.isClosed())) {
                        SocketServerImpl.this.openServerSocket(SocketServerImpl.this.port);
                    }
                    socket = SocketServerImpl.this.serverSocket.accept();

                    new StringBuilder("SocketServerRunnable begin accepted ").append(socket == null ? "failed" : "ok");
                } catch (Exception e) {
                    e.printStackTrace();
                    new StringBuilder("SocketServerRunnable accept e = ").append(e.toString());
                }
                //填入信息
                EventSink.SocketEvent event = new EventSink.SocketEvent();
                // 4002 with errorCode 256 means the accept failed, and 257 means the socket has no
                // remote address. Success becomes 4001 with code 0.
                event.type = 4002;
                //连接失败，调用事件监听器的回调方法返回结果
                if (socket == null) {
                    event.errorCode = 256;
                    SocketServerImpl.this.listener.onConnectionReady(event, null);

                } else if (socket.getInetAddress() == null) {
                    //获取socket地址失败，调用事件监听器的回调方法返回结果
                    event.errorCode = 257;
                    SocketServerImpl.this.listener.onConnectionReady(event, null);
                } else {
                    //接受socket地址成功，调用事件监听器的回调方法返回结果
                    SocketConnection connection = new SocketConnection(new QueueingEventSink(), socket);
                    event.type = 4001;
                    event.errorCode = 0;

                    //如果之前有连接对象，先关闭和清理
                    if (SocketServerImpl.this.currentConnection != null) {
                        Transport transport = SocketServerImpl.this.currentConnection.getConnection();
                        //关闭之前连接
                        if (transport != null) {
                            transport.close();
                        }
                    }
                    //覆盖原有连接对象
                    SocketServerImpl.this.currentConnection = new SocketConnectionHolder(connection);
                    //调用监听器方法
                    SocketServerImpl.this.listener.onConnectionReady(event, SocketServerImpl.this.currentConnection);
                    byteCounter.track(connection);
                    // Reset so that a failed accept on the next pass is not taken for this
                    // connection.
                    socket = null;
                }
            }
            while (SocketServerImpl.this.keepAccepting());
        }
    }
}
