package com.tencent.transfer.clean.manager;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.clean.model.photo.PhotoGroup;
import com.tencent.transfer.clean.model.photo.PhotoItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The photo-clean engine: scans the photos (similar, blurred, screenshots, and the quick clean
 * that offers them all) on a worker thread the first time a result is asked for, moves deleted
 * photos into the recycle bin, and tells the photo-clean screens, on the main thread, whenever
 * the results changed.
 */
public final class CleanManager {
    public interface ScanListener {
        void onScanChanged();
    }

    private static final CleanManager INSTANCE = new CleanManager();
    private final CopyOnWriteArrayList<ScanListener> scanListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Main thread only; null until the first scan finished. */
    private Map<PhotoScanConstants.ScanType, ScanResult> results;
    private boolean scanning;
    private boolean rescan;

    public static CleanManager getInstance() {
        return INSTANCE;
    }

    public void addScanListener(ScanListener listener) {
        if (listener != null) {
            scanListeners.addIfAbsent(listener);
        }
    }

    public void removeScanListener(ScanListener listener) {
        scanListeners.remove(listener);
    }

    /** The last result of that scan; null while the first scan runs (listeners hear when it ends). */
    public ScanResult getScanResult(PhotoScanConstants.ScanType type) {
        if (results == null) {
            rescan();
            return null;
        }
        return results.get(type);
    }

    /** Scans again (when photos came back, for example); listeners hear when it ends. */
    synchronized void rescan() {
        if (scanning) {
            rescan = true;
            return;
        }
        scanning = true;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final Map<PhotoScanConstants.ScanType, ScanResult> found = PhotoScanner.scan(SdkGlobals.appContext);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        results = found;
                        boolean again;
                        synchronized (CleanManager.this) {
                            scanning = false;
                            again = rescan;
                            rescan = false;
                        }
                        notifyScanChanged();
                        if (again) {
                            rescan();
                        }
                    }
                });
            }
        });
    }

    /**
     * Moves the photos into the recycle bin on the worker thread, then, on the main thread, takes
     * them out of every result, tells the scan listeners and gives the listener (may be null) the
     * number of photos moved.
     */
    public void deletePhotos(final List<String> paths, final RecycleBinManager.OnCleanListener listener) {
        final List<String> moved = new ArrayList<>(paths);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                for (Iterator<String> it = moved.iterator(); it.hasNext(); ) {
                    if (!RecycleBinManager.getInstance().recycle(it.next())) {
                        it.remove();
                    }
                }
                if (!moved.isEmpty()) {
                    // The gallery drops the files once the media store sees they are gone.
                    MediaScannerConnection.scanFile(SdkGlobals.appContext, moved.toArray(new String[0]), null, null);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        removeFromResults(new HashSet<>(moved));
                        notifyScanChanged();
                        if (listener != null) {
                            listener.onCleanFinished(moved.size());
                        }
                    }
                });
            }
        });
    }

    private void removeFromResults(Set<String> paths) {
        if (results == null || paths.isEmpty()) {
            return;
        }
        for (Map.Entry<PhotoScanConstants.ScanType, ScanResult> entry : results.entrySet()) {
            // A similar group needs two photos; the other groups are kept while they hold one.
            int least = entry.getKey() == PhotoScanConstants.ScanType.SCAN_TYPE_SIMILAR_IMAGE ? 2 : 1;
            List<PhotoGroup> groups = new ArrayList<>();
            for (PhotoGroup group : entry.getValue().groups) {
                for (Iterator<PhotoItem> it = group.items.iterator(); it.hasNext(); ) {
                    PhotoItem item = it.next();
                    if (paths.contains(item.getPath())) {
                        it.remove();
                        group.selectedItems.remove(item);
                    }
                }
                if (group.items.size() >= least) {
                    groups.add(group);
                }
            }
            entry.setValue(new ScanResult(entry.getKey(), groups));
        }
    }

    private void notifyScanChanged() {
        for (ScanListener listener : scanListeners) {
            listener.onScanChanged();
        }
    }
}
