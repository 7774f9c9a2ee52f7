/*
 * Static helpers that the matchers use to recognise settings widgets by class name and to act on
 * them through accessibility actions. The kind checks compare the full class name exactly, so a
 * subclass does not count. The action helpers return whether the platform reported the action as
 * performed.
 */
package com.tencent.transfer.apps.ap5G.accessibilitysettings;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Kind checks and actions on the nodes of the settings screen.
 */
final class NodeUtil {

    private NodeUtil() {}

    /**
     * A null node or a null class name gives false, so the results of getParent() or getChild(i)
     * can be passed without checks.
     */
    private static boolean isClass(AccessibilityNodeInfo node, String className) {
        return node != null && node.getClassName() != null && className.equals(node.getClassName().toString());
    }

    static boolean isTextView(AccessibilityNodeInfo node) {
        return isClass(node, "android.widget.TextView");
    }

    static boolean isCheckedTextView(AccessibilityNodeInfo node) {
        return isClass(node, "android.widget.CheckedTextView");
    }

    static boolean isSwitch(AccessibilityNodeInfo node) {
        return isClass(node, "android.widget.Switch") || isClass(node, "androidx.appcompat.widget.SwitchCompat");
    }

    static boolean isLinearLayout(AccessibilityNodeInfo node) {
        return isClass(node, "android.widget.LinearLayout");
    }

    static boolean isEditText(AccessibilityNodeInfo node) {
        return isClass(node, "android.widget.EditText");
    }

    static boolean isRadioButton(AccessibilityNodeInfo node) {
        return isClass(node, "android.widget.RadioButton");
    }

    /** Clicks node only when it is enabled and clickable. */
    static boolean clickIfEnabled(AccessibilityNodeInfo node) {
        // A disabled or non-clickable node yields false with no action, so callers can chain a
        // fallback node with ||.
        if (node == null || !node.isEnabled() || !node.isClickable()) {
            return false;
        }
        return node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    /** Clicks node, or its nearest clickable ancestor. */
    static boolean performClick(AccessibilityNodeInfo node) {
        // Enabled state is not checked here: the loop climbs parents until one is clickable, and
        // it gives false only after passing the root.
        while (node != null) {
            if (node.isClickable()) {
                return node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
            node = node.getParent();
        }
        return false;
    }

    static boolean setText(AccessibilityNodeInfo node, String text) {
        if (node == null) {
            return false;
        }
        Bundle arguments = new Bundle();
        // ACTION_SET_TEXT replaces the field's whole content rather than appending to it.
        arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
        return node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
    }
}
