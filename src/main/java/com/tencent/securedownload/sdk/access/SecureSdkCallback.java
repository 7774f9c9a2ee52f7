/*
 * Turns callbacks from the download service into SdkCallbackEvent objects for the listener held by
 * the shared SecureSdkCore, each callback using its own numeric event type: 1 for the overall
 * start up to 11 when a task is already running. Every method reads the core given at
 * construction: its listener, service, key, featureEnabled flag and downloadItems list. A
 * successful onFinish also records the item in core.downloadItems, sends a feature report back
 * through core.service and passes the result to SecureSdkCore.notifyDownloadFinished. Shortcut
 * callbacks go through SecureSdkCore's conversion and report helpers before an optional label
 * event. Having no listener stops the events but not the bookkeeping or the reports.
 */
package com.tencent.securedownload.sdk.access;

import android.os.RemoteException;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.securedownload.sdk.internal.feature.FeatureChecker;
import com.tencent.securedownload.sdk.internal.shortcut.ShortcutConfig;
import com.tencent.securedownload.sdk.internal.network.WifiFeatureChecker;
import com.tencent.securedownload.sdk.internal.report.ReportHelper;
import com.tencent.securedownload.sdk.aidl.IServiceCallback;
import com.tencent.securedownload.sdk.aidl.ShortcutInfoParcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder-side implementation of IServiceCallback, so when the service calls it from another
 * process these methods run on a binder thread and not on the app's main thread.
 */
class SecureSdkCallback extends IServiceCallback.Stub {
	/**
	 * Shared state that every callback reads and some mutate; the listener is checked for null on
	 * every call, so it can be set or cleared between callbacks without breaking them.
	 */
	final SecureSdkCore core;
	
	SecureSdkCallback(SecureSdkCore core) {
		this.core = core;
	}
	
	@Override
    public void onAllBegin() {
	    // Type 1 carries no other fields; it only marks that the whole run has started.
	    if (core.listener != null) {
            SdkCallbackEvent event = new SdkCallbackEvent();
            event.type = 1;
            core.listener.onEvent(event);
        }
    }

	 @Override
    public void onStateChange(String name, long currentSize, long allSize) {
	     // The log message is built but never emitted.
	     new StringBuilder("onStateChange name = ").append(name).append("currentSize = ").append(currentSize)
	             .append(" allSize = ").append(allSize);
	     // Type 5 carries progress as two raw sizes, e.g. currentSize 512 and allSize 2048, from
	     // which the listener can work out 25 percent.
	     if (core.listener != null) {
	         SdkCallbackEvent event = new SdkCallbackEvent();
	         event.type = 5;
	         event.currentSize = currentSize;
	         event.allSize = allSize;
	         core.listener.onEvent(event);
	     }
	 }

