/*
 * Shows app recommendations built from apps saved locally from a transfer, lets the user pick some
 * to download, then hands off to the finish screen. On resume a loading dialog is shown and a load
 * task is posted. Files in the software directory give package names, and their serialized AppData
 * supplies labels and icons. Apps already installed are dropped, and the rest are sent as one
 * recommendation request whose callback is passed AppRecommendDataCallback. The nested handler
 * turns messages into calls on the activity: showing the list, polling the network, or going to
 * FinishActivity. The handler holds the activity only weakly and drops messages once it is
 * finishing.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.shark.config.SharkConfig;
import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.apprecommend.RecommendItem;
import com.tencent.transfer.business.BusinessDispatcher;
import com.tencent.transfer.download.DownloadCenter;
import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.exception.DownloadQueueException;
import com.tencent.transfer.download.exception.DownloadTaskException;
import com.tencent.transfer.download.exception.InvalidDownloadException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.services.dataprovider.media.dataProcess.AppData;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.tool.NetworkStateUtil;
import com.tencent.transfer.tool.TransferPaths;
import com.tencent.transfer.ui.adapter.AppRecommendAdapter;
import com.tencent.transfer.ui.adapter.SoftRecord;
import com.tencent.transfer.ui.module.shiftresult.FinishActivity;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.FileNameUtil;
import com.tencent.transfer.ui.util.ToastUtil;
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
 * 用于显示软件推荐列表
 */
public class AppRecommendLocalActivity extends Activity {
    static final String TAG = "AppRecommendLocalActivity";

    /**
     * Result of the transfer, read from the launching intent. It is passed on unchanged to
     * FinishActivity, and its softCount grows by the number of queued downloads. It stays null
     * when the intent has no extras.
     */
    TransferStatusMsg statusMsg = null;

    AppRecommendAdapter adapter;

    /**
     * “全选”的CheckedTextView控件
     */
    CheckedTextView selectAll;

    /**
     * “安装选中”的按钮控件
     */
    Button actionButton;

    /**
     * Only read by showLoadFailed: at 3 or more the button offers to skip, otherwise it offers a
     * refresh.
     */
    int defaultSelectedNum;

    /**
     * 全选和按钮的点击事件处理
     */
    private final View.OnClickListener clickListener = new AppRecommendClickListener(this);

