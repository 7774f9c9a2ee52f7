/*
 * Process-wide queue of HEIF image paths waiting to become JPEGs. enqueue adds a path and bumps
 * queuedCount, and if no run is active it sets running and submits one ConvertTask to the thread
 * pool, which builds the converter and drains pendingPaths into it. finishIfDone declares that no
 * more paths are coming. The run ends when the converter's completion count reaches queuedCount,
 * checked both here and in ConvertCallback. The reported and converted flags limit their stat
 * events to one each until resetFlags.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.database.Cursor;
import android.provider.MediaStore;

import com.tencent.heif.ConversionQueue;
import com.tencent.heif.HeifUtils;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.CrashReporter;
import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.threads.CustomThreadPool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class HeifConversionQueue {

    static final String TAG = "b";

    /**
     * volatile so a thread that passes the unlocked first check in getInstance sees a fully built
     * object.
     */
    private static volatile HeifConversionQueue instance;

    LinkedBlockingQueue<String> pendingPaths = new LinkedBlockingQueue<>();
    /**
     * Counts the paths enqueued since the worker last started. The run is complete when the
     * converter's activeWorkers, raised once per success or failure, reaches this count while
     * finishing is set.
     */
    int queuedCount;
    ConversionQueue converter;
    /**
     * volatile because setListener writes it without locking and ConvertCallback reads it.
     */
    volatile ConversionListener listener;
    AtomicBoolean running = new AtomicBoolean();
    /**
     * Set by finishIfDone and cleared by each enqueue; a run can end only while it is set.
     */
    AtomicBoolean finishing = new AtomicBoolean();
    /**
     * Guards the enqueue stat event so it is sent once until resetFlags clears it.
     */
    private AtomicBoolean reported;
    /**
     * Set by ConvertTask on the first path it hands to the converter; a finished run reports its
     * completion event only when this is set.
     */
    AtomicBoolean converted;
    /**
     * Set by requestStop and cleared when a run ends, after its event is reported once. A request
     * made while idle stays pending until the next run ends.
     */
    boolean stopRequested;

    public interface ConversionListener {
        void onProgress(int remaining);

        void onFinished();
    }

    public static HeifConversionQueue getInstance() {
        // 第一次判空：标识出实例是否创建完毕，若无则抢锁
        if (null == instance) {
            synchronized (HeifConversionQueue.class) {
                // 第二次判空：进入synchronized块，再次检查之前是否已创建单例
                if (null == instance) {
                    instance = new HeifConversionQueue();
                }
            }
        }
        return instance;
    }

    private HeifConversionQueue() {
        running.set(false);
        finishing.set(false);
        reported = new AtomicBoolean();
        reported.set(false);
        converted = new AtomicBoolean();
        converted.set(false);
    }

    /**
     * Until ConvertTask has built the converter, about three seconds after a start, the count
     * comes from the raw queue.
     */
    public final synchronized int getPendingCount() {
        return converter == null ? pendingPaths.size() : converter.getPendingCount();
    }

    public final void requestStop() {
        stopRequested = true;
    }

    public final synchronized void enqueue(String path) {
        if (StringUtil.isBlank(path)) {
            return;
        }
        if (!reported.get()) {
            StatReporter.reportCount(90694);
            reported.set(true);
        }
        if (!running.get()) {
            // A new worker creates a fresh converter whose count starts at zero; the last run's
            // converter goes, so finishIfDone does not compare this run with its count.
            queuedCount = 0;
            converter = null;
        }
        pendingPaths.add(path);
        ++queuedCount;
        // A new path reopens the run, so an earlier finishIfDone cannot end it before this path is
        // processed.
        finishing.set(false);
        if (!running.get()) {
            startWorker();
        }
    }

    /**
     * While the converter does not exist yet, only finishing is set and the end is left to
     * ConvertCallback.
     */
    public final synchronized void finishIfDone() {
        finishing.set(true);
        if (converter != null) {
            if (converter.activeWorkers.get() == queuedCount) {
                converter.stop();
                running.set(false);
                if (null != listener) {
                    listener.onFinished();
                }
                if (converted.get()) {
                    StatReporter.reportCount(90697);
                }
                if (stopRequested) {
                    StatReporter.reportCount(90740);
                    stopRequested = false;
                }
            }
        }
    }

    public final boolean isRunning() {
        return running.get();
    }

    public final void setListener(ConversionListener lis) {
        listener = lis;
        // A listener attached while idle with nothing queued gets onFinished at once instead of
        // waiting for a run that has not started.
        if (pendingPaths.size() == 0 && !running.get()) {
            listener.onFinished();
        }
    }

    public final void resetFlags() {
        reported.set(false);
        converted.set(false);
    }

    static boolean existsInMediaStore(String path) {
        // When HeifUtils.isLollipopOrLater() is true, no query runs and every path is treated as
        // new.
        if (HeifUtils.isLollipopOrLater()) {
            return false;
        } else {
            if (StringUtil.isBlank(path)) {
                // A blank path counts as present, which makes ConvertTask skip it.
                return true;
            }
            String[] mediaStoreColumns = new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};
            String[] selectionArgs = {"image/heic", "image/heif"};
            String selection = MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE
                    + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?";
            try {
                Cursor cursor = SdkGlobals.appContext.getContentResolver().query(MediaStore.Images.Media
                        .EXTERNAL_CONTENT_URI, mediaStoreColumns, selection, selectionArgs, null);
                if (null == cursor) {
                    return false;
                }
                try {
                    // Matching is an exact string comparison with the DATA column. A null cursor
                    // or any query error gives false, so the path still gets converted.
                    while (cursor.moveToNext()) {
                        String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        if (!StringUtil.isBlank(filePath) && path.equals(filePath)) {
                            new StringBuilder("PATH : ").append(path).append("  EXIST !!");
                            return true;
                        }
                    }
                    return false;
                } finally {
                    cursor.close();
                }
            } catch (Exception ex) {
                CrashReporter.report(ex);
                return false;
            }
        }
    }

    private synchronized void startWorker() {
        if (running.get()) {
            return;
        }
        // running is set before submission so later enqueue calls see a run in progress and do not
        // start a second task.
        running.set(true);
        CustomThreadPool.getInstance().execute(new ConvertTask(this));
    }

    public static void resetInstance() {
        // The next getInstance builds a new object with an empty queue and cleared flags.
        instance = null;
    }

}