    @Override
    public void onFinish(String appName, String path, String pkgName, boolean isOp, boolean isInstall,
            boolean isDup, boolean isWifi, int errorCode) {
        new StringBuilder("onFinish() appName = ").append(appName);

        // The type 6 event is sent before the error check, so the listener hears about every
        // completion, failed ones included, with the raw errorCode.
        if (core.listener != null) {
            SdkCallbackEvent event = new SdkCallbackEvent();
            event.type = 6;
            event.errorCode = errorCode;
            core.listener.onEvent(event);
        }

        // Only errorCode 0 goes on to the bookkeeping and reports below; a failed download stops
        // after the event above.
        if (errorCode != 0)
            return;

        {
            // The package name is stored in the url field; the list is created on the first
            // successful finish and gets one entry per success, with no check for duplicates.
            DownloadItem2 item = new DownloadItem2();
            item.name = appName;
            item.url = pkgName;
            if (core.downloadItems == null)
                core.downloadItems = new ArrayList<DownloadItem2>();
            core.downloadItems.add(item);
        }

        // The checker's enabled state is copied from core.featureEnabled, and when that flag is
        // false the method returns before any report or notifyDownloadFinished call.
        FeatureChecker checker = new WifiFeatureChecker();
        checker.setEnabled(core.featureEnabled);
        if (!core.featureEnabled)
            return;

        // Both isWifi and checker.isEnabled() must be true; otherwise the else branch reports
        // 255020 instead of 255019 and passes false to notifyDownloadFinished.
        if (isWifi && checker.isEnabled()) {
            if (core.service != null) {
                // Every Throwable from the report is printed and swallowed, so
                // notifyDownloadFinished below still runs when the remote call fails.
                try {
                    core.service.reportFeature(SecureSdkCore.getReportKey(core), 255019,
                            ReportHelper.buildReportParams(SdkGlobals.context, 255019, -1, path));
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

            // This runs whether or not core.service was available for the report above.
            SecureSdkCore.notifyDownloadFinished(core, core.key, true, path, pkgName, isInstall);
        } else {
            if (core.service != null) {
                try {
                    core.service.reportFeature(SecureSdkCore.getReportKey(core), 255020,
                            ReportHelper.buildReportParams(SdkGlobals.context, 255020, -1, path));
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            SecureSdkCore.notifyDownloadFinished(core, core.key, false, path, pkgName, isInstall);
        }
    }

    @Override
    public void onAllFinsh(int errorCode, String errMsg) {
        new StringBuilder("onAllFinsh() errorCode = ").append(errorCode).append(" debugMsg = ").append(errMsg);
        // Every branch sends a type 8 event with errMsg as debugMsg and the int code widened to
        // long; the default branch also copies errorCode, so a listed code such as 103 and an
        // unlisted one such as 7 give events of the same shape.
        if (core.listener != null) {
            switch (errorCode) {
            case 0: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 8;
                event.errorCode = 0L;
                event.debugMsg = errMsg;
                core.listener.onEvent(event);
            }
                break;
            case 100: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 8;
                event.errorCode = 100L;
                event.debugMsg = errMsg;
                core.listener.onEvent(event);
            }
                break;
            case 101: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 8;
                event.errorCode = 101L;
                event.debugMsg = errMsg;
                core.listener.onEvent(event);
            }
                break;
            case 102: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 8;
                event.errorCode = 102L;
                event.debugMsg = errMsg;
                core.listener.onEvent(event);
            }
                break;
            case 103: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 8;
                event.errorCode = 103L;
                event.debugMsg = errMsg;
                core.listener.onEvent(event);
            }
                break;
            case 104: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 8;
                event.errorCode = 104L;
                event.debugMsg = errMsg;
                core.listener.onEvent(event);
            }
                break;
            case 105: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 8;
                event.errorCode = 105L;
                event.debugMsg = errMsg;
                core.listener.onEvent(event);
            }
                break;
            case 108: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 8;
                event.errorCode = 108L;
                event.debugMsg = errMsg;
                core.listener.onEvent(event);
            }
                break;
            case 111: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 8;
                event.errorCode = 111L;
                event.debugMsg = errMsg;
                core.listener.onEvent(event);
            }
                break;
            default: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 8;
                event.errorCode = errorCode;
                event.debugMsg = errMsg;
                core.listener.onEvent(event);
            }
                break;
            }
        }
    }

    @Override
    public void onGetCmdBegin() {
        // Type 2 marks the start of fetching commands; errorCode is fixed at 0.
        if (core.listener != null) {
            SdkCallbackEvent event = new SdkCallbackEvent();
            event.type = 2;
            event.errorCode = 0L;
            core.listener.onEvent(event);
        }
    }

    @Override
    public void onGetCmdEnd(List<String> cmds) {
        if (core.listener != null) {
            SdkCallbackEvent event = new SdkCallbackEvent();
            event.type = 3;
            event.errorCode = 0L;
            List<DownloadItem2> items = new ArrayList<DownloadItem2>();
            // Each command string becomes a DownloadItem2 with only its name set, in the same
            // order; an empty list gives an empty commands list, and cmds must not be null while a
            // listener is set because the loop dereferences it.
            for (String cmd : cmds) {
                DownloadItem2 item = new DownloadItem2();
                item.name = cmd;
                items.add(item);
            }
            event.commands = items;
            core.listener.onEvent(event);
        }
    }

    @Override
    public void onSingleBegin(String appName) {
        new StringBuilder("onSingleBegin() appName = ").append(appName);
        if (core.listener != null) {
            // Type 4 marks the start of one app, with its name passed through unchanged.
            SdkCallbackEvent event = new SdkCallbackEvent();
            event.type = 4;
            event.errorCode = 0L;
            event.appName = appName;
            core.listener.onEvent(event);
        }
    }

    @Override
    public void onShortcutFinish(ShortcutInfoParcelable shortcut) {
        // A null shortcut is dropped whole: no event, no conversion and no report.
        if (shortcut == null)
            return;

        new StringBuilder("onShortcutFinish() appName = ").append(shortcut.getAppName());

        if (core.listener != null) {
            SdkCallbackEvent event = new SdkCallbackEvent();
            // This reuses type 6, the same type as onFinish, with the package name as appName and
            // no errorCode set.
            event.type = 6;
            event.appName = shortcut.getPackageName();
            core.listener.onEvent(event);
        }

        // Conversion and reporting run even without a listener; the config's shouldNotify flag
        // then decides whether a second event, type 7 with the shortcut label, follows, so one
        // shortcut can produce two events.
        ShortcutConfig config = SecureSdkCore.convertShortcut(core, shortcut);
        SecureSdkCore.reportShortcut(core, core.key, config);
        if (config.shouldNotify && core.listener != null) {
            SdkCallbackEvent event = new SdkCallbackEvent();
            event.type = 7;
            event.label = shortcut.getLabel();
            core.listener.onEvent(event);
        }
    }

    @Override
    public void onSingleFail(String path, String pkgName, int failType, String appName) {
        if (core.listener != null) {
            // Only failType values 112 through 119 produce a type 9 event, carrying the package
            // name in appName; any other value sends nothing, and path and appName are never
            // forwarded.
            switch (failType) {
            case 112: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 9;
                event.errorCode = 112L;
                event.appName = pkgName;
                core.listener.onEvent(event);
            }
                break;
            case 113: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 9;
                event.errorCode = 113L;
                event.appName = pkgName;
                core.listener.onEvent(event);
            }
                break;
            case 114: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 9;
                event.errorCode = 114L;
                event.appName = pkgName;
                core.listener.onEvent(event);
            }
                break;
            case 115: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 9;
                event.errorCode = 115L;
                event.appName = pkgName;
                core.listener.onEvent(event);
            }
                break;
            case 116: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 9;
                event.errorCode = 116L;
                event.appName = pkgName;
                core.listener.onEvent(event);
            }
                break;
            case 117: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 9;
                event.errorCode = 117L;
                event.appName = pkgName;
                core.listener.onEvent(event);
            }
                break;
            case 118: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 9;
                event.errorCode = 118L;
                event.appName = pkgName;
                core.listener.onEvent(event);
            }
                break;
            case 119: {
                SdkCallbackEvent event = new SdkCallbackEvent();
                event.type = 9;
                event.errorCode = 119L;
                event.appName = pkgName;
                core.listener.onEvent(event);
            }
                break;
            }
        }
    }

    @Override
    public void onNotifyGetDownloadList(List<ShortcutInfoParcelable> shortcuts) {
        // A null shortcut list gives an empty item list, so the type 10 event always carries a
        // non-null downloadItems list, converted one by one in the same order.
        ArrayList<DownloadItem2> items = new ArrayList<DownloadItem2>();
        if (shortcuts != null) {
            for (ShortcutInfoParcelable shortcut : shortcuts) {
                items.add(SecureSdkCore.convertToDownloadItem(this.core, shortcut));
            }
        }
        if (core.listener != null) {
            SdkCallbackEvent event = new SdkCallbackEvent();
            event.type = 10;
            event.downloadItems = items;
            event.errorCode = 0;
            core.listener.onEvent(event);
        }
    }

	@Override
	public void onAlreadyHasTaskDownload() {
		// Type 11 carries no other fields.
		if (core.listener != null) {
            SdkCallbackEvent event = new SdkCallbackEvent();
            event.type = 11;
            core.listener.onEvent(event);
        }
		
	}
}
