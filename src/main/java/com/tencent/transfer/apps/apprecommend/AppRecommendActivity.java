/*
 * Shows the post-transfer screen that offers a grid of apps to download, and hands off to
 * FinishActivity when the user leaves or nothing is left to offer. A recommended list is loaded
 * through RecommendManager and arrives in handler message 6 or 7, or comes from
 * RecommendManager.getDefaultList when offline. In auto mode, saved app records in the software
 * directory are also read into restoreList. showResults merges both sources, drops apps already
 * installed, already queued, or already shown, and posts the result to the adapter. The
 * AtomicBoolean flags, shared by the handler, the posted runnables and the UI callbacks, decide
 * when the list may be shown; in auto mode it waits for both recommendLoaded and restoreDone.
 * startDownloads turns the checked entries into direct or restore download tasks before finishing.
 */
package com.tencent.transfer.apps.apprecommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.business.DetailRequester;
import com.tencent.transfer.business.BusinessDispatcher;
import com.tencent.transfer.business.RecommendManager;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.exception.DownloadStorageException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.logic.ClientTransferLogic;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.services.dataprovider.media.dataProcess.AppData;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.tool.NetworkStateUtil;
import com.tencent.transfer.tool.TransferPaths;
import com.tencent.transfer.ui.CheckedTextView;
import com.tencent.transfer.ui.WifiManualOpGuideActivity;
import com.tencent.transfer.ui.component.MainTipsAD;
import com.tencent.transfer.ui.module.shift.TransferState;
import com.tencent.transfer.ui.module.shiftresult.FinishActivity;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.TextSanitizer;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.transfer.ui.util.UiThread;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.wscl.device.PrefsUtil;
import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.network.NetworkUtils;
import com.tencent.wscl.prefs.SettingsManager;
import com.tencent.wscl.threads.CustomThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 应用推荐Activity
 */
public class AppRecommendActivity extends Activity {

    static final String TAG = "AppRecommendActivity";

    /**
     * Read from the intent; it picks which stat counters are reported, whether select-all starts
     * checked, and goToFinish passes its negation as INTENT_EXTRA_IS_SENDER.
     */
    boolean isNewPhone;
    /**
     * When true, local restore entries are merged into the list, and tryShowList waits until both
     * the recommendations and the local scan are ready.
     */
    private boolean isAutoApp;
    /**
     * Both this and transferResultInfo are only carried through and put back into the intent by
     * goToFinish.
     */
    private TransferStatusMsg statusMsg = null;
    private TransferState transferResultInfo;
    /**
     * Package names already placed in a shown list; it is never cleared, so a later showResults
     * call only adds apps that no earlier call added.
     */
    private Set<String> addedPackages = new HashSet<String>();
    /*是否弹出对话框提示你需要联网*/
    private boolean wifiPromptShown = false;
    /*是否已经打开过WiFi手动操作引导页*/
    private boolean wifiGuideShown = false;
    /**
     * Set by startLoading once collectLocalPackages has run; in auto mode tryShowList shows
     * nothing until this and recommendLoaded are both true.
     */
    AtomicBoolean restoreDone = new AtomicBoolean(false);
    /**
     * Set once loadRecommend has issued the network load, so later calls to loadRecommend do not
     * issue it again.
     */
    private AtomicBoolean restoreStarted = new AtomicBoolean(false);
    /**
     * Set by requestRestore; loadRecommend calls tryShowList only when this and recommendLoaded
     * are both true.
     */
    private AtomicBoolean restoreRequested = new AtomicBoolean(false);
    /**
     * Set by handler messages 6 and 7, or by startLoading when it falls back to the default list.
     */
    AtomicBoolean recommendLoaded = new AtomicBoolean(false);

    /**
     * Package names from the DOWNLOAD_LIST extra, left out of the shown list; it stays null when
     * the intent carries no extras or no such list.
     */
    private ArrayList<String> downloadList;
    CheckedTextView selectAllView;
    Button actionButton;
    RecyclerView recyclerView;
    RecommendAdapter adapter;
    /**
     * A copy-on-write list, so showResults can iterate it without being disturbed by items added
     * during the loop.
     */
    CopyOnWriteArrayList<RecommendItem> restoreList;

