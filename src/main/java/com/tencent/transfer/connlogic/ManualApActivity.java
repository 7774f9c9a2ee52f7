/*
 * Dialog-style screen whose title and message come from the "title" and "content" intent extras.
 * Its positive view opens the system tethering settings and then finishes, while its negative view
 * only finishes.
 */
package com.tencent.transfer.connlogic;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.transfer.R;

public class ManualApActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog);
        TextView title = (TextView) findViewById(R.id.title);
        TextView contents = (TextView) findViewById(R.id.contents);
        TextView positive = (TextView) findViewById(R.id.positive);
        TextView negative = (TextView) findViewById(R.id.negative);
        title.setText(getIntent().getStringExtra("title"));
        contents.setText(getIntent().getStringExtra("content"));

        positive.setOnClickListener(new OpenTetherSettingsListener(this));
        negative.setOnClickListener(new CloseActivityListener(this));
    }
}
