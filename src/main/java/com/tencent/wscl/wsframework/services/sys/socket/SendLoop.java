/*
 * Runs on its own thread for one SocketConnection. It takes length-prefixed frames from the
 * connection's send queue, writes each to the socket and flushes, then posts a type 3006 event to
 * the connection's sink. It stores the output streams on the connection so that closeStreams can
 * close them there. The loop lasts until the socket is closed; an IO error records its text as
 * lastError and closes the socket, which also makes the receive side's blocking read fail.
 */
package com.tencent.wscl.wsframework.services.sys.socket;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

/**
 * 实现线程发送数据的类
 *
 */

final class SendLoop implements Runnable {
    final SocketConnection connection;

    SendLoop(SocketConnection connection) {
        this.connection = connection;
    }


    @Override
    public final void run() {
        // SocketConnection.run starts this thread before it opens the input stream; a null socket
        // ends the thread immediately.
        if (this.connection.socket != null) {
            try {
                new StringBuilder("beginSendQueue() send thread id = ").append(Thread.currentThread().getId());
                // Stored on the connection rather than kept locally, so that closeStreams can
                // close these streams from another thread.
                this.connection.rawOutput = this.connection.socket.getOutputStream();
                this.connection.output = new DataOutputStream(this.connection.rawOutput);
                while (!this.connection.isSocketClosed()) {
                    // 从待发送队列中获取数据
                    // The 20 s timeout lets the loop recheck whether the socket closed even when
                    // nothing is queued.
                    byte[] frame = this.connection.sendQueue.poll(20L, TimeUnit.SECONDS);
                    // 查看连接信息
                    InetAddress inetAddress = this.connection.socket.getInetAddress();
                    String socketAddr = "";
                    if (inetAddress != null) {
                        socketAddr = inetAddress.toString();
                    }
                    new StringBuilder("socket addr = ").append(socketAddr)
                            .append(" local port = ").append(this.connection.socket.getLocalPort())
                            .append(" port = ").append(this.connection.socket.getPort());
                    // A null frame only means the poll timed out, so nothing is written and the
                    // loop checks the socket again.
                    if (frame != null) {
                        // 发送数据
                        this.connection.output.write(frame);
                        this.connection.output.flush();

                        // 发送后通知事件监听器
                        EventSink.SocketEvent sentEvent = new EventSink.SocketEvent();
                        // Posted after each flushed frame, and only while the sink is set; close
                        // clears the sink first, so frames drained during close raise no event.
                        sentEvent.type = 3006;
                        if (this.connection.eventSink != null) {
                            this.connection.eventSink.onEvent(sentEvent);
                        }
                    }
                }
            } catch (IOException ie) {
                ie.printStackTrace();
                new StringBuilder("beginSendQueue()IO:").append(ie.toString());
                this.connection.setLastError("beginSendQueue()IO:" + ie.toString());
                try {
                    // Closing the socket makes isSocketClosed true, which ends this loop and
                    // causes the receive loop's pending read to throw.
                    this.connection.socket.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            } catch (InterruptedException ie) {
                ie.printStackTrace();
                new StringBuilder("beginSendQueue()IE:").append(ie.toString());
                this.connection.setLastError("beginSendQueue()IE:" + ie.toString());
            }
        }
    }
}
