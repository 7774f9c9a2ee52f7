package com.tencent.transfer.apps.ap5G.accessibilitysettings;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * Hands every settings screen change to the hotspot walk that Ap5GSettingsHelper started; does
 * nothing while no walk runs.
 */
public class Ap5GAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        WifiSettingsScanner scanner = Ap5GSettingsHelper.currentScanner;
        if (scanner != null) {
            scanner.scan(getRootInActiveWindow());
        }
    }

    @Override
    public void onInterrupt() {
    }
}
