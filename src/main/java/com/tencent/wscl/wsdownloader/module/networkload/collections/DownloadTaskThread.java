/*
 * Downloads one task's file over HTTP on its own thread. run() probes the URL with a 300 KB range
 * request in initTask. A 206 reply leads to a segmented download: PieceDownloadThread workers and
 * one DataWriteThread for the target path share a ChunkManager queue and locks, and they report
 * back through the NetworkLoadListener callbacks, which update the task's progress, saved piece
 * progress and status. A 200 reply streams the whole body in downloadWithoutRange. Network
 * failures go through retryOrFail, which waits and repeats the failed step. Threads for the same
 * file name are serialised on one shared lock object, and cancel() stops the work from another
 * thread.
 */
package com.tencent.wscl.wsdownloader.module.networkload.collections;

import android.text.TextUtils;

import com.tencent.wscl.wsdownloader.module.networkload.error.NetworkStateException;
import com.tencent.wscl.wsdownloader.module.networkload.listener.NetworkLoadListener;
import com.tencent.wscl.wsdownloader.module.networkload.manager.FileTaskManager;
import com.tencent.wscl.wsdownloader.module.networkload.model.ConnectionType;
import com.tencent.wscl.wsdownloader.module.networkload.model.DownloadChunk;
import com.tencent.wscl.wsdownloader.module.networkload.model.DownloadRecord;
import com.tencent.wscl.wsdownloader.module.networkload.net.HttpRequest;
import com.tencent.wscl.wsdownloader.module.networkload.net.IoErrorUtil;
import com.tencent.wscl.wsdownloader.module.networkload.net.NetworkUtils;
import com.tencent.wscl.wsdownloader.module.networkload.task.NetworkLoadTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载文件线程
 */
@SuppressWarnings({"NullableProblems", "ResultOfMethodCallIgnored"})
public final class DownloadTaskThread<T extends NetworkLoadTask> extends Thread implements NetworkLoadListener {
    // Read buffer sizes in KB for downloadWithoutRange. Index 1 is the starting size, and the
    // throughput check switches between all three.
    private final static short[] blockSizesKb = {8, 64, 128};// k

    // Captures the current network for later retry decisions and sizes the chunk memory. With less
    // than 2 MB of heap headroom the limit is 1 MB, otherwise half the headroom, and
    // ChunkManager.init gets that limit capped at 10 MB. For example, 30 MB free gives a 15 MB
    // limit and passes 10 MB to ChunkManager. The empty array fetched from sharedBufferCache by
    // file name serves only as a lock, so threads for the same file name share one monitor.
    public DownloadTaskThread(T task, String filePath, String savePath) {
        mTask = task;
        mPath = filePath;
        mSaveDir = savePath;
        mTask.networkType = NetworkUtils.getNetworkType();
        mTask.wifiSsid = NetworkUtils.getWifiSsid();
        long memfree = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory();
        if (memfree < 1024 * 1024 * 2) {
            mMemoryLimit = 1024 * 1024;
        } else {
            mMemoryLimit = memfree / 2;
        }
        if (mMemoryLimit > 1024 * 1024 * 10) {
            ChunkManager.init(1024 * 1024 * 10);
        } else {
            ChunkManager.init((int) mMemoryLimit);
        }
        byte[] tmpBuf;
        // Look-up and insert happen under the map's lock, so concurrent constructors for one file
        // name end up with the same lock object.
        synchronized (sharedBufferCache) {
            tmpBuf = sharedBufferCache.get(task.fileName);
            if (tmpBuf == null) {
                tmpBuf = new byte[0];
                sharedBufferCache.put(task.fileName, tmpBuf);
            }
        }
        mBufferLock = tmpBuf;
        setName("DownloadThread");
    }

    // Lock objects keyed by task file name. Entries are only ever added here.
    private final static HashMap<String, byte[]> sharedBufferCache = new HashMap<String, byte[]>();

    private final T mTask;

