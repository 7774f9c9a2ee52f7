package com.tencent.transfer.smspermission;

import android.app.Activity;
import android.os.Bundle;

/**
 * Entry point for SMS compose intents.
 * Only asks for the default SMS role when needed, then closes.
 */
public class ComposeSmsActivity extends Activity {

    /**
     * The activity closes at the end of onCreate in every case, whether or not the role request
     * was made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (SmsRoleHelper.shouldRequest(this)) {
            SmsRoleHelper.requestDefault(this);
        }
        finish();
    }
}
