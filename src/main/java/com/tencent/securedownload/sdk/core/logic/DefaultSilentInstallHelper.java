/*
 * Decides whether an install can go ahead without the user by checking INSTALL_PACKAGES on
 * SdkGlobals.context; setOption only records the caller's choice.
 */
package com.tencent.securedownload.sdk.core.logic;

import android.content.pm.PackageManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.securedownload.sdk.core.install.SilentInstallHelper;

/** An app may install silently only when it holds INSTALL_PACKAGES (a system app). */
public class DefaultSilentInstallHelper implements SilentInstallHelper {
    private boolean silentOnly;

    @Override
    public void setOption(boolean silentOnly) {
        this.silentOnly = silentOnly;
    }

    @Override
    public boolean canInstallSilently() {
        // checkCallingOrSelfPermission also passes when an IPC caller holds the permission, not
        // only this app.
        return SdkGlobals.context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES")
                == PackageManager.PERMISSION_GRANTED;
    }
}
