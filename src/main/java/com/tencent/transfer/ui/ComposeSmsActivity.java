/*
 * A screen with no view of its own that composes through SmsComposer when the app is the default
 * SMS app and otherwise opens FirstActivity; it finishes right away in both cases.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.transfer.tool.SmsComposer;
import com.tencent.transfer.smspermission.DefaultSmsHelper;

public class ComposeSmsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DefaultSmsHelper.isDefaultSmsApp(ComposeSmsActivity.this)) {
            new SmsComposer(this).compose();
        } else {
            Intent intent = new Intent(this, FirstActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }
}
