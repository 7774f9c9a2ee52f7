/*
 * Wraps one accepted socket with 4-byte length-prefixed framing. write queues each payload with
 * its length header, a SendLoop thread drains the queue to the socket, and run reads frames in a
 * loop and reports each to the EventSink. A complete frame produces 4005 with the payload, a short
 * one 4004, and a read failure 4003 with the error text, after which the streams close and the
 * loop stops. run blocks until the connection ends, so it needs its own thread.
 */
package com.tencent.wscl.wsframework.services.sys.socket;

import com.tencent.wscl.device.CrashReporter;
import com.tencent.wscl.common.util.IntByteConverter;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 服务端与客户端连接的socket包装类
 *
 */

public final class SocketConnection implements Transport, Runnable {
    Socket socket;
    /**
     * Filled by write and emptied by SendLoop; its capacity is Integer.MAX_VALUE, so put in
     * practice does not wait.
     */
    LinkedBlockingQueue<byte[]> sendQueue = null;
    /**
     * Set by SendLoop when it starts and null before that; closeStreams skips null streams.
     */
    DataOutputStream output = null;
    OutputStream rawOutput = null;
    /**
     * Set to null by close, after which neither loop reports events.
     */
    EventSink eventSink = null;
    private String lastError;
    private DataInputStream input = null;
    private InputStream rawInput = null;

    SocketConnection(EventSink eventSink, Socket socket) {
        this.sendQueue = new LinkedBlockingQueue<byte[]>();
        this.eventSink = eventSink;
        this.socket = socket;
    }

