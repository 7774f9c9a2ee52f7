/*
 * Builds its layout in code: a vertical LinearLayout holding a TopBar and a WebView. Callers start
 * it through launch, or its alias open, which put url and title into the intent. onCreate reads
 * them back and finishes when url is null or empty. The WebView is kept in a field so that
 * onBackPressed can walk the page history and onDestroy can release it.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.TopBar;

/**
 * In-app web page with a title bar: opens the "url" extra and shows the "title" extra. Links stay
 * inside; back goes back in the page history first.
 */
public class TransferWebviewActivity extends Activity {

    WebView webView;

    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, TransferWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK. An Activity context starts it in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Another name for launch, with the same behaviour.
     */
    public static void open(Context context, String url, String title) {
        launch(context, url, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TopBar topBar = new TopBar(this);
        root.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        // Height 0 with weight 1 lets the WebView fill whatever height the top bar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A null title is shown as an empty string rather than failing.
        topBar.setTitleText(title == null ? "" : title, getResources().getColor(R.color.black));
        topBar.setLeftButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, R.drawable.bg_btn_back);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The check runs after the views and settings exist, so an empty url finishes an already
        // built screen without loading anything.
        if (url == null || url.length() == 0) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Each back press steps one page back while history remains; only on the first page does
        // the activity close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released along with
        // the activity.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
