/*
 * A single consumer thread that drains a ChunkManager queue and writes each chunk's bytes into one
 * file, keeping a running byte count for each chunk index. When the queue is empty it waits on
 * waitLock. After each write it may notify notifyLock, reports progress to the listener and
 * returns the chunk and its array to the shared pools. A chunk marked complete, an interrupt or a
 * fatal error reported to the listener ends the loop, after which every open file is closed.
 */
package com.tencent.wscl.wsdownloader.module.networkload.collections;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseLongArray;

import com.tencent.wscl.wsdownloader.module.networkload.error.NetworkStateException;
import com.tencent.wscl.wsdownloader.module.networkload.listener.NetworkLoadListener;
import com.tencent.wscl.wsdownloader.module.networkload.model.DownloadChunk;
import com.tencent.wscl.wsdownloader.module.networkload.model.NetworkLoadThread;
import com.tencent.wscl.wsdownloader.module.networkload.net.IoErrorUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class DataWriteThread extends NetworkLoadThread {
    /**
     * Cleared when the thread is interrupted and checked at the top of each loop pass.
     */
    private volatile boolean running = true;
    private Object notifyLock;
    private final Object waitLock;
    private ChunkManager chunkSource;
    private NetworkLoadListener listener;
    /**
     * Holds one RandomAccessFile per chunk index, all opened on the same filePath, so each index
     * keeps its own file position.
     */
    private SparseArray<RandomAccessFile> openFiles = new SparseArray<RandomAccessFile>(2);
    private String filePath;
    private int blockCount = 0;
    private int retryCount;

    public DataWriteThread(String filePath, ChunkManager chunkSource, Object notifyLock, Object waitLock, long fileContentLength) {
        super();
        this.notifyLock = notifyLock;
        this.waitLock = waitLock;
        this.chunkSource = chunkSource;
        this.filePath = filePath;

        // Counts the whole 8192-byte blocks in the content; for example, 81920 bytes gives 10. It
        // serves as the queue-length threshold for waking producers.
        blockCount = (int) (fileContentLength / 8192);

        setName("DataWriteThread");
    }

    public final void setListener(NetworkLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {

        RandomAccessFile storeFile = null;
        DownloadChunk chunk;

        // Bytes written so far for each chunk index. SparseLongArray needs API 18, so older
        // versions use SparseArrayMap<Long>, and every access below repeats the same version
        // check.
        Object offsets;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            offsets = new SparseLongArray(2);
        } else {
            offsets = new SparseArrayMap<Long>(2);
        }

        while (true) {
            if (!running) {
                break;
            }

            chunk = chunkSource.dequeue();
            if (null == chunk) {
                synchronized (waitLock) {
                    try {

                        // The queue is checked again while waitLock is held, so the thread sleeps
                        // only if it is still empty. Something else must notify waitLock to wake
                        // it.
                        if (chunkSource.pendingCount() == 0) {
                            waitLock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        // Restores the interrupt flag and stops the loop at its next pass.
                        running = false;
                    }
                }
                continue;
            }

            // A complete chunk ends writing: files are closed, and the listener gets onFatalError
            // with a null argument.
            if (chunk.complete) {
                closeFiles();
                openFiles.clear();
                if (null != listener) {
                    listener.onFatalError(null);
                }
                break;
            }

            storeFile = null;
            try {

                storeFile = openFiles.get(chunk.index);
                if (storeFile == null) {
                    // The first chunk for an index, or the first after that index's file was
                    // dropped on error, opens a new handle.
                    storeFile = new RandomAccessFile(new File(filePath), "rw");
                    openFiles.put(chunk.index, storeFile);
                    long offset;
                    // The start position is the bytes already recorded for this index plus
                    // chunk.length. A missing entry reads as 0 in both map types.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        offset = ((SparseLongArray) offsets).get(chunk.index);
                    } else {
                        Long offsetLong = ((SparseArrayMap<Long>) offsets).get(chunk.index);
                        offset = offsetLong == null ? 0 : offsetLong.longValue();
                    }
                    // 设定写入上次位置
                    storeFile.seek(offset + chunk.length);
                }

                storeFile.write(chunk.data);
                // Reset after every successful write, so the retry limit counts consecutive
                // failures across chunks.
                retryCount = 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    long offset = ((SparseLongArray) offsets).get(chunk.index);
                    // Since 0 means no entry, both branches add the new length. Two 8192-byte
                    // writes for index 1 record 8192 and then 16384.
                    if (offset == 0) {
                        ((SparseLongArray) offsets).put(chunk.index, chunk.data.length);
                    } else {
                        offset += chunk.data.length;
                        ((SparseLongArray) offsets).put(chunk.index, offset);
                    }
                } else {
                    Long offsetList = ((SparseArrayMap<Long>) offsets).get(chunk.index);
                    if (null == offsetList) {
                        ((SparseArrayMap<Long>) offsets).put(chunk.index, Long.valueOf(chunk.data.length));
                    } else {
                        offsetList += chunk.data.length;
                        ((SparseArrayMap<Long>) offsets).put(chunk.index, offsetList);
                    }
                }
                // Producers waiting on notifyLock are woken only while fewer chunks are queued
                // than blockCount.
                if(chunkSource.pendingCount() < blockCount){
                    synchronized(notifyLock){
                        try{notifyLock.notifyAll();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                if (listener != null) {
                    listener.onDataReceived(chunk.index, chunk.data.length);
                }
                // After recycling, both the chunk and its array may be handed out again, so
                // neither may be touched past this point. On any exception they are not recycled.
                ChunkManager.recycleBytes(chunk.data);
                ChunkManager.recycleChunk(chunk);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                // Fires on the fifth consecutive failure: the counter reads 0 to 3 on the first
                // four and then 4 > 3. The failed chunk is not queued again, and the loop ends
                // here only when a listener is set.
                if (retryCount++ > 3) {
                    if (null != storeFile) {
                        // Dropping the entry makes the next chunk with this index reopen the file
                        // and seek by the recorded byte count.
                        openFiles.remove(chunk.index);
                        try {
                            storeFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (null != listener) {
                        // Chooses -3 when IoErrorUtil reports a full disk, -6 when it reports a
                        // read-only one, and -19 otherwise.
                        int ecode = -19;
                        if (IoErrorUtil.isNoSpaceError(ioe)) {
                            ecode = -3;
                        } else if (IoErrorUtil.isReadOnlyError(ioe)) {
                            ecode = -6;
                        }
                        listener.onFatalError(new NetworkStateException(ecode, "DataWriteThread ioexception:" + ioe.getMessage()));
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != listener) {
                    listener.onFatalError(new NetworkStateException(-19, "DataWriteThread exception:" + e.getMessage()));
                    break;
                }
            }
        }
        // Runs after any break, so every handle is closed even on the fatal-error paths.
        closeFiles();
        openFiles.clear();
    }

    /**
     * Closes each handle but leaves the entries in place; callers clear openFiles afterwards.
     */
    private void closeFiles() {
        final int size = openFiles.size();
        RandomAccessFile ras;
        for (int i = 0; i < size; i++) {
            ras = openFiles.valueAt(i);
            if (ras != null) {
                try {
                    ras.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
