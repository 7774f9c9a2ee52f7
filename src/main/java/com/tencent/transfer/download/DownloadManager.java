/*
 * A process-wide singleton whose constructor hooks a DownloadMessageHandler into the worker and a
 * NetworkStateListener into a new NetworkChangeMonitor, both holding this manager. Item lists pass
 * through the enqueue-style methods to queue, which adds items with new keys and either hands them
 * to the worker at once or parks them as paused when Wi-Fi is down. The package-private
 * onDownload* methods update an item's state, sizes and progress and notify the callbacks. The
 * task list, the wifiConnected flag and the wifiPaused set together decide which paused tasks
 * finishSync and onNetworkChanged may resume.
 */
package com.tencent.transfer.download;

import android.os.Environment;

import com.tencent.transfer.background.networkchange.NetworkChangeMonitor;
import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.exception.DownloadStorageException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;
import com.tencent.wscl.wsdownloader.access.LDownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the app download tasks, keyed by DownloadItem.key (the apk file name), hands them to
 * DownloadWorker and forwards its status reports to the registered DownloadCallback2s as their
 * listeners read them: onStatusChanged(key, path) for a finished download and its file,
 * onItemFinished(key) for a paused one, onItemCancelled(key) for any other change of state.
 */
public final class DownloadManager {

    /**
     * Created lazily by getInstance, so the worker and network wiring in the constructor happens
     * on the first call.
     */
    private static DownloadManager instance;

    /** The tasks, in the order they were added. */
    final List<DownloadItem> downloadItems = new CopyOnWriteArrayList<DownloadItem>();

    /** Failed detail requests retried so far; DownloadCallback retries up to four times. */
    int retryCount = 0;

    private final List<DownloadCallback2> callbacks = new CopyOnWriteArrayList<DownloadCallback2>();

    /**
     * Receives LDownloadInfo lists to start and key lists to pause or cancel; the DownloadItems
     * themselves stay in this class.
     */
    private final DownloadWorker worker = new DownloadWorker();

    /**
     * Random per instance, so it stays the same for the life of the singleton.
     */
    private final String sessionId = UUID.randomUUID().toString();

    /**
     * Starts true, so tasks queued before any onNetworkChanged call are sent to the worker at once
     * rather than parked.
     */
    private boolean wifiConnected = true;

    /** Keys of the tasks paused for want of Wi-Fi; a pause by the user takes its task's key out. */
    private final Set<String> wifiPaused = new CopyOnWriteArraySet<String>();

