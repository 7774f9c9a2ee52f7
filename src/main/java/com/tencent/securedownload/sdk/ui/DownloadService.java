/*
 * An Android service that hosts the download engine behind an AIDL binder. ServiceBinder receives
 * the remote calls and works directly on this service's package-visible fields: the lazily created
 * SecurityDownloadManager, the client's IServiceCallback and the install receiver. onCreate
 * registers a receiver for newly installed packages and sets up reporting. Downloads start through
 * startDownload or ServiceBinder.downloadApp, and the engine reports to the CycleHandler listener.
 * onDestroy or ServiceBinder.stop tears everything down.
 */
package com.tencent.securedownload.sdk.ui;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.securedownload.sdk.aidl.IService;
import com.tencent.securedownload.sdk.aidl.IServiceCallback;
import com.tencent.securedownload.sdk.aidl.ShortcutInfoParcelable;
import com.tencent.securedownload.sdk.common.SdkConfig;
import com.tencent.securedownload.sdk.common.exception.StorageUnavailableException;
import com.tencent.securedownload.sdk.core.base.SecurityDownloadManager;
import com.tencent.securedownload.sdk.core.base.ShortcutInfo;
import com.tencent.securedownload.sdk.core.base.TaskListener;
import com.tencent.securedownload.sdk.core.impl.DownloadManagerImpl;
import com.tencent.securedownload.sdk.core.report.ReportManager;
import com.tencent.securedownload.sdk.core.report.impl.DefaultReportListener;
import com.tencent.securedownload.sdk.core.util.PreferenceStore;

import java.util.Map;

/**
 * The type Download service.
 *
 */
public class DownloadService extends Service {
    private final IService.Stub binder = new ServiceBinder(this);
    /**
     * Null until the first download call; it is created once and then reused, so later calls keep
     * the settings from the first init.
     */
    SecurityDownloadManager downloader;
	/**
	 * Set and cleared through ServiceBinder.register and stop once the key check passes; while it
	 * is null, failures are not reported back.
	 */
	IServiceCallback callback;

    /**
     * 将快捷方式信息转换为可跨进程传递的对象
     */
    static ShortcutInfoParcelable toShortcutParcelable(DownloadService service, ShortcutInfo info) {
        // A null info yields an empty parcelable rather than null.
        ShortcutInfoParcelable parcelable = new ShortcutInfoParcelable();
        if (info != null) {
            parcelable.setPackageName(info.packageName);
            parcelable.setAppName(info.appName);
            parcelable.setIconUrl(info.iconUrl);
            parcelable.setDownloadUrl(info.downloadUrl);
            parcelable.setDescription(info.description);
            parcelable.setVersionName(info.versionName);
            parcelable.setSignature(info.signature);
            parcelable.setCategory(info.category);
            parcelable.setChannel(info.channel);
            // Boolean flags become bytes, with 0 meaning true and 1 meaning false, so recommended
            // true gives 0; notify uses the same mapping, written as a negation.
            parcelable.setRecommendFlag(info.recommended ? (byte) 0 : (byte) 1);
            parcelable.setShortcutName(info.shortcutName);
            parcelable.setLabel(info.label);
            parcelable.setSilentFlag(info.silent ? (byte) 0 : (byte) 1);
            parcelable.setWifiOnlyFlag(info.wifiOnly ? (byte) 0 : (byte) 1);
            parcelable.setNotifyFlag(!info.notify ? (byte) 1 : (byte) 0);
            parcelable.setFileSize(info.fileSize);
            parcelable.setSequence(info.sequence);
            parcelable.setCount(info.count);
            parcelable.setVersionCode(info.versionCode);
            parcelable.setTaskId(info.taskId);
        }
        return parcelable;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Passed as the listener to every download manager created here or in ServiceBinder.
     */
    TaskListener taskCallback = new CycleHandler(this);

    @Override
    public void onCreate() {
    	// Registered once per service instance; unregisterInstallReceiver later resets the field
    	// to null.
    	if (this.installReceiver == null) {
    		this.installReceiver = new InstallBroadcastReceiver();
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("android.intent.action.PACKAGE_ADDED");
            // PACKAGE_ADDED broadcasts carry a package: URI, so the filter needs the package data
            // scheme for them to match.
            intentfilter.addDataScheme("package");
            registerReceiver(this.installReceiver, intentfilter);
    	}
    	boolean debug = SdkConfig.debugEnabled;

        ReportManager.init(new DefaultReportListener());
        SdkGlobals.context = this.getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // itself is not inspected.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
    	// Ends install notifications; if ServiceBinder.stop already unregistered the receiver,
    	// this does nothing.
    	unregisterInstallReceiver();
        ReportManager.release();
    }
    
    public final void startDownload(final Map sources, final String key, final boolean isP2P, int priority, final String savePath,
    		final String pkgName, final String referer, final String cookie) {

    	try {
    		// The key and isP2P from the first call decide how the engine is initialised.
    		if (downloader == null) {
    			downloader = new DownloadManagerImpl();
    			downloader.init(getApplicationContext(), key, isP2P);
    			downloader.setListener(taskCallback);
	    	}
    		// Passes the engine the id stored under S_P_K_G with each task, or an empty string if
    		// none was ever stored.
    		String mID = PreferenceStore.getInstance().getString("S_P_K_G", "");
	    	downloader.startTask(sources, key, mID, priority, savePath, pkgName, referer, cookie);
    	} catch (StorageUnavailableException e) {
			// A storage failure reaches a registered client as onAllFinsh with code 100; without a
			// callback it is dropped.
			try {
				if (callback != null) {
				    callback.onAllFinsh(100, "没sdcard");
				}
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
    	} catch (Throwable t) {
            // Any other error is swallowed here, so the caller sees no failure.
            new StringBuilder("getAndExeCmd() t = ").append(t.toString());
		}
	}

    public class InstallBroadcastReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.PACKAGE_ADDED")) {
                String pkgName = intent.getDataString();
                if (!TextUtils.isEmpty(pkgName)) {
                    // The data string looks like package:com.example.app, and stripping the prefix
                    // leaves com.example.app.
                    if (pkgName.startsWith("package:")) {
                        pkgName = pkgName.substring(
                                "package:".length(),
                                pkgName.length());
                    }
		            // Install events that arrive before any download manager exists are dropped.
		            if (downloader != null) {
		            	downloader.onPackageAdded(0, pkgName);
		            }
                }
            }
        }
    }

    InstallBroadcastReceiver installReceiver;

    final void unregisterInstallReceiver() {
        if (this.installReceiver != null) {
        	// unregisterReceiver throws if the receiver is not registered; the exception is caught
        	// so teardown continues and the field is still cleared.
        	try {
        		unregisterReceiver(this.installReceiver);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
            this.installReceiver = null;
        }
    }

}
