/*
 * Download help screen. initView sets the layout, titles the top bar, hooks the help button to a
 * DownloadHelpClickListener and sets the root layout's background colour. initData and
 * initListener do nothing.
 */
package com.tencent.transfer.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tencent.transfer.R;

/**
 * @描述: 下载帮助页
 */
public class ClientGuideActivity extends TBaseTopbarActivity {

    /**
     * The listener is built once with this activity and reused for the button.
     */
    private final View.OnClickListener downloadHelpListener = new DownloadHelpClickListener(ClientGuideActivity.this);

    @Override
    protected final void initData() {
    }

    @Override
    protected final void initView() {
        setContentView(R.layout.activity_client_guide);

        initTopBar(R.id.client_guide_top_bar, R.string.use_title);
        // 下载帮助
        ((Button) findViewById(R.id.client_download_help)).setOnClickListener(downloadHelpListener);

        ((RelativeLayout) findViewById(R.id.client_guide_layout)).setBackgroundColor(getResources().getColor(R.color.pack_backgroud));
    }

    @Override
    protected final void initListener() {
    }
}
