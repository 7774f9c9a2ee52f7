/*
 * Shows the usage-help screen. It sets the layout, gives the top bar and the body the same pack
 * background colour, sets the top bar's title, and wires a help button and the top bar's back
 * button to listeners built with this activity.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.TopBar;

/**
 * Description: 使用帮助界面 <br/>
 */
public class ServerGuideActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_guide);
        
        Button helpButton = (Button) findViewById(R.id.server_download_help);
        // helpClickListener is a field initializer, so it already exists when onCreate runs even
        // though it is declared below.
        helpButton.setOnClickListener(helpClickListener);
        
        TopBar serverGuideTopBar = (TopBar) findViewById(R.id.server_guide_top_bar);
        serverGuideTopBar.setBackgroundColor(getResources().getColor(R.color.pack_background));
        serverGuideTopBar.setTitleTextId(R.string.use_title, R.color.common_gray);
        serverGuideTopBar.setLeftButton(true, new ServerGuideBackClickListener(this), R.drawable.bg_btn_back);

        RelativeLayout bodyLayout = (RelativeLayout) findViewById(R.id.server_guide_layout);
        bodyLayout.setBackgroundColor(getResources().getColor(R.color.pack_background));
    }
    
    /**
     * 帮助按钮点击
     */
    private final View.OnClickListener helpClickListener = new ServerGuideHelpClickListener(this);
}
