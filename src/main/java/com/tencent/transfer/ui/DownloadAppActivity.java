/*
 * Lists received app records from the software directory that are not yet installed, shows them as
 * a checkable four-column grid, and queues their downloads. onCreate turns each file name into a
 * package name and reads one serialized AppData per package. If every record reads, it builds the
 * grid; if any fails, it goes through showNetworkError, which requests details for all apps or
 * shows a retry dialog. The download button leads to startRecover, which queues the checked apps
 * directly when offline or otherwise sends a batch request for them. MessageHandler acts on
 * message codes 0 to 3. Each exit ends in AppRecommendActivity carrying resultMessage and
 * transferResultInfo.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.shark.config.SharkConfig;
import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.apprecommend.AppRecommendActivity;
import com.tencent.transfer.business.BusinessDispatcher;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.exception.DownloadStorageException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.services.dataprovider.media.dataProcess.AppData;
import com.tencent.transfer.tool.TransferPaths;
import com.tencent.transfer.ui.adapter.ReceivedAppAdapter;
import com.tencent.transfer.ui.adapter.SoftRecord;
import com.tencent.transfer.ui.module.shift.TransferState;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.TextSanitizer;
import com.tencent.transfer.ui.util.UiThread;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.network.NetworkUtils;

import jce.batch.ItemContainerB;
import jce.batch.NamedString;
import jce.batch.ResponseBatch;
import jce.info.RecommendEntry;
import jce.info.RecommendQuery;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用下载页面
 */
public class DownloadAppActivity extends Activity {

    static final String TAG = "DownloadAppActivity";
    /**
     * One SoftRecord per package that is not installed, each starting out checked; showAppList
     * hands this same list to the adapter, and sendAllRequest sends every entry in it whatever its
     * checked state.
     */
    final ArrayList<SoftRecord> appList = new ArrayList<>();
    /**
     * Stays null when the intent has no extras; queueDownloadItems writes softCount into it before
     * it is forwarded to the recommendation page.
     */
    TransferStatusMsg resultMessage = null;
    ReceivedAppAdapter adapter;
    CheckedTextView selectAllView;
    Button downloadButton;
    TransferState transferResultInfo;
    private RecyclerView recyclerView;
    private TextView tipsText;
    private Dialog progressDialog;
    private final View.OnClickListener clickListener = new DownloadAppClickListener(this);
    /**
     * Cleared of pending messages in onDestroy; the handler itself only holds the activity weakly.
     */
    final MessageHandler handler = new MessageHandler(this);
    /**
     * Counts resends made by message code 1; once it reaches five, the next failure falls back to
     * a silent enqueue.
     */
    private int retryTimes = 0;
    /**
     * Counts code-2 messages; the post-increment compares the old value, so values 0 to 20 call
     * startRecover and the 22nd message is the first to show a choice dialog.
     */
    private int attemptCount;

