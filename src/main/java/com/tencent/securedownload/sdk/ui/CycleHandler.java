/*
 * Forwards each TaskListener event from the downloader across AIDL to the IServiceCallback the
 * DownloadService holds. service.callback is read fresh on each event, so a callback bound or
 * dropped later is honoured. Each method skips the call when no callback is set. It also catches
 * and prints RemoteException, so a failed remote call does not reach the downloader. Shortcut info
 * is converted to a parcelable through DownloadService before it is sent.
 */
package com.tencent.securedownload.sdk.ui;

import android.os.RemoteException;

import com.tencent.securedownload.sdk.aidl.IServiceCallback;
import com.tencent.securedownload.sdk.common.SdkConfig;
import com.tencent.securedownload.sdk.core.base.ShortcutInfo;
import com.tencent.securedownload.sdk.core.base.TaskListener;

/** Passes what the downloader tells on to the callback bound to the DownloadService. */
class CycleHandler implements TaskListener {
    private final DownloadService service;

    CycleHandler(DownloadService service) {
        this.service = service;
    }

    private IServiceCallback callback() {
        return service.callback;
    }

    @Override
    public void onAllBegin() {
        try {
            if (callback() != null) {
                callback().onAllBegin();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSingleBegin(String name) {
        try {
            if (callback() != null) {
                callback().onSingleBegin(name);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(String name, long currentSize, long totalSize) {
        try {
            if (callback() != null) {
                // Progress becomes onStateChange with both sizes passed through as they are;
                // ShortCutDataSource, by contrast, clamps a negative total to 0.
                callback().onStateChange(name, currentSize, totalSize);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSingleFinish(String name, String path, String pkgName, boolean isWifi) {
        try {
            if (callback() != null) {
                // Only name, path, package and the Wi-Fi flag come from the event. The install
                // flag is the global SdkConfig.installEnabled, and the other arguments are fixed,
                // the last one at 0.
                callback().onFinish(name, path, pkgName, false, SdkConfig.installEnabled, false, isWifi, 0);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSingleFail(String path, String pkgName, int failType, String name) {
        try {
            if (callback() != null) {
                callback().onSingleFail(path, pkgName, failType, name);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShortcutFinish(ShortcutInfo info) {
        try {
            if (callback() != null) {
                callback().onShortcutFinish(DownloadService.toShortcutParcelable(service, info));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAllFinish(int errorCode, String message) {
        try {
            if (callback() != null) {
                // onAllFinsh is the remote interface's spelling and must match it.
                callback().onAllFinsh(errorCode, message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAlreadyHasTask() {
        try {
            if (callback() != null) {
                callback().onAlreadyHasTaskDownload();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
