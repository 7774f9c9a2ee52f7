/*
 * Shows a disclaimer dialog before a web page opens. start launches it from the application
 * context with the url and title as extras, and onCreate reads them back and wires all four views
 * to onClick. The positive button opens TransferWebviewActivity with the same url and title, then
 * closes the dialog. The negative button and the background close it without opening anything, and
 * a tap on the dialog body matches no case and does nothing.
 */
package com.tencent.transfer.webdisclaimer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.TransferWebviewActivity;

public class DisclaimerDialogActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "DisclaimerDialogActivity";
    private View backgroundView;
    private TextView messageView;
    private View negativeButton;
    private View positiveButton;
    private View dialogView;
    private String url;
    private String title;

    public static void start(String url, String title) {
        Intent i = new Intent(SdkGlobals.appContext, DisclaimerDialogActivity.class);
        i.putExtra("url", url);
        i.putExtra("title", title);
        // An activity started from an application Context rather than an Activity needs a new
        // task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkGlobals.appContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_disclaimer_dialog_activity);
        backgroundView = findViewById(R.id.disclaimer_bg);
        messageView = (TextView) findViewById(R.id.disclaimer_msg);
        negativeButton = findViewById(R.id.disclaimer_negative_btn);
        positiveButton = findViewById(R.id.disclaimer_positive_btn);
        dialogView = findViewById(R.id.disclaimer_dialog);
        backgroundView.setOnClickListener(this);
        dialogView.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // Without extras, url and title stay null, and the positive button passes those nulls on.
        if (getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
            title = getIntent().getExtras().getString("title");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.disclaimer_negative_btn:
                finish();
                break;
            case R.id.disclaimer_positive_btn:
                String addr = url;
                String t = title;
                // A failure to start the web page is only logged, and the dialog closes either
                // way.
                try {
                    Intent i = new Intent(this, TransferWebviewActivity.class);
                    i.putExtra("url", addr);
                    i.putExtra("title", t);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
            case R.id.disclaimer_bg:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