    /**
     * Counts retryLoadRecommend calls; once past 8 it stops retrying and asks the user about the
     * network. showLoadError reads refreshCount.
     */
    int retryCount;
    int refreshCount;
    /**
     * Holds the loaded type from the business package; showResults copies each entry into this
     * package's RecommendItem for the adapter.
     */
    ArrayList<com.tencent.transfer.business.RecommendItem> recommendList;
    /**
     * Cleared in onDestroy.
     */
    RecommendManager.RecommendCallback dataListener = new RecommendLoadCallback(this);
    Dialog loadingDialog;

    final RecommendHandler handler = new RecommendHandler(this);
    private final View.OnClickListener clickListener = new RecommendButtonClickListener(this);

    /**
     * Holds the activity only through a WeakReference, so a delayed message, such as the 500 ms
     * message 3, does not keep a destroyed activity alive; once it is collected, messages are
     * dropped.
     */
    static final class RecommendHandler extends Handler {
        private final WeakReference<AppRecommendActivity> activityRef;

        RecommendHandler(AppRecommendActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            AppRecommendActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Codes 1 to 4 run their tasks on the UI thread, 5 finishes the screen, 6 and 7 mark
            // the recommendations as loaded, and any other code is ignored.
            switch (msg.what) {
                case 1:
                    activity.runOnUiThread(new StateUpdateTask(this, activity));
                    return;

                case 2:
                    activity.runOnUiThread(new StateRefreshTask(this, activity));
                    return;

                case 3:
                    activity.runOnUiThread(new StateResetTask(this, activity));
                    return;

                case 4:
                    activity.runOnUiThread(new ResultDisplayTask(this, activity));
                    return;

                case 5:
                    // The handler was built with the looper of the thread that created the
                    // activity, so this runs on that thread.
                    activity.goToFinish();
                    return;

                case 6:
                    // The list comes from the message bundle under "recommendApp"; the flag is set
                    // before branching, so tryShowList and the restore path both see it as loaded.
                    activity.recommendList = (ArrayList<com.tencent.transfer.business.RecommendItem>) msg.getData()
                            .getSerializable("recommendApp");
                    activity.recommendLoaded.set(true);
                    // In auto mode the list is not shown yet; the restore load is requested first
                    // so both sources can be shown together.
                    if (activity.isAutoApp) {
                        activity.requestRestore();
                    } else {
                        activity.tryShowList();
                    }
                    return;

                case 7:
                    // Marks the load as done without replacing recommendList; ListUpdateTask
                    // receives the message itself.
                    activity.recommendLoaded.set(true);
                    activity.runOnUiThread(new ListUpdateTask(this, activity, msg));
                    return;
            }
        }
    }

    /**
     * Reads the extras, returns early to FinishActivity when the stored switch is off, otherwise
     * sets up the views and starts the load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, otherwise the
        // platform throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        setContentView(R.layout.activity_app_recommend);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The extras are read before this check so that goToFinish can forward statusMsg and
        // transferResultInfo even when the screen is skipped.
        boolean swtichValue = PrefsUtil.getBoolean("k_s_w", false);
        if (null != extras) {
            statusMsg = (TransferStatusMsg) extras.getSerializable("INTENT_EXTRA_RESULT_MESSAGE");
            downloadList = extras.getStringArrayList("DOWNLOAD_LIST");
            isNewPhone = extras.getBoolean("INTENT_EXTRA_IS_NEW_PHONE");
            isAutoApp = extras.getBoolean("INTENT_EXTRA_IS_AUTO_APP");
            transferResultInfo = (TransferState) extras.getSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO");
        }
        if (!swtichValue) {
            goToFinish();
            return;
        }
        selectAllView = findViewById(R.id.activity_app_recommend_select_all);
        selectAllView.setOnClickListener(clickListener);
        TextView title = findViewById(R.id.activity_app_recommend_title);
        // Select-all starts checked only on the receiving side.
        selectAllView.setChecked(isNewPhone);
        if (isNewPhone) {
            // Records in settings that this screen was reached, under a key that differs between
            // the receiving and sending sides.
            SettingsManager.getInstance().putBoolean("H_R_S_F_N_M_A_T", true);
            StatReporter.reportCount(90262);
            if (isAutoApp) {
                StatReporter.reportCount(91236);
            } else {
                StatReporter.reportCount(91237);
            }
        } else {
            SettingsManager.getInstance().putBoolean("H_R_S_F_O_M_A_T", true);
            StatReporter.reportCount(90317);
            title.setText("传输完成，为你推荐以下软件");
            // On the sending side, the title is replaced and the transfer client is told the
            // sender has exited.
            ClientTransferLogic.getInstance(getApplicationContext()).senderExit();
            MainTipsAD.onSenderFinished();
        }
        TApplication.enabled = true;
        actionButton = findViewById(R.id.activity_app_recommend_btn);
        actionButton.setOnClickListener(clickListener);

        recyclerView = findViewById(R.id.activity_app_recommend_recyclerview);
        // A vertical staggered grid with four columns; fixed size lets RecyclerView skip relayout
        // of itself when the adapter contents change.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);

        adapter = new RecommendAdapter(getApplicationContext());
        adapter.setSelectionListener(new SelectionChangeListener(this));
        recommendList = new ArrayList<>();
        // Starts the first load with the flag false, whereas loadRecommend later passes true; the
        // loading dialog shown next stays up until dismissLoadingDialog is posted.
        RecommendManager.load(dataListener, false, isNewPhone);
        restoreList = new CopyOnWriteArrayList<>();
        showLoadingDialog();
        CustomThreadPool.getInstance().executeHighPriority(new ReportRunnable(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handler message 1 or 2: show what there is, falling back to the default list.
     */
    static void refreshState(AppRecommendActivity activity) {
        activity.startLoading();
    }

