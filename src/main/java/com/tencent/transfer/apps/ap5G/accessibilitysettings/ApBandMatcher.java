/*
 * Opens the AP band setting as one step of the hotspot walk. It accepts only a text view whose
 * text is exactly "AP 频段" and clicks the row around it through NodeUtil.clickIfEnabled, and a true
 * result moves the walk on.
 */
package com.tencent.transfer.apps.ap5G.accessibilitysettings;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 点击AP频段
 *
 */
final class ApBandMatcher extends NodeMatcher {
    final WifiSettingsScanner scanner;

    ApBandMatcher(WifiSettingsScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    final boolean matches(AccessibilityNodeInfo nodeInfo) {
        if (!NodeUtil.isTextView(nodeInfo)) {
            return false;
        }
        if (nodeInfo.getText() != null) {
            if ("AP 频段".equals(nodeInfo.getText().toString())) {
                // The grandparent is clicked only when the parent click fails, because ||
                // short-circuits.
                return (NodeUtil.clickIfEnabled(nodeInfo.getParent())
                        || NodeUtil.clickIfEnabled(nodeInfo.getParent().getParent()));
            }
        }
        // Returning false lets matchTree go on into this node's children.
        return false;
    }

}
