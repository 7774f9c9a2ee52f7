/*
 * Accessibility matcher that opens the hotspot settings page. A TextView whose text is exactly
 * “个人热点设置” makes it click that label's parent, and the click result becomes the match result.
 */
package com.tencent.transfer.apps.ap5G.accessibilitysettings;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 点击“个人热点设置”按钮
 *
 */
final class HotspotSettingsMatcher extends NodeMatcher {
    final WifiSettingsScanner scanner;

    HotspotSettingsMatcher(WifiSettingsScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    final boolean matches(AccessibilityNodeInfo nodeInfo) {
        if (!NodeUtil.isTextView(nodeInfo)) {
            return false;
        }
        if (nodeInfo.getText() != null) {
            if ("个人热点设置".equals(nodeInfo.getText().toString())) {
                return NodeUtil.clickIfEnabled(nodeInfo.getParent());
            }
        }
        return false;
    }
}
