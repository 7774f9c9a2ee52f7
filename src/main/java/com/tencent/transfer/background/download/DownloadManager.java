package com.tencent.transfer.background.download;

import com.tencent.transfer.services.dataprovider.object.SoftItem2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The queue of received packages waiting for the installer, with the one being installed, and
 * the screens that show it. Downloads themselves run in download.DownloadManager.
 */
public final class DownloadManager {
    private static DownloadManager instance;

    private final List<DownloadObserver> observers = new CopyOnWriteArrayList<DownloadObserver>();
    private final LinkedBlockingQueue<SoftItem2> installList = new LinkedBlockingQueue<SoftItem2>();
    private volatile SoftItem2 currentItem;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void addObserver(DownloadObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    public SoftItem2 getCurrentItem() {
        return currentItem;
    }

    public LinkedBlockingQueue<SoftItem2> getInstallList() {
        return installList;
    }

    /** The installer took this package: it leaves the queue and shows as installing (state 1). */
    public void onInstallStart(SoftItem2 item) {
        installList.remove(item);
        item.state = 1;
        currentItem = item;
        notifyObservers();
    }

    /** The installer was closed: its package can be installed again (state 0). */
    public void onInstallEnd() {
        SoftItem2 item = currentItem;
        if (item != null) {
            item.state = 0;
        }
        currentItem = null;
        notifyObservers();
    }

    private void notifyObservers() {
        for (DownloadObserver observer : observers) {
            observer.onInstallStateChanged();
        }
    }

    /** True while a package is with the installer or a download is going on. */
    public boolean isRunning() {
        return currentItem != null
                || com.tencent.transfer.download.DownloadManager.getInstance().isDownloading();
    }
}
