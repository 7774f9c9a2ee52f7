/*
 * Shows a screen of recommended apps in two grids and lets the user download, pause, install or
 * open them. A check card lists selectable apps that are queued together from its footer, and a
 * button card lists apps that each act on their own tap. Topic lists come either from a background
 * TopicLoader thread, when the device is online, or from SoftboxCache. Message 0 on the handler
 * turns the first topic of each list into SoftItem rows. Rows already queued in DownloadManager or
 * already installed are dropped. Download events arrive through the SoftDownloadListener
 * callbacks, which update only mButtonItems by key and post a row refresh to the UI thread.
 */
package com.tencent.transfer.apps.softboxrecommend.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.network.util.NetworkChecker;
import com.tencent.transfer.apps.network.util.NetworkType;
import com.tencent.transfer.apps.network.util.NetworkTypeHelper;
import com.tencent.transfer.apps.softboxrecommend.cache.SoftboxCache;
import com.tencent.transfer.apps.softboxrecommend.listener.SoftDownloadListener;
import com.tencent.transfer.apps.softboxrecommend.logic.SoftDownloadManager;
import com.tencent.transfer.apps.softboxrecommend.protocol.AppInfo;
import com.tencent.transfer.apps.softboxrecommend.object.BaseItemInfo;
import com.tencent.transfer.apps.softboxrecommend.object.SoftItem;
import com.tencent.transfer.apps.softboxrecommend.object.TopicInfo;
import com.tencent.transfer.apps.softboxrecommend.ui.adapter.ButtonCardAdapter;
import com.tencent.transfer.apps.softboxrecommend.ui.adapter.CheckCardAdapter;
import com.tencent.transfer.apps.softboxrecommend.ui.adapter.SoftItemAdapter;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.exception.DownloadStorageException;
import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;
import com.tencent.transfer.install.InstallHelper;
import com.tencent.transfer.sdk.access.SoftUseInfoUploadLogic;
import com.tencent.transfer.sdk.softuseinfoupload.logic.SoftRootInstaller;
import com.tencent.transfer.sdk.softuseinfoupload.logic.SoftUseInfoReporter;
import com.tencent.transfer.services.dataprovider.media.dao.SYSSoftwareDAO;
import com.tencent.transfer.services.dataprovider.model.SoftwareInfo;
import com.tencent.transfer.services.dataprovider.object.DataRecord;
import com.tencent.transfer.ui.TBaseActivity;
import com.tencent.transfer.ui.TBaseTopbarActivity;
import com.tencent.transfer.ui.component.CommonDialog;
import com.tencent.transfer.ui.util.Dialog;
import com.tencent.transfer.ui.util.SizeFormatter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as the SoftDownloadListener passed to its own SoftDownloadManager, so download events for
 * button-card keys come back to the callbacks at the end of the class.
 */
public class SoftboxRecommendActivity extends TBaseTopbarActivity implements SoftDownloadListener {
    private View mButcardHeader;
    private TextView mButcardHeaderTitle;
    GridViewWithHeaderAndFooter mButtonCardGridView;
    /**
     * Backing list of the button card adapter. An item's index here is the grid position that the
     * download callbacks pass to postItemUpdate.
     */
    ArrayList<SoftItem> mButtonItems = new ArrayList();
    private View mCheckcardFooter;
    private View mCheckcardHeader;
    GridViewWithHeaderAndFooter mCheckcardMgrView;
    /**
     * Backing list of the check card adapter. It holds only apps that had no matching entry in the
     * download manager when loadTopicData ran.
     */
    ArrayList<SoftItem> mCheckItems = new ArrayList();
    private SoftDownloadManager mDownloadMgr;
    private View mFinishButton;
    /**
     * Receives what 0, which loads topic data, and what 1, which dismisses the loading dialog and
     * hides the scroll view.
     */
    protected MessageHandler mHandler = new MessageHandler(this);
    private ScrollView mScrollview;
    View mSelectall;
    ImageView mSelectall_iv;
    private ArrayList<SoftItem> mSingleCardItems = new ArrayList();
    private View mSinglecardHeaderLay;
    private TextView mSinglecardHeaderTitle;
    private TextView mTitle;

    private ProgressDialog progressDialog = null;

    /**
     * Only element 0 is read by loadTopicData, and only when it is a TopicInfo. Replaced with
     * empty lists while online loading runs, or with SoftboxCache lists otherwise.
     */
    ArrayList<BaseItemInfo> checkCardTopics;

    ArrayList<BaseItemInfo> buttonCardTopics;

    CheckCardAdapter checkAdapter;

    ButtonCardAdapter buttonAdapter;

    Context context;

    /**
     * Passed as the scene argument when a button-card item is root-installed.
     */
    DownloadItem.Scene cardSource;

    TextView downloadingCountView;

