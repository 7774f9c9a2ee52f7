/*
 * Accessibility matcher for the “保存” label; unlike the other matchers, it clicks the TextView
 * itself rather than its parent.
 */
package com.tencent.transfer.apps.ap5G.accessibilitysettings;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 点击保存
 *
 */
final class SaveButtonMatcher extends NodeMatcher {
    final WifiSettingsScanner scanner;

    SaveButtonMatcher(WifiSettingsScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    final boolean matches(AccessibilityNodeInfo nodeInfo) {
        if (!NodeUtil.isTextView(nodeInfo)) {
            return false;
        }
        if (nodeInfo.getText() != null) {
            if ("保存".equals(nodeInfo.getText().toString())) {
                boolean success = NodeUtil.performClick(nodeInfo);
                // Returns true whether or not the click went through, so a match on the label
                // always counts as done.
                return success || true;
            }
        }
        return false;
    }

}
