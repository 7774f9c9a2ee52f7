/*
 * Accessibility matcher that sets the hotspot name. After the “名称” label, it writes “TRANSFER_”
 * plus four random letters or digits (13 characters in all) into the first EditText among the
 * label and its next two siblings. It stores the name in the scanner's ssid only if setText
 * succeeds.
 */
package com.tencent.transfer.apps.ap5G.accessibilitysettings;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 设置名称（SSID）
 *
 */
final class SsidMatcher extends NodeMatcher {
    final WifiSettingsScanner scanner;

    SsidMatcher(WifiSettingsScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    final boolean matches(AccessibilityNodeInfo nodeInfo) {
        if (!NodeUtil.isTextView(nodeInfo)) {
            return false;
        }
        if (nodeInfo.getText() != null) {
            if ("名称".equals(nodeInfo.getText().toString())) {
                AccessibilityNodeInfo parent = nodeInfo.getParent();
                // Index of the first “名称” TextView among the siblings; it is 0 if the scan finds
                // none.
                int indexBefore = 0;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (NodeUtil.isTextView(parent.getChild(i)) && parent.getChild(i).getText() != null &&
                            "名称".equals(parent.getChild(i).getText().toString())) {
                        indexBefore = i;
                        break;
                    }
                }
                // The window end is clamped so getChild never receives an index past the last
                // child; for example, a label at index 4 of 6 children checks indices 4 and 5.
                int indexAfter = Math.min(parent.getChildCount(), indexBefore + 3);
                for (int i = indexBefore; i < indexAfter; i++) {
                    AccessibilityNodeInfo child = parent.getChild(i);
                    if (NodeUtil.isEditText(child)) {
                        String name = "TRANSFER_" +
                                RandomStringUtil.randomString(4);
                        boolean success = NodeUtil.setText(child, name);
                        if (success) {
                            scanner.ssid = name;
                        }
                        return success;
                    }
                }

                return false;
            }
        }
        return false;
    }

}