    /**
     * Builds the view state and appList in order: extras, views, a file scan, record reads, then
     * either the grid or the error path, and finally an empty-list exit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatReporter.reportCount(90255);
        setContentView(R.layout.activity_download_app);

        // Without extras both forwarded fields stay null, and goToRecommend passes those nulls on.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            this.resultMessage = (TransferStatusMsg) b
                    .getSerializable("INTENT_EXTRA_RESULT_MESSAGE");
            this.transferResultInfo = (TransferState) b
                    .getSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO");
        }

        selectAllView = findViewById(R.id.activity_download_app_select_all);
        // Select-all starts checked to match SoftRecord.checked, which is set to true for every
        // record added below.
        selectAllView.setChecked(true);
        selectAllView.setOnClickListener(clickListener);
        this.recyclerView = findViewById(R.id.activity_download_app_recyclerview);

        downloadButton = findViewById(R.id.activity_download_app_button);
        downloadButton.setOnClickListener(clickListener);
        tipsText = findViewById(R.id.download_app_tips);

        File softwareDir = new File(TransferPaths.SOFTWARE_DIR);
        // listFiles returns null when the directory is missing or cannot be listed; packageMap
        // then stays empty, appList stays empty, and onCreate ends by going to the recommendation
        // page.
        File[] appArray = softwareDir.listFiles(new TsfFileFilter(this));
        Map<String, String> packageMap;
        if (appArray == null) {
            packageMap = new HashMap<>(0);
        } else {
            packageMap = new HashMap<>(appArray.length);
            for (File app : appArray) {
                // Strip the four-character file extension
                final String apkFilePath = app.getName();
                // Drops the last four characters, then anything from the first "(", so both
                // "pkg.xyz" and "pkg(2).xyz" map to the key "pkg".
                String packageName = apkFilePath.substring(0, apkFilePath.length() - 4);
                if (packageName.contains("(")) {
                    packageName = packageName.substring(0, packageName.indexOf("("));
                }
                // Only the first file listed for a package is kept, and File.listFiles gives no
                // guaranteed order, so which duplicate wins is not fixed.
                if (!packageMap.containsKey(packageName)) {
                    packageMap.put(packageName, app.toString());
                }
            }
        }
        boolean readFileOk = true;
        for (Map.Entry<String, String> packagePath : packageMap.entrySet()) {
            final String packageName = packagePath.getKey();
            // Installed packages are left out entirely, so the grid and both requests only ever
            // name apps still missing.
            if (ApkInstallChecker.isInstalled(packageName)) {
                continue;
            }
            SoftRecord app = new SoftRecord();
            app.packageName = packageName;
            // A record whose file fails to read is still added and checked, just without a
            // description or icon; the failure only switches the display path below.
            if (!readAppInfo(packagePath.getValue(), app)) {
                readFileOk = false;
            }
            app.checked = true;
            appList.add(app);

        }

        if (appList == null || appList.size() == 0) {
            StatReporter.reportString(91175, Integer.toString(packageMap.size()));
        }

        // Any single failed read sends the whole screen down the network path, and the grid is not
        // built here.
        if (!readFileOk) {
            showNetworkError();
        } else {
            showAppList();
        }
        // Runs after either display path, so an empty list still briefly sets up views before
        // finish is called inside goToRecommend.
        if (appList.isEmpty()) {
            StatReporter.reportCount(90362);
            goToRecommend();
        }
    }

    /**
     * Sets the tip text and button label to the total number of apps, not the checked count, and
     * attaches DownloadProgressListener to the adapter. adapter is assigned only here, and several
     * methods return early while it is null.
     */
    final void showAppList() {
        StatReporter.reportCount(91227);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        tipsText.setText(getString(R.string.total_recover_app_count, appList.size()));
        adapter = new ReceivedAppAdapter(getApplicationContext(), appList);
        adapter.setListener(new DownloadProgressListener(this));
        recyclerView.setAdapter(adapter);
        downloadButton.setText("点击下载恢复(" + appList.size() + ")");
    }

    /**
     * Calls BusinessDispatcher.upload each time the activity stops; queueDownloadItems is where
     * this class passes records to BusinessDispatcher.add.
     */
    @Override
    protected void onStop() {
        super.onStop();
        BusinessDispatcher.upload();
    }

    /**
     * Dismisses a still-visible dialog before the window goes away and drops queued handler
     * messages so none run against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();

        }
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super already finishes the activity; goToRecommend still starts the recommendation page
        // so back never leaves the flow without it.
        goToRecommend();
    }

    /**
     * With neither Wi-Fi nor mobile data, the checked apps are queued by package name only and the
     * user moves on. With either connection, a detail request is sent instead. When the grid was
     * never built, adapter is null and nothing happens.
     */
    final void startRecover() {
        if (!NetworkUtils.isWifiConnected(SdkGlobals.appContext) && !NetworkUtils.isMobileConnected(
                SdkGlobals.appContext)) {
            StatReporter.reportCount(91219);
            if (adapter == null) {
                return;
            }
            enqueueDownloads(adapter.getCheckedItems());
            goToRecommend();
            return;
        }
        StatReporter.reportCount(90259);
        sendSelectedRequest();
    }