    private final String mPath;
    private final byte[] mBufferLock;
    private String mSaveDir;
    // Size of the probe in initTask: 307200 bytes, so the header reads bytes=0-307199.
    private final int initialRangeSize = 300 * 1024;

    // Memory budget from the constructor, handed to every piece thread and to the writer.
    private long mMemoryLimit;


    // Cleared only by cancel(). The download loops and the wait in downloadInSegments check it to
    // stop.
    private AtomicBoolean mRunning = new AtomicBoolean(true);
    private HttpRequest mGet = null;
    // Retry counter for retryOrFail. initTask resets it to 0 after a successful probe.
    private byte mStatus = 0;
    // waitlock and mWriteFinished let run() block in downloadInSegments until onFatalError or
    // cancel() wakes it.
    private final Object waitlock = new Object();
    private boolean mWriteFinished = false;

    // Queue of chunks shared by the piece threads and the writer. A chunk marked complete is
    // enqueued to end writing.
    private ChunkManager mQueue = new ChunkManager();
    // Both locks are passed to the pieces and the writer. This class only notifies queuelock,
    // after it enqueues an end marker.
    private final Object queuelock = new Object();
    private final Object notifylock = new Object();

    // Number of DownloadTaskThread runs in progress across all instances, guarded by the class
    // lock. bgSegments copies it on each change and is passed to the piece threads.
    private static int sThreadCount = 0;
    private ArrayList<PieceDownloadThread> segmentThreads = new ArrayList<PieceDownloadThread>();
    private AtomicInteger bgSegments = new AtomicInteger();
    // Pieces still downloading, keyed by piece id. onStatusChanged removes finished ones and ends
    // the writer when the map empties.
    private HashMap<Integer, DownloadRecord> segmentInfos = new HashMap<Integer, DownloadRecord>();
    // Raised on resume to cover the highest saved piece id.
    private int segmentCount = 2;//分段下载线程数，默认为2
    // Set by cancel(). It decides whether onFatalError marks the task with status 2 or 1.
    private boolean isPauseOnError = true;
    // Byte count per piece id. It is seeded from saved progress and grows in onDataReceived.
    private HashMap<Integer, Long> segmentSize = new HashMap<Integer, Long>();
    // Reused buffer for building pieceProgress.
    private StringBuffer value = new StringBuffer();
    private FileTaskManager<T> listener;

    // Error from the latest onError. onFatalError reports it when it is called without an error of
    // its own.
    private NetworkStateException lastError;

