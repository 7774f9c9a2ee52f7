package com.tencent.securedownload.sdk.internal.feature;

/** A feature that is on only while it is enabled and its condition holds. */
public abstract class FeatureChecker {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled && check();
    }

    protected abstract boolean check();
}