    /**
     * Both registrations pass this manager, so handler and listener call back into it; the monitor
     * object itself is not kept.
     */
    private DownloadManager() {
        worker.canHandle(new DownloadMessageHandler(this));
        new NetworkChangeMonitor().accept(new NetworkStateListener(this));
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** Whether a task with this key (apk file name) is known. */
    public static boolean exists(String key) {
        return getInstance().containsTask(key);
    }

    public static boolean isFileExist(String key) {
        // Like exists, this checks only the task list; whether the apk is on disk is looked at
        // only by isDownloaded.
        return getInstance().containsTask(key);
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean containsTask(String key) {
        return find(key) != null;
    }

    /** Whether the task with this key finished, or its apk is already on disk. */
    public boolean isDownloaded(String key) {
        DownloadItem item = find(key);
        if (item == null) {
            return false;
        }
        // A task in another state still counts when its apkPath names an existing file, so a
        // WAITING task whose apk is already present returns true.
        return item.state == DownloadState.FINISH || item.state == DownloadState.PRE_DOWNLOADED
                || (item.apkPath != null && item.apkPath.length() > 0 && new File(item.apkPath).exists());
    }

    public void enqueue(ArrayList<DownloadItem> items) throws DownloadException, DownloadStorageException {
        startDownloadItems(items);
    }

    /** Like enqueue, without notifications. */
    public void enqueueSilently(ArrayList<DownloadItem> items) {
        for (DownloadItem item : items) {
            // The caller's own items are changed before queueing; the list must not be null, and
            // unlike enqueue no empty-list or storage check is made.
            item.silent = true;
            item.notify = false;
        }
        queue(items);
    }

    public void addTasks(ArrayList<DownloadItem> items) {
        // No empty-list or storage check here; DownloadCenter validates items before calling this.
        queue(items);
    }

    public void addRestoreTasks(ArrayList<DownloadItem> items) throws DownloadException, DownloadStorageException {
        startDownloadItems(items);
    }

    public void addDownloadItems(ArrayList<DownloadItem> items) throws DownloadException, DownloadStorageException {
        startDownloadItems(items);
    }

    public void download(ArrayList<DownloadItem> items) throws DownloadException, DownloadStorageException {
        startDownloadItems(items);
    }

    /** Refuses an empty list, and a download while no storage is mounted to save it to. */
    private static void checkQueue(List<DownloadItem> items) throws DownloadException, DownloadStorageException {
        if (items == null || items.isEmpty()) {
            throw new DownloadException();
        }
        // Only the external storage state is checked, not its free space.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new DownloadStorageException();
        }
    }

    /** Adds the items not yet known and asks the worker to download them. */
    public void startDownloadItems(List<DownloadItem> items) throws DownloadException, DownloadStorageException {
        checkQueue(items);
        queue(items);
    }

    private void queue(List<DownloadItem> items) {
        List<DownloadItem> added = new ArrayList<DownloadItem>();
        for (DownloadItem item : items) {
            // Null items and known keys are skipped without error, so re-adding keeps the old item
            // and its state; a key repeated within one list keeps only its first item.
            if (item == null || containsTask(item.key)) {
                continue;
            }
            // A parked item's key goes into wifiPaused, which is what lets finishSync start it
            // once Wi-Fi returns.
            item.state = wifiConnected ? DownloadState.WAITING : DownloadState.PAUSE;
            downloadItems.add(item);
            if (wifiConnected) {
                added.add(item);
            } else {
                wifiPaused.add(item.key);
            }
            // Callbacks hear of each added item, parked ones too, before any is handed to the
            // worker.
            for (DownloadCallback2 callback : callbacks) {
                callback.onItemAdded(item);
            }
        }
        // Example: Wi-Fi up, three items, one with a known key: two become WAITING and reach the
        // worker in a single onInfosLoaded call.
        startItems(added);
    }

    private void startItems(List<DownloadItem> items) {
        List<LDownloadInfo> infos = new ArrayList<LDownloadInfo>();
        for (DownloadItem item : items) {
            // Only url, save path and key are passed on; the item's key goes into names.
            LDownloadInfo info = new LDownloadInfo();
            info.url = item.apkUrl;
            info.savePath = item.apkPath;
            info.names = item.key;
            infos.add(info);
        }
        // An empty list makes no worker call.
        if (infos.size() > 0) {
            worker.onInfosLoaded(infos);
        }
    }

    /** Resumes the paused task with this key or package name (ReceivedAppAdapter2 passes that). */
    public void resumeDownload(String key) {
        // The key is first tried as a task key; failing that, the first task whose packageName
        // equals it is used, and the null check keeps later matches from replacing it.
        DownloadItem item = find(key);
        for (DownloadItem known : downloadItems) {
            if (item == null && key != null && key.equals(known.packageName)) {
                item = known;
            }
        }
        // A RUNNING task is left alone; any other state, FINISH or FAIL included, becomes WAITING
        // and is sent to the worker without notifying callbacks, whatever wifiConnected is.
        if (item != null && item.state != DownloadState.RUNNING) {
            item.state = DownloadState.WAITING;
            List<DownloadItem> one = new ArrayList<DownloadItem>();
            one.add(item);
            startItems(one);
        }
    }

    public void pauseItems(List<DownloadItem> items) {
        List<String> keys = new ArrayList<String>();
        for (DownloadItem item : items) {
            DownloadItem known = find(item.key);
            // Unknown keys are skipped, but the worker is still called, possibly with an empty
            // list.
            if (known != null) {
                known.state = DownloadState.PAUSE;
                // With its key gone, finishSync will not resume this task; onNetworkChanged
                // re-adds keys after calling here for its own pauses.
                wifiPaused.remove(known.key);
                keys.add(known.key);
                notifyStatus(known);
            }
        }
        worker.pauseItems(keys);
    }

    /** Pauses the tasks with these keys. */
    public void pauseDownloads(ArrayList keys) {
        List<DownloadItem> items = new ArrayList<DownloadItem>();
        for (Object key : keys) {
            // Keys are matched by their string form, so a null element is looked up as "null".
            DownloadItem item = find(String.valueOf(key));
            if (item != null) {
                items.add(item);
            }
        }
        pauseItems(items);
    }

    /** Cancels and forgets the tasks with these keys. */
    public void deleteDownloads(ArrayList keys) {
        List<String> removed = new ArrayList<String>();
        for (Object key : keys) {
            DownloadItem item = find(String.valueOf(key));
            if (item != null) {
                // The state is set before removal, so code still holding the item sees CANCEL;
                // callbacks get removeItems, not notifyStatus.
                item.state = DownloadState.CANCEL;
                downloadItems.remove(item);
                removed.add(item.key);
            }
        }
        // Worker and callbacks are each told once with the whole list, even when it is empty.
        worker.cancelItems(removed);
        for (DownloadCallback2 callback : callbacks) {
            callback.removeItems(removed);
        }
    }

    public void delete(String key) {
        ArrayList<String> keys = new ArrayList<String>();
        keys.add(key);
        deleteDownloads(keys);
    }

    public void addCallback(DownloadCallback2 callback) {
        // A new callback at once gets onListLoaded with a snapshot of the tasks; adding the same
        // callback twice does nothing.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
            callback.onListLoaded(getDownloadItems());
        }
    }