    /**
     * Handler message 3, posted when Wi-Fi is available but not yet connected: try the load again.
     */
    static void resetState(AppRecommendActivity activity) {
        activity.retryLoadRecommend();
    }

    /**
     * Offline fallback: if nothing has loaded, the default list is used and marked as loaded. In
     * auto mode the local scan runs once. For example, with no network and auto mode on, both
     * flags end up true, so tryShowList shows the defaults together with restoreList.
     */
    final void startLoading() {
        showLoadingDialog();
        if (!recommendLoaded.get()) {
            recommendList = RecommendManager.getDefaultList();
            if (isNewPhone) {
                StatReporter.reportCount(91235);
            }
            recommendLoaded.set(true);
        }
        if (isAutoApp && !restoreDone.get()) {
            // Reads the software directory on the caller's thread; restoreDone is set only after
            // the scan has filled restoreList.
            collectLocalPackages();
            restoreDone.set(true);
        }
        tryShowList();
    }

    /**
     * Handles both request codes, including 120 for the Wi-Fi guide started by showNetworkDialog:
     * with no network the defaults are shown, otherwise loading is tried again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 111) || (requestCode == 120)) {
            if (!NetworkUtils.isMobileConnected(SdkGlobals.appContext) && !NetworkUtils
                    .isWifiConnected(SdkGlobals.appContext)) {
                startLoading();
            } else {
                loadRecommend(false);
                if (isNewPhone) {
                    StatReporter.reportCount(91265);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The flag is set before the runnable is queued, so loadRecommend sees it as requested even if
     * the runnable has not run yet.
     */
    void requestRestore() {
        restoreRequested.set(true);
        CustomThreadPool.getInstance().executeHighPriority(new TransferListLoadedRunnable(this));
    }

    /**
     * For each saved record whose package is not installed, builds an entry marked installed and
     * restored, which startDownloads queues as a restore task; the entry is kept only if its
     * record file can be read.
     */
    final void collectLocalPackages() {
        if (isNewPhone) {
            StatReporter.reportCount(91238);
        }
        final HashMap<String, String> paths = findApkFiles();
        for (Map.Entry<String, String> entry : paths.entrySet()) {
            final String packageName = entry.getKey();
            if (!ApkInstallChecker.isInstalled(packageName)) {
                RecommendItem item = new RecommendItem();
                item.detailId = packageName;
                item.installed = true;
                item.restored = true;
                if (loadAppData(entry.getValue(), item)) {
                    restoreList.add(item);
                }
            }
        }
    }

    /**
     * Outside auto mode the recommendations are shown at once, with no restore list; in auto mode
     * nothing happens until both flags are set, so whichever source finishes last triggers the
     * display.
     */
    final void tryShowList() {
        if (!isAutoApp) {
            showResults(recommendList, null);
        } else {
            StringBuilder s = new StringBuilder();
            s.append("has Got recommend : ");
            s.append(recommendLoaded.get());
            StringBuilder s0 = new StringBuilder();
            s0.append("has Got restore : ");
            s0.append(restoreDone.get());
            if (recommendLoaded.get() && restoreDone.get()) {
                showResults(recommendList, restoreList);
            }
        }
    }

