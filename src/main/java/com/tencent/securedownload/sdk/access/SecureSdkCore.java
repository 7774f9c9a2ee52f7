/*
 * Pending downloads are stored as text in PreferenceStore, and every path shares that list.
 * download appends to it, sendPending sends all of it once the service is bound,
 * notifyDownloadFinished removes finished items, and request either reconnects or reports event 8
 * when the list is empty. init must run first.
 */
package com.tencent.securedownload.sdk.access;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.securedownload.sdk.aidl.IService;
import com.tencent.securedownload.sdk.aidl.ShortcutInfoParcelable;
import com.tencent.securedownload.sdk.core.util.AlarmScheduler;
import com.tencent.securedownload.sdk.core.util.PreferenceStore;
import com.tencent.securedownload.sdk.internal.report.ReportHelper;
import com.tencent.securedownload.sdk.internal.shortcut.ShortcutConfig;
import com.tencent.securedownload.sdk.ui.DownloadService;
import com.tencent.tccsync.TccTeaEncryptDecrypt;
import com.tencent.wscl.common.util.Md5Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the DownloadService and asks it for app downloads. The downloads not finished yet are kept,
 * and with retry enabled an alarm asks for them again later (AlarmReceiver calls request).
 */
public class SecureSdkCore implements SecureDownloader {
    /**
     * Preference key of the pending list, stored one item per line with six tab-separated fields.
     */
    private static final String PENDING_KEY = "S_P_P_D";
    /**
     * The save directory is stored as well, so later sends from request use the directory given to
     * the last download call.
     */
    private static final String SAVE_DIR_KEY = "S_P_F_S_P";

    SdkCallback listener;
    List<DownloadItem2> downloadItems;
    boolean featureEnabled = true;
    /**
     * Non-null from onServiceConnected until disconnection or release; connect checks it to choose
     * between sending now and binding.
     */
    IService service;
    String key;