    public void removeCallback(DownloadCallback2 callback) {
        callbacks.remove(callback);
    }

    public List<DownloadItem> getDownloadItems() {
        // A new list, so callers cannot add or remove tasks, but the items are shared and changes
        // to their fields show here.
        return new ArrayList<DownloadItem>(downloadItems);
    }

    public List<DownloadItem> getDownloadList() {
        return getDownloadItems();
    }

    public List<DownloadItem> getAllItems() {
        return getDownloadItems();
    }

    public int getRunningCount() {
        // START and RUNNING both count; WAITING is counted by getPendingCount instead, and paused
        // or failed tasks by neither.
        return count(DownloadState.START) + count(DownloadState.RUNNING);
    }

    public int getActiveCount() {
        return getRunningCount();
    }

    public int getDownloadingCount() {
        return getRunningCount();
    }

    public int getPendingCount() {
        return count(DownloadState.WAITING);
    }

    public boolean hasActiveTask() {
        return getRunningCount() > 0;
    }

    public boolean hasPendingTask() {
        return getPendingCount() > 0;
    }

    public boolean isDownloading() {
        return hasActiveTask() || hasPendingTask();
    }

    /** Finished downloads not installed yet. */
    public int getInstallableCount() {
        return count(DownloadState.FINISH);
    }

    /** Marks finished tasks whose package is installed now. */
    public void refreshInstallState() {
        android.content.pm.PackageManager pm = com.tencent.qqpim.sdk.config.SdkGlobals.appContext.getPackageManager();
        for (DownloadItem item : downloadItems) {
            if (item.state != DownloadState.FINISH) {
                continue;
            }
            try {
                // getPackageInfo throws when the package is not installed, which leaves the task
                // FINISH; unlike onAppInstalled, no callback is notified.
                pm.getPackageInfo(item.packageName, 0);
                item.state = DownloadState.INSTALL_SUCCESS;
            } catch (Exception e) {
            }
        }
    }

    public void onAppInstalled(String packageName) {
        for (DownloadItem item : downloadItems) {
            // Every task with this package name is marked, not just the first, and each one is
            // reported through notifyStatus.
            if (packageName != null && packageName.equals(item.packageName)) {
                item.state = DownloadState.INSTALL_SUCCESS;
                notifyStatus(item);
            }
        }
    }

    /** The detail sync is over: the tasks paused for want of Wi-Fi are started again while it is up. */
    void finishSync() {
        // The retry counter is reset even when Wi-Fi is down and nothing is resumed.
        retryCount = 0;
        if (!wifiConnected) {
            return;
        }
        List<DownloadItem> paused = new ArrayList<DownloadItem>();
        for (DownloadItem item : downloadItems) {
            // The remove both tests and clears the key, so a task is resumed once; a task the user
            // paused had its key taken out and stays PAUSE.
            if (item.state == DownloadState.PAUSE && wifiPaused.remove(item.key)) {
                item.state = DownloadState.WAITING;
                paused.add(item);
            }
        }
        // Resumed tasks become WAITING without any callback being notified.
        startItems(paused);
    }