    /**
     * Maps package names to file paths for the files in the software directory that TsfFileFilter
     * accepts; an unreadable or missing directory makes listFiles return null, which gives an
     * empty map.
     */
    private HashMap<String, String> findApkFiles() {
        final File softDir = new File(TransferPaths.SOFTWARE_DIR);
        final File[] files = softDir.listFiles(new TsfFileFilter(this));
        if (files == null) {
            return new HashMap<String, String>(0);
        }

        final HashMap<String, String> apkFiles = new HashMap<String, String>(files.length);
        for (File file : files) {
            String fileName = file.getName();
            // The last four characters are dropped, then everything from the first "(". For
            // example, "com.example.app(2).ext" becomes "com.example.app(2)" and then
            // "com.example.app".
            String packageName = fileName.substring(0, fileName.length() - 4);
            if (packageName.contains("(")) {// 去掉文件名中括号及其后的部分
                int end = packageName.indexOf("(");
                packageName = packageName.substring(0, end);
            }
            // The first file seen for a package wins; listFiles gives no order, so which duplicate
            // is kept is not fixed.
            if (!apkFiles.containsKey(packageName)) {
                apkFiles.put(packageName, file.toString());
            }
        }
        return apkFiles;
    }

    /**
     * Reads one serialized AppData from the file and copies its name and icon into the item; any
     * failure, including a rejected class or a wrong cast, is caught and returns false, leaving
     * the item unchanged.
     */
    private static boolean loadAppData(String filePath, RecommendItem item) {
        boolean succeed = false;
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = new FileInputStream(filePath);
            objectInputStream = new ObjectInputStream(fileInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    // Every class named in the stream passes through this check before it is
                    // resolved; a class not allowed by isAppDataClass raises
                    // InvalidClassException, which the catch below turns into false.
                    if (!isAppDataClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in app data");
                    }
                    return super.resolveClass(desc);
                }
            };
            AppData appData = (AppData) objectInputStream.readObject();
            item.appName = appData.name;
            item.iconBytes = appData.icon;
            succeed = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the file stream; the second close is harmless
            // and guards the case where the ObjectInputStream constructor failed.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return succeed;
    }

    /**
     * Allows AppData itself, any two-character array descriptor such as "[B", and classes directly
     * in java.lang, after stripping array brackets and the L...; wrapper. For example,
     * "[Ljava.lang.String;" reduces to "java.lang.String" and passes, while
     * "java.lang.reflect.Proxy" fails because a dot follows the prefix, and "java.util.HashMap"
     * fails.
     */
    private static boolean isAppDataClass(String className) {
        if (className == null) {
            return false;
        }
        if (className.equals(AppData.class.getName())) {
            return true;
        }
        if (className.length() == 2 && className.charAt(0) == '[') {
            return true;
        }
        String name = className;
        while (name.startsWith("[")) {
            name = name.substring(1);
        }
        if (name.startsWith("L") && name.endsWith(";")) {
            name = name.substring(1, name.length() - 1);
        }
        return name.startsWith("java.lang.") && name.indexOf('.', "java.lang.".length()) < 0;
    }

    /**
     * The showToast argument only decides whether stat counters are reported. Offline, the code
     * either waits and checks again or asks the user about the network. Online, it starts the load
     * once, requests restore in auto mode, and shows the list when both parts are ready.
     */
    void loadRecommend(boolean showToast) {
        if (!NetworkUtils.isWifiConnected(SdkGlobals.appContext) && !NetworkUtils
                .isMobileConnected(SdkGlobals.appContext)) {
            if (isNewPhone && showToast) {
                StatReporter.reportCount(91231);
            }
            if (!isNewPhone && showToast) {
                StatReporter.reportCount(91269);
            }
            // When Wi-Fi can be used and the hotspot is off, the connection may still come up, so
            // message 3 is posted after 500 ms instead of prompting now.
            if (NetworkStateUtil.isWifiAvailable()
                    && !ConnectionControllerFactory.getController(SdkGlobals.appContext).isWifiApEnabled()) {
                showLoadingDialog();
                handler.sendEmptyMessageDelayed(3, 500L);
            } else {
                showNetworkDialog();
            }
        } else {
            if (isNewPhone && showToast) {
                StatReporter.reportCount(91230);
            }
            if (!isNewPhone && showToast) {
                StatReporter.reportCount(91268);
            }
            // Issues the network load only when nothing has loaded yet and no earlier call has
            // issued it.
            if (!recommendLoaded.get() && !restoreStarted.get()) {
                RecommendManager.load(dataListener, true, isNewPhone);
                if (isNewPhone) {
                    StatReporter.reportCount(91232);
                } else {
                    StatReporter.reportCount(91270);
                }
                restoreStarted.set(true);
            }
            if (isAutoApp && !restoreDone.get() && !restoreDone.get()) {
                requestRestore();
            }
            showLoadingDialog();
            // Without this check a list could be shown in auto mode before the restore side was
            // requested.
            if (recommendLoaded.get() && restoreRequested.get()) {
                tryShowList();
            }
        }
    }


    /**
     * Creates one dialog and reuses it; show is called only if the dialog is hidden, so repeated
     * calls never stack dialogs.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.showLoadingDialog(this, "请稍候", false, true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Posted to the UI thread so that background callbacks and handler tasks can call it.
     */
    final void dismissLoadingDialog() {
        UiThread.runOnUiThread(new DismissDialogRunnable(this));
    }

    /**
     * Does nothing once the activity is finishing. With the hotspot on, it opens the Wi-Fi guide
     * the first time only, and the result comes back in onActivityResult with code 120. Otherwise
     * it shows the message dialog, whose buttons are handled by WifiSettingsDialogListener.
     */
    final void showNetworkDialog() {
        if (isFinishing()) {
            return;
        }
        wifiPromptShown = true;
        if (isNewPhone) {
            StatReporter.reportCount(91263);
            StatReporter.reportCount(90260);
        } else {
            StatReporter.reportCount(90318);
        }
        if (ConnectionControllerFactory.getController(SdkGlobals.appContext).isWifiApEnabled() && !wifiGuideShown) {
            wifiGuideShown = true;
            Intent intent = new Intent(this, WifiManualOpGuideActivity.class);
            startActivityForResult(intent, 120);
            return;
        }
        DialogUtil.showMessageDialog(this,
                "温馨提示",
                "", "下载软件需要网络，请恢复网络"
                , "连接WiFi", "跳过", new WifiSettingsDialogListener(this),
                false).show();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, after the records added by showResults and startDownloads.
        BusinessDispatcher.upload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.dataListener = null;
    }

    /**
     * Builds the adapter list: the recommended apps first, in source order, then in auto mode the
     * restore entries, skipping any package that is queued, installed or already added. If the
     * list is empty, it goes to FinishActivity.
     */
    private void showResults(ArrayList<com.tencent.transfer.business.RecommendItem> recommendItems, List<RecommendItem> restores) {
        if (isNewPhone) {
            StatReporter.reportCount(91157);
        } else {
            StatReporter.reportCount(91158);
        }
        if ((null == restores) || (restores.size() == 0)) {
            if (isNewPhone) {
                StatReporter.reportCount(91240);
            }
        } else {
            if (isNewPhone) {
                StatReporter.reportCount(91241);
            }
        }
        int selectedCount = 0;
        int i = 0;
        int len = recommendItems.size();

        ArrayList<RecommendItem> list = new ArrayList<RecommendItem>();
        while (i < len) {
            com.tencent.transfer.business.RecommendItem loaded = recommendItems.get(i);
            // An item is kept only if its package is neither in the intent's download list nor
            // installed, and addedPackages has not seen it.
            if (((downloadList == null) || !downloadList.contains(loaded.packageName))
                    && !ApkInstallChecker.isInstalled(loaded.packageName)) {
                if (!addedPackages.contains(loaded.packageName)) {
                    addedPackages.add(loaded.packageName);
                    // Fields are copied across under different names, and startDownloads reads
                    // these same fields back into DownloadItem, so both mappings must change
                    // together.
                    RecommendItem recommendItem = new RecommendItem();
                    recommendItem.checked = true;
                    recommendItem.description = loaded.softName;
                    recommendItem.iconUrl = loaded.iconUrl;
                    recommendItem.appName = loaded.appName;
                    recommendItem.fileSize = loaded.fileSize;
                    recommendItem.version = loaded.versionName;
                    recommendItem.versionCode = loaded.versionCode;
                    recommendItem.detailId = loaded.packageName;
                    recommendItem.sourceUrl = loaded.signature;
                    recommendItem.timestamp = loaded.updateTime;
                    recommendItem.flags = loaded.index;
                    recommendItem.md5 = loaded.description;
                    recommendItem.signature = loaded.iconData;
                    // Default items get a bundled icon name and are marked installed, so
                    // startDownloads queues them as restore tasks and counts them under the
                    // pre-recommended total.
                    if (loaded.isDefault) {
                        recommendItem.iconAssetName = loaded.extraInfo;
                        recommendItem.installed = true;
                    }
                    if (recommendItem.checked) {
                        selectedCount++;
                    }
                    list.add(recommendItem);
                    // Every item shown is recorded with type 2; startDownloads records direct
                    // downloads with type 1.
                    BusinessDispatcher.add(2,
                            recommendItem.appName,
                            recommendItem.detailId,
                            recommendItem.version,
                            recommendItem.versionCode,
                            recommendItem.fileSize,
                            recommendItem.sourceUrl,
                            recommendItem.timestamp,
                            recommendItem.flags,
                            recommendItem.md5,
                            recommendItem.signature);
                }
            }
            i++;
        }
        // Restore entries are merged only in auto mode, and go through the same three checks,
        // keyed by detailId.
        if (isAutoApp && restores != null && restores.size() > 0) {
            for (RecommendItem restoreItem : restores) {
                if (((downloadList == null) || !downloadList.contains(restoreItem.detailId))
                        && !ApkInstallChecker.isInstalled(restoreItem.detailId)) {
                    if (!addedPackages.contains(restoreItem.detailId)) {
                        addedPackages.add(restoreItem.detailId);
                        restoreItem.checked = true;
                        // Entries marked installed, such as every one from collectLocalPackages,
                        // are appended. Others go to the front when isSpecialPackageName accepts
                        // their md5 field; for example, such entries A then B end up as B, A,
                        // followed by the earlier items.
                        if (restoreItem.installed) {
                            String s = "";
                            s += restoreItem.appName + " ";
                            s += "  待洗包";
                            list.add(restoreItem);
                        } else {
                            if (isSpecialPackageName(restoreItem.md5)) {
                                String s = "";
                                s += restoreItem.appName + " ";
                                s += "  商业化包";
                                list.add(0, restoreItem);
                            } else {
                                String s = "";
                                s += restoreItem.appName + " ";
                                s += "  非商业化包";
                                list.add(restoreItem);
                            }
                        }
                        BusinessDispatcher.add(2,
                                restoreItem.appName,
                                restoreItem.detailId,
                                restoreItem.version,
                                restoreItem.versionCode,
                                restoreItem.fileSize,
                                restoreItem.sourceUrl,
                                restoreItem.timestamp,
                                restoreItem.flags,
                                restoreItem.md5,
                                restoreItem.signature);
                    }
                }
            }
        }

        // An empty result goes straight to the finish screen, so this screen is never shown with
        // an empty list.
        if (list.isEmpty()) {
            goToFinish();
            return;
        }

        if (isNewPhone) {
            StatReporter.reportString(91149,
                    Integer.toString(list.size()));
        } else {
            StatReporter.reportString(91151,
                    Integer.toString(list.size()));
        }
        // The count handed to the adapter update counts only the recommended items added above,
        // since the restore branch does not increment it.
        final int finalCheckedCount = selectedCount;
        UiThread.runOnUiThread(new UpdateListRunnable(this, list, finalCheckedCount));
    }

    /**
     * Returns true when the string contains any of the five listed substrings, for example
     * "x_35y"; null or blank gives false.
     */
    private static boolean isSpecialPackageName(final String packageName) {
        if (StringUtil.isBlank(packageName)) {
            return false;
        }
        return packageName.contains("_54") || packageName.contains("_35")
                || packageName.contains("_59") || packageName.contains("_44") || packageName.contains("_46");
    }


    /**
     * Forwards the transfer result extras and the sender flag, then finishes, so going back from
     * FinishActivity does not return here.
     */
    final void goToFinish() {
        Intent intent = new Intent();
        intent.setClass(AppRecommendActivity.this, FinishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", statusMsg);
        bundle.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", transferResultInfo);
        bundle.putBoolean("INTENT_EXTRA_IS_SENDER", !isNewPhone);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * With the hotspot on, back opens the Wi-Fi guide instead of leaving; super is not called, so
     * back never finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        if (ConnectionControllerFactory.getController(SdkGlobals.appContext).isWifiApEnabled()) {
            WifiManualOpGuideActivity.start(AppRecommendActivity.this);
        } else {
            if (isNewPhone) {
                StatReporter.reportCount(90324);
            } else {
                StatReporter.reportCount(90323);
            }
            goToFinish();
        }
    }

    /**
     * Queues the checked items as download tasks, then always goes to FinishActivity, even if
     * queueing throws.
     */
    final void startDownloads(boolean install) {
        if (isNewPhone) {
            StatReporter.reportCount(90322);
        } else {
            StatReporter.reportCount(90263);
        }
        // The toast shows whenever Wi-Fi is not connected, including when only mobile data is
        // available.
        if (!NetworkUtils.isNetworkConnected(AppRecommendActivity.this) || !NetworkUtils
                .isWifiConnected(AppRecommendActivity.this)) {
            ToastUtil.showToast("有WiFi网络时自动下载", Toast.LENGTH_LONG);
        }
        ArrayList<RecommendItem> checkedItems = adapter.getCheckedItems();
        if (isNewPhone) {
            StatReporter.reportString(91150,
                    Integer.toString(checkedItems.size()));
        } else {
            StatReporter
                    .reportString(91152,
                            Integer.toString(checkedItems.size()));
        }

        ArrayList<DownloadItem> directList = new ArrayList<DownloadItem>();
        ArrayList<DownloadItem> restoreList = new ArrayList<DownloadItem>();
        int others = 0;
        int prerecommend = 0;
        int restore = 0;
        for (RecommendItem recommendItem : checkedItems) {
            String filePath = TextSanitizer.stripNonAlphanumeric(recommendItem.detailId + recommendItem.version + ".apk");

            // Items whose key already names a DownloadManager task are skipped, so running this
            // again does not queue them twice; they also add to none of the three counts.
            if (!DownloadManager.getInstance().containsTask(filePath)) {
                DownloadItem downloadItem = new DownloadItem();
                downloadItem.key = filePath;
                downloadItem.currentSize = recommendItem.fileSize;
                downloadItem.apkUrl = recommendItem.sourceUrl;
                downloadItem.packageName = recommendItem.detailId;
                downloadItem.title = recommendItem.appName;
                downloadItem.iconUrl = recommendItem.iconUrl;
                downloadItem.category = recommendItem.version;
                downloadItem.versionCode = recommendItem.versionCode;
                downloadItem.timestamp = recommendItem.timestamp;
                downloadItem.installAttempts = recommendItem.flags;
                downloadItem.md5 = recommendItem.md5;
                downloadItem.payload = recommendItem.signature;
                downloadItem.autoInstall = install;
                // Items marked installed, meaning local restores and default items, become restore
                // tasks; all others become direct downloads and are recorded with type 1.
                if (recommendItem.installed) {
                    String s = "";
                    s += recommendItem.appName + " ";
                    s += "待洗包";
                    restoreList.add(downloadItem);
                } else {
                    String s = "";
                    s += recommendItem.appName + " ";
                    s += "直接下载";
                    directList.add(downloadItem);

                    BusinessDispatcher.add(1,
                            recommendItem.appName,
                            recommendItem.detailId,
                            recommendItem.version,
                            recommendItem.versionCode,
                            recommendItem.fileSize,
                            recommendItem.sourceUrl,
                            recommendItem.timestamp,
                            recommendItem.flags,
                            recommendItem.md5,
                            recommendItem.signature);
                }
                // A bundled icon name counts as pre-recommended first, then the restored flag,
                // then other; the sending side reports only two of the three counts.
                if (!StringUtil.isBlank(recommendItem.iconAssetName)) {
                    prerecommend++;
                } else if (recommendItem.restored) {
                    restore++;
                } else {
                    others++;
                }
            }
        }
        if (isNewPhone) {
            StatReporter.reportString(91258,
                    Integer.toString(others));
            StatReporter.reportString(91259,
                    Integer.toString(prerecommend));
            StatReporter.reportString(91260,
                    Integer.toString(restore));
        } else {
            StatReporter
                    .reportString(91282,
                            Integer.toString(others));
            StatReporter
                    .reportString(
                            91283,
                            Integer.toString(prerecommend));
        }
        if (statusMsg != null) {
            // Only direct downloads are added to softCount, and this happens before goToFinish
            // puts statusMsg into the intent.
            statusMsg.softCount += directList.size();
        }
        try {
            // If addTasks throws, addRestoreTasks is skipped, but goToFinish below still runs.
            DownloadManager.getInstance().addTasks(directList);
            if (directList.size() > 0) {
                if (isNewPhone) {
                    StatReporter.reportCount(91261);
                } else {
                    StatReporter.reportCount(91280);
                }
            }
            DownloadManager.getInstance().addRestoreTasks(restoreList);
            if (restoreList.size() > 0) {
                if (isNewPhone) {
                    StatReporter
                            .reportCount(91262);
                } else {
                    StatReporter.reportCount(91281);
                }
            }
        } catch (DownloadException e) {
            e.printStackTrace();
        } catch (DownloadStorageException e) {
            e.printStackTrace();
        }

        goToFinish();
    }

    /**
     * Builds detail requests that carry only package names and sends them with the fixed id, so
     * RestoreAppsResultListener receives the results; a null or empty list sends nothing and only
     * the stat is reported.
     */
    void changeRestoreApps(List<RecommendItem> list) {
        if (isNewPhone) {
            StatReporter.reportCount(91244);
        }
        if (list != null && list.size() != 0) {
            new StringBuilder("changeRestoreApp  SIZE : ").append(list.size());
            List<DownloadItem> items = new ArrayList<DownloadItem>();
            for (RecommendItem restoreItem : list) {
                DownloadItem downloadItem = new DownloadItem();
                downloadItem.packageName = restoreItem.detailId;
                items.add(downloadItem);
            }
            DetailRequester.requestDetails(items, 5000903, new RestoreAppsResultListener(this));
        }
    }

    /**
     * After three refreshes the button becomes skip with no tag; before that it becomes refresh,
     * and the TRUE tag is set only in that case, which tells the two states apart.
     */
    void showLoadError() {
        dismissLoadingDialog();
        ToastUtil.showToast("拉取数据异常，请刷新重试", Toast.LENGTH_LONG);
        if (refreshCount >= 3) {
            actionButton.setText("跳过");
            return;
        }
        actionButton.setText("刷新");
        actionButton.setTag(Boolean.TRUE);
    }

    void retryLoadRecommend() {
        // 多次重试仍未成功时，提示用户处理网络
        if (retryCount++ > 8) {
            dismissLoadingDialog();
            // On mobile data, the three-button dialog asks how to proceed, handled by
            // RecommendDialogListener; with no network at all, showNetworkDialog is used instead.
            if (NetworkUtils.isMobileConnected(SdkGlobals.appContext)) {
                if (isNewPhone) {
                    StatReporter.reportCount(90319);
                } else {
                    StatReporter.reportCount(90272);
                }
                DialogUtil.showThreeButtonDialog(this, "选择软件恢复方式",
                        "当前为非WiFi环境，已暂停下载",
                        "流量下载", "跳过", "去设置WiFi >", new RecommendDialogListener(this)).show();
                return;
            }
            showNetworkDialog();
            return;
        }
        loadRecommend(false);
    }

    /**
     * With only mobile data, the download waits on the dialog posted by MobileDataDialogRunnable;
     * otherwise it starts at once with auto-install on.
     */
    void onConfirmDownload() {
        if (isNewPhone) {
            StatReporter.reportCount(91247);
        } else {
            StatReporter.reportCount(91274);
        }
        // 仅有移动网络时先询问用户
        if (NetworkUtils.isMobileConnected(SdkGlobals.appContext)
                && !NetworkUtils.isWifiConnected(SdkGlobals.appContext)) {
            if (isNewPhone) {
                StatReporter.reportCount(91248);
            } else {
                StatReporter.reportCount(91275);
            }
            UiThread.runOnUiThread(new MobileDataDialogRunnable(this));
            return;
        }
        if (isNewPhone) {
            StatReporter.reportCount(91249);
        } else {
            StatReporter.reportCount(91276);
        }
        startDownloads(true);
    }
}
