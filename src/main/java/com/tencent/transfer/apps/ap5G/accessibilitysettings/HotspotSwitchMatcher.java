/*
 * Accessibility matcher that turns the personal hotspot on, handling two layouts: a “个人热点” label
 * beside a Switch, or a “开启个人热点” label beside a LinearLayout whose first child is the Switch. In
 * both layouts, a Switch that is already checked yields true without a click. That way a later
 * pass over the same screen does not toggle the hotspot back off.
 */
package com.tencent.transfer.apps.ap5G.accessibilitysettings;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 搜索并点击“个人热点”开关
 *
 */
final class HotspotSwitchMatcher extends NodeMatcher {
    final WifiSettingsScanner scanner;

    HotspotSwitchMatcher(WifiSettingsScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    final boolean matches(AccessibilityNodeInfo nodeInfo) {
        if (!NodeUtil.isTextView(nodeInfo)) {
            return false;
        }
        if (nodeInfo.getText() != null) {
            String text = nodeInfo.getText().toString();
            // First layout: the first Switch sibling found decides the result, and the click goes
            // to the label's parent row, not to the Switch.
            if ("个人热点".equals(text)) {
                AccessibilityNodeInfo parent = nodeInfo.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    AccessibilityNodeInfo child = parent.getChild(i);
                    if (NodeUtil.isSwitch(child)) {
                        if (child.isChecked()) {
                            return true;
                        }
                        return NodeUtil.clickIfEnabled(nodeInfo.getParent());
                    }
                }
            } else if ("开启个人热点".equals(text)) {
                AccessibilityNodeInfo parent = nodeInfo.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    AccessibilityNodeInfo child = parent.getChild(i);
                    if (NodeUtil.isLinearLayout(child) && child.getChildCount() > 0
                            && NodeUtil.isSwitch(child.getChild(0))) {
                        if (child.getChild(0).isChecked()) {
                            return true;
                        }
                        boolean b = false;
                        // Second layout: the Switch itself is clicked first, falling back to the
                        // label's parent row if that click does not succeed.
                        if (NodeUtil.clickIfEnabled(child.getChild(0))) {
                            b = true;
                        } else if (NodeUtil.clickIfEnabled(nodeInfo.getParent())) {
                            b = true;
                        }
                        return b;
                    }
                }
            }
        }
        return false;
    }

}
