package com.tencent.wscl.wslib.platform;

import android.app.Activity;

/**
 * The common base of the platform library's screens.
 */
public class BaseActivity extends Activity {
}
