/*
 * Implements the AIDL IService interface for DownloadService. Each entry point first compares the
 * caller's key with an MD5 hex digest computed from a decrypted constant. A null or empty key, or
 * a mismatch, ends the call, and in download and downloadApp it also stops the service. Matching
 * calls then act on the service's shared fields: download and downloadApp record the install
 * preference and start work on the lazily created manager, register and stop manage the client
 * callback, stop tears down the engine, and reportFeature forwards a flag and value to
 * ReportManager.
 */
package com.tencent.securedownload.sdk.ui;

import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.securedownload.sdk.aidl.IService;
import com.tencent.securedownload.sdk.aidl.IServiceCallback;
import com.tencent.securedownload.sdk.aidl.ShortcutInfoParcelable;
import com.tencent.securedownload.sdk.common.SdkConfig;
import com.tencent.securedownload.sdk.core.base.ShortcutItem;
import com.tencent.securedownload.sdk.core.impl.DownloadManagerImpl;
import com.tencent.securedownload.sdk.core.report.ReportManager;
import com.tencent.securedownload.sdk.core.util.PreferenceStore;
import com.tencent.tccsync.TccTeaEncryptDecrypt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ServiceBinder extends IService.Stub {

    final DownloadService service;

    ServiceBinder(final DownloadService service) {
        this.service = service;
            }

    @Override
    public void download(String key, Map sources, String savePath, boolean isP2P,
                         int priority, String pkgName, String sign, String referer, String cookie, boolean delayInstall) {
        if (TextUtils.isEmpty(key)) {
            service.stopSelf();
            return;
        }
        // The digest is recomputed on every call, and only an exact, case-sensitive match of the
        // key lets the call proceed.
        String source = com.tencent.wscl.common.util.Md5Util
                .toHexString(TccTeaEncryptDecrypt
                        .d("LS(&%$@$#!hjbjxUX5246.SLBSJG2&^*%%$)nsdSDKFJfhgv(#&%e%&%^#ygSD~!~#@dzkn?>Fkh9*^&$^($||gSDFt%@!jjvx:ljxhkidhl<>l<l"
                                .getBytes()));
        boolean canStart = key.equals(source);
        if (!canStart) {
            service.stopSelf();
        } else {
            // When delayInstall is true, installation is turned off both in the process-wide flag
            // and in the stored S_P_I_R preference.
            SdkConfig.installEnabled = !delayInstall;
            PreferenceStore.getInstance().putBoolean("S_P_I_R",!delayInstall);
            service.startDownload(sources, savePath, isP2P, priority, pkgName, sign, referer, cookie);
        }
    }

    @Override
    public void register(String key, IServiceCallback callback) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String source = com.tencent.wscl.common.util.Md5Util
                .toHexString(TccTeaEncryptDecrypt
                        .d("LS(&%$@$#!hjbjxUX5246.SLBSJG2&^*%%$)nsdSDKFJfhgv(#&%e%&%^#ygSD~!~#@dzkn?>Fkh9*^&$^($||gSDFt%@!jjvx:ljxhkidhl<>l<l"
                                .getBytes()));
        boolean canStart = key.equals(source);
        if (canStart) {
            // Replaces any earlier callback, so only one client is notified at a time.
            this.service.callback = callback;
        } else {
            return;
        }
    }

    @Override
    public void stop(String key, IServiceCallback callback) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String source = com.tencent.wscl.common.util.Md5Util
                .toHexString(TccTeaEncryptDecrypt
                        .d("LS(&%$@$#!hjbjxUX5246.SLBSJG2&^*%%$)nsdSDKFJfhgv(#&%e%&%^#ygSD~!~#@dzkn?>Fkh9*^&$^($||gSDFt%@!jjvx:ljxhkidhl<>l<l"
                                .getBytes()));
        boolean canStop = key.equals(source);
        if (canStop) {
            this.service.callback = null;
        } else {
            return;
        }
        // Stops the engine and drops it, so a later download call builds a fresh one with new init
        // arguments.
        if (this.service.downloader != null) {
            this.service.downloader.stop();
            this.service.downloader = null;
        }
        // Unregistering also nulls the field. stopSelf ends the started state, and Android
        // destroys the service once no client is bound; onDestroy's second unregister then finds
        // null and does nothing.
        service.unregisterInstallReceiver();
        service.installReceiver = null;
        this.service.stopSelf();
    }

    @Override
	public void downloadApp(
			String key,
			List<ShortcutInfoParcelable> packages, String savePath, boolean delayInstall) {
        // A null or empty list is treated like a bad key and stops the service.
        if (TextUtils.isEmpty(key) || packages == null || packages.size() == 0) {
            service.stopSelf();
            return;
        }
        String source = com.tencent.wscl.common.util.Md5Util
                .toHexString(TccTeaEncryptDecrypt
                        .d("LS(&%$@$#!hjbjxUX5246.SLBSJG2&^*%%$)nsdSDKFJfhgv(#&%e%&%^#ygSD~!~#@dzkn?>Fkh9*^&$^($||gSDFt%@!jjvx:ljxhkidhl<>l<l"
                                .getBytes()));
        if (!key.equals(source)) {
            service.stopSelf();
            return;
        }
		try {
			if (this.service.downloader == null) {
				this.service.downloader = new DownloadManagerImpl();
				// Unlike startDownload, init receives savePath as its second argument and P2P off;
				// an existing manager is reused unchanged.
				this.service.downloader.init(service.getApplicationContext(), savePath, false);
				this.service.downloader.setListener(service.taskCallback);
			}
			ArrayList<ShortcutItem> list = new ArrayList<ShortcutItem>();
			// Each parcelable becomes a push-download app item, and displayName reuses the app
			// name; package name, signature and version are not copied.
			for (ShortcutInfoParcelable one : packages) {
				ShortcutItem item = new ShortcutItem();
				item.appName = one.getAppName();
				item.iconUrl = one.getIconUrl();
				item.url = one.getDownloadUrl();
				item.sequence = one.getSequence();
				item.fileSize = one.getFileSize();
				item.label = one.getLabel();
				item.displayName = one.getAppName();
				item.count = one.getCount();
				item.shortcutName = one.getShortcutName();
                item.fileType = ShortcutItem.FileType.FILE_TYPE_APP.toInt();
				item.downloadSource = ShortcutItem.DownloadSource.PUSH_DOWNLOAD.toInt();
				list.add(item);
			}
			SdkConfig.installEnabled = !delayInstall;
            PreferenceStore.getInstance().putBoolean("S_P_I_R",!delayInstall);
            this.service.downloader.download(list);
		} catch (Exception e) {
			// Exceptions from init or download reach a registered client as onAllFinsh with code
			// 104 and an empty message; any other Throwable is swallowed.
			e.getMessage();
			try {
				if (this.service.callback != null) {
					this.service.callback
							.onAllFinsh(104, "");
				}
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
		} catch (Throwable t) {
            new StringBuilder("downloadApp() t = ").append(t.toString());
		}

	}

    @Override
    public void reportFeature(String key, final int flag, final String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String source = com.tencent.wscl.common.util.Md5Util.toHexString(TccTeaEncryptDecrypt.d("LS(&%$@$#!hjbjxUX5246.SLBSJG2&^*%%$)nsdSDKFJfhgv(#&%e%&%^#ygSD~!~#@dzkn?>Fkh9*^&$^($||gSDFt%@!jjvx:ljxhkidhl<>l<l".getBytes()));
        boolean canReport = key.equals(source);
        if (canReport) {
            new StringBuilder().append(flag).append(" ").append(value);
            // The flag and value are passed through to ReportManager without any checking.
            ReportManager.report(flag, value);
        }
    }
}
