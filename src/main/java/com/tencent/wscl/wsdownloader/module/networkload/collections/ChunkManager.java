/*
 * Holds a per-instance queue of chunks waiting to be written, plus two static pools that every
 * instance shares: one for byte arrays and one for chunk objects. init must run before any static
 * pool method, because until then the pool fields are null and those calls throw
 * NullPointerException.
 */
package com.tencent.wscl.wsdownloader.module.networkload.collections;

import com.tencent.wscl.wsdownloader.module.networkload.model.DownloadChunk;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class ChunkManager {
    private Queue<DownloadChunk> pendingChunks = new LinkedBlockingQueue<DownloadChunk>();
    private static ByteArrayPool bytePool;
    private static ChunkPool chunkPool;

    public static void init(int byteArrayPoolSize) {
        bytePool = new ByteArrayPool(byteArrayPoolSize);
        // The chunk pool limit is the byte limit divided by 8 KiB; for example, 1048576 bytes
        // allows 128 pooled chunks.
        chunkPool = new ChunkPool(byteArrayPoolSize/8/1024);
    }

    public final int pendingCount() {
        return pendingChunks.size();
    }

    public final void clearPending(){
        pendingChunks.clear();
    }

    public final void enqueue(DownloadChunk chunk) {
        pendingChunks.add(chunk);
    }

    public final DownloadChunk dequeue() {
        // Returns null when the queue is empty and never blocks.
        return pendingChunks.poll();
    }

    public static byte[] obtainBytes(int size) {
        return bytePool.obtainBuffer(size);
    }

    public static void recycleBytes(byte[] buf) {
        bytePool.returnBuffer(buf);
    }

    public static DownloadChunk obtainChunk() {
        return chunkPool.obtain();
    }

    public static void recycleChunk(DownloadChunk chunk) {
        chunkPool.recycle(chunk);
    }
}
