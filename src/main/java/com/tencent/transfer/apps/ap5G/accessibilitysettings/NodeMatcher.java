package com.tencent.transfer.apps.ap5G.accessibilitysettings;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * One step of the hotspot settings walk: matches (and acts on) one node of the settings screen.
 */
abstract class NodeMatcher {

    abstract boolean matches(AccessibilityNodeInfo nodeInfo);

    /**
     * Tries every node of the tree under root, depth first, until one matches.
     */
    final boolean matchTree(AccessibilityNodeInfo root) {
        if (root == null) {
            return false;
        }
        if (matches(root)) {
            return true;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            if (matchTree(root.getChild(i))) {
                return true;
            }
        }
        return false;
    }
}
