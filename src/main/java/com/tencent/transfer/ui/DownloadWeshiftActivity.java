/*
 * Shows a static tip screen with a white status bar and dark icons, a top bar whose back button
 * uses FinishClickListener, and tip text built from an HTML string resource.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.wscl.device.StatusBarUtil;

public class DownloadWeshiftActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_weshift);
        StatusBarTint.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setStatusBarDarkMode(this);
        TopBar topBar = (TopBar) this.findViewById(R.id.activity_download_top_bar1);
        topBar.setBackgroundColor(getResources().getColor(R.color.pack_background));
        topBar.setLeftButton(true, new FinishClickListener(this), R.drawable.bg_btn_back);

        TextView tipsText = (TextView) this.findViewById(R.id.download_transfer_tip1);
        // Html.fromHtml turns the resource's markup into styled text before it is set.
        tipsText.setText(Html.fromHtml(getString(R.string.download_transfer_tips1)));
    }

}
