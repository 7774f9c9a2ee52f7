/*
 * Drives one WifiSettingsScanner through a scripted series of fake accessibility trees, one tree
 * per settings screen, and checks what each scan call returns and what the listener receives at
 * the end. The node, row and screen helpers build a three-level tree: a FrameLayout root holding
 * LinearLayout rows, each row holding its labelled widgets. The scan calls run in the order the
 * walk's steps are expected, so moving a call changes which step sees which screen.
 */
package com.tencent.transfer.apps.ap5G.accessibilitysettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 5G hotspot guide's settings walk: each settings screen is offered to the current step, and
 * the entered name and password come back once the hotspot is switched on.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSettingsScannerTest {

    /**
     * Every node, whether container or control, is marked enabled and clickable; the text is null
     * for widgets that carry no label.
     */
    private static AccessibilityNodeInfo node(String className, String text) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setClassName(className);
        node.setText(text);
        node.setEnabled(true);
        node.setClickable(true);
        return node;
    }

    /** A row: a label and its control side by side. */
    private static AccessibilityNodeInfo row(AccessibilityNodeInfo... children) {
        // Rows are LinearLayout containers with no text; children are attached through the
        // Robolectric shadow, because AccessibilityNodeInfo's own addChild takes a View, not a
        // node.
        AccessibilityNodeInfo row = node("android.widget.LinearLayout", null);
        for (AccessibilityNodeInfo child : children) {
            shadowOf(row).addChild(child);
        }
        return row;
    }

    private static AccessibilityNodeInfo screen(AccessibilityNodeInfo... rows) {
        // The root wraps the rows the same way, so every fake screen is exactly three levels deep.
        AccessibilityNodeInfo root = node("android.widget.FrameLayout", null);
        for (AccessibilityNodeInfo r : rows) {
            shadowOf(root).addChild(r);
        }
        return root;
    }

    @Test
    public void walkEntersNameAndPasswordAndReportsThem() {
        // A two-slot array lets the anonymous listener hand the name and password back, since
        // locals captured by the inner class must be effectively final.
        final String[] result = new String[2];
        WifiSettingsScanner scanner = new WifiSettingsScanner(new WifiSettingsScanner.Listener() {
            @Override
            public void onFinished(String ssid, String pwd) {
                result[0] = ssid;
                result[1] = pwd;
            }
        });
        // A screen without the expected label does not move the walk on.
        assertFalse(scanner.scan(screen(row(node("android.widget.TextView", "WLAN")))));

        // From this screen on, each scan is expected to match the current step and return true.
        assertTrue(scanner.scan(screen(row(node("android.widget.TextView", "个人热点设置")))));
        // The text fields start empty and are kept in locals so they stay reachable after the
        // screen is built.
        AccessibilityNodeInfo nameEdit = node("android.widget.EditText", "");
        assertTrue(scanner.scan(screen(row(node("android.widget.TextView", "名称"), nameEdit))));
        AccessibilityNodeInfo pwdEdit = node("android.widget.EditText", "");
        assertTrue(scanner.scan(screen(row(node("android.widget.TextView", "密码"), pwdEdit))));
        // The band label and the 5 GHz row come as two separate screens, the second pairing its
        // label with a radio button in one row.
        assertTrue(scanner.scan(screen(row(node("android.widget.TextView", "AP 频段")))));
        assertTrue(scanner.scan(screen(row(node("android.widget.TextView", "5 GHz 频段"),
                node("android.widget.RadioButton", null)))));
        assertTrue(scanner.scan(screen(row(node("android.widget.TextView", "保存")))));
        // Saving alone does not end the walk; isFinished stays false until the switch screen is
        // seen.
        assertFalse(scanner.isFinished());
        assertTrue(scanner.scan(screen(row(node("android.widget.TextView", "个人热点"),
                node("android.widget.Switch", null)))));

        assertTrue(scanner.isFinished());
        // The name is the 9-character prefix TRANSFER_ plus 4 more characters, 13 in all, and the
        // password is 8 characters; only the prefix and the lengths are asserted.
        assertTrue(result[0].startsWith("TRANSFER_"));
        assertEquals(13, result[0].length());
        assertEquals(8, result[1].length());
    }
}