    /**
     * Reused by both card loops, so after loadTopicData it holds the apps of the last topic
     * processed.
     */
    private List<AppInfo> appInfos;

    /**
     * Snapshot of every download-manager item, taken at the start of loadTopicData. Topic apps are
     * matched against it by app name and title.
     */
    private List<DownloadItem> downloadingItems;

    /**
     * Shared by both grids and read and written under the class lock, so a tap on either grid
     * debounces the other.
     */
    long lastClickTime;

    /**
     * Holds the activity weakly, so queued messages do not keep a finished activity in memory.
     * Once it is collected, messages are dropped. The cast in handleMessage means the referent
     * must be a SoftboxRecommendActivity.
     */
    public static final class MessageHandler extends Handler {
        WeakReference<TBaseActivity> mActivityRef;

        @Override
        public final void handleMessage(Message msg) {
            if (this.mActivityRef.get() != null) {
                ((SoftboxRecommendActivity) this.mActivityRef.get()).onMessage(msg);
            }
        }

        public <T extends TBaseActivity> MessageHandler(T ba) {
            this.mActivityRef = new WeakReference<>(ba);
        }
    }

    /**
     * Handles a tap on a row of either grid, choosing the action by the row's DownloadState. For
     * example, CHECK toggles selection, NORMAL queues a download, RUNNING pauses it, FINISH
     * installs the package and INSTALL_SUCCESS launches the app. Each branch that changes the row
     * redraws it through postItemUpdate.
     */
    static void onGridItemClick(SoftboxRecommendActivity activity, SoftItemAdapter adapter,
            GridViewWithHeaderAndFooter gridView, ArrayList list, int position) {
        // ignore a click that follows the previous one within 200 ms
        synchronized (SoftboxRecommendActivity.class) {
            // Math.abs also treats a clock that moved backwards by less than 200 ms as a repeat
            // tap.
            if (Math.abs(System.currentTimeMillis() - activity.lastClickTime) < 200L) {
                return;
            }
            activity.lastClickTime = System.currentTimeMillis();
        }
        // Out-of-range positions, IGNORE rows and a missing adapter or grid all end the click with
        // no effect.
        if (position >= 0 && position < list.size() && ((SoftItem) list.get(position)).state != DownloadState.IGNORE
                && adapter != null && gridView != null && position < list.size()) {
            SoftItem item = (SoftItem) list.get(position);
            // Disabled items ignore taps in every state.
            if (!item.disabled) {
                switch (item.state) {
                    case CHECK:
                        // Only the selection flag changes here. The actual download of checked
                        // items starts from the check card footer in onTopbarClick.
                        item.selected = !item.selected;
                        activity.postItemUpdate(adapter, gridView, position, item);
                        break;
                    case PRE_DOWNLOADED:
                    case FAIL:
                    case NORMAL:
                    case PAUSE:
                        // fileSize is in KB, so shifting left by 10 gives bytes; for example,
                        // 2048 KB gives 2,097,152 bytes. The int cast holds this exactly only up
                        // to 2,097,151 KB.
                        SoftUseInfoReporter.report(1, 8, item.description, item.name, item.versionName,
                                item.versionCode, item.summary, item.canInstall, false, (int) (item.fileSize << 10),
                                item.downloadUrl, item.packageName, item.md5, item.signature, item.sourceId);
                        // With an empty download URL, the usage report above is still sent, but
                        // the state does not change and the row is not refreshed.
                        if (!TextUtils.isEmpty(item.downloadUrl)) {
                            boolean mobileNetwork = false;
                            // Showing the network dialog does not stop the flow. The item is still
                            // set to WAITING and handed to SoftDownloadManager below.
                            if (!NetworkChecker.isConnected()) {
                                activity.showNetErrorDialog();
                            } else if (NetworkTypeHelper.getNetworkType() != NetworkType.WIFI) {
                                // The toast shows the bytes still to fetch. For example, 2048 KB
                                // at 25 percent gives 2,097,152 × 75 / 100 = 1,572,864 bytes.
                                Toast.makeText(activity,
                                        activity.getString(R.string.softbox_download_under_gprs_wording,
                                                SizeFormatter.format((item.fileSize << 10) * (100 - item.progress) / 100L)),
                                        Toast.LENGTH_SHORT).show();
                                mobileNetwork = true;
                            }
                            // WAITING is set before queuing so the refresh in the finally block
                            // shows it. Each catch then overwrites it.
                            item.state = DownloadState.WAITING;
                            List<DownloadItem> downloadItems = new ArrayList<>();
                            DownloadItem downloadItem = new DownloadItem();
                            downloadItem.key = item.key;
                            downloadItem.totalSize = item.fileSize << 10;
                            downloadItem.description = item.description;
                            downloadItem.title = item.name;
                            downloadItem.apkUrl = item.downloadUrl;
                            downloadItem.extraInfo = item.extras;
                            downloadItem.canInstall = item.canInstall;
                            downloadItem.installType = item.installType;
                            downloadItem.displayType = item.displayType;
                            downloadItem.autoInstall = true;
                            downloadItem.isUpdate = false;
                            downloadItem.versionCode = item.versionCode;
                            downloadItem.versionName = item.versionName;
                            downloadItem.summary = item.summary;
                            // wifiOnly is true on WiFi and also when there is no connection. It is
                            // false only when the connection is not WiFi.
                            downloadItem.wifiOnly = !mobileNetwork;
                            downloadItem.position = position;
                            downloadItem.style = DownloadItem.DisplayStyle.GRID;
                            downloadItem.scene = DownloadItem.Scene.BATCH_CARD;
                            downloadItem.iconUrl = item.iconUrl;
                            downloadItem.packageName = item.packageName;
                            downloadItem.md5 = item.md5;
                            downloadItem.signature = item.signature;
                            downloadItem.sourceId = item.sourceId;
                            downloadItems.add(downloadItem);
                            // The finally block redraws the row after success or after either
                            // failure. A storage failure returns the row to NORMAL so it can be
                            // tapped again, while other DownloadExceptions leave it in FAIL.
                            try {
                                SoftDownloadManager.add(downloadItems);
                            } catch (DownloadStorageException e) {
                                activity.showSdcardErrorDialog();
                                item.state = DownloadState.NORMAL;
                            } catch (DownloadException e) {
                                Toast.makeText(activity,
                                        activity.getString(R.string.softbox_storage_not_enough, item.description),
                                        Toast.LENGTH_SHORT).show();
                                item.state = DownloadState.FAIL;
                            } finally {
                                activity.postItemUpdate(adapter, gridView, position, item);
                            }
                        }
                        break;
                    case START:
                    case RUNNING:
                    case WAITING: {
                        // No state changes here. The row changes only when a listener callback
                        // such as onPause reports the change for this key.
                        List<String> keys = new ArrayList<>();
                        keys.add(item.key);
                        SoftDownloadManager.pause(keys);
                        break;
                    }
                    case FINISH: {
                        boolean canInstall = item.canInstall;
                        // If the downloaded file is gone, the row resets to NORMAL with progress
                        // 0, so the next tap downloads it again instead of installing.
                        if (!new File(item.filePath).exists()) {
                            Toast.makeText(activity,
                                    activity.getString(R.string.softbox_install_package_has_delete),
                                    Toast.LENGTH_SHORT).show();
                            item.state = DownloadState.NORMAL;
                            item.progress = 0;
                            activity.postItemUpdate(adapter, gridView, position, item);
                            break;
                        }
                        InstallHelper.install(item.filePath, activity);
                        break;
                    }
                    case ROOT_INSTALL: {
                        // INSTALLING is shown while the root install runs. onInstallSuccess later
                        // moves the row to INSTALL_SUCCESS when the key is reported.
                        item.state = DownloadState.INSTALLING;
                        // installFlag is 0 when the item cannot install, 1 when it can and
                        // installType is 0, and 2 otherwise. For example, canInstall true with
                        // installType 3 gives 2.
                        int installFlag = item.canInstall ? item.installType == 0 ? 1 : 2 : 0;
                        SoftRootInstaller.rootInstall(item.name, item.versionName, item.versionCode, item.filePath,
                                DownloadItem.Source.SOFTBOX_SOFT_LIST, installFlag, 1, position,
                                DownloadItem.DisplayStyle.GRID, activity.cardSource, "",
                                item.packageName, item.md5, item.signature, item.sourceId);
                        activity.postItemUpdate(adapter, gridView, position, item);
                        break;
                    }
                    case INSTALL_SUCCESS:
                        try {
                            // item.packageName is used to find the launch intent. If no launch intent exists,
                            // startActivity throws and the catch below runs.
                            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(item.packageName));
                        } catch (Exception e) {
                            e.printStackTrace();
                            PackageInfo packageInfo;
                            try {
                                // A package that is no longer installed resets the row to NORMAL
                                // so it can be downloaded again. If the package exists but has no
                                // launch intent, the row stays unchanged.
                                packageInfo = activity.getPackageManager().getPackageInfo(item.packageName, 0);
                            } catch (PackageManager.NameNotFoundException e2) {
                                e2.printStackTrace();
                                packageInfo = null;
                            }
                            if (packageInfo == null) {
                                item.state = DownloadState.NORMAL;
                                item.progress = 0;
                                activity.postItemUpdate(adapter, gridView, position, item);
                            }
                        }
                        break;
                    // Other states, such as INSTALLING, ignore taps.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Copies eight installed-package fields one to one from the record into the protocol AppInfo.
     * The activity argument is not read.
     */
    static void fillAppInfo(SoftboxRecommendActivity activity, DataRecord record,
            com.tencent.transfer.apps.softboxrecommend.protocol.AppInfo info) {
        info.setPackageName(record.getPackageName());
        info.setAppName(record.getAppName());
        info.setVersionName(record.getVersionName());
        info.setVersionCode(record.getVersionCode());
        info.setSystemApp(record.isSystemApp());
        info.setInstallTime(record.getInstallTime());
        info.setCertMd5(record.getCertMd5());
        info.setApkSize(record.getApkSize());
    }

    @Override
    protected final void initView() {
        // ColorDrawable(0) is fully transparent, so the grids draw no pressed or selected
        // highlight behind tapped cells.
        setContentView((int) R.layout.activity_softbox_recommend);
        initTopBar(R.id.sbr_top_bar, (int) R.string.improve_new_phone_function);
        this.mScrollview = (ScrollView) findViewById(R.id.sbr_scroll_view);
        this.mSinglecardHeaderLay = findViewById(R.id.singlecard_header);
        this.mSinglecardHeaderTitle = (TextView) findViewById(R.id.singlecard_header_title);
        this.mCheckcardMgrView = (GridViewWithHeaderAndFooter) findViewById(R.id.checkcard_gird_view);
        this.mCheckcardHeader = findViewById(R.id.checkcard_header);
        this.mCheckcardFooter = findViewById(R.id.checkcard_footer);
        this.mButtonCardGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.buttoncard_gird_view);
        this.mButcardHeader = findViewById(R.id.buttoncard_header);
        this.mTitle = (TextView) findViewById(R.id.title);
        this.downloadingCountView = (TextView) findViewById(R.id.downloading_count);
        this.mSelectall_iv = (ImageView) findViewById(R.id.selectall_iv);
        this.mSelectall = findViewById(R.id.selectall);
        this.mButcardHeaderTitle = (TextView) findViewById(R.id.buttoncard_header_title);
        this.mFinishButton = findViewById(R.id.finish_button);
        this.mCheckcardMgrView.setSelector(new ColorDrawable(0));
        this.mButtonCardGridView.setSelector(new ColorDrawable(0));
        // All four views share topbarClickListener, so their taps reach onTopbarClick and are told
        // apart there by view id.
        this.mFinishButton.setOnClickListener(this.topbarClickListener);
        this.mSelectall_iv.setOnClickListener(this.topbarClickListener);
        this.mSelectall.setOnClickListener(this.topbarClickListener);
        this.mCheckcardFooter.setOnClickListener(this.topbarClickListener);
    }

    @Override
    protected final boolean onTopbarClick(View v) {
        if (v.getId() == R.id.finish_button) {
            // When any download exists in the manager, the notice screen opens instead of closing
            // this activity.
            if (DownloadManager.getInstance().getAllItems().size() > 0) {
                SoftRecommendNoticeActivity.start(this);
            } else {
                finish();
            }
        } else if (v.getId() == R.id.selectall) {
            toggleSelectAll();
        } else if (v.getId() == R.id.selectall_iv) {
            toggleSelectAll();
        } else if (v.getId() == R.id.checkcard_footer) {
            boolean mobileNetwork = false;
            if (!NetworkChecker.isConnected()) {
                showNetErrorDialog();
            } else if (NetworkTypeHelper.getNetworkType() != NetworkType.WIFI) {
                mobileNetwork = true;
            }
            // mobileNetwork is passed to the adapter, which builds the DownloadItems for the rows
            // that are currently selected.
            final List<DownloadItem> checkedItems = checkAdapter.getSelectedItems(mobileNetwork);

            // When nothing is selected, the footer tap has no effect beyond the network check
            // above.
            if (checkedItems.size() > 0) {
                for (DownloadItem item : checkedItems) {
                    SoftUseInfoReporter.report(1, 8, item.description, item.title,
                            item.versionName, item.versionCode, item.summary, item.canInstall, false,
                            (int) item.totalSize,
                            item.apkUrl, item.packageName, item.md5, item.signature, item.sourceId);
                }

                try {
                    // With no button card to show, the check card is hidden and the notice screen
                    // is opened with request code 0. Otherwise the check grid runs a 1000 ms
                    // ExpandAnimation from its measured height, and the footer is hidden.
                    if (isListEmpty(mButtonItems)) {
                        setCheckCardVisible(false);
                        SoftRecommendNoticeActivity.startForResult(this, 0);
                    } else {
                        final GridViewWithHeaderAndFooter managerGridView = mCheckcardMgrView;
                        final int measuredHeight = managerGridView.getMeasuredHeight();

                        Animation animation = new ExpandAnimation(this, managerGridView, measuredHeight);
                        managerGridView.setIsAnimating(true);
                        animation.setDuration(1000);
                        managerGridView.startAnimation(animation);
                        this.mCheckcardFooter.setVisibility(View.GONE);

                    }
                    // Queuing runs after the card has been hidden or has started collapsing. If it
                    // throws, the rest of this block, including the size toast and the usage
                    // event, is skipped.
                    SoftDownloadManager.add(checkedItems);

                    // The total sums the remaining bytes of each item. For example, 1,000,000
                    // bytes at 0 percent plus 2,000,000 bytes at 50 percent gives 2,000,000.
                    long total = 0;
                    for (DownloadItem item : checkedItems) {
                        total += item.totalSize * (100 - item.progress) / 100;
                    }
                    // The network is checked again, and the size toast appears only on a connected
                    // non-WiFi network.
                    if (NetworkChecker.isConnected()) {
                        if (NetworkTypeHelper.getNetworkType() != NetworkType.WIFI) {
                            Toast.makeText(this, getString(
                                    R.string.softbox_download_under_gprs_wording,
                                    SizeFormatter.format(total)), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    SoftUseInfoUploadLogic.add(90140);
                } catch (DownloadStorageException e) {
                    showSdcardErrorDialog();
                } catch (DownloadException e) {
                    // An empty string fills the app-name slot of the message, since a batch has no
                    // single name.
                    Toast.makeText(this, getString(R.string.softbox_storage_not_enough, ""),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
        return super.onTopbarClick(v);
    }

    /**
     * Flips the adapter's all-selected flag, then reads the flag back to pick the header icon.
     * notifyDataSetInvalidated makes the grid rebind every cell with the new selection.
     */
    private void toggleSelectAll() {
        checkAdapter.setAllSelected(!checkAdapter.isAllSelected());
        if (checkAdapter.isAllSelected()) {
            mSelectall_iv.setImageResource(R.drawable.nine_top_checked);
        } else {
            mSelectall_iv.setImageResource(R.drawable.nine_top_not_check);
        }
        checkAdapter.notifyDataSetInvalidated();
    }

    private AdapterView.OnItemClickListener checkItemClickListener = new CheckGridItemClickListener(this);

    private AdapterView.OnItemClickListener buttonItemClickListener = new ButtonGridItemClickListener(this);

    /**
     * Treats both null and a zero-size list as empty.
     */
    private static boolean isListEmpty(List<SoftItem> items) {
        if (items == null || items.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * runOnUiThread runs the refresh at once when called on the UI thread and posts it otherwise.
     * If the adapter is null, for example before loadTopicData has created buttonAdapter, the
     * update is dropped.
     */
    private void postItemUpdate(SoftItemAdapter adapter, GridViewWithHeaderAndFooter gridView,
            int position, SoftItem item) {
        if (adapter != null) {
            runOnUiThread(new ItemRefreshRunnable(this, position, gridView, adapter, item));
        }
    }

    @Override
    protected final void initData() {
        this.context = this;
        this.mDownloadMgr = new SoftDownloadManager(this, this);
        if (NetworkChecker.isConnected()) {
            String loadingText = getString(R.string.install_soft_loading);
            // Checking isShowing avoids stacking a second dialog over one already on screen.
            if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                this.progressDialog = Dialog.showProgressDialog(this, loadingText, true, false, null);
                this.progressDialog.setCanceledOnTouchOutside(false);
            }
            this.checkCardTopics = new ArrayList<>();
            this.buttonCardTopics = new ArrayList<>();
            (new Thread(new TopicLoader(this))).start();
            return;
        }
        this.checkCardTopics = SoftboxCache.checkTopics;
        this.buttonCardTopics = SoftboxCache.buttonTopics;
        this.mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onRestart() {
        // Recomputes each card's visibility from its list, so a check card hidden after a batch
        // download reappears if it still has items. Each card shown again records its usage event
        // again.
        setSingleCardVisible(!isListEmpty(this.mSingleCardItems));
        setCheckCardVisible(!isListEmpty(this.mCheckItems));
        setButtonCardVisible(!isListEmpty(this.mButtonItems));
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected final void onMessage(Message msg) {
        switch (msg.what) {
            case 0:
                loadTopicData();
                // If the first load produced no rows in any card, the cached topics are loaded
                // instead. If those also give nothing, the screen stays as it is.
                if (isListEmpty(this.mSingleCardItems) && isListEmpty(this.mCheckItems)
                        && isListEmpty(this.mButtonItems)) {
                    this.checkCardTopics = SoftboxCache.checkTopics;
                    this.buttonCardTopics = SoftboxCache.buttonTopics;
                    loadTopicData();
                    return;
                }
                return;
            case 1:
                // Hides the whole scroll view, leaving no card visible.
                dismissLoadingDialog();
                setScrollViewHidden(true);
                return;
            default:
                return;
        }
    }

    private void setScrollViewHidden(boolean hidden) {
        // 8 and 0 are View.GONE and View.VISIBLE.
        this.mScrollview.setVisibility(hidden ? 8 : 0);
    }

    /**
     * Builds rows for both cards from the current topic lists, appending to the existing item
     * lists. It then filters installed apps, reports each row and rebuilds both adapters. Finally
     * it shows the scroll view scrolled to the top.
     */
    private void loadTopicData() {
        this.downloadingItems = DownloadManager.getInstance().getAllItems();
        int receipCounter;

        if (this.checkCardTopics != null && this.checkCardTopics.size() > 0
                && (this.checkCardTopics.get(0) instanceof TopicInfo)) {
            TopicInfo item = (TopicInfo) this.checkCardTopics.get(0);
            // An empty or null tag keeps the title set by the layout.
            if (!(item.tag == null || "".equals(item.tag))) {
                this.mTitle.setText(item.tag);
            }
            this.appInfos = item.apps;

            // Each app starts as a selected CHECK row. A name match with any download-manager item
            // drops the app from the check card entirely, so the state copied in the loop is not
            // shown.
            for (AppInfo info : this.appInfos) {
                SoftItem softItem = new SoftItem();
                copyAppInfo(info, softItem);
                softItem.state = DownloadState.CHECK;
                softItem.selected = true;
                boolean checkItem = false;

                for (DownloadItem downloadingItem : this.downloadingItems) {
                    if (softItem.name.equals(downloadingItem.title)) {
                        softItem.state = downloadingItem.state;
                        checkItem = true;
                    }
                }
                if (!checkItem) {
                    this.mCheckItems.add(softItem);
                }
            }
            // Installed apps are removed before reporting, so the reported count matches the rows
            // actually shown.
            removeInstalledItems(this.mCheckItems);
            for (receipCounter = 0; receipCounter < this.mCheckItems.size(); receipCounter++) {
                SoftItem reportItem = this.mCheckItems.get(receipCounter);
                SoftUseInfoReporter.report(2, 8, reportItem.description, reportItem.name, reportItem.versionName, reportItem.versionCode,
                        reportItem.summary, reportItem.canInstall, false, (int) (reportItem.fileSize << 10),
                        reportItem.downloadUrl, reportItem.packageName,
                        reportItem.md5, reportItem.signature, reportItem.sourceId);
            }
            SoftUseInfoUploadLogic.add(90139, this.mCheckItems.size() + "");
        }

        if (this.buttonCardTopics != null && this.buttonCardTopics.size() > 0
                && (this.buttonCardTopics.get(0) instanceof TopicInfo)) {
            TopicInfo info = (TopicInfo) this.buttonCardTopics.get(0);
            if (!(info.tag == null || "".equals(info.tag))) {
                this.mButcardHeaderTitle.setText(info.tag);
            }
            this.appInfos = info.apps;
            for (AppInfo info2 : this.appInfos) {
                SoftItem softItem = new SoftItem();
                copyAppInfo(info2, softItem);
                // Button-card items are always kept, taking their state and package path from the
                // last download item with the same name.
                for (DownloadItem downloadingItems : this.downloadingItems) {
                    if (softItem.name.equals(downloadingItems.title)) {
                        softItem.state = downloadingItems.state;
                        softItem.filePath = downloadingItems.apkPath;
                    }
                }
                this.mButtonItems.add(softItem);
            }
            removeInstalledItems(this.mButtonItems);
            for (int i = 0; i < this.mButtonItems.size(); i++) {
                SoftItem item = this.mButtonItems.get(i);
                SoftUseInfoReporter.report(2, 8, item.description, item.name, item.versionName, item.versionCode,
                        item.summary, item.canInstall, false, (int) (item.fileSize << 10),
                        item.downloadUrl, item.packageName,
                        item.md5, item.signature, item.sourceId);
            }
            SoftUseInfoUploadLogic.add(90144, this.mButtonItems.size() + "");
        }
        // New adapters are created on every call, wrapping the same item lists, so rows appended
        // by a second call appear together with the earlier ones.
        checkAdapter = new CheckCardAdapter(this, this.mCheckItems, null);
        buttonAdapter = new ButtonCardAdapter(this, this.mButtonItems, null);
        this.mButtonCardGridView.setAdapter(buttonAdapter);
        this.buttonAdapter.notifyDataSetChanged();
        checkAdapter.notifyDataSetChanged();
        this.mCheckcardMgrView.setAdapter(checkAdapter);
        setSingleCardVisible(!isListEmpty(this.mSingleCardItems));
        setCheckCardVisible(!isListEmpty(this.mCheckItems));
        setButtonCardVisible(!isListEmpty(this.mButtonItems));
        this.mCheckcardMgrView.setOnItemClickListener(this.checkItemClickListener);
        this.mButtonCardGridView.setOnItemClickListener(this.buttonItemClickListener);

        this.mScrollview.fullScroll(View.FOCUS_UP);
        dismissLoadingDialog();
        setScrollViewHidden(false);
        // The select-all icon is set from the adapter's state, since every row starts selected.
        if (this.checkAdapter.isAllSelected()) {
            this.mSelectall_iv.setImageResource(R.drawable.nine_top_checked);
        } else {
            this.mSelectall_iv.setImageResource(R.drawable.nine_top_not_check);
        }
    }

    /**
     * Reads each field from dst and writes it into src. displayType 3, checkable and canInstall
     * are fixed for every recommended app.
     */
    private static void copyAppInfo(AppInfo dst, SoftItem src) {
        src.displayType = 3;
        src.checkable = true;
        src.downloadUrl = dst.getDownloadUrl();
        src.tags = dst.categories;
        src.description = dst.getDescription();
        src.fileSize = dst.getFileSize();
        src.versionName = dst.getVersionName();
        src.name = dst.getAppName();
        // If parsing the version code throws, versionCode stays 0.
        src.versionCode = 0;
        try {
            src.versionCode = Integer.valueOf(dst.getVersionCode()).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        src.canInstall = true;
        src.category = dst.getCategory();
        src.summary = dst.getSummary();
        // The key joins the app name, the version name and ".apk", then strips every character
        // except ASCII letters, digits and dots. For example, "Foo Bar" with "1.2" becomes
        // "FooBar1.2.apk". Because ".apk" is always appended, the isEmpty check never fires. The
        // download callbacks find rows by this key.
        String key = new StringBuilder(String.valueOf(dst.getAppName())).append(dst.getVersionName()).append(".apk").toString();
        src.key = TextUtils.isEmpty(key) ? "" : Pattern.compile("[^a-zA-Z0-9\\.]").matcher(key).replaceAll("").trim();

        src.packageName = dst.getPackageName();
        src.md5 = dst.apkMd5;
        src.signature = dst.signature;
        src.sourceId = dst.sourceId;
    }

    /**
     * Removes, in place, every item whose package name equals the package name of any record returned by
     * the query. This costs records × items comparisons.
     */
    private void removeInstalledItems(ArrayList<SoftItem> list) {
        // Installed packages are read from the system software DAO. Each item's packageName must
        // be non-null for the equals call below.
        List<SoftwareInfo> applist = SYSSoftwareDAO.getIDao(context).getAllSoftwareEntityIdBase();
        ArrayList<String> phoneAppList = new ArrayList();

        Iterator recordIterator = applist.iterator();
        while (recordIterator.hasNext()) {
            SoftwareInfo r = (SoftwareInfo) recordIterator.next();

            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                if (((SoftItem) iterator.next()).packageName.equals(r.getPackageName())) {
                    iterator.remove();
                }
            }
        }
    }

    private void dismissLoadingDialog() {
        // Skips dismissal while the activity is finishing. It also catches any Throwable from
        // dismiss, such as one thrown when the dialog's window is already gone.
        if (!isFinishing() && this.progressDialog != null && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * The check card's layout, header, footer and grid all share one visibility. Each time the
     * card is shown, its usage event is recorded.
     */
    private void setCheckCardVisible(boolean show) {
        int visability = 0;
        if (!show) {
            visability = 8;
        }
        findViewById(R.id.checkcard_layout).setVisibility(visability);
        this.mCheckcardFooter.setVisibility(visability);
        this.mCheckcardHeader.setVisibility(visability);
        this.mCheckcardMgrView.setVisibility(visability);
        if (show) {
            SoftUseInfoUploadLogic.add(90138);
        }
    }

    /**
     * The finish button is shown and enabled only together with the button card.
     */
    private void setButtonCardVisible(boolean show) {
        int visability = 0;
        if (!show) {
            visability = 8;
        }
        findViewById(R.id.buttoncard_layout).setVisibility(visability);
        this.mButcardHeader.setVisibility(visability);
        this.mButtonCardGridView.setVisibility(visability);
        this.mFinishButton.setVisibility(visability);
        this.mFinishButton.setVisibility(show ? 0 : 8);
        this.mFinishButton.setEnabled(show);
        if (show) {
            SoftUseInfoUploadLogic.add(90143);
        }
    }

    /**
     * Only the single-card header changes, and it is shown only when mSingleCardItems is
     * non-empty.
     */
    private void setSingleCardVisible(boolean show) {
        int visabilty = 8;
        if (show) {
            visabilty = 0;
        }
        this.mSinglecardHeaderLay.setVisibility(visabilty);
        if (show) {
            SoftUseInfoUploadLogic.add(90117);
        }
    }

    /**
     * The positive button is handled by a NetSettingsClickListener bound to this activity. The
     * dialog uses CommonDialog style 1.
     */
    final void showNetErrorDialog() {
        CommonDialog.Builder alertDialogBuilder = new CommonDialog.Builder(this, SoftboxRecommendActivity.class);
        alertDialogBuilder.setMessage((int) R.string.dialog_net_access_err).setTitle((int) R.string.str_warmtip_title)
                .setIcon(17301543)
                .setPositiveButton((int) R.string.str_view_net_setting, new NetSettingsClickListener(this));
        alertDialogBuilder.setStyle(1).show();
    }

    /**
     * Same dialog layout as the network error dialog, with an OK button handled by
     * OkClickListener.
     */
    final void showSdcardErrorDialog() {
        CommonDialog.Builder alertDialogBuilder = new CommonDialog.Builder(this, SoftboxRecommendActivity.class);
        alertDialogBuilder.setMessage((int) R.string.softbox_not_sdcard).setTitle((int) R.string.str_warmtip_title)
                .setIcon(17301543)
                .setPositiveButton((int) R.string.str_OK, new OkClickListener(this));
        alertDialogBuilder.setStyle(1).show();
    }

    @Override
    protected final void initListener() {
    }

    @Override
    public final void onDownloadStart(String key) {
        if (this.mButtonItems != null) {
            int count = 0;
            Iterator it = this.mButtonItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    return;
                }
                SoftItem item = (SoftItem) it.next();
                if (item.key.equals(key)) {
                    item.state = DownloadState.RUNNING;
                    postItemUpdate(this.buttonAdapter, mButtonCardGridView, count, item);
                    return;
                }
                count++;
            }
        }
    }

    @Override
    public final void onProgress(String key, int progress, long size) {
        if (this.mButtonItems != null) {
            int pos = 0;
            Iterator itemIterator = this.mButtonItems.iterator();
            while (true) {
                if (!itemIterator.hasNext()) {
                    return;
                }
                SoftItem item = (SoftItem) itemIterator.next();
                if (item.key.equals(key)) {
                    item.state = DownloadState.RUNNING;
                    item.progress = progress;
                    item.downloadedSize = size;
                    postItemUpdate(this.buttonAdapter, mButtonCardGridView, pos, item);
                    return;
                }
                pos++;
            }
        }
    }

    @Override
    public final void onFinish(String key, String filePath) {
        if (this.mButtonItems != null) {
            int count = 0;
            Iterator it = this.mButtonItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    return;
                }
                SoftItem item = (SoftItem) it.next();
                if (item.key.equals(key)) {
                    item.filePath = filePath;
                    item.state = DownloadState.FINISH;
                    postItemUpdate(this.buttonAdapter, mButtonCardGridView, count, item);
                    return;
                }
                count++;
            }
        }
    }

    @Override
    public final void onFail(String key) {
        if (this.mButtonItems != null) {
            int count = 0;
            Iterator it = this.mButtonItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    return;
                }
                SoftItem item = (SoftItem) it.next();
                if (item.key.equals(key)) {
                    item.state = DownloadState.FAIL;
                    item.progress = 0;
                    postItemUpdate(this.buttonAdapter, mButtonCardGridView, count, item);
                    return;
                }
                count++;
            }
        }
    }

    @Override
    public final void onPause(String key) {
        int count = 0;
        Iterator it = this.mButtonItems.iterator();
        while (it.hasNext()) {
            SoftItem item = (SoftItem) it.next();
            if (item.key.equals(key)) {
                item.state = DownloadState.PAUSE;
                postItemUpdate(this.buttonAdapter, mButtonCardGridView, count, item);
                return;
            }
            count++;
        }
    }

    @Override
    public final void onDelete(List<String> keyList) {
        for (String key : keyList) {
            if (this.mButtonItems != null) {
                for (int position = 0; position < this.mButtonItems.size(); position++) {
                    SoftItem item = this.mButtonItems.get(position);
                    if (item.key.equals(key)) {
                        item.state = DownloadState.NORMAL;
                        item.progress = 0;
                        item.downloadedSize = 0;
                        postItemUpdate(this.buttonAdapter, mButtonCardGridView, position, item);
                    }
                }
            }
        }
    }

    @Override
    public final void onInstallSuccess(String key) {
        int count = 0;
        Iterator it = this.mButtonItems.iterator();
        while (it.hasNext()) {
            SoftItem item = (SoftItem) it.next();
            if (item.key.equals(key)) {
                item.state = DownloadState.INSTALL_SUCCESS;
                postItemUpdate(this.buttonAdapter, mButtonCardGridView, count, item);
                return;
            }
            count++;
        }
    }
}
