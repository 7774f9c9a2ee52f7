/*
 * Shows the summary page after a transfer, built from a serialized TransferStatusMsg and a sender
 * flag passed in the launching Intent's extras. onCreate turns each TransferResult into at most
 * one TransferResultItem per data type, shows them in a single-column RecyclerView, and shows a
 * banner when apps are still downloading. When neither list nor banner applies, a "no data" view
 * is shown. Leaving by the finish button or the back key runs navigateOnExit, which may open a
 * recommendation page, then finishes this activity.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.common.cloudcmd.business.qqpimandsecurerecommend.RecommendConfig;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferRes;
import com.tencent.transfer.services.apps.AppInstallChecker;
import com.tencent.transfer.ui.adapter.ResultAdapter;
import com.tencent.transfer.ui.adapter.TransferResultItem;
import com.tencent.transfer.ui.util.QQPimAndSecureRecommendActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 传输完成之后的界面
 */
public class FinishActivity extends Activity {

    private final String			tag			= FinishActivity.class.getSimpleName();

    private ResultAdapter			adapter;
    private boolean					isSender;
    private RecyclerView			recyclerView;
    private Button					finishButton;
    private View					downloadView;				// 下载应用的界面
    private TextView				downloadingText;
    /**
     * Set only from the extras in onCreate; stays null when there are no extras or no message,
     * which skips the whole list and banner setup.
     */
    TransferStatusMsg				statusMsg	= null;

