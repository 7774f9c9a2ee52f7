/*
 * Shows a static tutorial for turning on the device's location service. A WebView shows a page
 * bundled with the app, and a top bar with a back button sits above it. The acknowledgement button
 * ends the flow through KnowClickListener. All setup runs in initView, which
 * TBaseActivity.onCreate calls after requesting a title-less window.
 */
package com.tencent.transfer.ui;

import android.os.Build;
import android.webkit.WebView;
import android.widget.Button;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.TopBar;

public class OpenLocalServiceGuidanceAcitvity extends TBaseActivity {

    TopBar topBar;

    @Override
    protected final void initData() {
    }

    @Override
    protected final void initView() {
        setContentView(R.layout.activity_open_localservice_guidance);
        Button btnKnow = (Button) findViewById(R.id.btn_open_localservice_guidance_i_know);
        btnKnow.setOnClickListener(new KnowClickListener(this));
        WebView webView = (WebView) this.findViewById(R.id.webview_open_localservice_guidance);
        // removeJavascriptInterface is only available from API level 11 (HONEYCOMB), so older
        // devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webView.loadUrl("file:///android_asset/open_local_service_tutorial.html");
        topBar = (TopBar) findViewById(R.id.top_bar_openlocalservice_guidance);
        topBar.setBackgroundColor(getResources().getColor(R.color.pack_backgroud));
        topBar.setTitleTextId(R.string.str_local_service_guidance_title, R.color.common_gray);
        topBar.setLeftButton(true, new BackClickListener(this), R.drawable.bg_btn_back);
    }

    @Override
    protected final void initListener() {
    }

}
