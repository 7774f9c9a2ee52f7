package com.tencent.securedownload.sdk.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceCallbackBinderTest {

    /** Hides the local interface so that calls go through the Proxy and the parcel, as across processes. */
    private static IBinder remote(final Binder target) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return target.transact(code, data, reply, flags);
            }
        };
    }

    /** A service bound through IService reports to the registered callback across the binder. */
    @Test
    public void registeredCallbackReceivesServiceReports() throws Exception {
        final List<String> received = new ArrayList<>();
        IServiceCallback.Stub client = new IServiceCallback.Stub() {
            public void onAllBegin() { received.add("begin"); }
            public void onStateChange(String name, long currentSize, long allSize) { received.add(name + ":" + currentSize + "/" + allSize); }
            public void onFinish(String appName, String path, String pkgName, boolean isOp, boolean isInstall,
                    boolean isDup, boolean isWifi, int errorCode) { received.add("finish " + pkgName + " " + isWifi + " " + errorCode); }
            public void onAllFinsh(int errorCode, String errMsg) { received.add("all " + errorCode + " " + errMsg); }
            public void onGetCmdBegin() { }
            public void onGetCmdEnd(List<String> cmds) { received.add("cmds " + cmds); }
            public void onSingleBegin(String appName) { }
            public void onShortcutFinish(ShortcutInfoParcelable shortcut) { received.add("shortcut " + shortcut.getPackageName() + " " + shortcut.getFileSize()); }
            public void onSingleFail(String path, String pkgName, int failType, String appName) { }
            public void onNotifyGetDownloadList(List<ShortcutInfoParcelable> shortcuts) { received.add("list " + shortcuts.size()); }
            public void onAlreadyHasTaskDownload() { }
        };
        IService.Stub service = new IService.Stub() {
            public void download(String source, Map extra, String key, boolean isClick, int notifyId, String flag,
                    String product, String version, String id, boolean autoInstall) { }
            public void register(String protDataString, IServiceCallback callback) throws RemoteException {
                assertFalse(callback instanceof IServiceCallback.Stub);
                callback.onAllBegin();
                callback.onStateChange(protDataString, 512L, 2048L);
                ShortcutInfoParcelable shortcut = new ShortcutInfoParcelable();
                shortcut.setPackageName("com.example.app");
                shortcut.setFileSize(2048L);
                callback.onShortcutFinish(shortcut);
                callback.onNotifyGetDownloadList(Arrays.asList(shortcut, shortcut));
                callback.onGetCmdEnd(Arrays.asList("a", "b"));
                callback.onFinish("App", "/sdcard/app.apk", "com.example.app", false, true, false, true, 0);
                callback.onAllFinsh(101, "no space");
            }
            public void stop(String key, IServiceCallback callback) { }
            public void downloadApp(String key, List<ShortcutInfoParcelable> appList, String pkgName, boolean reqWifi) { }
            public void reportFeature(String key, int feature, String extra) { }
        };

        IService proxy = IService.Stub.asInterface(remote(service));
        assertFalse(proxy instanceof IService.Stub);
        proxy.register("app.apk", IServiceCallback.Stub.asInterface(remote(client)));

        assertEquals(Arrays.asList("begin", "app.apk:512/2048", "shortcut com.example.app 2048", "list 2",
                "cmds [a, b]", "finish com.example.app true 0", "all 101 no space"), received);
    }
}
