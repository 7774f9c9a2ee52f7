/*
 * Shows the result of one quick-clean batch. The handled and deleted counts come from the extras
 * set by PhotoHandleActivity, and the number of photos still left comes from the quick-clean scan
 * result. When photos remain, the confirm button offers another batch of up to 30 and may turn off
 * screenshot merging before closing. Otherwise it only closes the screen. Both buttons finish this
 * activity.
 */
package com.tencent.transfer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpim.util.DisplayUtil;
import com.tencent.transfer.R;
import com.tencent.transfer.clean.manager.CleanManager;
import com.tencent.transfer.clean.manager.PhotoScanConstants;
import com.tencent.transfer.clean.manager.ScanResult;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.component.DownloadCenterBlock;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.wscl.wslib.platform.BaseActivity;

public class PhotoHandleFinishActivity extends BaseActivity
{
    private TextView              messageTv;
    private TextView              okTv;
    private TextView              cancelTv;
    private TextView              currentHandledSumTv;
    private TextView              deletedSumTv;
    private DownloadCenterBlock   downloadCenterBlock;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_handle_finish);
        TopBar topBar = (TopBar) this.findViewById(R.id.top_bar);
        topBar.setBackgroundTransparent();
        topBar.setTitleText("照片清理", R.color.black);
        topBar.setLeftButton(true, new View.OnClickListener()
        {
            public void onClick(View v)
            {
                onBackPressed();
            }
        }, R.drawable.bg_btn_back);

        topBar.setRightArea(false, null);
        addDownloadCenterBlock(topBar);
        messageTv = (TextView) this.findViewById(R.id.message_tv);
        okTv = (TextView) this.findViewById(R.id.ok_tv);
        cancelTv = (TextView) this.findViewById(R.id.cancel_tv);
        currentHandledSumTv = (TextView) this.findViewById(R.id.current_handled_sum_tv);
        deletedSumTv = (TextView) this.findViewById(R.id.deleted_sum_tv);
        updateResultViews();
        StatReporter.reportCount(91872);
    }

    /**
     * Places the download center block the same way PhotoHandleActivity does, in the area returned
     * by setRightArea(true, null).
     */
    private void addDownloadCenterBlock(TopBar topBar)
    {
        downloadCenterBlock = new DownloadCenterBlock(this);
        downloadCenterBlock.setId(View.generateViewId());
        downloadCenterBlock.setCleanRecycleMode(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(85.0f),
                DisplayUtil.dp2px(50.0f));
        params.rightMargin = DisplayUtil.dp2px(10.0f);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        ViewGroup layout = topBar.setRightArea(true, null);
        layout.addView(downloadCenterBlock, params);
    }

    private void updateResultViews()
    {
        final Intent intent = getIntent();
        if (intent != null)
        {
            // A missing extra is shown as 0.
            currentHandledSumTv.setText(String.format("%d", intent.getIntExtra("CURRENT_HANDEL_COUNT", 0)));
            deletedSumTv.setText(String.format("%d", intent.getIntExtra("DELETE_COUNT", 0)));
        }

        final ScanResult scanResult = CleanManager.getInstance().getScanResult(
                PhotoScanConstants.ScanType.SCAN_TYPE_QUICK_CLEAN);
        // Without a scan result, the message and button texts keep their layout defaults and no
        // click listeners are attached.
        if (scanResult == null)
        {
            return;
        }
        // When no photos remain, the screen switches to its done state: the cancel button is
        // hidden and confirm only closes the screen.
        if (scanResult.count == 0)
        {
            messageTv.setText("已处理完所有照片");
            okTv.setText("完成");
            cancelTv.setVisibility(View.GONE);
        }
        else
        {
            int count = scanResult.count;
            // The button label is capped at the batch size. For example, 45 remaining gives "30张"
            // and 12 remaining gives "12张", while the message still shows the full count.
            int photosCntToOneTime = count > 30 ? 30 : count;
            String msg = String.format(getString(R.string.photo_handle_page_end_message), scanResult.count);
            messageTv.setText(msg);
            okTv.setText("再来一组（" + photosCntToOneTime + "张)");
        }
        okTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (scanResult == null)
                {
                    return;
                }
                // The count is read again at click time rather than reusing the value shown.
                if (scanResult.count == 0)
                {
                    finish();
                }
                else
                {
                    if (intent != null)
                    {
                        int lastHandleCount = intent.getIntExtra("CURRENT_HANDEL_COUNT", 0);
                        // For example, if the last batch handled 30 photos and 20 remain,
                        // screenshot merging is switched off before closing.
                        if (lastHandleCount >= scanResult.count)
                        {
                            PhotoScanConstants.setIsMergeScreenShotPhotos(false);
                        }
                    }
                    StatReporter.reportCount(91873);
                    finish();
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                StatReporter.reportCount(91874);
            }
        });
    }
}
