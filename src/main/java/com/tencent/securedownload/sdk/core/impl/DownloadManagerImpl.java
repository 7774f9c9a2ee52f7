/*
 * Fetches a batch of files over HTTP into one save folder on a TaskExecutor task and reports each
 * step to the TaskListener. startTask and download both turn their input into Job records for run,
 * which allows one batch at a time. fetch copies each response to disk, and its result leads to
 * onSingleFail or to onSingleFinish plus, for shortcut items, onShortcutFinish. onAllFinish closes
 * the batch. Call init and setListener before any batch, since context, saveDir and listener are
 * used unchecked.
 */
package com.tencent.securedownload.sdk.core.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.tencent.securedownload.sdk.common.exception.StorageUnavailableException;
import com.tencent.securedownload.sdk.common.thread.TaskExecutor;
import com.tencent.securedownload.sdk.core.base.SecurityDownloadManager;
import com.tencent.securedownload.sdk.core.base.ShortcutInfo;
import com.tencent.securedownload.sdk.core.base.ShortcutItem;
import com.tencent.securedownload.sdk.core.base.TaskListener;
import com.tencent.securedownload.sdk.core.util.ShortcutSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Downloads each file over HTTP into the save folder, one after another, telling the listener as it goes. */
public class DownloadManagerImpl implements SecurityDownloadManager {
    /** Fail types of TaskListener.onSingleFail. */
    public static final int FAIL_NETWORK = 112;
    /**
     * Returned when the file can't be opened for writing in the save folder.
     */
    public static final int FAIL_STORAGE = 113;
    /**
     * Returned when the byte count differs from a known total.
     */
    public static final int FAIL_SIZE = 114;
    /**
     * Returned when stop() was called before or during a job.
     */
    public static final int FAIL_STOPPED = 115;

    private Context context;
    private File saveDir;
    private TaskListener listener;
    /**
     * volatile because stop() runs on another thread than the worker that reads it.
     */
    private volatile boolean stopped;
    /**
     * Guarded by synchronized on this object; it is true from the start of run until just before
     * onAllFinish.
     */
    private boolean running;
    /**
     * Maps a package name to its downloaded file's path. It is written on the worker thread and
     * emptied by onPackageAdded, hence the synchronized map. Only startTask jobs carry a package
     * name, so shortcut downloads are never recorded.
     */
    private final Map<String, String> downloadedApps = Collections.synchronizedMap(new HashMap<String, String>());

    private static final class Job {
        String name;
        String url;
        String pkgName;
        /**
         * -1 means no expected size. startTask jobs keep -1; download jobs take item.fileSize.
         */
        long size = -1;
        /**
         * Set only for download() jobs; it stays null for startTask jobs.
         */
        ShortcutItem item;
        String referer;
        String cookie;
    }