    private Context context;
    private boolean retryEnabled = true;
    private boolean delayInstall;
    private boolean bound;
    private final SecureSdkCallback callback = new SecureSdkCallback(this);
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = IService.Stub.asInterface(binder);
            try {
                // Registers with the key before the pending list is sent. A failed register is
                // only logged, and the list is still sent.
                service.register(key, callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            sendPending();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /** The key the service takes calls with. */
    static String getReportKey(SecureSdkCore core) {
        // Computed from a fixed constant, so every call returns the same value; init stores it
        // once.
        return Md5Util.toHexString(TccTeaEncryptDecrypt.d("LS(&%$@$#!hjbjxUX5246.SLBSJG2&^*%%$)nsdSDKFJfhgv(#&%e%&%^#ygSD~!~#@dzkn?>Fkh9*^&$^($||gSDFt%@!jjvx:ljxhkidhl<>l<l".getBytes()));
    }

    @Override
    public void init(Context context) {
        // init sets the context and key that bindService and every service call rely on.
        this.context = context.getApplicationContext();
        SdkGlobals.context = this.context;
        key = getReportKey(this);
    }

    @Override
    public void setRetryEnabled(boolean enabled) {
        retryEnabled = enabled;
    }

    @Override
    public void setCallback(SdkCallback callback) {
        listener = callback;
    }

    @Override
    public void download(List<DownloadItem2> items, String saveDir, boolean delayInstall) {
        // New items are appended to the stored ones and duplicates are not merged, so an app
        // requested twice is sent twice.
        List<DownloadItem2> pending = loadPending();
        pending.addAll(items);
        savePending(pending);
        // A null save directory is stored as an empty string, which is also the default that
        // sendPending reads.
        PreferenceStore.getInstance().putString(SAVE_DIR_KEY, saveDir == null ? "" : saveDir);
        this.delayInstall = delayInstall;
        // With retry off no alarm is set, and only this connect sends the items.
        if (retryEnabled) {
            AlarmScheduler.getInstance().scheduleRequests();
        }
        connect();
    }

    @Override
    public void request() {
        // Reads the stored list each time. With items left it connects and resends them; with none
        // it reports event 8 (all finished) to the listener.
        if (!loadPending().isEmpty()) {
            connect();
        } else if (listener != null) {
            SdkCallbackEvent event = new SdkCallbackEvent();
            event.type = 8;
            listener.onEvent(event);
        }
    }

    @Override
    public void release() {
        if (service != null) {
            try {
                service.stop(key, callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            service = null;
        }
        // bound holds bindService's result, so unbindService is called only after a bind that
        // succeeded, and only once.
        if (bound) {
            bound = false;
            context.unbindService(connection);
        }
    }

    private void connect() {
        // If the service is already bound, the list is sent now. While a bind is still in progress
        // nothing happens, because onServiceConnected sends the list.
        if (service != null) {
            sendPending();
        } else if (!bound) {
            bound = context.bindService(new Intent(context, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    private void sendPending() {
        List<ShortcutInfoParcelable> apps = new ArrayList<ShortcutInfoParcelable>();
        for (DownloadItem2 item : loadPending()) {
            ShortcutInfoParcelable app = new ShortcutInfoParcelable();
            app.setAppName(item.name);
            app.setDownloadUrl(item.url);
            app.setIconUrl(item.iconUrl);
            app.setFileSize(item.fileSize);
            app.setLabel(item.label);
            app.setShortcutName(item.shortcutName);
            apps.add(app);
        }
        // Nothing is sent when the list is empty or the service is not bound. Otherwise every
        // pending item goes out, including items already sent before.
        if (apps.isEmpty() || service == null) {
            return;
        }
        try {
            service.downloadApp(key, apps, PreferenceStore.getInstance().getString(SAVE_DIR_KEY, ""), delayInstall);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private List<DownloadItem2> loadPending() {
        List<DownloadItem2> items = new ArrayList<DownloadItem2>();
        String value = PreferenceStore.getInstance().getString(PENDING_KEY, "");
        // An empty store yields one empty line, which is skipped. A line is kept only with exactly
        // six fields; the -1 limit keeps trailing empty fields, so "App\tu\t\t0\t\t" still splits
        // into six.
        for (String line : value.split("\n")) {
            String[] f = line.split("\t", -1);
            if (f.length == 6) {
                DownloadItem2 item = new DownloadItem2();
                item.name = f[0];
                item.url = f[1];
                item.iconUrl = f[2];
                item.fileSize = Long.parseLong(f[3]);
                item.label = f[4];
                item.shortcutName = f[5];
                items.add(item);
            }
        }
        return items;
    }

    private static void savePending(List<DownloadItem2> items) {
        StringBuilder value = new StringBuilder();
        for (DownloadItem2 item : items) {
            // Null icon, label and shortcut name are written as empty fields, so each line keeps
            // six.
            value.append(item.name).append('\t').append(item.url).append('\t')
                    .append(item.iconUrl == null ? "" : item.iconUrl).append('\t').append(item.fileSize).append('\t')
                    .append(item.label == null ? "" : item.label).append('\t')
                    .append(item.shortcutName == null ? "" : item.shortcutName).append('\n');
        }
        PreferenceStore.getInstance().putString(PENDING_KEY, value.toString());
    }

    /** The app came: it is no longer pending. */
    static void notifyDownloadFinished(SecureSdkCore core, String key, boolean wifi, String path, String pkgName,
            boolean isInstall) {
        List<DownloadItem2> pending = core.loadPending();
        // Compares the file name of the downloaded path with each item's name: for
        // /sdcard/dl/App.apk only items named App.apk are removed. The loop runs backwards so that
        // removals do not shift indexes not yet visited.
        String name = path == null ? null : new java.io.File(path).getName();
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(pending.get(i).name, name)) {
                pending.remove(i);
            }
        }
        savePending(pending);
    }

    static ShortcutConfig convertShortcut(SecureSdkCore core, ShortcutInfoParcelable shortcut) {
        ShortcutConfig config = new ShortcutConfig();
        config.packageName = shortcut.getPackageName();
        config.appName = shortcut.getAppName();
        config.shortcutName = shortcut.getShortcutName();
        config.label = shortcut.getLabel();
        // A notify flag of 0 turns notification on; any other value turns it off.
        config.shouldNotify = shortcut.getNotifyFlag() == 0;
        return config;
    }

    static void reportShortcut(SecureSdkCore core, String key, ShortcutConfig config) {
        if (core.service == null) {
            return;
        }
        try {
            // Reports feature 255016 with the app's name; it is skipped without a report when the
            // service is not bound.
            core.service.reportFeature(key, 255016, ReportHelper.buildReportParams(core.context, 255016, -1, config.appName));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    static DownloadItem2 convertToDownloadItem(SecureSdkCore core, ShortcutInfoParcelable shortcut) {
        // Field-for-field inverse of the mapping in sendPending.
        DownloadItem2 item = new DownloadItem2();
        item.name = shortcut.getAppName();
        item.url = shortcut.getDownloadUrl();
        item.iconUrl = shortcut.getIconUrl();
        item.fileSize = shortcut.getFileSize();
        item.label = shortcut.getLabel();
        item.shortcutName = shortcut.getShortcutName();
        return item;
    }
}