    /**
     * Shared by the finish button and the download view, but only the finish button's id is
     * handled; other ids fall to the empty default branch.
     */
    private View.OnClickListener	clickListener	= new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.finish_btn:
                    navigateOnExit();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_finish);

        downloadView = findViewById(R.id.finish_download);
        downloadingText = (TextView) findViewById(R.id.finish_downloading);

        // Without extras, isSender stays false, no stat is reported and no result view is shown,
        // but the finish button is still wired below.
        Bundle bunlde = getIntent().getExtras();
        if (bunlde != null) {
            isSender = bunlde.getBoolean("INTENT_EXTRA_IS_SENDER", false);
            if (isSender) {
                // 上报老手机完成页打开次数
                StatReporter.reportCount(90698);
            } else {
                // 上报新手机完成页打开次数
                StatReporter.reportCount(90702);
            }

            statusMsg = (TransferStatusMsg) bunlde.getSerializable("INTENT_EXTRA_RESULT_MESSAGE");
            if (statusMsg != null) {
                // A null result list shows neither the list nor the "no data" view, though the app
                // banner below can still appear.
                List<TransferResult> results = statusMsg.getResult();
                if (results != null) {
                    List<TransferResultItem> items = new ArrayList<TransferResultItem>(results.size());
                    for (TransferResult result : results) {
                        TransferResultItem resultItem = new TransferResultItem();
                        // Only the listed types are mapped; succNum is copied for every one except
                        // TRANSFER_UNKNOWN, which keeps the item's default count.
                        switch (result.getDataType()) {
                            case TRANSFER_CONTACT:
                                resultItem.succNum = result.getSuccNum();
                                resultItem.dataType = UTransferDataType.TRANSFER_CONTACT;
                                break;
                            case TRANSFER_SMS:
                                resultItem.succNum = result.getSuccNum();
                                resultItem.dataType = UTransferDataType.TRANSFER_SMS;
                                break;
                            case TRANSFER_CALLLOG:
                                resultItem.succNum = result.getSuccNum();
                                resultItem.dataType = UTransferDataType.TRANSFER_CALLLOG;
                                break;
                            case TRANSFER_CALENDAR:
                                resultItem.succNum = result.getSuccNum();
                                resultItem.dataType = UTransferDataType.TRANSFER_CALENDAR;
                                break;
                            case TRANSFER_MUSIC:
                                resultItem.succNum = result.getSuccNum();
                                resultItem.dataType = UTransferDataType.TRANSFER_MUSIC;
                                break;
                            case TRANSFER_PHOTO:
                                resultItem.succNum = result.getSuccNum();
                                resultItem.dataType = UTransferDataType.TRANSFER_PHOTO;
                                break;
                            case TRANSFER_VIDEO:
                                resultItem.succNum = result.getSuccNum();
                                resultItem.dataType = UTransferDataType.TRANSFER_VIDEO;
                                break;
                            case TRANSFER_UNKNOWN:
                                resultItem.dataType = UTransferDataType.TRANSFER_UNKNOWN;
                                break;
                            default:
                                // Skips this result entirely, before the refusal check and
                                // duplicate test.
                                continue;
                        }

                        // A refused result keeps its refusal code so the adapter can tell it apart
                        // from a plain count.
                        if (result.getResult() == UTransferRes.TRANSFER_REFUSED) {
                            resultItem.refused = true;
                            resultItem.refusedCode = result.getRefusedCode();
                        }

                        // 同一类型只添加一次
                        boolean addOK = true;
                        // Linear scan, so the first result of each type wins. Example: a photo
                        // result with 10 successes followed by a refused photo result gives one
                        // photo row with 10 and no refusal.
                        for (TransferResultItem item : items) {
                            if (item.dataType == resultItem.dataType) {
                                addOK = false;
                                break;
                            }
                        }
                        if (addOK) {
                            items.add(resultItem);
                        }
                    }

                    // The "no data" view is shown only when there are no rows and no apps are
                    // downloading.
                    if (items.size() != 0) {
                        adapter = new ResultAdapter(this, items, isSender);
                        recyclerView = (RecyclerView) findViewById(R.id.finish_recyclerview);
                        recyclerView.setVisibility(View.VISIBLE);

                        // A staggered grid with one vertical span lays the rows out as a plain
                        // single-column list.
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                                StaggeredGridLayoutManager.VERTICAL);

                        recyclerView.setLayoutManager(layoutManager);

                        recyclerView.setAdapter(adapter);
                    } else if (statusMsg.softCount == 0) {
                        findViewById(R.id.finish_no_data).setVisibility(View.VISIBLE);
                    }
                }

                // Runs even when the result list was null. Example: softCount 3 shows
                // "你的3个应用正在下载".
                if (statusMsg.softCount != 0) {
                    downloadView.setVisibility(View.VISIBLE);
                    downloadingText.setText("你的" + statusMsg.softCount + "个应用正在下载");
                }
            }
        }

        finishButton = (Button) findViewById(R.id.finish_btn);
        finishButton.setOnClickListener(clickListener);
        findViewById(R.id.finish_download).setOnClickListener(clickListener);
    }

    @Override
    public void onBackPressed() {
        // The superclass call already finishes the activity, then navigateOnExit can still start a
        // recommendation page and calls finish again.
        super.onBackPressed();
        navigateOnExit();
    }

    /*
     * If either recommend is on, show the QQPim and Secure recommend page,
     * otherwise try to show the QQPim recommend page.
     * Then finish the activity.
     */
    final void navigateOnExit() {
        // The combined recommend page opens if either flag is on; only when both are off does the
        // single QQPim page get a chance. finish() then runs in every case, so this activity never
        // stays on the back stack after exit.
        if (RecommendConfig.isQQPimRecommendOn()
                || RecommendConfig.isSecureRecommendOn()) {
                startActivity(new Intent(FinishActivity.this, QQPimAndSecureRecommendActivity.class));
        } else {
                openRecommendQQPim();
        }

        finish();
    }

    /**
     * Only called when both flags are off, so the first clause always holds here and the page
     * opens exactly when the com.tencent.qqpim package is reported as not installed.
     */
    private void openRecommendQQPim() {
        // if qq pim is not installed
        // show recommend qq pim view
        if (!RecommendConfig.isQQPimRecommendOn()
                && !AppInstallChecker.isInstalled("com.tencent.qqpim")) {
            startActivity(new Intent(FinishActivity.this, RecommendQQPimActivity.class));
        }
    }
}