    /**
     * 消息处理
     */
    final ActivityHandler handler = new ActivityHandler(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_recommend_local);
        StatReporter.reportCount(90292);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_app_recommend_local_recyclerview);
        // Four columns laid out vertically; a staggered grid lets cells of different heights pack
        // without gaps.
        int SPAN_COUNT = 4;
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, checking an item or selecting all redraws the cells at once, with
        // no change animation.
        recyclerView.setItemAnimator(null);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Same extra key that goToFinish writes, so the message passes through this screen
            // unchanged.
            this.statusMsg = (TransferStatusMsg) bundle.getSerializable("INTENT_EXTRA_RESULT_MESSAGE");
        }
        selectAll = (CheckedTextView) findViewById(R.id.activity_app_recommend_local_select_all);
        selectAll.setOnClickListener(clickListener);
        actionButton = (Button) findViewById(R.id.activity_app_recommend_local_btn);
        actionButton.setOnClickListener(clickListener);
        adapter = new AppRecommendAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new AppRecommendSelectListener(this));
    }

    /*
     * onResume() (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoadingDialog();
        // View.post runs the task on the UI thread after the dialog show is queued. Because this
        // is in onResume, it runs again each time the activity comes back to the foreground, for
        // example after leaving for WiFi settings.
        getWindow().getDecorView().post(new AppRecommendLoadTask(this));
    }

    /*
     * onDestroy() (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog belongs to this window, so it is dismissed here even while finishing;
        // dismissLoadingDialog skips that case.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Drops pending network polls (delayed MSG_CHECK_NETWORK) and any queued results, so
        // nothing runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    /*
     * @see
     * android.app.Activity#onBackPressed() (non-Javadoc)
     */
    @Override
    public void onBackPressed() {
        // The count reported depends on whether any recommendations were shown; in both cases the
        // local files are then cleared and the finish screen opens.
        if (adapter.getItemCount() == 0) {
            StatReporter.reportCount(90298);
        } else {
            StatReporter.reportCount(90297);
        }
        clearLocalFiles();
        goToFinish();
    }

    /**
     * 进入完成页面
     */
    final void goToFinish() {
        Intent intent = new Intent(this, FinishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", this.statusMsg);
        // This screen is always on the receiving side of a transfer.
        bundle.putBoolean("INTENT_EXTRA_IS_SENDER", false);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back on the finish screen does not
        // return here.
        finish();
    }

    /**
     * 获取本地已下载的Apk列表
     */
    private ArrayList<SoftRecord> loadLocalAppList() {
        HashMap<String, String> hashMap;
        File softwareDir = new File(TransferPaths.SOFTWARE_DIR);
        // Returns null when the directory is missing or cannot be read; that case is handled as an
        // empty map.
        File[] files = softwareDir.listFiles(new AcceptAllFileFilter(this));
        if (files == null) {
            hashMap = new HashMap<String, String>(0);
        } else {
            hashMap = new HashMap<String, String>(files.length);
            for (File softwareFile : files) {
                String softFileName = softwareFile.getName();
                // Drops a four-character extension and any "(n)" suffix added for duplicates, e.g.
                // "com.a.b(2).xyz" becomes "com.a.b(2)" and then "com.a.b". Every name must have
                // at least four characters.
                softFileName = softFileName.substring(0, softFileName.length() - 4);
                if (softFileName.contains("(")) {
                    softFileName = softFileName.substring(0, softFileName.indexOf("("));
                }
                // When several files map to the same package, the first one listed is kept;
                // listFiles gives no ordering guarantee.
                if (!hashMap.containsKey(softFileName)) {
                    hashMap.put(softFileName, softwareFile.toString());
                }
            }
        }
        // 过滤手机上已安装的APK
        ArrayList<SoftRecord> appList = new ArrayList<SoftRecord>();
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String packageName = entry.getKey();
            // Already-installed apps get no record, so they are neither requested nor shown.
            boolean isInstalled = ApkInstallChecker.isInstalled(packageName);
            if (!isInstalled) {
                SoftRecord softRecord = new SoftRecord();
                softRecord.packageName = packageName;
                // 设置本地app的属性
                String path = entry.getValue();
                FileInputStream is = null;
                ObjectInputStream ois = null;
                try {
                    is = new FileInputStream(path);
                    // Class resolution is limited by isAppDataClass. A stream that names any other
                    // class fails with InvalidClassException before the object is built.
                    ois = new ObjectInputStream(is) {
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                            String className = desc.getName();
                            if (!isAppDataClass(className)) {
                                throw new InvalidClassException(className, "Unexpected class in app data file");
                            }
                            return super.resolveClass(desc);
                        }
                    };
                    // The file must hold a single AppData object; any other type fails the cast
                    // and falls into the catch below.
                    AppData appData = (AppData) ois.readObject();
                    softRecord.description = appData.name;
                    softRecord.iconBytes = appData.icon;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (ois != null) {
                            ois.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                appList.add(softRecord);
            }
        }
        StringBuilder sb = new StringBuilder("getAppList SIZE : ");
        sb.append(appList.size());
        return appList;
    }

    /**
     * 本地app数据文件中允许出现的类
     */
    private static boolean isAppDataClass(String className) {
        // Allows array types (whose descriptor names start with "["), java.lang classes and this
        // app's own package.
        return className.startsWith("[")
                || className.startsWith("java.lang.")
                || className.startsWith("com.tencent.transfer.");
    }

    /**
     * 发送获取软件推荐的网络请求
     */
    final void sendAppListRequest() {
        StatReporter.reportCount(90284);
        ArrayList<SoftRecord> appList = this.loadLocalAppList();
        int listSize = appList.size();
        // With nothing to ask about, MSG_ACTION_NO_APP leads straight to the finish screen, with
        // no request and no dialog.
        if (listSize == 0) {
            handler.sendEmptyMessage(ActivityHandler.MSG_ACTION_NO_APP);
            return;
        }
        ResponseBatch requestBatch = new ResponseBatch();
        requestBatch.queries = new ArrayList<RecommendQuery>();
        RecommendQuery param = new RecommendQuery();
        param.id = 5000903;
        // Asks for as many recommendations as there are local uninstalled apps, starting at the
        // first result.
        param.count = listSize;
        param.offset = 0;
        requestBatch.queries.add(param);
        // One NamedString per local package name, in the iteration order of the HashMap.
        requestBatch.names = new ArrayList<NamedString>(listSize);
        for (SoftRecord softRecord : appList) {
            StringUtil.isBlank(softRecord.packageName);
            NamedString namedString = new NamedString();
            namedString.name = softRecord.packageName;
            requestBatch.names.add(namedString);
        }
        ItemContainerB tree = new ItemContainerB();
        long timeout = 5 * 1000;
        // Gives the request 10 s instead of 5 s when the shark config enables long timeouts.
        if (SharkConfig.longTimeout) {
            timeout = 10 * 1000;
        }
        // The call only queues the request; results arrive later through AppRecommendDataCallback.
        SharkManager.getInstance().sendRequest(2451, requestBatch, tree, new AppRecommendDataCallback(this), timeout);
        // Calling this when the dialog is already showing leaves it as is.
        showLoadingDialog();
    }

    /**
     * 在Activity的onBackPressed()方法中使用
     * <p>
     * {@link TransferPaths#SOFTWARE_DIR}
     */
    final void clearLocalFiles() {
        File file = new File(TransferPaths.SOFTWARE_DIR);
        // The array that listFiles returns is discarded; all the work happens in the filter's
        // accept calls, once per file in the directory.
        file.listFiles(new DeleteTsfFileFilter(this));
    }

    /**
     * wifi提示选择弹窗
     */
    final void showWifiDialog() {
        StatReporter.reportCount(90286);
        // Message-only dialog with connect and skip buttons; the listener is built with this
        // activity, and it is not cancelable (the last argument is false).
        DialogUtil.showMessageDialog(this,
                "选择软件恢复方式",
                "",
                "当前无网络，已暂停下载",
                "连接WiFi",
                "跳过",
                new AppRecommendWifiDialogListener(this),
                false).show();
    }

    /**
     * 移动网络选择弹窗
     */
    final void showMobileDataDialog() {
        StatReporter.reportCount(90289);
        // Three choices: use mobile data, skip, or open WiFi settings, all handled by
        // AppRecommendDialogListener.
        DialogUtil.showThreeButtonDialog(this,
                "选择软件恢复方式",
                "当前为非WiFi环境，已暂停下载",
                "流量下载",
                "跳过",
                "去设置WiFi >",
                new AppRecommendDialogListener(this)).show();
    }

    /**
     * Created lazily on first use and reused, so repeated shows never stack dialogs.
     */
    private Dialog loadingDialog;

    /**
     * Number of pollNetwork calls so far in this activity instance.
     */
    private int pollCount;

    final void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.showLoadingDialogSafely(this, "正在恢复网络，请稍候", false, false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Skipped while finishing; onDestroy dismisses the dialog in that case.
            if (!AppRecommendLocalActivity.this.isFinishing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 根据网络状态发起请求或弹出网络选择弹窗
     */
    final void checkNetworkAndRequest() {
        // Order matters: WiFi sends at once. A network still connecting is polled again in 500 ms.
        // Otherwise the user chooses, with a mobile-data prompt when on cellular and a WiFi prompt
        // when there is no network.
        if (NetworkUtils.isWifi(SdkGlobals.appContext)) {
            // 有WIFI网络，可以访问网络
            sendAppListRequest();
            showLoadingDialog();
        } else {
            if (NetworkStateUtil.isConnecting()) {
                showLoadingDialog();
                // What 2 means is MSG_CHECK_NETWORK, which calls pollNetwork.
                handler.sendEmptyMessageDelayed(2, 500);
            } else {
                if (NetworkUtils.isMobile(SdkGlobals.appContext)) {
                    showMobileDataDialog();
                } else {
                    showWifiDialog();
                }
            }
        }
    }

    /**
     * 下载选中的推荐软件
     */
    final void downloadSelectedApps() {
        StatReporter.reportCount(90296);
        // Reads the field directly rather than isChecked; both give the same value.
        if (selectAll.checked) {
            StatReporter.reportCount(90295);
        }
        StatReporter.reportString(90294, String.valueOf(adapter.getCheckedItems().size()));
        // Only a notice: downloads are still queued below, even without WiFi.
        if (!NetworkUtils.isConnected(this) || !NetworkUtils.isWifi(this)) {
            ToastUtil.showToast("有WiFi网络时自动下载", Toast.LENGTH_LONG);
        }
        ArrayList<RecommendItem> selectedItems = adapter.getCheckedItems();
        ArrayList<DownloadItem> downloadItems = new ArrayList<DownloadItem>(selectedItems.size());
        for (RecommendItem recommendItem : selectedItems) {
            // Task key built from package name and version name, e.g. "com.a.b" with "1.2" gives
            // "com.a.b1.2.apk" after FileNameUtil. A key already queued is skipped, so tapping
            // again adds no duplicates.
            String fileName = FileNameUtil.toFileName(recommendItem.detailId + recommendItem.version + ".apk");
            DownloadCenter.getInstance();
            if (!DownloadCenter.isTaskExists(fileName)) {
                DownloadItem item = new DownloadItem();
                item.key = fileName;
                item.currentSize = recommendItem.fileSize;
                item.apkUrl = recommendItem.sourceUrl;
                item.packageName = recommendItem.detailId;
                item.title = recommendItem.appName;
                item.iconUrl = recommendItem.iconUrl;
                item.category = recommendItem.version;
                item.versionCode = recommendItem.versionCode;
                item.timestamp = recommendItem.timestamp;
                item.installAttempts = recommendItem.flags;
                item.md5 = recommendItem.md5;
                item.payload = recommendItem.signature;
                item.source = DownloadItem.Source.SYNCINIT_SOFT_TOP_RECOMMEND;
                downloadItems.add(item);
                // Records the chosen app with category 1; showRecommendList records each displayed
                // app with category 2.
                BusinessDispatcher.add(
                        1
                        , recommendItem.appName
                        , recommendItem.detailId
                        , recommendItem.version
                        , recommendItem.versionCode
                        , recommendItem.fileSize
                        , recommendItem.sourceUrl
                        , recommendItem.timestamp
                        , recommendItem.flags
                        , recommendItem.md5
                        , recommendItem.signature
                );
            }
        }
        try {
            DownloadCenter.getInstance().addTasks(downloadItems);
            // Counted only if addTasks succeeds; on a failure the toast is shown and softCount is
            // left unchanged.
            statusMsg.softCount += downloadItems.size();
        } catch (DownloadException e) {
            e.printStackTrace();
            ToastUtil.showToast("添加下载任务失败，请重试", Toast.LENGTH_LONG);
        } catch (DownloadTaskException | InvalidDownloadException | DownloadQueueException e) {
            e.printStackTrace();
            ToastUtil.showToast("添加下载任务失败，请重试", Toast.LENGTH_LONG);
        }
    }

    /**
     * 显示拉取到的推荐软件列表
     */
    final void showRecommendList(ArrayList<RecommendEntry> infoList, int showSelectNum) {
        int infoSize = infoList.size();
        // An empty response goes straight to the finish screen.
        if (infoSize == 0) {
            goToFinish();
            return;
        }
        ArrayList<RecommendItem> items = new ArrayList<RecommendItem>(infoSize);
        int selectedNum = 0;
        for (int i = 0; i < infoSize; i++) {
            RecommendEntry entry = infoList.get(i);
            boolean isInstalled = ApkInstallChecker.isInstalled(entry.appInfo.packageName);
            if (!isInstalled) {
                RecommendItem item = new RecommendItem();
                // Marks the first showSelectNum uninstalled entries. For example, with
                // showSelectNum 2 and entries A (installed), B, C, D, the checked ones are B and
                // C, while D is left unchecked.
                if (selectedNum < showSelectNum) {
                    item.checked = true;
                    selectedNum++;
                }
                item.description = entry.appInfo.description;
                item.iconUrl = entry.fileInfo.iconUrl;
                item.appName = entry.appInfo.appName;
                item.fileSize = entry.fileInfo.fileSize;
                item.version = entry.appInfo.versionName;
                item.versionCode = entry.appInfo.versionCode;
                item.detailId = entry.appInfo.packageName;
                item.sourceUrl = entry.fileInfo.signature;
                item.timestamp = entry.appInfo.updateTime;
                // Index in the server list, not in the filtered list, so in the example above B, C
                // and D get 1, 2 and 3.
                item.flags = i;
                item.md5 = entry.appInfo.description;
                item.signature = entry.fileInfo.iconData;
                items.add(item);
                BusinessDispatcher.add(
                        2
                        , item.appName
                        , item.detailId
                        , item.version
                        , item.versionCode
                        , item.fileSize
                        , item.sourceUrl
                        , item.timestamp
                        , item.flags
                        , item.md5
                        , item.signature
                );
            }
        }
        // All entries already installed means nothing to show, so the screen is skipped.
        if (items.size() == 0) {
            goToFinish();
            return;
        }
        adapter.setItems(items);
        actionButton.setText("安装选中(" + selectedNum + ")");
        // "Select all" shows checked only when every displayed item starts checked.
        selectAll.setChecked(selectedNum == items.size());
        dismissLoadingDialog();
    }

    /**
     * 拉取数据失败时提示并修改按钮
     */
    final void showLoadFailed() {
        dismissLoadingDialog();
        ToastUtil.showToast("拉取数据异常，请刷新重试", Toast.LENGTH_LONG);
        // The Boolean tag is set only in the refresh branch.
        if (defaultSelectedNum >= 3) {
            actionButton.setText("跳过");
        } else {
            actionButton.setText("刷新");
            actionButton.setTag(true);
        }
    }

    /**
     * 轮询网络状态，等待网络恢复后发起请求
     */
    final void pollNetwork() {
        // Post-increment: the 22nd call gives up, after about 21 polls × 500 ms ≈ 10.5 s. It then
        // closes the loading dialog and asks the user to choose.
        if (pollCount++ > 20) { // 等待超过10s
            dismissLoadingDialog();
            if (NetworkUtils.isMobile(SdkGlobals.appContext)) {
                showMobileDataDialog();
            } else {
                showWifiDialog();
            }
            return;
        }
        // Same branching as checkNetworkAndRequest, but each non-WiFi "connecting" result counts
        // against the poll limit.
        if (NetworkUtils.isWifi(SdkGlobals.appContext)) {
            sendAppListRequest();
        } else {
            if (NetworkStateUtil.isConnecting()) {
                showLoadingDialog();
                handler.sendEmptyMessageDelayed(2, 500);
            } else {
                if (NetworkUtils.isMobile(SdkGlobals.appContext)) {
                    showMobileDataDialog();
                } else {
                    showWifiDialog();
                }
            }
        }
    }

    /**
     * Static with a WeakReference, so queued or delayed messages do not keep a destroyed activity
     * alive.
     */
    static final class ActivityHandler extends Handler {
        private final WeakReference<AppRecommendLocalActivity> activityRef;

        ActivityHandler(AppRecommendLocalActivity activity) {
            activityRef = new WeakReference<AppRecommendLocalActivity>(activity);
        }

        /**
         * Counts MSG_NETWORK_SW_FINISH messages that arrive while a network is available, across
         * this handler's lifetime.
         */
        private int wifiRetryCount;
        private static final int MSG_APP_LIST_SUCCESS = 0;

        private static final int MSG_NETWORK_SW_FINISH = 1;

        private static final int MSG_CHECK_NETWORK = 2;

        private static final int MSG_ACTION_FAILED = 3;

        private static final int MSG_ACTION_NO_APP = 4;

        @Override
        public final void handleMessage(Message msg) {
            final AppRecommendLocalActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Late results after back or finish are ignored rather than redrawing a screen that is
            // closing.
            if (activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_APP_LIST_SUCCESS:
                    StatReporter.reportCount(90291);
                    @SuppressWarnings("unchecked")
                    ArrayList<RecommendEntry> infoList = (ArrayList<RecommendEntry>) msg.getData().getSerializable("softDetail");
                    int showSelectNum = msg.getData().getInt("defaultSelectedNum");
                    activity.showRecommendList(infoList, showSelectNum);
                    break;
                case MSG_NETWORK_SW_FINISH:
                    StatReporter.reportCount(90285);
                    if (NetworkUtils.isNetworkAvailable(SdkGlobals.appContext)) {
                        // Post-increment: the first three retries set the count to 1, 2 and 3 and
                        // each report its own stat. The fourth sees 3 < 3 false, reports 90309 and
                        // goes to the finish screen.
                        if (wifiRetryCount++ < 3) {
                            switch (wifiRetryCount) {
                                case 1:
                                    StatReporter.reportCount(90306);
                                    break;
                                case 2:
                                    StatReporter.reportCount(90307);
                                    break;
                                case 3:
                                    StatReporter.reportCount(90308);
                                    break;
                                default:
                                    break;
                            }
                            // 重试下
                            activity.checkNetworkAndRequest();
                        } else {
                            StatReporter.reportCount(90309);
                            activity.goToFinish();
                        }
                        return;
                    } else {
                        // With no network at all, no retry is used; the failure toast and the skip
                        // or refresh button are shown instead.
                        activity.showLoadFailed();
                    }
                    break;
                case MSG_CHECK_NETWORK:
                    activity.pollNetwork();
                    break;
                case MSG_ACTION_FAILED:
                    StatReporter.reportCount(90360);
                    activity.goToFinish();
                    break;
                case MSG_ACTION_NO_APP:
                    StatReporter.reportCount(90361);
                    activity.goToFinish();
                    break;
                default:
                    break;
            }

        }
    }

}
