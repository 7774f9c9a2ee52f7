/*
 * Accessibility matcher that fills in the hotspot password. On finding the “密码” label, it writes a
 * fresh random 8-character password into the nearest EditText sibling. It records that password in
 * the scanner's pwd only when the text was actually set.
 */
package com.tencent.transfer.apps.ap5G.accessibilitysettings;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 设置密码
 *
 */
final class PasswordMatcher extends NodeMatcher {
    final WifiSettingsScanner scanner;

    PasswordMatcher(WifiSettingsScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    final boolean matches(AccessibilityNodeInfo nodeInfo) {
        if (!NodeUtil.isTextView(nodeInfo)) {
            return false;
        }
        if (nodeInfo.getText() != null) {
            if ("密码".equals(nodeInfo.getText().toString())) {
                AccessibilityNodeInfo parent = nodeInfo.getParent();
                // Position of the first “密码” TextView among the siblings; it stays 0 if this scan
                // finds none.
                int indexBefore = 0;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (NodeUtil.isTextView(parent.getChild(i)) && parent.getChild(i).getText() != null &&
                            "密码".equals(parent.getChild(i).getText().toString())) {
                        indexBefore = i;
                        break;
                    }
                }
                // The search covers the label and the next two siblings, clamped to the child
                // count. For example, a label at index 1 with 5 children checks indices 1 to 3,
                // and with 3 children checks only 1 and 2.
                int indexAfter = Math.min(parent.getChildCount(), indexBefore + 3);
                for (int i = indexBefore; i < indexAfter; i++) {
                    AccessibilityNodeInfo child = parent.getChild(i);
                    if (NodeUtil.isEditText(child)) {
                        String pwd = RandomStringUtil.randomString(8);
                        boolean success = NodeUtil.setText(child, pwd);
                        if (success) {
                            scanner.pwd = pwd;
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