    /** Starts again every task that failed. */
    void retry() {
        List<DownloadItem> failed = new ArrayList<DownloadItem>();
        for (DownloadItem item : downloadItems) {
            if (item.state == DownloadState.FAIL) {
                // All failed tasks go back to the worker in one batch, whatever wifiConnected is.
                item.state = DownloadState.WAITING;
                failed.add(item);
            }
        }
        startItems(failed);
    }

    /** Downloads run on Wi-Fi only: losing it pauses them, getting it back resumes them. */
    void onNetworkChanged(boolean wifi, boolean mobile) {
        // Only changes of the Wi-Fi flag act; a report equal to the stored one does nothing.
        boolean was = wifiConnected;
        wifiConnected = wifi;
        if (was && !wifi) {
            List<DownloadItem> running = new ArrayList<DownloadItem>();
            for (DownloadItem item : downloadItems) {
                // WAITING tasks are paused too, so none starts while Wi-Fi is off.
                if (item.state == DownloadState.START || item.state == DownloadState.RUNNING
                        || item.state == DownloadState.WAITING) {
                    running.add(item);
                }
            }
            // pauseItems takes each key out of wifiPaused as for a user pause, so the keys must be
            // added back after it; swapping the two steps would leave these tasks paused for good.
            pauseItems(running);
            for (DownloadItem item : running) {
                wifiPaused.add(item.key);
            }
        } else if (!was && wifi) {
            // Example: Wi-Fi lost with A RUNNING and B paused by the user; only A's key enters
            // wifiPaused, so on return finishSync resumes A and B stays paused.
            finishSync();
        }
    }

    void onDownloadBegin(String key) {
        DownloadItem item = find(key);
        // As for progress: a task paused before the engine reported it begun stays paused.
        if (item == null || item.state == DownloadState.PAUSE) {
            return;
        }
        update(key, DownloadState.START);
    }

    void onDownloadFail(String key) {
        // No PAUSE check here, unlike begin and progress: a paused task that fails becomes FAIL,
        // which retry then restarts.
        update(key, DownloadState.FAIL);
    }

    void onDownloadProgress(String key, long currentSize, long totalSize) {
        DownloadItem item = find(key);
        // A report still on its way when the task was paused leaves it paused.
        if (item == null || item.state == DownloadState.PAUSE) {
            return;
        }
        item.state = DownloadState.RUNNING;
        item.currentSize = currentSize;
        item.totalSize = totalSize;
        // Whole percent rounded down, multiplied as long so large sizes cannot overflow: 3145728
        // of 8388608 bytes gives 314572800 / 8388608 = 37; a total of 0 gives 0.
        item.progress = totalSize > 0 ? (int) (currentSize * 100L / totalSize) : 0;
        for (DownloadCallback2 callback : callbacks) {
            callback.onProgress(key, item.progress, currentSize, totalSize);
        }
    }

    void onDownloadSuccess(String key, String filePath) {
        // No PAUSE check: a paused task whose download completes still becomes FINISH.
        DownloadItem item = find(key);
        if (item == null) {
            return;
        }
        // The reported path replaces apkPath, so isDownloaded later checks this file.
        item.apkPath = filePath;
        item.progress = 100;
        item.state = DownloadState.FINISH;
        for (DownloadCallback2 callback : callbacks) {
            callback.onStatusChanged(key, filePath);
        }
    }

    private void update(String key, DownloadState state) {
        DownloadItem item = find(key);
        if (item != null) {
            // A missing key is ignored without notifying anyone.
            item.state = state;
            notifyStatus(item);
        }
    }

    private void notifyStatus(DownloadItem item) {
        for (DownloadCallback2 callback : callbacks) {
            if (item.state == DownloadState.PAUSE) {
                callback.onItemFinished(item.key);
            } else {
                callback.onItemCancelled(item.key);
            }
        }
    }

    private int count(DownloadState state) {
        int n = 0;
        for (DownloadItem item : downloadItems) {
            if (item.state == state) {
                n++;
            }
        }
        return n;
    }

    private DownloadItem find(String key) {
        if (key == null) {
            return null;
        }
        // Linear scan where the first match wins; queue adds no second task with a known non-null
        // key, and a null key finds nothing.
        for (DownloadItem item : downloadItems) {
            if (key.equals(item.key)) {
                return item;
            }
        }
        return null;
    }
}
