/*
 * Fetches one inclusive byte range of task.url. The answer must be 206; the body is then read in
 * blocks of up to 8192 bytes, and each block is copied into a chunk from ChunkManager, queued and
 * announced on queueLock, after which waitForWriter may hold the thread. cancel() can come from
 * any thread: it clears running, disconnects and wakes a waiting thread, so the loop stops without
 * a report.
 */
package com.tencent.wscl.wsdownloader.module.networkload.collections;

import com.tencent.wscl.wsdownloader.module.networkload.error.NetworkStateException;
import com.tencent.wscl.wsdownloader.module.networkload.listener.NetworkLoadListener;
import com.tencent.wscl.wsdownloader.module.networkload.model.DownloadChunk;
import com.tencent.wscl.wsdownloader.module.networkload.net.HttpRequest;
import com.tencent.wscl.wsdownloader.module.networkload.task.NetworkLoadTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads one byte range of a task with a Range request and hands the data to DataWriteThread as
 * chunks of piece index. The first chunk of a piece carries the file offset of the range in
 * length, where the writer seeks to. When the queued data passes the memory limit (shared among the
 * running download threads) it waits on notifyLock until the writer has caught up. At the end of
 * the range the listener gets onStatusChanged(index), on a failure onError.
 */
final class PieceDownloadThread extends Thread {
    private static final int BLOCK_SIZE = 8192;

    private final int index;
    private final long start;
    private final long end;
    private final NetworkLoadTask task;
    private final ChunkManager queue;
    private final Object notifyLock;
    private final Object queueLock;
    private final long memoryLimit;
    private final AtomicInteger threadCount;
    /**
     * Volatile because cancel() clears it from another thread; once it is false the loop exits and
     * neither callback fires.
     */
    private volatile boolean running = true;
    private volatile NetworkLoadListener listener;
    private HttpRequest request;

    PieceDownloadThread(int index, long start, long end, String filePath, NetworkLoadTask task, ChunkManager queue,
            Object notifyLock, Object queueLock, long memoryLimit, AtomicInteger threadCount) {
        this.index = index;
        this.start = start;
        this.end = end;
        this.task = task;
        this.queue = queue;
        this.notifyLock = notifyLock;
        this.queueLock = queueLock;
        this.memoryLimit = memoryLimit;
        this.threadCount = threadCount;
        setName("PieceDownloadThread" + index + ":" + filePath);
    }

    void setListener(NetworkLoadListener listener) {
        this.listener = listener;
    }

    void cancel() {
        running = false;
        HttpRequest r = request;
        if (r != null) {
            r.disconnect();
        }
        // Wakes a thread waiting in waitForWriter, so it sees that running is false without
        // sitting out its 500 ms timeout.
        synchronized (notifyLock) {
            notifyLock.notifyAll();
        }
    }

    @Override
    public void run() {
        InputStream in = null;
        try {
            request = HttpRequest.open(task.url);
            // Range ends are inclusive: start 0 and end 8191 request 8192 bytes, the same count
            // that remaining starts from.
            request.setHeader("Range", "bytes=" + start + "-" + end);
            int code = request.execute();
            // Only 206 is accepted; a 200 would carry the whole file rather than this range.
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new NetworkStateException(code, "piece " + index + " http " + code);
            }
            in = request.getInputStream();
            // Each read is capped by remaining, so the loop never takes a byte past end.
            long remaining = end - start + 1;
            byte[] buf = new byte[BLOCK_SIZE];
            boolean first = true;
            while (running && remaining > 0) {
                int read = in.read(buf, 0, (int) Math.min(buf.length, remaining));
                if (read < 0) {
                    throw new NetworkStateException(-13, "piece " + index + " ended " + remaining + " bytes early");
                }
                if (read == 0) {
                    continue;
                }
                DownloadChunk chunk = ChunkManager.obtainChunk();
                // Copied because buf is overwritten by the next read.
                chunk.data = ChunkManager.obtainBytes(read);
                System.arraycopy(buf, 0, chunk.data, 0, read);
                chunk.index = index;
                chunk.url = task.url;
                chunk.complete = false;
                // Example: a range starting at 16384 sends length 16384 with its first chunk and 0
                // with every later one.
                chunk.length = first ? start : 0;
                first = false;
                queue.enqueue(chunk);
                remaining -= read;
                synchronized (queueLock) {
                    queueLock.notifyAll();
                }
                waitForWriter();
            }
            NetworkLoadListener l = listener;
            // A cancelled thread stays silent even when its range has just completed.
            if (running && l != null) {
                l.onStatusChanged(index);
            }
        } catch (NetworkStateException e) {
            fail(e);
        } catch (IOException e) {
            // Other I/O failures also get code -13; if a disconnect from cancel() makes the read
            // throw, fail() drops it because running is already false.
            fail(new NetworkStateException(-13, "piece " + index + " io " + e.getMessage()));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (request != null) {
                request.disconnect();
            }
        }
    }

    private void waitForWriter() {
        // This thread's share of memoryLimit; max(1, …) avoids dividing by zero. Example: 4194304
        // bytes over 4 threads gives 1048576, so the thread waits while more than 128 chunks are
        // pending (128 × 8192 = 1048576).
        long share = memoryLimit / Math.max(1, threadCount.get());
        // Each pending chunk counts as a full 8192-byte block, even a short one; the long cast
        // keeps the product from overflowing int.
        while (running && (long) queue.pendingCount() * BLOCK_SIZE > share) {
            synchronized (notifyLock) {
                try {
                    // The 500 ms timeout makes the loop recheck even if nothing notifies
                    // notifyLock.
                    notifyLock.wait(500);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void fail(NetworkStateException e) {
        NetworkLoadListener l = listener;
        if (running && l != null) {
            l.onError(e);
        }
    }
}
