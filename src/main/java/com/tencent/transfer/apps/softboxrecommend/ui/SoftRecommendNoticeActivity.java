/*
 * Shows a notice page with the number of entries in the shared download list and two ways on: the
 * wording line opens the download management screen in the RECOVER scene, and the button returns
 * to ChooseActivity and closes this page. The count is read in initData and again on every
 * onResume, which also rewrites the wording, so the number follows the list when the user comes
 * back. start and startForResult are the static entry points and open the page with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.tencent.transfer.apps.softboxrecommend.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.ui.ChooseActivity;
import com.tencent.transfer.ui.SoftboxManageCenterActivity;
import com.tencent.transfer.ui.TBaseTopbarActivity;
import com.tencent.transfer.ui.component.TopBar;

/**
 * 软件推荐恢复通知Activity
 * 
 */
public class SoftRecommendNoticeActivity extends TBaseTopbarActivity {

    /**
     * Size of the download list at the last load; it counts entries in any state.
     */
    private int downloadCount;
    
    private TopBar topBar;
    
    private ImageView imageView;
    
    private TextView wordingView;
    
    private Button button;

    @Override
    protected final void initView() {
        setContentView(R.layout.activity_soft_recommend_notice);
        initTopBar(R.id.srn_top_bar, R.string.improving_new_phone_function);

        topBar = (TopBar)findViewById(R.id.srn_top_bar);
        imageView = (ImageView) findViewById(R.id.srn_image);
        wordingView = (TextView) findViewById(R.id.srn_wording);
        button = (Button) findViewById(R.id.srn_button);
        // The wording and the button both route to onTopbarClick, which tells them apart by view
        // id.
        wordingView.setOnClickListener(topbarClickListener);
        button.setOnClickListener(topbarClickListener);
    }

    @Override
    protected final void initData() {
        loadDownloadCount();
    }

    @Override
    protected final void initListener() {
    }

    @Override
    protected final boolean onTopbarClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.srn_button) {
            Intent intent = new Intent(this, ChooseActivity.class);
            // CLEAR_TOP brings back an existing ChooseActivity in the task and drops the
            // activities above it; finish() also closes this page.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (viewID == R.id.srn_wording) {
            SoftboxManageCenterActivity.start(this, DownloadItem.Scene.RECOVER);
        }
        return super.onTopbarClick(v);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        loadDownloadCount();
        String msg = getString(R.string.softbox_downloading_x_software, downloadCount);
        wordingView.setText(msg + "  >");
    }
    
    private void loadDownloadCount() {
        downloadCount = DownloadManager.getInstance().getDownloadList().size();
    }

    /**
     * 启动
     * @param activity
     * @param requestCode
     */
    public static void startForResult(Activity activity, int requestCode) {
        // Any exception while building or starting the intent is caught and ignored, so callers
        // get no signal if the page does not open.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, SoftRecommendNoticeActivity.class);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
        }
    }
    
    /**
     * 启动
     * @param activity
     */
    public static void start(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, SoftRecommendNoticeActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
