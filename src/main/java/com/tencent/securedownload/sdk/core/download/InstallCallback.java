package com.tencent.securedownload.sdk.core.download;

/** Hears that a package was installed (result 0). */
public interface InstallCallback {
    void onInstallResult(int result, String packageName);
}
