/*
 * Shows the receiving (new-phone) side's end-of-transfer screen from the TransferStatusMsg in the
 * starting Intent. onCreate turns each result of the seven listed data types into a
 * TransferResultItem, counting only successes, and shows them in a one-column list. If there are
 * no such items and no apps are pending, an empty-state view is shown instead. A non-zero
 * softCount shows a download banner and stores a preference flag. Leaving, by Back or through the
 * click listener, goes through exitToRecommend, which may open a recommendation screen before
 * finishing.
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
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.ui.adapter.TransferResultAdapter;
import com.tencent.transfer.ui.adapter.TransferResultItem;
import com.tencent.wscl.device.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新机端传输完成界面
 */
public class ReceiveFinishActivity extends Activity {

    /**
     * 传输结果消息
     */
    TransferStatusMsg statusMsg = null;
    /**
     * Download banner: shown only when softCount is non-zero, and clickable via the shared
     * listener in any case.
     */
    private View downloadView;
    private Button finishButton;
    private TextView downloadingText;
    private RecyclerView recyclerView;
    private TransferResultAdapter adapter;

    /**
     * One listener, built with this activity, serves both the finish button and the download
     * banner.
     */
    private View.OnClickListener clickListener = new ReceiveFinishClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_finish);

        // 初始化控件
        downloadView = findViewById(R.id.receive_finish_download);
        downloadingText = (TextView) findViewById(R.id.receive_finish_downloading);

        Intent it = getIntent();
        Bundle resultBundle = it.getExtras();

        // 获取传输结果
        if (resultBundle != null) {
            // If this lookup yields null, the list, the empty view and the banner all keep their
            // layout visibility, and only the click listeners are attached.
            statusMsg = (TransferStatusMsg) resultBundle.getSerializable("INTENT_EXTRA_RESULT_MESSAGE");
            if (statusMsg != null) {
                List<TransferResult> transferResultList = statusMsg.getResult();
                if (transferResultList != null) {
                    // Each displayed item takes its count from getSuccNum, so failed items are not
                    // shown. Software and any other type fall to the default case and add no row.
                    ArrayList<TransferResultItem> resultList = new ArrayList<>(transferResultList.size());
                    TransferResultItem resultItem;
                    for (TransferResult result : transferResultList) {
                        switch (result.getDataType()) {
                            case TRANSFER_CONTACT:
                                resultItem = new TransferResultItem();
                                resultItem.count = result.getSuccNum();
                                resultItem.dataType = UTransferDataType.TRANSFER_CONTACT;
                                resultList.add(resultItem);
                                break;
                            case TRANSFER_SMS:
                                resultItem = new TransferResultItem();
                                resultItem.count = result.getSuccNum();
                                resultItem.dataType = UTransferDataType.TRANSFER_SMS;
                                resultList.add(resultItem);
                                break;
                            case TRANSFER_CALLLOG:
                                resultItem = new TransferResultItem();
                                resultItem.count = result.getSuccNum();
                                resultItem.dataType = UTransferDataType.TRANSFER_CALLLOG;
                                resultList.add(resultItem);
                                break;
                            case TRANSFER_CALENDAR:
                                resultItem = new TransferResultItem();
                                resultItem.count = result.getSuccNum();
                                resultItem.dataType = UTransferDataType.TRANSFER_CALENDAR;
                                resultList.add(resultItem);
                                break;
                            case TRANSFER_PHOTO:
                                resultItem = new TransferResultItem();
                                resultItem.count = result.getSuccNum();
                                resultItem.dataType = UTransferDataType.TRANSFER_PHOTO;
                                resultList.add(resultItem);
                                break;
                            case TRANSFER_MUSIC:
                                resultItem = new TransferResultItem();
                                resultItem.count = result.getSuccNum();
                                resultItem.dataType = UTransferDataType.TRANSFER_MUSIC;
                                resultList.add(resultItem);
                                break;
                            case TRANSFER_VIDEO:
                                resultItem = new TransferResultItem();
                                resultItem.count = result.getSuccNum();
                                resultItem.dataType = UTransferDataType.TRANSFER_VIDEO;
                                resultList.add(resultItem);
                                break;
                            default:
                                break;
                        }
                    }

                    // The empty-state view needs both an empty list and softCount 0. When apps are
                    // still downloading, the banner shows instead of the no-data text. A null
                    // result list skips this whole check.
                    if (resultList.size() != 0) {
                        adapter = new TransferResultAdapter(this, resultList);
                        recyclerView = (RecyclerView) findViewById(R.id.receive_finish_recyclerview);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A staggered grid with one span and vertical orientation acts as a plain
                        // single-column vertical list.
                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                        recyclerView.setAdapter(adapter);
                    } else if (statusMsg.softCount == 0) {
                        // 显示无内容文本
                        View view = findViewById(R.id.receive_finish_no_data);
                        view.setVisibility(View.VISIBLE);
                    }
                }
                if (statusMsg.softCount != 0) {
                    downloadView.setVisibility(View.VISIBLE);
                    // The banner text embeds the count; for example, softCount 3 shows a sentence
                    // saying 3 apps are downloading.
                    downloadingText.setText("你的" + statusMsg.softCount + "个应用正在下载");
                    // The flag is written only when apps are pending; nothing here ever sets it
                    // back to false.
                    PrefsUtil.putBoolean("key_need_check_new_software", true);
                }
            }
        }
        finishButton = (Button) findViewById(R.id.receive_finish_btn);
        finishButton.setOnClickListener(clickListener);
        findViewById(R.id.receive_finish_download).setOnClickListener(clickListener);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; exitToRecommend then may start the
        // recommendation screen, and its finish call repeats the close.
        super.onBackPressed();

        exitToRecommend();
    }

    final void exitToRecommend() {
        // The recommendation activity is started only when ApkInstallChecker reports that package
        // as not installed. This screen is finished either way.
        if (!ApkInstallChecker.isInstalled("com.tencent.qqpim")) {
            startActivity(new Intent(this, RecommendQQPimActivity.class));
        }
        finish();
    }
}
