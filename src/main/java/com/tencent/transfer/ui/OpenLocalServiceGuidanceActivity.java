/*
 * Shows a bundled HTML tutorial on opening the local service. The page has a top bar with a back
 * button and a separate acknowledge button, and each button is wired to its own listener.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.TopBar;

/**
 * Guidance page for opening the local service.
 */
public class OpenLocalServiceGuidanceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_localservice_guidance);

        Button button = (Button) findViewById(R.id.btn_open_localservice_guidance_i_know);
        button.setOnClickListener(new GuidanceCloseListener(this));


        WebView webView = (WebView) findViewById(R.id.webview_open_localservice_guidance);
        // removeJavascriptInterface exists only from API 11, hence the version check. It removes
        // any bridges registered under these names, so the page's scripts cannot call them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        // The tutorial is loaded from the app's assets, not from the network.
        webView.loadUrl("file:///android_asset/open_local_service_tutorial.html");

        TopBar topbar = (TopBar) findViewById(R.id.top_bar_openlocalservice_guidance);
        topbar.setBackgroundColor(getResources().getColor(R.color.pack_background));
        topbar.setTitleTextId(R.string.str_local_service_guidance_title, R.color.common_gray);

        topbar.setLeftButton(true, new GuidanceBackListener(this), R.drawable.bg_btn_back);
    }


}