    @Override
    public void init(Context context, String saveDir, boolean isP2P) throws StorageUnavailableException {
        this.context = context.getApplicationContext();
        // An empty saveDir falls back to the app's external "download" folder. The platform
        // returns null there when external storage is missing, so that case throws as well.
        File dir = TextUtils.isEmpty(saveDir) ? context.getExternalFilesDir("download") : new File(saveDir);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs()) || !dir.canWrite()) {
            throw new StorageUnavailableException("can't write " + dir);
        }
        this.saveDir = dir;
    }

    @Override
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void startTask(Map sources, String saveDir, String mid, int priority, String pkgName, String sign,
            String referer, String cookie) {
        List<Job> jobs = new ArrayList<Job>();
        if (sources != null) {
            // Each entry becomes one job; for example, key "a.apk" is saved as a.apk in the save
            // folder and fetched from the entry's value.
            for (Object entry : sources.entrySet()) {
                Map.Entry<?, ?> source = (Map.Entry<?, ?>) entry;
                Job job = new Job();
                job.name = String.valueOf(source.getKey());
                job.url = String.valueOf(source.getValue());
                job.pkgName = pkgName;
                job.referer = referer;
                job.cookie = cookie;
                jobs.add(job);
            }
        }
        // A null sources still starts a batch: the listener gets onAllBegin and then
        // onAllFinish(0, "") with no file in between.
        run(jobs);
    }

    @Override
    public void download(List<ShortcutItem> items) {
        List<Job> jobs = new ArrayList<Job>();
        // items must be non-null; an empty list gives just onAllBegin and onAllFinish(0, "").
        for (ShortcutItem item : items) {
            Job job = new Job();
            job.name = item.appName;
            job.url = item.url;
            job.size = item.fileSize;
            job.item = item;
            jobs.add(job);
        }
        run(jobs);
    }

    private void run(final List<Job> jobs) {
        synchronized (this) {
            // Checked and set under the lock so two callers can't both start a batch. The refused
            // caller hears onAlreadyHasTask on its own thread.
            if (running) {
                listener.onAlreadyHasTask();
                return;
            }
            running = true;
            // Reset for each batch, so a stop() issued while idle does not cancel the next batch.
            stopped = false;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int errorCode = 0;
                String message = "";
                listener.onAllBegin();
                for (Job job : jobs) {
                    // Checked before each job. A stop during fetch ends that job with
                    // FAIL_STOPPED, and this check then ends the whole batch with FAIL_STOPPED.
                    if (stopped) {
                        errorCode = FAIL_STOPPED;
                        message = "stopped";
                        break;
                    }
                    // Named after the job, so a second job with the same name overwrites the first
                    // file.
                    File file = new File(saveDir, job.name);
                    listener.onSingleBegin(job.name);
                    int fail = fetch(job, file);
                    // A failed job doesn't end the batch; errorCode and message keep the last
                    // failure. For example, jobs failing with 112 and then 114 give
                    // onAllFinish(114, the second job's name), even if later jobs succeed.
                    if (fail != 0) {
                        errorCode = fail;
                        message = job.name;
                        // The partial file is removed before the listener hears of the failure.
                        file.delete();
                        listener.onSingleFail(file.getPath(), job.pkgName, fail, job.name);
                        continue;
                    }
                    if (job.pkgName != null) {
                        // Recorded so onPackageAdded can delete the file once that package is
                        // installed.
                        downloadedApps.put(job.pkgName, file.getPath());
                    }
                    listener.onSingleFinish(job.name, file.getPath(), job.pkgName, isWifi());
                    if (job.item != null && !TextUtils.isEmpty(job.item.shortcutName)) {
                        listener.onShortcutFinish(toShortcutInfo(job.item));
                    }
                }
                synchronized (DownloadManagerImpl.this) {
                    // Cleared before onAllFinish so the listener may start a new batch from inside
                    // that call.
                    running = false;
                }
                listener.onAllFinish(errorCode, message);
            }
        }, "secure-download");
    }

    /** Returns 0 when the whole file came, else the fail type. */
    private int fetch(Job job, File file) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(job.url).openConnection();
            if (!TextUtils.isEmpty(job.referer)) {
                conn.setRequestProperty("Referer", job.referer);
            }
            if (!TextUtils.isEmpty(job.cookie)) {
                conn.setRequestProperty("Cookie", job.cookie);
            }
            // Any status other than 200 counts as FAIL_NETWORK, and no file has been created yet
            // at this point.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return FAIL_NETWORK;
            }
            // Uses the server's length first, else the job's expected size; getContentLength gives
            // -1 when the length is unknown. For example, no length header on a startTask job
            // (size -1) leaves total at -1 and skips the size check.
            long total = conn.getContentLength() >= 0 ? conn.getContentLength() : job.size;
            InputStream in = conn.getInputStream();
            OutputStream out;
            try {
                // The file is created only after a 200 reply. If it can't be opened, the input is
                // closed here and FAIL_STORAGE is returned.
                out = new FileOutputStream(file);
            } catch (IOException e) {
                in.close();
                return FAIL_STORAGE;
            }
            long done = 0;
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buf)) > 0) {
                    if (stopped) {
                        // Returning here still runs both finally blocks, which close the streams
                        // and disconnect.
                        return FAIL_STOPPED;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    // Progress is reported on the worker thread after every chunk of up to 8192
                    // bytes.
                    listener.onProgress(job.name, done, total);
                }
            } finally {
                out.close();
                in.close();
            }
            // For example, total 5000 with 4096 bytes received gives FAIL_SIZE, while an unknown
            // total of -1 accepts any length.
            return total >= 0 && done != total ? FAIL_SIZE : 0;
        } catch (IOException e) {
            // Any other IOException, whether from a bad URL, reading or writing, maps to
            // FAIL_NETWORK.
            return FAIL_NETWORK;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True only when the active network is connected Wi-Fi. It is checked when the job
        // finishes, not throughout the download.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static ShortcutInfo toShortcutInfo(ShortcutItem item) {
        ShortcutInfo info = new ShortcutInfo();
        info.appName = item.appName;
        info.iconUrl = item.iconUrl;
        info.downloadUrl = item.url;
        info.label = item.label;
        info.shortcutName = item.shortcutName;
        info.fileSize = item.fileSize;
        info.sequence = item.sequence;
        info.count = item.count;
        // notify is always true for these shortcuts. Fields not copied, such as packageName, stay
        // at their defaults.
        info.notify = true;
        // Called while building the info, once for each finished item that has a shortcutName.
        ShortcutSource.addPushShortcut(item.appName);
        return info;
    }

    @Override
    public void stop() {
        // Takes effect at the next chunk or the next job; the running batch still ends with
        // onAllFinish.
        stopped = true;
    }

    /** Once the app is installed its downloaded package is no longer needed, so it is deleted. */
    @Override
    public void onPackageAdded(int userId, String pkgName) {
        // remove means each recorded file is deleted at most once, and a package with no recorded
        // download changes nothing.
        String path = downloadedApps.remove(pkgName);
        if (path != null) {
            new File(path).delete();
        }
    }
}