    // Probes the URL with a 300 KB range request; if the server does not answer 206, the request
    // is reopened without a Range header. mGet is left open so run() and downloadWithoutRange can
    // read its response. Network errors go to retryOrFail, which calls initTask again. Any other
    // exception becomes error -14 with no retry. A reply other than 200 or 206 leaves
    // rangeSupported and totalSize as they were.
    private void initTask() throws NetworkStateException {
        try {
            mGet = HttpRequest.open(mTask.url);
            mGet.setHeader("Range", "bytes=0-" + (initialRangeSize - 1));
            int res = mGet.execute();
            if (res != HttpURLConnection.HTTP_PARTIAL) {
                mGet.disconnect();
                mGet = HttpRequest.open(mTask.url);
                mGet.execute();
            }

            int responseCode = mGet.getResponseCode();
            // On 206, rangeSupported is set true, which run() takes as the signal to download in
            // pieces. The size comes from the total of the range reply, not the body length.
            if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                mTask.rangeSupported = true;
                mTask.totalSize = mGet.getTotalLength();
                new StringBuilder("initTask() responseCode = ").append(responseCode)
                        .append(" mSize = ").append(mTask.totalSize);
            } else if (responseCode == HttpURLConnection.HTTP_OK) {
                mTask.rangeSupported = false;
                mTask.totalSize = mGet.getContentLength();
                new StringBuilder("initTask() responseCode = ").append(responseCode)
                        .append(" mSize = ").append(mTask.totalSize);
            }
            // A good probe resets the retry budget, so a later failure gets three fresh attempts.
            mStatus = 0;
        } catch (NetworkStateException ex) {
            new StringBuilder().append(ex.getErrorCode()).append(" ").append(ex.getDetailMessage());
            retryOrFail(true, ex);
        } catch (Exception ex) {
            throw new NetworkStateException(-14, "init download task exception " + ex.getClass().getName() + " errormsg:" + ex.getMessage());
        }
    }

    // This must be set before start(), because run() reports to the listener without a null check.
    public final void setListener(FileTaskManager<T> listener) {
        this.listener = listener;
    }

    // Waits, then repeats the failed step: initTask when rangeDownload is true,
    // downloadWithoutRange otherwise. mStatus++ < 3 allows three attempts (mStatus 0, 1 and 2)
    // until initTask succeeds and resets the counter. A nested failure inside the repeated step
    // calls back here and spends the same counter. When the attempts run out, it throws -5 if
    // there is no network, else the original error. A cancel during the wait returns without
    // throwing.
    private void retryOrFail(boolean rangeDownload, NetworkStateException soex) throws NetworkStateException {
        while (mTask.networkType != ConnectionType.CT_NONE
                && mRunning.get()
                && mStatus++ < 3) {


            // The default wait is 3 s. Each of the listed error codes waits 10 s.
            long waitTime = 1000 * 3L;
            int errorCode = soex.getErrorCode();
            if (errorCode == -5
                    || errorCode == -10) {
                waitTime = 1000 * 10L;
            } else if (errorCode == -9
                    || errorCode == -12) {
                waitTime = 1000 * 10L;
            } else if (errorCode == -11
                    || errorCode == -15) {
                waitTime = 1000 * 10L;
            } else if (errorCode == -16
                    || errorCode == -8) {
                waitTime = 1000 * 10L;
            } else if (errorCode == -13
                    || errorCode == -17) {
                waitTime = 1000 * 10L;
            }
            try {
                Thread.sleep(waitTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!mRunning.get()) {
                return;
            }
            // The old connection is dropped so the repeated step opens a fresh one.
            // downloadWithoutRange sends a new request when mGet is null.
            if (mGet != null) {
                mGet.disconnect();
                mGet = null;
            }
            ConnectionType t = NetworkUtils.getNetworkType();
            if (t == ConnectionType.CT_NONE) {
                // An attempt with no current network still counts. mTask.networkType keeps its old
                // value, so the loop goes on until the attempts run out.
                continue;
            }
            mTask.networkType = t;
            mTask.wifiSsid = NetworkUtils.getWifiSsid();
            if (rangeDownload) {
                initTask();
                return;
            } else {
                downloadWithoutRange();
                return;
            }
        }
        if (NetworkUtils.getNetworkType() == ConnectionType.CT_NONE) {
            throw new NetworkStateException(-5, "downloadthread no network");
        } else {
            throw soex;
        }
    }

    @Override
    public final void run() {
        // The count is raised before the per-file lock is taken, so a thread still waiting for
        // another download of the same file is already counted.
        synchronized (DownloadTaskThread.class) {
            sThreadCount++;
            bgSegments.set(sThreadCount);
        }
        // Only one thread per file name runs this body at a time.
        synchronized (mBufferLock) {
            try {
                // The task is already complete, so it is reported with status 3 and no network
                // request. The finally block reports it once more.
                if (mTask.downloadedSize == mTask.totalSize && mTask.downloadedSize > 0) {
                    mTask.status = 3;
                    mTask.errorCode = 0;
                    mTask.errorDetail += "";
                    mTask.priority = -1;
                    mTask.progress = 1f;
                    listener.notifyTaskChanged(mTask);
                } else {
                    // Creates the save directory. Error -7 follows if the path still is not a
                    // directory.
                    File saveDir = new File(mSaveDir);
                    if (!saveDir.exists()) {
                        saveDir.mkdirs();
                    }
                    if (!saveDir.isDirectory()) {
                        mTask.errorCode = -7;
                        mTask.errorDetail = "create saveDir fail. saveDir:" + mSaveDir;
                        mTask.status = 2;
                    } else {
                        initTask();
                        // The probe's final response decides the path taken. Any code other than
                        // 200 or 206 becomes the task's errorCode.
                        int res = mGet.getResponseCode();
                        if (res != HttpURLConnection.HTTP_OK && res != HttpURLConnection.HTTP_PARTIAL) {
                            mTask.status = 2;
                            mTask.errorDetail = "获取文件信息失败，http返回码为：" + String.valueOf(res);
                            mTask.errorCode = res;
                        } else {
                            // rangeSupported false means the server answered 200 to the probe, so
                            // the whole body is streamed once. True means ranges work.
                            if (!mTask.rangeSupported) {
                                downloadWithoutRange();
                            } else if (prepareFile()) {
                                downloadInSegments();
                            } else {
                                mTask.status = 2;
                            }

                        }
                    }
                }

            } catch (NetworkStateException nse) {
                new StringBuilder().append(nse.getErrorCode()).append("  ").append(nse.getDetailMessage());
                nse.printStackTrace();
                // A failure after cancel() does not mark the task failed; the finally block sets
                // status 1 instead.
                if (mRunning.get()) {
                    mTask.status = 2;
                    mTask.errorCode = nse.getErrorCode();
                    mTask.errorDetail += " " + nse.getDetailMessage();
                }
            } catch (Exception e) {

                e.printStackTrace();

                if (mRunning.get()) {
                    mTask.status = 2;
                    mTask.errorCode = -14;
                    mTask.errorDetail += " final exception " + e.getClass().getName() + " :" + e.getMessage();
                }
            } finally {
                // Status 3 is set when at least the known size arrived. It is also set when a
                // non-range download of unknown size (totalSize <= 0) got some bytes without
                // failing or being cancelled. The error code is cleared only if no failure was
                // recorded. Failed tasks get priority -1.
                if (mTask.downloadedSize >= mTask.totalSize && mTask.downloadedSize > 0
                        || (mTask.status != 2 && mRunning.get() && !mTask.rangeSupported && mTask.totalSize <= 0 && mTask.downloadedSize > 0)) {
                    if (mTask.status != 2) {
                        mTask.errorCode = 0;
                        mTask.errorDetail += " ";
                    }
                    mTask.priority = -1;
                    mTask.status = 3;
                } else if (mTask.status == 2) {
                    mTask.priority = -1;
                }
                mTask.cookie = null;
                if (mGet != null) {
                    mTask.serverIp = mGet.getServerIp();
                    if ("127.0.0.1".equals(mTask.serverIp) && mTask.status == 2) {
                        mTask.cookie = mGet.getUrl();
                    }
                } else {
                    mTask.serverIp = "";
                }
                // Cancellation overrides any status set above with 1.
                if (!mRunning.get()) {
                    mTask.status = 1;
                }
                listener.notifyTaskChanged(mTask);
                if (mGet != null) {
                    mGet.disconnect();
                    mGet = null;
                }
            }
        }
        // This runs after the lock is released, so the count covers the whole run, including the
        // time spent waiting for the lock.
        decrementThreadCount();
    }

    // An existing file at mPath is kept as it is, so saved pieces can resume. Otherwise the file
    // is created and, when the size is known, preallocated to totalSize. I/O errors map to -3 for
    // no space, -4 for read-only and -18 otherwise, and the method returns false.
    private boolean prepareFile() {
        File tfile = new File(mPath);
        if (tfile.exists()) {
            return true;
        }
        RandomAccessFile rfile = null;
        boolean ret = false;

        try {
            rfile = new RandomAccessFile(new File(mPath), "rw");
            if (mTask.totalSize > 0) {
                rfile.setLength(mTask.totalSize);
            }
            ret = true;
        } catch (IOException ex) {
            ex.printStackTrace();
            int error = -18;
            if (IoErrorUtil.isNoSpaceError(ex)) {
                error = -3;
            } else if (IoErrorUtil.isReadOnlyError(ex)) {
                error = -4;
            }
            mTask.errorCode = error;
            mTask.errorDetail = ex.getMessage();
        } catch (Exception ex) {
            ex.printStackTrace();
            mTask.errorCode = -18;
            mTask.errorDetail = ex.getMessage();
        } finally {
            if (rfile != null) {
                try {
                    rfile.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    private void decrementThreadCount() {
        synchronized (DownloadTaskThread.class) {
            sThreadCount--;
            bgSegments.set(sThreadCount);
        }
    }

    // Streams the whole body of a 200 response into mPath from byte 0, reusing the probe's
    // response while mGet is still open. Progress is reported only when totalSize is known.
    // Network loss (-5), a non-200 reply (-30), I/O errors (-13) and other exceptions (-14) close
    // the streams and go to retryOrFail, which calls this method again. An encoding error becomes
    // -31 without a retry.
    private void downloadWithoutRange() throws NetworkStateException {
        FileChannel outc = null;
        FileOutputStream out = null;
        BufferedInputStream in = null;
        try {
            byte[] buf = new byte[blockSizesKb[1] * 1024];
            // The request carries no range, so the body starts at byte 0 and the file is rewritten.
            mTask.downloadedSize = 0;
            out = new FileOutputStream(mPath, false);
            outc = out.getChannel();
            outc = outc.position(mTask.downloadedSize);
            // This only happens on a retry: retryOrFail clears mGet, so a fresh unranged request
            // is sent.
            if (mGet == null) {
                mGet = HttpRequest.open(mTask.url);
                mGet.execute();
            }
            if (mGet.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = new BufferedInputStream(mGet.getInputStream(), buf.length);
                long starttime = System.currentTimeMillis();
                long processedSize = mTask.downloadedSize;
                ConnectionType startNetworkType = NetworkUtils.getNetworkType();
                ConnectionType networkType = ConnectionType.CT_WIFI;
                int segSize = 0;
                int bytesRead;
                // The network is checked before each read. Losing it throws -5, which triggers a
                // retry.
                while (mRunning.get()) {
                    networkType = NetworkUtils.getNetworkType();
                    if (networkType == ConnectionType.CT_NONE) {
                        throw new NetworkStateException(-5, "downloadWithoutRange network changes");
                    }
                    if ((bytesRead = in.read(buf)) > 0) {
                        out.write(buf, 0, bytesRead);
                        mTask.downloadedSize += bytesRead;
                        segSize += bytesRead;
                        // With a known size, the loop stops once that many bytes are written, even
                        // if the stream has more.
                        if (mTask.totalSize > 0 && mTask.totalSize <= mTask.downloadedSize) {
                            mTask.progress = 1;
                            break;
                        }
                        if (mTask.totalSize > 0) {
                            mTask.progress = mTask.downloadedSize / (float) mTask.totalSize;
                            listener.reportProgress(mTask);
                        }
                        if (!mRunning.get()) {
                            break;
                        }
                        // adapt the read buffer size to the measured throughput
                        if (segSize > 300 * 1024) {
                            // Every 300 KB, rate is bytes per millisecond since this attempt
                            // began, roughly KB/s. For example, 1,200,000 bytes in 10,000 ms gives
                            // 120, so the 128 KB block is used. Below 33 the 8 KB block is used,
                            // below 65 the 64 KB block. speed keeps a running mean of these
                            // rates.
                            long millis = System.currentTimeMillis() - starttime;
                            // Guards against division by zero when 300 KB arrive within the same
                            // millisecond.
                            if (millis <= 0) {
                                millis = 1;
                            }
                            int rate = (int) ((mTask.downloadedSize - processedSize) / millis);
                            if (mTask.speed == 0) {
                                mTask.speed = rate;
                            } else {
                                mTask.speed = (mTask.speed + rate) / 2;
                            }
                            if (rate < 33) {
                                // Dropping to 8 KB goes straight to the next read; segSize has
                                // already been cleared.
                                if (buf.length != 1024 * blockSizesKb[0]) {
                                    buf = new byte[blockSizesKb[0] * 1024];
                                    segSize = 0;
                                    continue;
                                }
                            } else if (rate < 65) {
                                if (buf.length != 1024 * blockSizesKb[1]) {
                                    buf = new byte[blockSizesKb[1] * 1024];
                                }
                            } else {
                                if (buf.length != 1024 * blockSizesKb[2]) {
                                    buf = new byte[blockSizesKb[2] * 1024];
                                }
                            }
                            segSize = 0;
                        }

                    } else {
                        // End of stream. If more bytes arrived than the announced size, totalSize
                        // is raised so run() treats the download as complete.
                        if (mTask.downloadedSize > mTask.totalSize && mTask.totalSize > 0) {
                            mTask.totalSize = mTask.downloadedSize;
                        }
                        break;
                    }
                }

            } else {
                throw new NetworkStateException(-30, "downloadWithoutRange unbreakable download response code is not 200 error, but " + mGet.getResponseCode());

            }
        } catch (NetworkStateException nse) {
            // The streams are closed and nulled before the retry, so the retry can reopen the file
            // and the finally block skips them.
            closeStreams(outc, out, in);
            outc = null;
            out = null;
            in = null;
            retryOrFail(false, nse);
        } catch (UnsupportedEncodingException e) {
            throw new NetworkStateException(-31, "downloadWithoutRange unbreakable download unsupported encoding: " + e.getMessage());
        } catch (IOException ex) {
            closeStreams(outc, out, in);
            outc = null;
            out = null;
            in = null;
            retryOrFail(false, new NetworkStateException(-13, "downloadWithoutRange unbreakable download IOException: " + ex.getMessage()));
        } catch (Exception e) {
            closeStreams(outc, out, in);
            outc = null;
            out = null;
            in = null;
            retryOrFail(false, new NetworkStateException(-14, "downloadWithoutRange unbreakable download Exception: " + e.getMessage()));
        } finally {
            closeStreams(outc, out, in);
        }
    }

    // Each close is guarded separately, so a failure on one still closes the others. Null
    // arguments are skipped.
    private static void closeStreams(FileChannel outc, FileOutputStream out, BufferedInputStream in) {
        if (outc != null) {
            try {
                outc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (out != null) {
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // pieceProgress holds saved piece progress as "id-bytes" pairs joined by "|", as built in
    // onDataReceived. A pair that fails to parse discards all saved progress, so the pieces start
    // over. Parts that do not split into exactly two are skipped.
    private void parseSavedProgress(ArrayList<DownloadRecord> progress) {
        // Each DownloadRecord here uses status for the piece id and downloadedBytes for that
        // piece's saved byte count.
        if (!TextUtils.isEmpty(mTask.pieceProgress)) {
            String[] parts = mTask.pieceProgress.split("\\|");
            if (parts != null) {
                for (int i = 0; i < parts.length; i++) {
                    String[] line = parts[i].split("-");
                    if (line != null && line.length == 2) {
                        try {
                            DownloadRecord p = new DownloadRecord();
                            p.status = Integer.valueOf(line[0]);
                            p.downloadedBytes = Long.valueOf(line[1]);
                            progress.add(p);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            progress.clear();
                            return;
                        }
                    }
                }
            }
        }
    }

    // Splits totalSize into segmentCount equal pieces, with the last one taking the remainder. A
    // PieceDownloadThread starts for each piece that still has bytes left, plus one
    // DataWriteThread. On resume, each piece starts after the bytes already saved for it. The
    // method blocks until onFatalError sets mWriteFinished or cancel() runs. For example,
    // totalSize 1001 with 2 pieces gives 0-499 and 500-1000; with 200 bytes saved for piece 0,
    // that piece resumes at 200-499.
    private void downloadInSegments() {
        segmentInfos.clear();
        long bytesPerThread = mTask.totalSize / segmentCount;
        final ArrayList<DownloadRecord> progress = new ArrayList<DownloadRecord>();
        parseSavedProgress(progress);
        boolean resume = false;
        if (progress.size() != 0) {
            resume = true;
            Collections.sort(progress, new PieceOffsetComparator());
            for (DownloadRecord p : progress) {
                segmentCount = Math.max(segmentCount, p.status + 1);
            }
            bytesPerThread = mTask.totalSize / segmentCount;

        }
        for (int i = 0; i < segmentCount; i++) {
            DownloadRecord thread = new DownloadRecord();
            long startOffset = bytesPerThread * i;
            thread.status = i;
            if (resume) {
                for (DownloadRecord p : progress) {
                    if (p.status == i) {
                        startOffset += p.downloadedBytes;
                        // Seeding segmentSize keeps onDataReceived's totals cumulative across
                        // resumes.
                        segmentSize.put(i, p.downloadedBytes);
                    }
                }
            }
            long endOffset = bytesPerThread * (i + 1) - 1;
            if (i == segmentCount - 1) {
                endOffset = mTask.totalSize - 1;
            }
            // downloadedBytes and totalBytes hold the start and end offsets here, and status holds
            // the piece id, which onStatusChanged uses as the map key.
            thread.downloadedBytes = startOffset;
            thread.totalBytes = endOffset;
            thread.filePath = mPath + "." + i;
            new StringBuilder().append(thread.status).append(":").append(thread.downloadedBytes).append("-").append(thread.totalBytes);
            // A piece whose saved bytes reach its end offset gets no record and no thread.
            if (endOffset >= startOffset) {


                segmentInfos.put(i, thread);

                PieceDownloadThread pt = new PieceDownloadThread(i, startOffset, endOffset
                        , thread.filePath, mTask, mQueue, notifylock, queuelock, mMemoryLimit, bgSegments);
                pt.setListener(this);
                pt.setPriority(MAX_PRIORITY);
                segmentThreads.add(pt);
            }
        }
        // Pieces start only after every record is in place, so an early finish cannot empty the map.
        for (PieceDownloadThread pt : segmentThreads) {
            if (mRunning.get()) {
                pt.start();
            }
        }
        if (segmentThreads.size() != 0) {
            DataWriteThread dt = new DataWriteThread(mPath, mQueue, notifylock, queuelock, mMemoryLimit);
            dt.setListener(this);
            if (mRunning.get()) {
                dt.start();
            }
            if (mRunning.get()) {
                synchronized (waitlock) {
                    try {
                        // The loop re-checks both conditions after each wake-up. cancel() and
                        // onFatalError both notify waitlock.
                        while (mRunning.get() && !mWriteFinished) {
                            waitlock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // No piece is left to fetch, so downloadedSize is set to totalSize and run()'s finally
            // block marks the task complete.
            mTask.downloadedSize = mTask.totalSize;
            return;
        }

    }

    // Stops the download from another thread, and pause is stored for onFatalError. Pending chunks
    // are dropped and a chunk marked complete is queued so the writer can end. Then the pieces are
    // cancelled and run() is woken from its wait in downloadInSegments, after which run() sets
    // status 1.
    public final void cancel(boolean pause) {
        mRunning.set(false);
        isPauseOnError = pause;
        if (mGet != null) {
            try {
                mGet.disconnect();
                mGet = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new StringBuilder("mDownloadDataQueue size:").append(mQueue.pendingCount());
        mQueue.clearPending();
        DownloadChunk ck = ChunkManager.obtainChunk();
        ck.complete = true;
        mQueue.enqueue(ck);
        new StringBuilder().append(mQueue.pendingCount());
        synchronized (queuelock) {
            queuelock.notifyAll();
        }
        stopSegments();
        synchronized (waitlock) {
            waitlock.notifyAll();
        }
    }

    // Called with a piece id and a byte count. It adds the count to the task total and to that
    // piece's total, then rebuilds pieceProgress so parseSavedProgress can resume the pieces
    // later. Progress is downloadedSize over totalSize; for example, 512 of 2048 gives 0.25. Calls
    // after cancel() are ignored.
    @Override
    public final void onDataReceived(int taskStatus, long size) {
        try {
            if (mRunning.get()) {
                mTask.downloadedSize += size;
                mTask.progress = mTask.downloadedSize / (float) mTask.totalSize;
                // Per-piece totals keyed by piece id. The whole map is rewritten into pieceProgress
                // each time, e.g. "0-1024|1-2048". HashMap order is not fixed, hence the sort on
                // load.
                Long oldSize = segmentSize.get(taskStatus);
                if (oldSize == null) {
                    segmentSize.put(taskStatus, size);
                } else {
                    Long newSize = oldSize + size;
                    segmentSize.put(taskStatus, newSize);
                }
                try {
                    if (value.length() > 0) {
                        value.delete(0, value.length());
                    }
                    for (Map.Entry<Integer, Long> entry : segmentSize.entrySet()) {
                        value.append(entry.getKey()).append("-").append(entry.getValue()).append("|");
                    }
                    if (value.length() > 0) {
                        value.deleteCharAt(value.length() - 1);
                    }
                } catch (Exception ex) {
                    value = new StringBuffer();
                }
                mTask.pieceProgress = value.toString();
                if (mRunning.get()) {
                    listener.reportProgress(mTask);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Keeps the error for onFatalError and cancels every piece. Unless the download was cancelled,
    // it also queues an end marker so the writer stops.
    @Override
    public final void onError(NetworkStateException nse) {
        lastError = nse;
        stopSegments();
        if (mRunning.get()) {
            new StringBuilder().append(mQueue.pendingCount());
            DownloadChunk ck = ChunkManager.obtainChunk();
            ck.complete = true;
            mQueue.enqueue(ck);
            new StringBuilder().append(mQueue.pendingCount());
            synchronized (queuelock) {
                queuelock.notifyAll();
            }
        }
    }

    // The listener is detached before cancel, so a stopping piece does not call back into this
    // thread.
    private void stopSegments() {
        try {
            for (PieceDownloadThread pt : segmentThreads) {
                if (pt != null && pt instanceof PieceDownloadThread) {
                    pt.setListener(null);
                    pt.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Called when piece taskStatus ends; it is synchronized because the pieces run on their own
    // threads. When the last record is removed, an end marker is queued for the writer. Calls
    // after cancel() are ignored.
    @Override
    public final void onStatusChanged(int taskStatus) {
        synchronized (this) {
            if (mRunning.get()) {
                segmentInfos.remove(taskStatus);
                if (segmentInfos.size() == 0) {
                    DownloadChunk ck = ChunkManager.obtainChunk();
                    ck.complete = true;
                    mQueue.enqueue(ck);
                    synchronized (queuelock) {
                        queuelock.notifyAll();
                    }
                }
            }
        }
    }

    // Ends the wait in downloadInSegments in every case. With an error, it cancels the pieces and
    // records that error. With null, the status changes only if fewer than totalSize bytes
    // arrived, and lastError is used if present. isPauseOnError picks status 2 when true and 1
    // when false. A null call with all bytes present leaves the status to run()'s finally block.
    @Override
    public final void onFatalError(NetworkStateException nse) {
        if (nse != null) {
            stopSegments();
            if (isPauseOnError) {
                mTask.status = 2;
            } else {
                mTask.status = 1;
            }
            mTask.errorCode = nse.getErrorCode();
            mTask.errorDetail += nse.getDetailMessage();
        } else if (mTask.downloadedSize < mTask.totalSize) {
            if (isPauseOnError) {
                mTask.status = 2;
            } else {
                mTask.status = 1;
            }
            if (lastError != null) {
                mTask.errorCode = lastError.getErrorCode();
                mTask.errorDetail += lastError.getDetailMessage();
                lastError = null;
            }
        }
        synchronized (waitlock) {
            // The flag is set under waitlock before the notify, so the waiting loop sees it when
            // it wakes.
            mWriteFinished = true;
            waitlock.notifyAll();
        }
    }
}
