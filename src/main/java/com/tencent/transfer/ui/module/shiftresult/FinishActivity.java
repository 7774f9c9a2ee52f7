/*
 * Shows the end-of-transfer screen. onCreate turns the TransferStatusMsg from the launching intent
 * into one ShiftResultState row per data type, counts the failed rows, and picks either the failed
 * header or the success header. Rows whose result carried error code 3 keep their local records in
 * localRecords. Tapping such a row goes through ImportClickHandler to startImport, which runs
 * DataImportLogicImpl with this activity as its observer. Import messages arrive in onMessage and
 * are moved to the UI thread; handleImportStatus then updates row counts and finally posts
 * ResultRefreshTask to recount failures and redraw. SMS imports pass through several dialogs and
 * the onActivityResult request codes 1000 and 1001 before they import or leave through
 * navigateAfterFinish.
 */
package com.tencent.transfer.ui.module.shiftresult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.ap5G.ui.Ap5GDialog;
import com.tencent.transfer.apps.mainpage.MainPageActivity;
import com.tencent.transfer.apps.mainpage.ui.dailytransfer.DailyTransferFragment;
import com.tencent.transfer.background.importer.ImportWorker;
import com.tencent.transfer.common.cloudcmd.business.finishrecommend.FinishPageRecommendHelper;
import com.tencent.transfer.common.cloudcmd.business.qqpimandsecurerecommend.QQPimAndSecureRecommendSwitch;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.sdk.access.IDataImportLogic;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferSpeedArg;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferRes;
import com.tencent.transfer.sdk.dataimport.DataImportLogicImpl;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.services.media.record.MediaItem;
import com.tencent.transfer.services.dataprovider.media.dataProcess.MediaDirectories;
import com.tencent.transfer.tool.PathConstants;
import com.tencent.transfer.ui.ChooseActivity;
import com.tencent.transfer.ui.PackActivity;
import com.tencent.transfer.ui.RecommendQQPimActivity;
import com.tencent.transfer.ui.module.shift.TransferState;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.QQPimAndSecureRecommendActivity;
import com.tencent.transfer.ui.util.UiThread;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.threads.CustomThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FinishActivity extends Activity implements ImportWorker.ImportListener
{
    final String            TAG = FinishActivity.class.getSimpleName();
    
    FinishAdapter           resultAdapter;
    /**
     * Rows for the adapter. They are built once in onCreate and later changed in place by
     * handleImportStatus and ResultRefreshTask, which is why ResultRefreshTask calls
     * notifyDataSetChanged. It stays null when the intent carries no status message or result
     * list.
     */
    ArrayList<ShiftResultState>        resultItems;
         
    private boolean         fromTransferSucc;                                                                            // 是否是传输成功直接跳转到此
                                                                                                                       // 页面
    
    private TransferSpeedArg speedArg; // 传送速度相关参数
    
    private HashMap<UTransferDataType, ArrayList<MediaItem>> localRecords; // 传输失败的数据
                                                                                                                       
    TransferStatusMsg       statusMsg = null;
    
    /**
     * Type of the import that startImport started last; ResultRefreshTask marks the row with this
     * type as succeeded.
     */
    UTransferDataType       currentType = UTransferDataType.TRANSFER_NONE;
    
    /**
     * Created on the first startImport and reused for every later import.
     */
    private IDataImportLogic importLogic;
    private RecyclerView          recyclerView;
    
    private TransferState  transferInfo;
    
    /**
     * Read from the intent extra; it chooses the stat counter, whether software rows appear and
     * which success title is shown.
     */
    private boolean         isSender; 

    private TextView        titleView;
    private ImageView       iconView;
    private Button          successButton;

    /**
     * One listener shared by the success, fail and download buttons.
     */
    private View.OnClickListener clickListener = new FinishClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);       
        setContentView(R.layout.activity_finish);
        
        titleView = (TextView)findViewById(R.id.finish_title);
        
        successButton = (Button)findViewById(R.id.finish_btn_succ); 
        successButton.setOnClickListener(clickListener); 
        
        findViewById(R.id.finish_btn_fail).setOnClickListener(clickListener);
        findViewById(R.id.finish_download).setOnClickListener(clickListener);
        
        iconView = (ImageView)findViewById(R.id.finish_icon);
        
        // With no extras nothing below runs, so the list stays hidden and fromTransferSucc stays
        // false.
        Bundle bundle = getIntent().getExtras();
        boolean fromChoose = false;
        if (bundle != null) {
            isSender = bundle.getBoolean("INTENT_EXTRA_IS_SENDER", false);
            transferInfo = (TransferState) bundle.getSerializable(
                    "INTENT_EXTRA_TRANSFER_TO_RESULT_INFO");
            
            if (isSender) {
                StatReporter.reportCount(90698);
            } else {
                StatReporter.reportCount(90702);
            }

            // If statusMsg or its result list is null, no rows are built and neither header is
            // chosen.
            statusMsg = (TransferStatusMsg)bundle.getSerializable("INTENT_EXTRA_RESULT_MESSAGE");
            if (statusMsg != null) {
                this.speedArg = statusMsg.getTransferSpeedArg();
                localRecords = new HashMap<UTransferDataType, ArrayList<MediaItem>>();
                
                List<TransferResult> results = statusMsg.getResult();
                int         failNum = 0;
                ShiftResultState    item;
                boolean found;  
                
                if (results != null) {
                    resultItems = new ArrayList<ShiftResultState>(results.size());
                    Iterator<TransferResult> iterator = results.iterator();
                    while (iterator.hasNext()) {
                        TransferResult result = iterator.next();
                        
                        StringBuilder sb = new StringBuilder("type : ");
                        sb.append(result.getDataType()).append(" result : ").append(result.getResult())
                                .append("  errorcode : ").append(result.getErrorCode())
                                .append(" succ : ").append(result.getSuccNum()).append(" all : ")
                                .append(result.getAll()).append(" add : ").append(result.getAddNum())
                                .append("  update : ").append(result.getUpdateNum())
                                .append(" result : ").append(result.getRepeatNum());
                        
                        item = new ShiftResultState();   
                            
                        // Maps result codes to row codes: REFUSED becomes 3 with the refused code
                        // stored in totalCount, FAILED becomes 1, SUCC becomes 0 and CANCEL
                        // becomes 4; any other result keeps the item's default.
                        if (result.getResult() == UTransferRes.TRANSFER_REFUSED) {
                            item.totalCount = result.getRefusedCode();
                            item.errorCode = 3; 
                        } else if (result.getResult() == UTransferRes.TRANSFER_FAILED) {
                            item.errorCode = 1; 
                        } else if (result.getResult() == UTransferRes.TRANSFER_SUCC) {
                            item.errorCode = 0;    
                        } else if (result.getResult() == UTransferRes.TRANSFER_CANCEL) {
                            item.errorCode = 4; 
                        }
                        
                        // Error code 3 overrides the mapping above with 2 and marks the row
                        // finished; its local records, if any, are kept under the data type so the
                        // row can import them later.
                        if (result.getErrorCode() == 3) {
                            item.errorCode = 2;
                            item.finished = true;
                            
                            if (result.getLocalDataRecord() != null) {
                                sb = new StringBuilder("type : ");
                                sb.append(result.getDataType()).append(" record size : ")
                                    .append(result.getLocalDataRecord().size());
                                
                                localRecords.put(result.getDataType(), (ArrayList) result.getLocalDataRecord());  
                            }
                        }
                        
                        // Most types show succNum + repeatNum, so 90 added plus 10 repeated shows
                        // 100. Inside this switch, continue moves to the next result without
                        // adding a row, both for software on the receiving side and for any type
                        // not listed.
                        switch (result.getDataType()) {
                            case TRANSFER_CONTACT : {
                                item.status = result.getSuccNum() + result.getRepeatNum();   
                                item.dataType = UTransferDataType.TRANSFER_CONTACT;
                                break;
                            }                        
                            case TRANSFER_SMS : {
                                item.status = result.getSuccNum() + result.getRepeatNum();   
                                item.dataType = UTransferDataType.TRANSFER_SMS;
                                break;
                            }                        
                            case TRANSFER_CALLLOG : {
                                item.status = result.getSuccNum() + result.getRepeatNum();   
                                item.dataType = UTransferDataType.TRANSFER_CALLLOG;
                                break;
                            }                     
                            case TRANSFER_CALENDAR : {
                                item.status = result.getSuccNum() + result.getRepeatNum();   
                                item.dataType = UTransferDataType.TRANSFER_CALENDAR;
                                break;
                            }                        
                            case TRANSFER_MUSIC : {
                                item.status = result.getSuccNum() + result.getRepeatNum();   
                                item.dataType = UTransferDataType.TRANSFER_MUSIC;
                                break;
                            }                        
                            case TRANSFER_PHOTO : {
                                item.status = result.getSuccNum() + result.getRepeatNum();   
                                item.dataType = UTransferDataType.TRANSFER_PHOTO;
                                break;
                            }                          
                            case TRANSFER_VIDEO : {
                                item.status = result.getSuccNum() + result.getRepeatNum();   
                                item.dataType = UTransferDataType.TRANSFER_VIDEO;
                                break;
                            }                           
                            case TRANSFER_SOFTWARE : {
                                if (!isSender) {
                                    continue;
                                }  
                                
                                // Software rows show the total count instead of the success count.
                                item.status = result.getAll();
                                item.dataType = UTransferDataType.TRANSFER_SOFTWARE;
                                break;
                            }        
                            case TRANSFER_WECHAT_FILE : {
                                item.status = result.getSuccNum() + result.getRepeatNum();   
                                item.dataType = UTransferDataType.TRANSFER_WECHAT_FILE;
                                break;
                            }              
                            case TRANSFER_UNKNOWN : {
                                item.dataType = UTransferDataType.TRANSFER_UNKNOWN;     
                                break;
                            }
                            default : {
                                continue;
                            }
                        }
                        
                        // Only the first result of each data type becomes a row; a later duplicate
                        // is dropped and is not counted as a failure.
                        found = false;
                        for (ShiftResultState temp: resultItems) {
                            if (temp.dataType == item.dataType) {
                                found = true;
                                break;
                            }
                        }
                         
                        if (!found) {
                            resultItems.add(item);
                            // Codes 1 to 4 count as failures. For example, contacts SUCC (0), SMS
                            // with error code 3 (2) and photos CANCEL (4) give failNum 2.
                            if (item.errorCode == 4 ||
                                item.errorCode == 3 ||
                                item.errorCode == 2 ||
                                item.errorCode == 1) {
                                failNum++;
                            }
                        }
                    } //while
                    
                    // While downloads are pending or running, a placeholder row with importCount 1
                    // is put first in the list.
                    if (DownloadManager.getInstance().getPendingCount() > 0
                            || DownloadManager.getInstance().getRunningCount() > 0) {
                        item = new ShiftResultState();                        
                        item.enabled = false;
                        item.importCount = 1;
                        item.finished = true;
                        resultItems.add(0, item);
                    }
                    
                    // When the recommend helper returns a choice, a second placeholder with
                    // importCount 2 is appended last.
                    boolean choosed = null != FinishPageRecommendHelper.choose();
                    if (choosed) {
                        item = new ShiftResultState();
                        item.enabled = false;
                        item.importCount = 2;
                        item.finished = true;     
                        resultItems.add(item);
                    }
                    
                    // Placeholder rows count here, so the list can show even when every result was
                    // skipped.
                    if (resultItems.size() != 0) {
                        resultAdapter = new FinishAdapter(this, resultItems, isSender);
                        recyclerView = (RecyclerView) findViewById(R.id.finish_recyclerview);  
                        recyclerView.setVisibility(View.VISIBLE); 
                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                        recyclerView.setAdapter(resultAdapter);                                         
                        
                        // Rows can start an import only when at least one type kept local records.
                        if (localRecords != null && localRecords.size() > 0) {
                            resultAdapter.setListener(new ImportClickHandler(this));
                        }
                    }
                    
                    // Any failed row picks the failed header; otherwise the success header is
                    // used, and its title also depends on FROM_CHOOSE.
                    if (failNum > 0) {         
                        showFailedResult(failNum);
                        
                        fromTransferSucc = false;
                        
                    } else {
                        fromTransferSucc = true;
                        fromChoose = bundle.getBoolean("FROM_CHOOSE", false);       
                        showSuccessResult(fromChoose);
                    }                        
                }
            }
            
        }
        
        // Runs whether or not extras were present.
        CustomThreadPool.getInstance().executeHighPriority(new ActivityCallbackRunnable(this));

        // Empties the static selection lists held by PackActivity and DailyTransferFragment.
        if (PackActivity.selectedMediaLists != null) {
            PackActivity.selectedMediaLists.clear();
        }
        if (DailyTransferFragment.selectedItems != null) {
            DailyTransferFragment.selectedItems.clear();
        }

        // The Ap5G result dialog appears only after a fully successful transfer whose state has
        // isAp5G set and passes isQualified.
        if (transferInfo != null
                && transferInfo.isAp5G
                && fromTransferSucc
                && Ap5GDialog.isQualified(transferInfo)) {
            Ap5GDialog ap5GDialog = new Ap5GDialog(this);
            if (transferInfo != null) {
                ap5GDialog.showResult(transferInfo);
            }
            StatReporter.reportCount(91329);
            ap5GDialog.setCallback(new WxShareCallback(this, ap5GDialog));
            ap5GDialog.show();
        }
        CustomThreadPool.getInstance().executeHighPriority(new ReportRunnable(this));
    }
    
    /**
     * 将图片以JPEG保存到媒体目录并通知媒体库扫描
     */
    static boolean saveBitmap(Bitmap bmp) {
        if (null == bmp) {
            return false;
        }
        String tempFile = MediaDirectories.getCameraDir();
        File path = new File(tempFile);
        if (!path.exists()) {
            path.mkdir();
        }
        String file = System.currentTimeMillis() + ".jpg";
        File f = new File(path, file);
        boolean saveSuccess;
        try {
            FileOutputStream out;
            out = new FileOutputStream(f);
            // JPEG quality 60 out of 100. The method returns the result of compress, but the media
            // scan broadcast is sent whenever writing did not throw.
            saveSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();

            Uri localUri = Uri.fromFile(f);
            SdkGlobals.appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    localUri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return saveSuccess ? true : false;
    }
           
    /**
     * Failed header: title with the count, white text, the fail button in place of the success
     * button, an orange block and the fail artwork.
     */
    void showFailedResult(int failNum) {
        titleView.setText(SdkGlobals.appContext.getString(R.string.str_transfer_N_data_fail, failNum));
        titleView.setTextColor(Color.WHITE);
        findViewById(R.id.finish_btn_succ).setVisibility(View.GONE);
        findViewById(R.id.finish_btn_fail).setVisibility(View.VISIBLE);
        findViewById(R.id.title_block).setBackgroundColor(0xffffa34b);
        ((ImageView) findViewById(R.id.bg_img)).setImageResource(R.drawable.result_title_bg_fail);
        iconView.setBackgroundResource(R.drawable.bigundonexxhdpi);
    }

    /**
     * Receivers, and screens reached from the choose flow, get the receive title, and message 1
     * goes to ChooseActivity's handler when one exists; senders otherwise get the plain success
     * title.
     */
    void showSuccessResult(boolean fromChoose) {
        if (fromChoose || !isSender) {
            titleView.setText(R.string.str_transfer_succ_all_receive);
            Handler handler = ChooseActivity.getHandler();
            if (null != handler){
                handler.sendEmptyMessage(1);
            }
        } else {
            titleView.setText(R.string.str_transfer_succ_all);
        }
        titleView.setTextColor(Color.BLACK);
        findViewById(R.id.finish_btn_succ).setVisibility(View.VISIBLE);
        findViewById(R.id.finish_btn_fail).setVisibility(View.GONE);
        findViewById(R.id.title_block).setBackgroundColor(0xfff7f7f9);
        ((ImageView) findViewById(R.id.bg_img)).setImageResource(R.drawable.city);
        iconView.setBackgroundResource(R.drawable.bigdone);
    }
    
    @Override
    public void onBackPressed() {
        // The superclass finishes this activity first; navigateAfterFinish then starts the next
        // screen.
        super.onBackPressed();
        navigateAfterFinish();
    }

    /**
     * If either recommend switch is on, the combined recommend screen opens; otherwise the second
     * check picks goToMainPage or RecommendQQPimActivity. Every target gets the Ap5G flag and
     * fromTransferSucc, and only goToMainPage finishes this activity itself.
     */
    final void navigateAfterFinish() {
        if (QQPimAndSecureRecommendSwitch.isQqPimRecommendEnabled()
                || QQPimAndSecureRecommendSwitch.isSecureRecommendEnabled()) {
            Intent intent = new Intent(FinishActivity.this, QQPimAndSecureRecommendActivity.class);
            // 是否ap5gwifi还是开热点
            intent.putExtra("INTENT_EXTRA_AP_5G", null != transferInfo
                    && transferInfo.isAp5G);
            // 当前结果页是否是传输完成之后进入
            intent.putExtra("INTENT_EXTRA_FROM_TRANSFER_SUCC", fromTransferSucc);
            startActivity(intent);
        } else if (QQPimAndSecureRecommendSwitch.isQqPimRecommendEnabled()
                || ApkInstallChecker.isInstalled("")) {
            goToMainPage();
        } else {
            Intent intent = new Intent(FinishActivity.this, RecommendQQPimActivity.class);
            // 是否ap5gwifi还是开热点
            intent.putExtra("INTENT_EXTRA_AP_5G", null != transferInfo
                    && transferInfo.isAp5G);
            // 当前结果页是否是传输完成之后进入
            intent.putExtra("INTENT_EXTRA_FROM_TRANSFER_SUCC", fromTransferSucc);
            startActivity(intent);
        }
    }

    /**
     * 跳转到首页
     */
    void goToMainPage() {
        // Passes the same two extras as the recommend screens, then finishes this activity.
        Intent intent = new Intent(this, MainPageActivity.class);
        intent.putExtra("INTENT_EXTRA_AP_5G", transferInfo != null
                && transferInfo.isAp5G);
        // 当前结果页是否是传输完成之后进入
        intent.putExtra("INTENT_EXTRA_FROM_TRANSFER_SUCC", fromTransferSucc);
        startActivity(intent);

        finish();
    }
    
    void startImport(UTransferDataType type) {
        ArrayList<MediaItem> localDataRecords;
        // Only types that kept local records in onCreate can import; any other type returns at
        // once. localRecords exists only when a status message was present, which is also the only
        // case where the row listener is set.
        localDataRecords = localRecords.get(type);  
        if (localDataRecords == null) {            
            return;
        }
        
        StringBuilder sb = new StringBuilder("localDataRecords size : ");
        sb.append(localDataRecords.size());
        
        if (importLogic == null) { 
            importLogic = new DataImportLogicImpl(); 
        }
         
        // The observer is set before the import starts so that progress reaches onMessage.
        importLogic.setObserver(this);
        importLogic.startImport(localDataRecords);
        
        // ResultRefreshTask uses this value to mark the imported row as succeeded.
        currentType = type;   
        
        UiThread.runOnUiThread(new ShowDialogRunnable(this, type));       
    }
    
    /**
     * Progress dialog for a running import; ResultRefreshTask dismisses it if it is showing.
     */
    ImportProgressDialog loadingDialog;
    /**
     * Set when request 1000 returns OK, cleared when request 1001 returns OK.
     */
    boolean smsImportConfirmed;

    @Override
    public final void onMessage(Message msg) {
        // Hands every import message to the UI thread in a StatusMessageRunnable before it touches
        // views or rows.
        runOnUiThread(new StatusMessageRunnable(this, msg));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code the SMS listeners pass to requestSmsPermission. Cancel shows an
        // explanation whose SmsSettingsDialogListener asks again; OK starts the SMS import.
        if (1000 == requestCode) {
            if (Activity.RESULT_CANCELED == resultCode) {
                String message = "当前无法恢复短信，需要你在接下来的对话框中选择“确定”"
                        + "（或“允许”、“是”）";
                final Dialog dialog = DialogUtil
                        .showMessageDialog(this,
                                "",
                                null,
                                message,
                                "",
                                null,
                                new SmsSettingsDialogListener(this),
                                true);
                dialog.show();
            } else if (Activity.RESULT_OK == resultCode) {
                smsImportConfirmed = true;
                startImport(UTransferDataType.TRANSFER_SMS);
            }
        } else if (1001 == requestCode) {
            if (Activity.RESULT_CANCELED == resultCode) {
                String message = "短信已经写入完毕，为了正常使用短信功能，请恢复之前的默认短信授权";
                Dialog dialog = DialogUtil.showMessageDialog(this,
                        "",
                        null,
                        message,
                        "",
                        null,
                        new SmsDefaultAppDialogListener(this),
                        true);
                dialog.show();
            } else if (Activity.RESULT_OK == resultCode) {
                smsImportConfirmed = false;
                navigateAfterFinish();
            }
        }
    }

    /**
     * 删除临时目录下的全部文件
     */
    void deleteTempFiles() {
        // Deletion happens inside the filter's accept as listFiles visits each entry, and the
        // returned array is ignored. If the directory does not exist, listFiles returns null and
        // nothing is deleted.
        new File(PathConstants.TEMP_FILE_DIR).listFiles(new TempFileFilter(this));
    }

    void showRestoreDefaultSmsDialog() {
        // isFinishing is checked both before the dialog is built and before it is shown, so no
        // dialog appears on a finishing activity.
        if (!isFinishing()) {
            String message = "短信已经写入完毕，为了正常使用短信功能，请恢复之前的默认短信授权";
            Dialog dialog = DialogUtil.showMessageDialog(this,
                    "",
                    null,
                    message,
                    "",
                    null,
                    new SmsPermissionRetryListener(this),
                    true);
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Guide shown before an SMS import; its positive button continues in
     * SmsPermissionDialogListener.
     */
    void showSmsWriteGuideDialog() {
        String message = "需要你在接下来的对话框中选择“确定”（或“允许”、“是”），"
                + "以确保在新手机上写入短信，写入完毕后将自动还原";
        DialogUtil.showMessageDialog(this,
                "",
                null,
                message,
                "",
                null,
                new SmsPermissionDialogListener(this),
                true).show();
    }

    void handleImportStatus(TransferStatusMsg msg) {
        switch (msg.getStatus()) {
            // Begin statuses need no change to the UI.
            case TRANSFER_ALL_BEGIN:
            case TRANSFER_DATA_BEGIN:
                break;
            case TRANSFER_DATA_END:
                // the kind imported from here shows its import's count (succNum + repeatNum)
                for (ShiftResultState item : resultItems) {
                    // Every row with the message's data type takes the message's total index as
                    // its count.
                    if (item.dataType == msg.getDataType()) {
                        item.status = msg.getTotalIndex();
                    }
                }
                break;
            case TRANSFER_DATA_TRANSFERRING: {
                StringBuilder sb = new StringBuilder();
                sb.append(msg.getCurrentIndex()).append("/").append(msg.getTotalIndex());
                // Progress is drawn on the UI thread by ProgressUpdateRunnable.
                UiThread.runOnUiThread(new ProgressUpdateRunnable(this, msg));
                break;
            }
            case TRANSFER_ALL_END:
                // When all imports end, ResultRefreshTask recounts failures and redraws the
                // screen.
                UiThread.runOnUiThread(new ResultRefreshTask(this));
                break;
            default:
                break;
        }
    }
}
