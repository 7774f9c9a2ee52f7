package com.tencent.transfer.apps.ap5G.accessibilitysettings;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the hotspot settings screens step by step: opens the hotspot settings, enters a random
 * name and password, picks the 5 GHz band, saves and turns the hotspot on. Each screen update is
 * offered to the current step; a step that matched moves the walk on.
 */
public final class WifiSettingsScanner {

    public interface Listener {
        void onFinished(String ssid, String pwd);
    }

    String ssid;
    String pwd;
    private final List<NodeMatcher> steps = new ArrayList<>();
    private int current = 0;
    private final Listener listener;

    public WifiSettingsScanner(Listener listener) {
        this.listener = listener;
        steps.add(new HotspotSettingsMatcher(this));
        steps.add(new SsidMatcher(this));
        steps.add(new PasswordMatcher(this));
        steps.add(new ApBandMatcher(this));
        steps.add(new Band5GHzMatcher(this));
        steps.add(new SaveButtonMatcher(this));
        steps.add(new HotspotSwitchMatcher(this));
    }

    public final boolean isFinished() {
        return current >= steps.size();
    }

    /**
     * Offers the current screen to the current step; returns true when that step matched.
     */
    public final synchronized boolean scan(AccessibilityNodeInfo root) {
        if (isFinished() || root == null) {
            return false;
        }
        if (!steps.get(current).matchTree(root)) {
            return false;
        }
        current++;
        if (isFinished() && listener != null) {
            listener.onFinished(ssid, pwd);
        }
        return true;
    }
}
