/*
 * Accessibility matcher that selects the 5 GHz band option on a hotspot settings screen. It clicks
 * either the node labelled “5 GHz 频段” or its parent, depending on whether that label is a plain
 * TextView or a CheckedTextView.
 */
package com.tencent.transfer.apps.ap5G.accessibilitysettings;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 选择“5 GHz 频段”
 *
 */
final class Band5GHzMatcher extends NodeMatcher {
    final WifiSettingsScanner scanner;

    Band5GHzMatcher(WifiSettingsScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    final boolean matches(AccessibilityNodeInfo nodeInfo) {
        // Only these two label kinds are handled below, so every other node class returns false at
        // once.
        if (!NodeUtil.isTextView(nodeInfo) && !NodeUtil.isCheckedTextView(nodeInfo)) {
            return false;
        }
        if (nodeInfo.getText() != null) {
            if ("5 GHz 频段".equals(nodeInfo.getText().toString())) {
                // A plain TextView counts only when one of its siblings is a RadioButton. The
                // click then goes to the shared parent row, not to the label itself.
                if (NodeUtil.isTextView(nodeInfo)) {
                    AccessibilityNodeInfo parent = nodeInfo.getParent();
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        AccessibilityNodeInfo child = parent.getChild(i);
                        if (NodeUtil.isRadioButton(child)) {
                            return NodeUtil.clickIfEnabled(nodeInfo.getParent());
                        }
                    }
                } else if (NodeUtil.isCheckedTextView(nodeInfo)) {
                    // A CheckedTextView is clicked directly first, and its parent is tried only if
                    // that click does not succeed.
                    return (NodeUtil.clickIfEnabled(nodeInfo) || NodeUtil.clickIfEnabled(nodeInfo.getParent()));
                }
            }
        }
        return false;
    }
}
