/*
 * Shows progress while received records are written into the phone, then routes to the next
 * screen. onCreate reads the transfer result message and flags from the intent and posts
 * ImportingStartRunnable. prepareImport builds one row per displayable data type and starts a
 * DataImportLogicImpl on the records of types not blocked by a missing permission. Worker messages
 * reach the UI thread through ImportWorkerListener, and handleStatusMsg turns them into row
 * states, animation, progress and per-type counts. At the end, the photoLoaded flag decides
 * whether to leave at once. SMS writing may need the default-SMS role, which is requested with
 * code 1000 and given back before finishImport leaves.
 */
package com.tencent.transfer.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.magellan.smspermission.SMSUtil;
import com.tencent.transfer.R;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.apps.apprecommend.AppRecommendActivity;
import com.tencent.transfer.background.importer.ImportWorker;
import com.tencent.transfer.sdk.access.IDataImportLogic;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferState;
import com.tencent.transfer.sdk.dataimport.DataImportLogicImpl;
import com.tencent.transfer.services.media.record.MediaItem;
import com.tencent.transfer.services.dataprovider.media.dataProcess.HeifConversionQueue;
import com.tencent.transfer.ui.adapter.ImportItem;
import com.tencent.transfer.ui.adapter.ImportingAdapter;
import com.tencent.transfer.ui.component.CircleProgress;
import com.tencent.transfer.ui.module.shift.TransferState;
import com.tencent.transfer.ui.module.shiftresult.FinishActivity;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.UiThread;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImportingActivity extends Activity {

    ImportingAdapter adapter;

    /**
     * Result message from the intent. Its result list is the input to prepareImport, the place
     * handleStatusMsg writes final counts into, and the payload finishImport passes on.
     */
    TransferStatusMsg statusMsg = null;

    /**
     * Stays true only when the intent has no extras, because with extras Bundle.getBoolean returns
     * false for a missing key.
     */
    boolean transferApp = true;

    boolean isAutoApp = false;

    private TransferState transferResultInfo;

    LottieAnimationView animationView;

    CircleProgress progressCircle;

    TextView percentText;

    TextView statusText;

    private IDataImportLogic importLogic;

    private boolean importStarted = false;

    /**
     * Read at TRANSFER_ALL_END. If photo processing is already marked done, finishImport runs at
     * once; otherwise ImportEndRunnable takes over. It also picks the photo row's starting status.
     */
    AtomicBoolean photoLoaded = new AtomicBoolean();

    AtomicBoolean transferEnded = new AtomicBoolean();

    /**
     * True from a successful switch to the default-SMS role until the restore result with code
     * 1001. While it is true, finishImport shows the restore dialog instead of leaving.
     */
    boolean smsWritePending = false;

    /**
     * Photo count read from the conversion queue the first time showPhotoImporting runs; 0 means
     * it has not been read yet.
     */
    int photoTotal = 0;

    int progressMax = 0;

    /**
     * Type whose progress the circle and the percent text show. A null value lets the next
     * transferring type take over.
     */
    UTransferDataType currentDataType;

    /**
     * Types that have reported transferring and have not yet ended, kept without duplicates.
     */
    ArrayList<UTransferDataType> activeDataTypes = new ArrayList<>();

    /**
     * Set from the FROM_CHOOSE extra. It changes the title and sends finishImport straight to
     * FinishActivity.
     */
    private boolean fromChoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Without an intent there is no result message to import, so the screen closes before any
        // layout is set.
        if (intent == null) {
            finish();
            return;
        }
        StatReporter.reportCount(90830);
        setContentView(R.layout.activity_importing);

        progressCircle = findViewById(R.id.activity_importing_circle);
        percentText = findViewById(R.id.activity_importing_percent);
        statusText = findViewById(R.id.activity_importing_text);
        animationView = findViewById(R.id.activity_importing_animation);

        animationView.setImageAssetsFolder("transfer/");
        RecyclerView rv = findViewById(R.id.activity_importing_recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImportingAdapter(ImportingActivity.this);
        rv.setAdapter(adapter);

        fromChoose = intent.getBooleanExtra("FROM_CHOOSE", false);
        if (fromChoose) {
            TextView importTitle = findViewById(R.id.activity_importing_title);
            importTitle.setText("正在导入");
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            statusMsg = (TransferStatusMsg) bundle.getSerializable("INTENT_EXTRA_RESULT_MESSAGE");
            transferApp = bundle.getBoolean("INTENT_EXTRA_TRANSFER_APP");
            isAutoApp = bundle.getBoolean("INTENT_EXTRA_IS_AUTO_APP");
            transferResultInfo = (TransferState) bundle.getSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO");
        }

        // Both flags start false on every creation, before the posted start runnable can read
        // them.
        photoLoaded.set(false);
        transferEnded.set(false);

        // Start is posted to the decor view so that it runs after onCreate returns, with the views
        // found above already in place.
        getWindow().getDecorView().post(new ImportingStartRunnable(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code that requestSmsWrite passes when asking for the default-SMS
        // role.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_CANCELED) {
                DialogUtil.showMessageDialog(this, "短信写入提示", null,
                        "当前无法恢复短信，需要你在接下来的对话框中选择“确定”（或“允许”、“是”）",
                        "我知道了", null, new SmsWriteRetryListener(this), true).show();
            } else if (resultCode == Activity.RESULT_OK) {
                // Even after RESULT_OK, import continues only if SMS sending and reading are
                // available. smsWritePending is set first so that finishImport will later ask for
                // the restore.
                if (SMSUtil.canSendAndRead(this)) {
                    smsWritePending = true;
                    prepareImport(statusMsg.getResult());
                } else {
                    DialogUtil.showMessageDialog(this, "短信写入提示", null,
                            "当前无法恢复短信，需要你在接下来的对话框中选择“确定”（或“允许”、“是”）",
                            "我知道了", null, new SmsWriteCancelListener(this), true).show();
                }
            }
        } else if (requestCode == 1001) {
            // 1001 answers the request to give the default-SMS role back. RESULT_OK clears the
            // pending flag, so finishImport then takes the leaving branch.
            if (resultCode == Activity.RESULT_CANCELED) {
                DialogUtil.showMessageDialog(this, "恢复短信设置提示", null,
                        "短信已经写入完毕，为了正常使用短信功能，请恢复之前的默认短信授权",
                        "我知道了", null, new SmsRestoreTipListener(this), true).show();
            } else if (resultCode == Activity.RESULT_OK) {
                smsWritePending = false;
                finishImport();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果已经在传输中了
        if (importLogic != null && importLogic.isImportIng() && importStarted) {
        }
    }

    /**
     * Returns false for a null list or when no record survives filtering, and true otherwise, even
     * if the import was already running.
     */
    final boolean prepareImport(List<TransferResult> resultList) {
        if (resultList == null) {
            return false;
        }

        ArrayList<ImportItem> importItems = new ArrayList<>();
        ArrayList<MediaItem> mediaItems = new ArrayList<>();

        for (TransferResult result : resultList) {
            // Types with no local records produce neither a row nor records.
            if (null == result.getLocalDataRecord()
                    || 0 == result.getLocalDataRecord().size()) {
                // 该类型的结果列表为空，不参与数据导入
                continue;
            }
            UTransferDataType type = result.getDataType();
            // These types get no row, but their records still reach the import below unless their
            // error code is 3.
            if (type == UTransferDataType.TRANSFER_CONTACT_PHOTO
                    || type == UTransferDataType.TRANSFER_SOFTWARE
                    || type == UTransferDataType.TRANSFER_UNKNOWN
                    || type == UTransferDataType.TRANSFER_NONE) {
                // 过滤数据
            } else {
                ImportItem item = new ImportItem();
                item.type = type;
                item.count = result.getSuccNum();
                // A missing read or write permission marks the row 3 and sets error code 3, which
                // keeps that type's records out of the import. For example, 10 contacts without
                // contact permission give a status-3 row and add no records.
                switch (type) {
                    case TRANSFER_CONTACT:
                        if (!hasContactsPermission()) {
                            item.status = 3;
                            result.setErrorCode(3);
                        }
                        break;
                    case TRANSFER_CALENDAR:
                        if (!hasCalendarPermission()) {
                            item.status = 3;
                            result.setErrorCode(3);
                        }
                        break;
                    case TRANSFER_CALLLOG:
                        if (!hasCallLogPermission()) {
                            item.status = 3;
                            result.setErrorCode(3);
                        }
                        break;
                    case TRANSFER_SMS:
                        if (!SMSUtil.canSendAndRead(this)) {
                            item.status = 3;
                            result.setErrorCode(3);
                        }
                        break;
                }
                // Music and video rows start at status 2. Photo rows get 2 when photo processing
                // is already marked done, and 1 otherwise.
                if (type == UTransferDataType.TRANSFER_MUSIC || type == UTransferDataType.TRANSFER_VIDEO) {
                    item.status = 2;
                }
                if (type == UTransferDataType.TRANSFER_PHOTO) {
                    if (photoLoaded.get()) {
                        item.status = 2;
                    } else {
                        item.status = 1;
                    }
                }
                importItems.add(item);
            }
            // 权限拒绝的类型，不需要在导入
            if(result.getErrorCode() != 3){
                mediaItems.addAll(result.getLocalDataRecord());
            }

        }
        // Rows are added only when there is something to import, so a list holding only
        // permission-blocked types leaves the adapter unchanged.
        if (mediaItems.size() != 0) {
            adapter.addItems(importItems);
            adapter.notifyDataSetChanged();
            if (importLogic == null) {
                importLogic = new DataImportLogicImpl();
            }
            // The importStarted guard stops a second call, such as the one after the SMS role is
            // granted, from starting a second import. The observer is set before startImport so it
            // is in place when the import begins.
            if (!importLogic.isImportIng()
                    && !importStarted) {
                // 开始传输
                importLogic.setObserver(new ImportWorkerListener());

                importLogic.startImport(mediaItems);
                importStarted = true;
            }
            return true;
        }

        return false;
    }

    /**
     * Both read and write must be granted; either one missing counts as no permission.
     */
    private boolean hasCalendarPermission() {
        int permissionWrite = androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CALENDAR);
        int permissionRead = androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CALENDAR);

        return permissionRead == PackageManager.PERMISSION_GRANTED &&
                permissionWrite == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasCallLogPermission() {
        int permissionWrite = androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CALL_LOG);
        int permissionRead = androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CALL_LOG);

        return permissionRead == PackageManager.PERMISSION_GRANTED &&
                permissionWrite == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasContactsPermission() {
        int permissionWrite = androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CONTACTS);
        int permissionRead = androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS);

        return permissionRead == PackageManager.PERMISSION_GRANTED &&
                permissionWrite == PackageManager.PERMISSION_GRANTED;
    }

    private void showSmsRestoreDialog() {
        // The finishing check runs before the dialog is built and again before it is shown, so no
        // dialog is shown for an activity that has started finishing.
        if(isFinishing()){
            return;
        }
        Dialog dialog = DialogUtil.showMessageDialog(this, "恢复短信设置提示",
                null, "短信已经写入完毕，为了正常使用短信功能，请恢复之前的默认短信授权", "我知道了", null,
                new SmsRestoreDialogListener(this), true);
        if(isFinishing()){
            return;
        }
        dialog.show();
    }

    final void finishImport() {
        // Coming from the choose flow skips the stat report and the SMS restore, and goes to
        // FinishActivity as the receiving side.
        if (fromChoose) {
            Intent finishIntent = new Intent(this, FinishActivity.class);
            Bundle extra = new Bundle();
            extra.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", statusMsg);
            extra.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", transferResultInfo);
            extra.putBoolean("INTENT_EXTRA_IS_SENDER", false);
            extra.putBoolean("FROM_CHOOSE", true);
            finishIntent.putExtras(extra);
            startActivity(finishIntent);
            finish();
            return;
        }
        StatReporter.reportCount(91182);
        // While SMS still holds the default role, leaving waits for the restore dialog. The code
        // 1001 RESULT_OK path calls this method again with the flag cleared.
        if (smsWritePending) {
            showSmsRestoreDialog();
        } else {
            finish();
            // The download page is chosen only when apps are part of the transfer, the application
            // flag is on and the apps are not automatic. Otherwise the recommend page gets the
            // same extras plus the new-phone and auto flags.
            if (transferApp && TApplication.enabled && !isAutoApp) {
                // 下载App
                Intent downloadAppIntent = new Intent(this, DownloadAppActivity.class);
                Bundle extra = new Bundle();
                extra.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", statusMsg);
                extra.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", transferResultInfo);
                downloadAppIntent.putExtras(extra);
                startActivity(downloadAppIntent);
            } else {
                Intent appRecommendIntent = new Intent(this, AppRecommendActivity.class);
                Bundle extra = new Bundle();
                extra.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", statusMsg);
                extra.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", transferResultInfo);
                extra.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", true);
                extra.putBoolean("INTENT_EXTRA_IS_AUTO_APP", isAutoApp);
                appRecommendIntent.putExtras(extra);
                startActivity(appRecommendIntent);
            }
        }
    }

    // 结果中含照片时，返回照片是否仍在处理中
    static boolean isPhotoProcessing(List<TransferResult> resultList) {
        // Returns the queue's running state once any photo result is found; results without photos
        // give false.
        if (resultList != null && !resultList.isEmpty()) {
            for (TransferResult result : resultList) {
                if (result.getDataType() == UTransferDataType.TRANSFER_PHOTO) {
                    return HeifConversionQueue.getInstance().isRunning();
                }
            }
        }
        return false;
    }

    /**
     * Hooks this activity into the shared conversion queue through a PhotoProcessListener.
     */
    static void registerPhotoProcessListener(ImportingActivity activity) {
        HeifConversionQueue.getInstance().setListener(new PhotoProcessListener(activity));
    }

    static boolean containsSms(List<TransferResult> resultList) {
        if (resultList != null && !resultList.isEmpty()) {
            for (TransferResult result : resultList) {
                if (result.getDataType() == UTransferDataType.TRANSFER_SMS) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Warns before the default-SMS request, and leaves what follows to SmsWriteTipListener.
     */
    static void showSmsWriteTipDialog(ImportingActivity activity) {
        DialogUtil.showMessageDialog(activity, "短信写入提示", null,
                "需要你在接下来的对话框中选择“确定”（或“允许”、“是”），以确保在新手机上写入短信，写入完毕后将自动还原",
                "我知道了", null, new SmsWriteTipListener(activity), true).show();
    }

    static void showPhotoImporting(ImportingActivity activity) {
        activity.statusText.setText("正在导入照片");
        activity.animationView.setAnimation("transfer/leadin_image.json");
        activity.animationView.playAnimation();
        // The queue count is read only while photoTotal is 0, so later calls keep the first total.
        // For example, 120 pending on the first call keeps the maximum at 120 even once 40 remain.
        if (activity.photoTotal == 0) {
            activity.photoTotal = HeifConversionQueue.getInstance().getPendingCount();
        }
        activity.progressMax = activity.photoTotal;
        activity.progressCircle.reset();
        activity.progressCircle.setMaxValue(activity.progressMax);
        activity.progressCircle.setValue(0.0F);
    }

    // 需要默认短信应用时：已获得则直接导入，否则发起请求
    static void requestSmsWrite(ImportingActivity activity) {
        // When the default-SMS role is not required, nothing is done here. When it is required and
        // SMS access already works, import starts directly; otherwise the result arrives in
        // onActivityResult with code 1000.
        if (SMSUtil.isDefaultSmsRequired(activity)) {
            if (SMSUtil.canSendAndRead(activity)) {
                activity.prepareImport(activity.statusMsg.getResult());
                return;
            }
            SMSUtil.requestDefaultSmsApp(activity, 1000);
        }
    }

    static void handleStatusMsg(ImportingActivity activity, TransferStatusMsg msg) {
        if (msg.getStatus() == UTransferState.TRANSFER_DATA_TRANSFERRING) {
            // Every transferring type is recorded, but only one that arrives while no type is
            // current drives the display.
            if (!activity.activeDataTypes.contains(msg.getDataType())) {
                activity.activeDataTypes.add(msg.getDataType());
            }
            UTransferDataType current = activity.currentDataType;
            // With no current type, this message's type takes over the row state, label, animation
            // and progress.
            if (current == null) {
                activity.adapter.markRunning(msg.getDataType());
                switch (msg.getDataType()) {
                    case TRANSFER_CONTACT:
                        activity.statusText.setText("正在导入联系人");
                        activity.animationView.setAnimation("transfer/leadin_contacts.json");
                        activity.animationView.playAnimation();
                        break;
                    case TRANSFER_SMS:
                        activity.statusText.setText("正在导入短信");
                        activity.animationView.setAnimation("transfer/leadin_message.json");
                        activity.animationView.playAnimation();
                        break;
                    case TRANSFER_CALLLOG:
                        activity.statusText.setText("正在导入通话记录");
                        activity.animationView.setAnimation("transfer/leadin_calllog.json");
                        activity.animationView.playAnimation();
                        break;
                    case TRANSFER_CALENDAR:
                        activity.statusText.setText("正在导入日历");
                        activity.animationView.setAnimation("transfer/leadin_date.json");
                        activity.animationView.playAnimation();
                        break;
                    case TRANSFER_PHOTO:
                        activity.statusText.setText("正在导入照片");
                        activity.animationView.setAnimation("transfer/leadin_image.json");
                        activity.animationView.playAnimation();
                        break;
                    case TRANSFER_CONTACT_PHOTO:
                        activity.statusText.setText("正在导入联系人头像");
                        activity.animationView.setAnimation("transfer/leadin_contacts.json");
                        activity.animationView.playAnimation();
                        break;
                    default:
                        break;
                }
                activity.progressCircle.setValue(msg.getProgress());
                // Shows position over total, for example 12/50, rather than a percentage.
                activity.percentText.setText(msg.getCurrentIndex() + "/" + msg.getTotalIndex());
                activity.currentDataType = msg.getDataType();
                return;
            }
            // Messages for another type while one type is current change nothing on screen.
            if (current == msg.getDataType()) {
                activity.progressCircle.setValue(msg.getProgress());
                activity.percentText.setText(msg.getCurrentIndex() + "/" + msg.getTotalIndex());
            }
        } else if (msg.getStatus() == UTransferState.TRANSFER_DATA_END) {
            activity.adapter.markDone(msg.getDataType());
            // The import's counts of this kind (records read, of them repeats) become the
            // transfer result's numbers that finishImport hands on to the result screen.
            for (TransferResult result : activity.statusMsg.getResult()) {
                if (result.getDataType() == msg.getDataType()) {
                    // For example, a total index of 50 with 8 repeats stores 42 successes and 8
                    // repeats.
                    result.setSuccNum(msg.getTotalIndex() - msg.getRepeat());
                    result.setRepeatNum(msg.getRepeat());
                }
            }
            activity.activeDataTypes.remove(msg.getDataType());
            // Clearing the current type lets the next transferring message of any type take over
            // the display.
            activity.currentDataType = null;
        } else if (msg.getStatus() == UTransferState.TRANSFER_ALL_BEGIN) {
            StatReporter.reportCount(90082);
        } else if (msg.getStatus() == UTransferState.TRANSFER_ALL_END) {
            activity.transferEnded.set(true);
            // If photo processing is already marked done, the screen leaves now; otherwise
            // ImportEndRunnable is run on the UI thread.
            if (activity.photoLoaded.get()) {
                activity.finishImport();
                return;
            }
            UiThread.runOnUiThread(new ImportEndRunnable(activity));
        }
    }

    /**
     * Hands each worker message to the UI thread wrapped in an ImportMessageRunnable.
     */
    final class ImportWorkerListener implements ImportWorker.ImportListener {
        final ImportingActivity activity = ImportingActivity.this;

        @Override
        public final void onMessage(final Message message) {
            // Activity.runOnUiThread runs the runnable at once when already on the UI thread, and
            // posts it otherwise.
            runOnUiThread(new ImportMessageRunnable(this, message));
        }
    }

    /**
     * Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