    /**
     * The dialog is created once and reused, so repeated requests only re-show it.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = DialogUtil.showLoadingDialogSafely(this, "正在恢复网络，请稍候", false,
                    false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    final void dismissProgressDialog() {
        // Skips dismissal while finishing, where the window may already be going away.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Forwards both result objects with the new-phone flag set and auto-app cleared, then finishes
     * so back does not return here.
     */
    final void goToRecommend() {
        Intent intent = new Intent(this, AppRecommendActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", true);
        b.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", resultMessage);
        b.putBoolean("INTENT_EXTRA_IS_AUTO_APP", false);
        b.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", transferResultInfo);
        intent.putExtras(b);
        startActivity(intent);
        finish();
    }

    /**
     * Sends one batch holding a single RecommendQuery whose count equals the number of checked
     * apps, plus one NamedString per checked package, in adapter order. AppDetailCallback receives
     * the reply. The timeout argument is 10000 in offline mode and 5000 otherwise, and the
     * progress dialog appears after the send call.
     */
    final void sendSelectedRequest() {
        StatReporter.reportCount(90326);
        if (adapter == null) {
            return;
        }
        ArrayList<SoftRecord> apps = adapter.getCheckedItems();
        ResponseBatch sharkRequest = new ResponseBatch();

        sharkRequest.queries = new ArrayList<>();
        RecommendQuery query = new RecommendQuery();
        query.id = 5000900L;
        query.count = apps.size();
        query.start = 0;
        sharkRequest.queries.add(query);

        sharkRequest.names = new ArrayList<>();
        for (SoftRecord app : apps) {
            NamedString pack = new NamedString();
            pack.name = app.packageName;
            StringUtil.nullToEmpty(pack.name);
            sharkRequest.names.add(pack);
        }

        for (NamedString pack : sharkRequest.names) {
            new StringBuilder("request : ").append(pack.name);
        }
        SharkManager.getInstance()
                .sendRequest(
                        2451,
                        sharkRequest,
                        new ItemContainerB(),
                        new AppDetailCallback(this),
                        SharkConfig.offlineMode ? 10000L : 5000L);
        showProgressDialog();
    }

    /**
     * Despite the name, this resends a request for every app when any network is available. Only
     * with no network does it turn the button into a retry button and show a dialog wired to
     * WifiRetryDialogListener.
     */
    final void showNetworkError() {
        if (NetworkUtils.isNetworkAvailable(SdkGlobals.appContext)) {
            sendAllRequest();
        } else {
            downloadButton.setBackgroundResource(R.drawable.btn_green);
            downloadButton.setText("重试");
            Dialog wifiFlowDialog = DialogUtil.showMessageDialog(this, "温馨提示", "", "加载失败，请开启网络并重试", "连接WiFi", "重试",
                    new WifiRetryDialogListener(this), false);
            wifiFlowDialog.show();
        }
    }

    /**
     * Same batch shape as sendSelectedRequest, but over all of appList and answered through
     * AppListCallback.
     */
    final void sendAllRequest() {
        ArrayList<SoftRecord> apps = appList;
        ResponseBatch sharkRequest = new ResponseBatch();

        sharkRequest.queries = new ArrayList<>();
        RecommendQuery query = new RecommendQuery();
        query.id = 5000900L;
        query.count = apps.size();
        query.start = 0;
        sharkRequest.queries.add(query);

        sharkRequest.names = new ArrayList<>();
        for (SoftRecord app : apps) {
            NamedString pack = new NamedString();
            pack.name = app.packageName;
            StringUtil.nullToEmpty(pack.name);
            sharkRequest.names.add(pack);
        }

        for (NamedString pack : sharkRequest.names) {
            new StringBuilder("request : ").append(pack.name);
        }
        SharkManager.getInstance()
                .sendRequest(
                        2451,
                        sharkRequest,
                        new ItemContainerB(),
                        new AppListCallback(this),
                        SharkConfig.offlineMode ? 10000L : 5000L);
        showProgressDialog();
    }

    /**
     * Returns true only when the file opens, the object deserializes and it casts to AppData; then
     * its name and icon are copied into the record. Any exception leaves the record untouched and
     * returns false, and whichever streams were opened are closed in finally.
     */
    private static boolean readAppInfo(String path, SoftRecord app) {
        FileInputStream fis = null;
        ObjectInputStream oi = null;
        try {
            fis = new FileInputStream(path);
            oi = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    Class<?> c = super.resolveClass(desc);
                    // Classes other than String, byte[], AppData or a supertype of AppData make
                    // deserialization throw InvalidClassException, which the catch below turns
                    // into false.
                    if (c == String.class || c == byte[].class || c.isAssignableFrom(AppData.class)) {
                        return c;
                    }
                    throw new InvalidClassException(desc.getName(), "unexpected class");
                }
            };
            // A stream whose root object is allowed but is not an AppData, such as a bare String,
            // fails this cast and also ends in false.
            AppData appData = (AppData) oi.readObject();
            app.description = appData.name;
            app.iconBytes = appData.icon;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oi != null) {
                try {
                    oi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Keeps the input order, so position i in the result is the package of entry i.
     */
    static ArrayList<String> toNameList(ArrayList<RecommendEntry> appList) {
        ArrayList<String> nameList = new ArrayList<>(appList.size());
        for (RecommendEntry recommendApp : appList) {
            nameList.add(recommendApp.appInfo.packageName);
        }
        return nameList;
    }

    /**
     * Builds one DownloadItem for each entry that is neither installed nor already downloaded
     * under its derived key. Each item is recorded twice with BusinessDispatcher and counted by
     * channel, then all items are enqueued together; autoStart is copied into each item's
     * autoInstall.
     */
    void queueDownloadItems(ArrayList<RecommendEntry> apps, boolean autoStart) {
        final int appCounts = apps.size();
        StatReporter.reportCount(91254);
        StatReporter.reportCount(91255);
        // Reduces to "not autoStart, or on Wi-Fi" for the first counter; for example, autoStart on
        // mobile data reports the second one.
        if ((autoStart && NetworkUtils.isWifiConnected(SdkGlobals.appContext)) || (!autoStart)) {
            StatReporter.reportCount(91256);
        } else {
            StatReporter.reportCount(91257);
        }

        int doubleSentCount = 0;
        ArrayList<DownloadItem> downloadItems = new ArrayList<>(appCounts);
        for (int i = 0; i < appCounts; i++) {
            RecommendEntry softDetail = apps.get(i);
            if (!ApkInstallChecker.isInstalled(softDetail.appInfo.packageName)) {
                String filename = softDetail.appInfo.packageName + softDetail.appInfo.versionName + ".apk";
                // The sanitized package-plus-version name is both the isDownloaded lookup and
                // item.key, so an already downloaded version of a package is skipped.
                filename = TextSanitizer.stripNonAlphanumeric(filename);
                if (!DownloadManager.getInstance().isDownloaded(filename)) {
                    DownloadItem item = new DownloadItem();
                    // Wire fields as DownloadCallback reports them: version name in category,
                    // fileSize in currentSize, update time in timestamp, position in
                    // installAttempts, the channel (soft name) in filePath, extra bytes in payload.
                    item.title = softDetail.appInfo.appName;
                    item.packageName = softDetail.appInfo.packageName;
                    item.apkUrl = softDetail.fileInfo.signature;
                    item.category = softDetail.appInfo.versionName;
                    item.versionCode = softDetail.appInfo.versionCode;
                    item.iconUrl = softDetail.fileInfo.iconUrl;
                    item.md5 = softDetail.appInfo.description;
                    item.key = filename;
                    item.currentSize = softDetail.fileInfo.fileSize;
                    item.timestamp = softDetail.appInfo.updateTime;
                    item.installAttempts = i;
                    item.filePath = softDetail.fileInfo.softName;
                    item.payload = softDetail.fileInfo.iconData;
                    item.autoInstall = autoStart;
                    downloadItems.add(item);
                    // The same field set goes to BusinessDispatcher twice, with type 2 and then
                    // type 1; onStop later triggers the upload.
                    BusinessDispatcher
                                         .add(2, item.title, item.packageName, item.category, item.versionCode, item.currentSize, item.apkUrl, item.timestamp,
                                                 item.installAttempts, item.filePath,
                                                 item.payload);
                    BusinessDispatcher
                                         .add(1, item.title, item.packageName, item.category, item.versionCode, item.currentSize, item.apkUrl, item.timestamp,
                                                 item.installAttempts,
                                                 item.filePath, item.payload);
                    new StringBuilder("chanel id : ").append(StringUtil.nullToEmpty(item.filePath));
                    new StringBuilder("backendInfo : ").append(String.valueOf(item.payload));
                    // Count the items coming from the channels listed below
                    boolean isDoubleSent = false;
                    String channelId = item.filePath;
                    // An item counts once even if its channel matches several substrings; for
                    // example, "x_59_44" adds one, and a blank channel adds none.
                    if (!StringUtil.isBlank(channelId)) {
                        if (channelId.contains("_59")) {
                            isDoubleSent = true;
                        }
                        if (channelId.contains("_54")) {
                            isDoubleSent = true;
                        }
                        if (channelId.contains("_35")) {
                            isDoubleSent = true;
                        }
                        if (channelId.contains("_46")) {
                            isDoubleSent = true;
                        }
                        if (channelId.contains("_44")) {
                            isDoubleSent = true;
                        }
                    }
                    if (isDoubleSent) {
                        doubleSentCount++;
                    }
                }
            }
        }
        // softCount covers only the items queued in this call, not entries skipped as installed or
        // already downloaded.
        resultMessage.softCount = downloadItems.size();
        StatReporter.reportString(91146, Integer.toString(doubleSentCount));
        StatReporter.reportString(91148, Integer.toString(downloadItems.size()));
        // Reported as queued items minus channel matches; for example, 7 queued with 2 matches
        // gives 5.
        StatReporter.reportString(91147, Integer.toString(downloadItems.size() - doubleSentCount));

        // Enqueue failures are only logged, and softCount and the counters above are already set
        // by then.
        try {
            DownloadManager.getInstance().enqueue(downloadItems);
        } catch (DownloadException e) {
            e.printStackTrace();
        } catch (DownloadStorageException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback queue used without item details. Each item carries only the package name, reused as
     * title, the icon bytes and autoInstall. Null or empty input returns before any counter is
     * reported, and blank or installed packages are skipped.
     */
    private static void enqueueDownloads(ArrayList<SoftRecord> apps) {
        if (apps == null || apps.size() == 0) {
            return;
        }
        StatReporter.reportCount(91254);
        StatReporter.reportCount(91253);
        ArrayList<DownloadItem> downloadItems = new ArrayList<>(apps.size());
        for (SoftRecord app : apps) {
            if (!StringUtil.isBlank(app.packageName) && !ApkInstallChecker.isInstalled(
                    app.packageName)) {
                DownloadItem item = new DownloadItem();
                item.packageName = app.packageName;
                item.title = app.packageName;
                item.iconData = app.iconBytes;
                item.autoInstall = true;
                downloadItems.add(item);
            }
        }
        StatReporter.reportString(91148, Integer.toString(downloadItems.size()));
        DownloadManager.getInstance().enqueueSilently(downloadItems);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the activity through a WeakReference and ignores messages once it is gone or
     * finishing.
     */
    static final class MessageHandler extends Handler {

        final WeakReference<DownloadAppActivity> activityRef;

        MessageHandler(DownloadAppActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            DownloadAppActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Expects the detail list under "softDetail". On mobile data it defers to a dialog
                // runnable on the UI thread. Otherwise it queues with autoStart true and opens the
                // recommendation page with a DOWNLOAD_LIST of package names, and without the
                // auto-app flag that goToRecommend sets.
                case 0: {
                    StatReporter.reportCount(90257);
                    @SuppressWarnings("unchecked")
                    final ArrayList<RecommendEntry> apps =
                            (ArrayList<RecommendEntry>) msg.getData().getSerializable(
                                    "softDetail");
                    if (NetworkUtils.isMobileConnected(SdkGlobals.appContext)) {
                        StatReporter.reportCount(91222);
                        UiThread.runOnUiThread(new ShowMobileDownloadDialogRunnable(activity, apps));
                    } else {
                        StatReporter.reportCount(91223);
                        activity.queueDownloadItems(apps, true);
                        Intent intent = new Intent(activity, AppRecommendActivity.class);
                        Bundle b = new Bundle();
                        b.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", true);
                        b.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO",
                                activity.transferResultInfo);
                        b.putSerializable("INTENT_EXTRA_RESULT_MESSAGE",
                                activity.resultMessage);
                        b.putStringArrayList("DOWNLOAD_LIST", toNameList(apps));
                        intent.putExtras(b);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    break;
                }
                case 1: {
                    // retryTimes values 0 to 4 each trigger a resend, five in all; the sixth
                    // failure dismisses the dialog, queues the checked apps silently and leaves.
                    if (activity.retryTimes < 5) {
                        activity.retryTimes++;
                        new StringBuilder("FAIL , RETRY TIMES : ").append(activity.retryTimes);
                        activity.sendSelectedRequest();
                    } else {
                        StatReporter.reportCount(90258);
                        activity.progressDialog.dismiss();
                        StatReporter.reportCount(91220);
                        enqueueDownloads(activity.adapter.getCheckedItems());
                        activity.goToRecommend();
                    }
                    break;
                }
                case 2: {
                    // After more than 20 attempts, let the user choose how to continue
                    if (activity.attemptCount++ > 20) {
                        activity.dismissProgressDialog();
                        if (NetworkUtils.isNetworkAvailable(SdkGlobals.appContext)) {
                            StatReporter.reportCount(90272);
                            Dialog wifiFlowDialog = DialogUtil
                                                                   .showThreeButtonDialog(activity,
                                                                           "选择软件恢复方式",
                                                                           "当前为非WiFi环境，已暂停下载",
                                                                           "流量下载", "跳过", "去设置WiFi >",
                                                                           new DownloadDialogListener(
                                                                                   activity));
                            wifiFlowDialog.show();
                        } else {
                            StatReporter.reportCount(90260);
                            Dialog wifiFlowDialog = DialogUtil
                                                                   .showMessageDialog(activity, "选择软件恢复方式",
                                                                           "", "当前无网络，已暂停下载",
                                                                           "连接WiFi", "跳过",
                                                                           new WifiSettingsDialogListener(
                                                                                   activity), false);
                            wifiFlowDialog.show();
                            // return here and break elsewhere both end handling; the no-network
                            // dialog's listener decides what follows.
                            return;
                        }
                    } else {
                        // Below the threshold, each message re-runs the network check and request
                        // in startRecover.
                        activity.startRecover();
                    }
                    break;
                }
                // Same exit as an exhausted code 1, but the progress dialog is not dismissed
                // first.
                case 3: {
                    StatReporter.reportCount(91221);
                    enqueueDownloads(activity.adapter.getCheckedItems());
                    activity.goToRecommend();
                }
            }
        }
    }

}
