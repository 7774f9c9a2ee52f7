package com.tencent.transfer.background.softwaredownload.manager;

import com.tencent.transfer.services.install.ApkInstallChecker;

/**
 * Tells the screens where the recommended software stands: installed, its package downloaded, or
 * neither (the values of SoftUtils.SoftState).
 */
public final class SoftwareDownloadManager {
    private static final String RECOMMEND_PACKAGE = "com.tencent.qqpim";
    private static SoftwareDownloadManager instance;

    public interface StateCallback {
        void onState(int state);
    }

    public static synchronized SoftwareDownloadManager getInstance() {
        if (instance == null) {
            instance = new SoftwareDownloadManager();
        }
        return instance;
    }

    /**
     * The state is looked up off the calling thread and reported once to this callback, which is
     * not kept afterwards; callers add it again whenever they need a fresh state.
     */
    public void addCallback(final StateCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onState(ApkInstallChecker.getPackageStatus(RECOMMEND_PACKAGE));
            }
        }).start();
    }
}
