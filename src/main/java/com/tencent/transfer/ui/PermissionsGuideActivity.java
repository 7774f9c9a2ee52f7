/*
 * Declares an activity that adds nothing to the platform Activity behaviour.
 */
package com.tencent.transfer.ui;

import android.app.Activity;

public class PermissionsGuideActivity extends Activity {
}
