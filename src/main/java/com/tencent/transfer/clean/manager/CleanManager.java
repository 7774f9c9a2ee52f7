package com.tencent.transfer.clean.manager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the photo-clean screens that the photos on the device changed (for example when the
 * recycle bin puts photos back), so that they re-read their results.
 */
public final class CleanManager {
    public interface ScanListener {
        void onScanChanged();
    }

    private static final CleanManager INSTANCE = new CleanManager();
    private final CopyOnWriteArrayList<ScanListener> scanListeners = new CopyOnWriteArrayList<>();

    public static CleanManager getInstance() {
        return INSTANCE;
    }

    public void addScanListener(ScanListener listener) {
        if (listener != null) {
            scanListeners.addIfAbsent(listener);
        }
    }

    void notifyScanChanged() {
        for (ScanListener listener : scanListeners) {
            listener.onScanChanged();
        }
    }
}
