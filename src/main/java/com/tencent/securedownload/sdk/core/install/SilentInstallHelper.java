package com.tencent.securedownload.sdk.core.install;

public interface SilentInstallHelper {
    /** Whether an install may fall back to asking the user when it can't be silent. */
    void setOption(boolean silentOnly);

    boolean canInstallSilently();
}
