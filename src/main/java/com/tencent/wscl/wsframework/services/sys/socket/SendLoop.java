package com.tencent.wscl.wsframework.services.sys.socket;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 实现线程发送数据的类
 *
 */

final class SendLoop implements Runnable {
    /**
     * Writes queued frames to the socket on its own thread until the socket closes, a write fails,
     * or the wait is interrupted.
     */
    final SocketConnection _connection;

    SendLoop(SocketConnection connection) {
        this._connection = connection;
    }


    @Override
    public final void run() {
        if (this._connection.socket != null) {
            try {
                new StringBuilder("beginSendQueue() send thread id = ").append(Thread.currentThread().getId());
                // The output streams are created here on the send thread. closeStreams in
                // SocketConnection closes them.
                this._connection.rawOutput = this._connection.socket.getOutputStream();
                this._connection.output = new DataOutputStream(this._connection.rawOutput);
                while (!this._connection.isSocketClosed()) {
                    // 从待发送队列中获取数据
                    byte[] data1 = null;
                    LinkedBlockingQueue<byte[]> sendQueue = this._connection.sendQueue;
                    long timeout = 20L;
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    // The 20 s timeout lets the loop recheck whether the socket closed even when
                    // nothing is queued.
                    data1 = sendQueue.poll(timeout, timeUnit);
                    // 查看连接信息
                    InetAddress inetAddress = this._connection.socket.getInetAddress();
                    String socketAddr = "";
                    if (inetAddress != null) {
                        socketAddr = inetAddress.toString();
                    }
                    new StringBuilder("socket addr = ").append(socketAddr)
                            .append(" local port = ").append(this._connection.socket.getLocalPort())
                            .append(" port = ").append(this._connection.socket.getPort());
                    if (data1 != null) {
                        // 发送数据
                        this._connection.output.write(data1);
                        // Flushed after every frame, so it goes out without waiting for more data.
                        this._connection.output.flush();

                        // 发送后通知事件监听器
                        EventSink.SocketEvent sentEvent = new EventSink.SocketEvent();
                        // Every frame written is reported to the sink as event 3006.
                        sentEvent.type = 3006;
                        if (this._connection.eventSink != null) {
                            this._connection.eventSink.onEvent(sentEvent);
                        }
                    }
                }
            } catch (IOException ie) {
                ie.printStackTrace();
                new StringBuilder("beginSendQueue()IO:").append(ie.toString());
                this._connection.setLastError("beginSendQueue()IO:" + ie.toString());
                try {
                    this._connection.socket.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            } catch (InterruptedException ie) {
                ie.printStackTrace();
                new StringBuilder("beginSendQueue()IE:").append(ie.toString());
                this._connection.setLastError("beginSendQueue()IE:" + ie.toString());
            }
        }
    }
}