    private void receiveLoop() {
        while (!isSocketClosed()) {
            try {
                // 接受数据
                int dataLen = this.input.readInt();
                byte[] data = readBytes(this.input, dataLen);
                // 检查数据完整性
                if (data == null) {
                    EventSink.SocketEvent incompleteEvent = new EventSink.SocketEvent();
                    incompleteEvent.type = 4004;
                    if (this.eventSink != null) {
                        this.eventSink.onEvent(incompleteEvent);
                    }
                } else if (dataLen == data.length) {
                    EventSink.SocketEvent dataEvent = new EventSink.SocketEvent();
                    dataEvent.type = 4005;
                    dataEvent.data = data;
                    if (this.eventSink != null) {
                        this.eventSink.onEvent(dataEvent);
                    }
                } else {
                    EventSink.SocketEvent errorEvent = new EventSink.SocketEvent();
                    errorEvent.type = 4004;
                    if (this.eventSink != null) {
                        this.eventSink.onEvent(errorEvent);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                new StringBuilder("run():").append(CrashReporter.stackTraceOf(e));
                this.lastError = ("run():" + e.toString());
                // 关闭数据流
                closeStreams();
                EventSink.SocketEvent errorEvent = new EventSink.SocketEvent();
                errorEvent.type = 4003;
                errorEvent.message = lastError;
                // The sink is read into a local once, so a close that clears the field between the
                // check and the call cannot cause a NullPointerException.
                EventSink sink = this.eventSink;
                if (sink != null) {
                    sink.onEvent(errorEvent);
                }
                break;

            }
        }
    }

    @Override
    public final boolean write(byte[] data) {
        boolean result = false;
        try {
            // 加上4字节的长度头
            LinkedBlockingQueue<byte[]> sendQueue1 = sendQueue;
            int i = 4;
            byte[] tmpData = new byte[data.length + i];
            Arrays.fill(tmpData, (byte) 0);
            byte[] lens = IntByteConverter.toBytes(data.length);
            System.arraycopy(lens, 0, tmpData, 0, i);
            System.arraycopy(data, 0, tmpData, 4, data.length);
            sendQueue1.put(tmpData);
            result = true;

        } catch (InterruptedException ie) {
            ie.printStackTrace();
            new StringBuilder("send():").append(ie.toString());
            this.lastError = ("send():" + ie.toString());
        }
        return result;
    }

    /**
     * A null socket or one not yet connected counts as closed; otherwise the result is isClosed.
     * Both loops use this as their stop test.
     */
    public final boolean isSocketClosed() {
        boolean closed = true;
        if ((this.socket != null) && this.socket.isConnected()) {
            closed = this.socket.isClosed();
        }
        return closed;
    }

    /**
     * Checks every 100 ms, at most 5 times, so it returns when the queue is empty or after about
     * 0.5 s even if frames remain. It never removes frames itself and depends on SendLoop to take
     * them.
     */
    private void drainSendQueue() {
        int waitSeconds = 5;
        //首先检查发送队列是否为空
        while (true) {
            if ((this.sendQueue.isEmpty()) || (waitSeconds <= 0)) {
                break;
            }
            new StringBuilder("prepareForClose size:").append(this.sendQueue.size());
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            waitSeconds--;
        }
    }

    @Override
    public final void close() {
        // The sink is cleared before the streams close, so the read failure this causes in the
        // receive loop produces no 4003 event.
        this.eventSink = null;
        closeStreams();
    }

    /**
     * Closes the wrapping streams before the raw ones and the socket last; a failed close is
     * printed and the next close still runs.
     */
    private void closeStreams() {
        // 等待装载数据的队列清空
        drainSendQueue();
        // 关闭数据流
        if (this.input != null)
            try {
                this.input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        if (this.rawInput != null)
            try {
                this.rawInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        if (this.output != null)
            try {
                this.output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        if (this.rawOutput != null)
            try {
                this.rawOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        // 断开socket连接
        if (this.socket != null)
            try {
                this.socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    // 从数据流中获取所有指定长度的数据并返回，读取不完整时返回null
    private byte[] readBytes(DataInputStream dis, int length) throws IOException {
        // A negative length cannot be a valid size, so it becomes an IOException that the receive
        // loop handles as a read failure.
        if (length < 0) {
            throw new IOException("invalid data length: " + length);
        }
        // 按块读取，缓冲区随实际收到的数据增长
        int chunkSize = Math.min(length, 8192);
        // The buffer starts at no more than 8192 bytes and grows only as data arrives, so a large
        // announced length does not allocate it all at once. For example, a length of 20000 is
        // read in chunks of at most 8192, 8192 and 3616 bytes.
        ByteArrayOutputStream readBuffer = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        // 数据的剩余长度
        int restLen = length;
        // 从数据流读取数据
        InputStream tmpIS = dis;
        int readLen = 0;// 读取到的字节数
        // A read that returns -1 ends the loop early with bytes still owed; a length of 0 skips
        // the loop and gives an empty array.
        while ((restLen > 0) && ((readLen = tmpIS.read(chunk, 0, Math.min(restLen, chunk.length))) >= 0)) {
            readBuffer.write(chunk, 0, readLen);
            restLen -= readLen;
        }
        return restLen == 0 ? readBuffer.toByteArray() : null;
    }

    public final void setLastError(String lastError) {
        this.lastError = lastError;
    }

    /**
     * Starts the sender first, then sets the socket options and opens the input stream; a failure
     * there is only recorded in lastError.
     */
    @Override
    public final void run() {
        // 开启发送线程
        Thread sendThread = new Thread(new SendLoop(this), "SERVER_SOCKET_SEND");
        sendThread.start();
        // 获取接收数据流
        try {
            this.socket.setKeepAlive(true);
            // A timeout of 0 means reads block indefinitely, and TCP_NODELAY sends each small
            // frame without waiting to batch it.
            this.socket.setSoTimeout(0);
            this.socket.setTcpNoDelay(true);
            this.rawInput = this.socket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            new StringBuilder("enterRecvQueue() e = ").append(e.toString());
            this.lastError = ("enterRecvQueue() e = " + e.toString());
        }
        if (this.rawInput != null)
            this.input = new DataInputStream(this.rawInput);
        // 进入接收循环
        receiveLoop();
    }
}
