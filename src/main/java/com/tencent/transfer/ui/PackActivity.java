/*
 * Lets the user pick categories of phone data (contacts, messages, media, apps and the
 * TRANSFER_WECHAT_FILE group with its three child rows), shows how many items are chosen and the
 * estimated size and time, then sets up a hotspot connection and hands off to
 * ResourcePackActivity. onCreate builds one row per UTransferDataType into categoryItems and asks
 * for storage permissions; permission results fill deniedPermissions, and data then flows in
 * through updateCategoryData and, from the list screens, through onNewIntent. Each data change
 * ends in recomputeTotals. The start button leads to checkConnectionAndPermissions, then
 * startTransferIfReady, then jumpToResource. State shared across these steps includes
 * categoryItems, deniedPermissions, connectMode, the pending QR strings and the static
 * selectedMediaLists.
 */
package com.tencent.transfer.ui;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.qqpim.filescanner.FileCollector;
import com.tencent.qqpim.filescanner.FileScanner;
import com.tencent.qqpim.filescanner.FileTypes;
import com.tencent.qqpim.filescanner.LocalFileInfo;
import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.qqpim.mpermission.mpermission.check.impl.util.PermissionCheckUtil;
import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.ap5G.support.Ap5GSupport;
import com.tencent.transfer.apps.ap5G.ui.Ap5GGuideActivity;
import com.tencent.transfer.apps.file.filescan.ScanManager;
import com.tencent.transfer.apps.file.wechat.WechatFileSendActivity;
import com.tencent.transfer.apps.soft.ApkDataIntentService;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.bluetooth.BluetoothDeviceInfo;
import com.tencent.transfer.connect.DeviceInfo;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.connlogic.HotspotHelper;
import com.tencent.transfer.report.TransferAccuracyReporter;
import com.tencent.transfer.sdk.access.ILogicObsv;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.logic.BackgroundServiceLogic;
import com.tencent.transfer.sdk.logic.ClientTransferLogic;
import com.tencent.transfer.sensitive.SensitiveInformationHelper;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.ProviderFactory;
import com.tencent.transfer.services.dataprovider.media.dataProcess.SoftwareListProvider;
import com.tencent.transfer.services.dataprovider.model.MediaFileDetail;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.tool.GpsUtil;
import com.tencent.transfer.tool.TransferPaths;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaItem;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.module.tips.SelectTipsDialog;
import com.tencent.transfer.ui.module.tips.TransferTipsManager;
import com.tencent.transfer.ui.transfer.TransferDataLoader;
import com.tencent.transfer.ui.transfer.TransferItem;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.FormatUtils;
import com.tencent.transfer.ui.util.TaskExecutor;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.wscl.common.util.DeviceUtil;
import com.tencent.wscl.device.NetworkType;
import com.tencent.wscl.device.PrefsUtil;
import com.tencent.wscl.device.StatusBarUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages from the transfer logic arrive through ILogicObsv.notifyMessage and go to
 * ActivityHandler, which only reacts to a few message codes and otherwise ignores them.
 */
public class PackActivity extends Activity implements ILogicObsv {
    /**
     * Preference key read only in checkConnectionAndPermissions, where its boolean picks which of
     * two counters is reported.
     */
    private static final String PREF_KEY_FOR_OLD_UE_REPORT = "KEY_HAS_SHOW_CODE";
    /**
     * Static, so it outlives any one activity instance. It is cleared and refilled by
     * startTransferIfReady, appended to by setSoftwareList, and read by reportSelectedStats and
     * onDestroy.
     */
    public static CopyOnWriteArrayList<TransferItem> selectedMediaLists = new CopyOnWriteArrayList<>();
    /**
     * Forwarded unchanged as INTENT_EXTRA_SSID in jumpToResource; password below goes out the same
     * way as INTENT_EXTRA_PASSWORD.
     */
    private String ssid;
    private String password;
    /**
     * Whether Wi-Fi was on when the connector's state machine was found running.
     * disconnectTransfer turns Wi-Fi back on only when this is true.
     */
    boolean wifiOpen;
    /**
     * Obtained lazily in loadTransferData. Stays null until then, and disconnectTransfer does
     * nothing while it is null.
     */
    ClientTransferLogic apConnector = null;
    /**
     * Lists returned in INTENT_EXTRA_NEW_MEDIA_LIST, keyed by the returned media type. They are
     * handed back to the photo, video and music list screens when those are reopened.
     */
    final HashMap<UTransferDataType, List<String>> newMediaLists = new HashMap<>();
    LinearLayout dataItemLayout;
    Button shiftDataButton = null;
    ProgressDialog progressDialog = null;
    /**
     * One row per data type. The three wechat child types are registered here too, so loaders,
     * totals and onNewIntent can reach them by type, even though their views live in a separate
     * child container rather than directly in dataItemLayout.
     */
    Map<UTransferDataType, com.tencent.transfer.ui.component.dataline.TransferItem> categoryItems;
    SelectTipsDialog mediaScanHelper;
    TextView timeNumView;
    TextView timeUnitView;
    TextView sizeNumView;
    TextView sizeUnitView;
    View tipsBlock;
    /**
     * Set by updateSummaryViews from computeTotalTime and sent as INTENT_EXTRA_TOTAL_TIME.
     */
    int totalSeconds;
    private String pendingTag = null;
    /**
     * QR content used by startTransferIfReady when connectMode is 2; message 20 clears it.
     */
    String pendingQr;
    /**
     * Consumed by resumeQrJump on API 25 resumes; cleared there and by clearPendingQrString.
     */
    String pendingQrString;
    /**
     * 已选数据的类别数
     */
    int dataCount = 0;
    /**
     * Set when the 5G guide returns RESULT_FAIL; showTransferTimeDialog then switches the dialog
     * to its 5G mode instead of showing time estimates.
     */
    boolean ap5gReturned = false;
    /**
     * Starts at 0, and message 20 sets it to 1. The value 2 skips the location and GPS gates and,
     * with pendingQr set, jumps straight to the resource screen.
     */
    int connectMode = 0;
    /**
     * Byte total built by recomputeTotals. It leaves out the TRANSFER_WECHAT_FILE row, because its
     * three children are summed as their own entries.
     */
    long totalSize = 0L;
    /**
     * 被拒绝的权限
     */
    Set<String> deniedPermissions = new HashSet<>();
    /**
     * True when storage was not granted at the moment requestStoragePermission ran.
     * loadTransferData uses it to force a fresh file scan even if a previous scan exists, then
     * resets it.
     */
    boolean storageDenied = false;
    /**
     * 打开定位服务后重新发起了连接
     */
    boolean wifiRetryPending;
    /**
     * Holds the activity only through a weak reference, so queued messages do not keep a finished
     * activity alive.
     */
    private final Handler messageHandler = new ActivityHandler(this);
    /**
     * 选择数据的回调
     */
    private com.tencent.transfer.ui.component.dataline.TransferItem.Listener categoryListener = new PackDataItemListener(this);
    /**
     * Set in onResume and cleared in onPause or after a pending QR jump, so the jump only happens
     * while the activity is in the foreground.
     */
    private boolean resumed = false;

    private final View.OnClickListener shiftClickListener = new PackStartClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启动后台服务
        new BackgroundServiceLogic().attachBackground(getApplicationContext());
        setContentView(R.layout.activity_pack);
        StatusBarTint.setStatusBarColor(this, -526343);
        StatusBarUtil.setStatusBarDarkMode(this);

        // dataItemLayout must be looked up before the first addCategoryView call, because every
        // row view is appended to it.
        dataItemLayout = findViewById(R.id.data_item_layout);
        categoryItems = new HashMap<>();
        ap5gReturned = false;
        shiftDataButton = findViewById(R.id.btn_shift_data);
        timeNumView = findViewById(R.id.time_num);
        timeUnitView = findViewById(R.id.time_unit);
        sizeNumView = findViewById(R.id.size_num);
        sizeUnitView = findViewById(R.id.sum_unit);
        tipsBlock = findViewById(R.id.tips_block);
        shiftDataButton.setOnClickListener(shiftClickListener);

        // 各种数据初始化视图并且初始化监听
        TransferItem wechatFileItem = new TransferItem(R.string.wechat_file, UTransferDataType.TRANSFER_WECHAT_FILE, new StorageStats(), R.drawable.linkman_sel_2x, R.drawable.linkman_nor_2x);
        TransferItem contactItem = new TransferItem(R.string.contact, UTransferDataType.TRANSFER_CONTACT, new StorageStats(), R.drawable.linkman_sel_2x, R.drawable.linkman_nor_2x);
        TransferItem smsItem = new TransferItem(R.string.sms, UTransferDataType.TRANSFER_SMS, new StorageStats(), R.drawable.message_sel_2x, R.drawable.message_nor_2x);
        TransferItem callLogItem = new TransferItem(R.string.callLog, UTransferDataType.TRANSFER_CALLLOG, new StorageStats(), R.drawable.callrecords_sel_2x, R.drawable.callrecords_nor_2x);
        TransferItem calendarItem = new TransferItem(R.string.cal, UTransferDataType.TRANSFER_CALENDAR, new StorageStats(), R.drawable.schedule_sel_2x, R.drawable.schedule_nor_2x);
        TransferItem videoItem = new TransferItem(R.string.video, UTransferDataType.TRANSFER_VIDEO, new StorageStats(), R.drawable.video_sel_2x, R.drawable.video_nor_2x);
        TransferItem photoItem = new TransferItem(R.string.picture, UTransferDataType.TRANSFER_PHOTO, new StorageStats(), R.drawable.video_sel_2x, R.drawable.video_nor_2x);
        TransferItem musicItem = new TransferItem(R.string.music, UTransferDataType.TRANSFER_MUSIC, new StorageStats(), R.drawable.music_sel_2x, R.drawable.music_nor_2x);
        TransferItem softwareItem = new TransferItem(R.string.software, UTransferDataType.TRANSFER_SOFTWARE, new StorageStats(), R.drawable.app_sel_2x, R.drawable.app_nor_2x);
        // The order of the addCategoryView calls is the order of rows on screen. The string
        // resource passed in is the permission hint the row shows for its data type.
        com.tencent.transfer.ui.component.dataline.TransferItem wechatFileCategory = new com.tencent.transfer.ui.component.dataline.TransferItem(this, UTransferDataType.TRANSFER_WECHAT_FILE, "微信文件", R.string.pack_permission_tips_for_storage, true, true, wechatFileItem, categoryListener);
        addCategoryView(wechatFileCategory);
        com.tencent.transfer.ui.component.dataline.TransferItem contactCategory = new com.tencent.transfer.ui.component.dataline.TransferItem(this, UTransferDataType.TRANSFER_CONTACT, "联系人", R.string.pack_permission_tips_for_contact, false, false, contactItem, categoryListener);
        addCategoryView(contactCategory);
        com.tencent.transfer.ui.component.dataline.TransferItem softwareCategory = new com.tencent.transfer.ui.component.dataline.TransferItem(this, UTransferDataType.TRANSFER_SOFTWARE, "软件", R.string.pack_permission_tips_for_storage, true, true, softwareItem, categoryListener);
        addCategoryView(softwareCategory);

        com.tencent.transfer.ui.component.dataline.TransferItem photoCategory = new com.tencent.transfer.ui.component.dataline.TransferItem(this, UTransferDataType.TRANSFER_PHOTO, "图片", R.string.pack_permission_tips_for_storage, true, true, photoItem, categoryListener);
        addCategoryView(photoCategory);
        com.tencent.transfer.ui.component.dataline.TransferItem videoCategory = new com.tencent.transfer.ui.component.dataline.TransferItem(this, UTransferDataType.TRANSFER_VIDEO, "视频", R.string.pack_permission_tips_for_storage, true, false, videoItem, categoryListener);
        addCategoryView(videoCategory);
        com.tencent.transfer.ui.component.dataline.TransferItem musicCategory = new com.tencent.transfer.ui.component.dataline.TransferItem(this, UTransferDataType.TRANSFER_MUSIC, "音乐", R.string.pack_permission_tips_for_storage, true, false, musicItem, categoryListener);
        addCategoryView(musicCategory);
        com.tencent.transfer.ui.component.dataline.TransferItem smsCategory = new com.tencent.transfer.ui.component.dataline.TransferItem(this, UTransferDataType.TRANSFER_SMS, "短信", R.string.pack_permission_tips_for_sms, false, false, smsItem, categoryListener);
        addCategoryView(smsCategory);
        com.tencent.transfer.ui.component.dataline.TransferItem calLogCategory = new com.tencent.transfer.ui.component.dataline.TransferItem(this, UTransferDataType.TRANSFER_CALLLOG, "通话记录", R.string.pack_permission_tips_for_callog, false, false, callLogItem, categoryListener);
        addCategoryView(calLogCategory);
        com.tencent.transfer.ui.component.dataline.TransferItem calendarCategory = new com.tencent.transfer.ui.component.dataline.TransferItem(this, UTransferDataType.TRANSFER_CALENDAR, "日历", R.string.pack_permission_tips_for_calendar, false, false, calendarItem, categoryListener);
        addCategoryView(calendarCategory);

        /* 微信文件的子项：图片、视频、文档 */
        if (categoryItems.get(UTransferDataType.TRANSFER_WECHAT_FILE) != null) {
            boolean showCheckbox = categoryItems.get(UTransferDataType.TRANSFER_WECHAT_FILE).showCheckbox;
            TransferItem wechatPicture = new TransferItem(R.string.wechat_picture, new StorageStats(), UTransferDataType.TRANSFER_WECHAT_PICTURE);
            com.tencent.transfer.ui.component.dataline.TransferItem wechatPictureCategory = new com.tencent.transfer.ui.component.dataline.TransferItem(this, UTransferDataType.TRANSFER_WECHAT_PICTURE, R.string.wechat_picture, showCheckbox, wechatPicture, categoryListener);
            TransferItem wechatVideo = new TransferItem(R.string.wechat_video, new StorageStats(), UTransferDataType.TRANSFER_WECHAT_VIDEO);
            com.tencent.transfer.ui.component.dataline.TransferItem wechatVideoCategory = new com.tencent.transfer.ui.component.dataline.TransferItem(this, UTransferDataType.TRANSFER_WECHAT_VIDEO, R.string.wechat_video, showCheckbox, wechatVideo, categoryListener);
            TransferItem wechatDocument = new TransferItem(R.string.wechat_document, new StorageStats(), UTransferDataType.TRANSFER_WECHAT_DOCUMENT);
            com.tencent.transfer.ui.component.dataline.TransferItem wechatDocumentCategory = new com.tencent.transfer.ui.component.dataline.TransferItem(this, UTransferDataType.TRANSFER_WECHAT_DOCUMENT, R.string.wechat_document, showCheckbox, wechatDocument, categoryListener);
            categoryItems.put(UTransferDataType.TRANSFER_WECHAT_PICTURE, wechatPictureCategory);
            categoryItems.put(UTransferDataType.TRANSFER_WECHAT_VIDEO, wechatVideoCategory);
            categoryItems.put(UTransferDataType.TRANSFER_WECHAT_DOCUMENT, wechatDocumentCategory);

            if (categoryItems.get(UTransferDataType.TRANSFER_WECHAT_FILE) != null) {
                com.tencent.transfer.ui.component.dataline.TransferItem parent = categoryItems.get(UTransferDataType.TRANSFER_WECHAT_FILE);
                List<com.tencent.transfer.ui.component.dataline.TransferItem> children = new ArrayList<>();
                children.add(wechatPictureCategory);
                children.add(wechatVideoCategory);
                children.add(wechatDocumentCategory);
                parent.setChildren(children);
                // The same params object is reused for all three child views; the left margin
                // indents them 18.5 dp under the parent row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = ScreenUtils.scaledDpToPx(18.5f);

                // 子项容器
                LinearLayout childContainer = new LinearLayout(this);
                childContainer.setOrientation(LinearLayout.VERTICAL);
                childContainer.addView(wechatPictureCategory.view, layoutParams);
                childContainer.addView(wechatVideoCategory.view, layoutParams);
                childContainer.addView(wechatDocumentCategory.view, layoutParams);
                parent.setChildContainer(childContainer);

                // Attached to dataItemLayout, so inserting or removing the child container in
                // toggleWechatChildren animates: appearing takes 200 ms and disappearing takes 100
                // ms.
                LayoutTransition layoutTransition = new LayoutTransition();

                layoutTransition.setDuration(LayoutTransition.APPEARING, 200);
                layoutTransition.setDuration(LayoutTransition.CHANGE_APPEARING, 200);
                layoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 200);
                layoutTransition.setDuration(LayoutTransition.DISAPPEARING, 100);

                /* 渐显动画 */
                PropertyValuesHolder appearingHolder = PropertyValuesHolder.ofFloat("translationX", 0.0F, 0.0F);
                Animator appearingAnimator = ObjectAnimator.ofPropertyValuesHolder((Object) this,
                        PropertyValuesHolder.ofFloat("translationY", 0.0F, 0.0F),
                        PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F),
                        appearingHolder);
                layoutTransition.setAnimator(LayoutTransition.APPEARING, appearingAnimator);

                /* 渐隐动画 */
                PropertyValuesHolder verticalHolder = PropertyValuesHolder.ofFloat("translationY", 0.0F, 0.0F);
                PropertyValuesHolder disappearingHolder = PropertyValuesHolder.ofFloat("translationX", 0.0F, 0.0F);

                // Disappearing fades from 0.8 instead of 1.0 alpha, so the collapse starts
                // slightly dimmed and stays short.
                Animator disappearingAnimator = ObjectAnimator.ofPropertyValuesHolder((Object) this,
                        verticalHolder,
                        PropertyValuesHolder.ofFloat("alpha", 0.8F, 0.0F),
                        disappearingHolder);
                layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnimator);

                layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
                layoutTransition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
                layoutTransition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
                // Neighbouring rows wait 50 ms before sliding up after a removal, which lets the
                // container begin fading first.
                layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 50);
                dataItemLayout.setLayoutTransition(layoutTransition);
            }
        }

        TopBar packTopbar = findViewById(R.id.pack_top_bar);
        packTopbar.setBackgroundTransparent();
        packTopbar.setTitleTextId(R.string.pack_topbar, R.color.black);

        packTopbar.setLeftButton(true, new PackCancelListener(this), R.drawable.bg_btn_back);
        packTopbar.setRightButton(false, null);

        // Posting to the decor view defers ConnectServiceTask until the main thread finishes the
        // current setup work, so all rows built above exist when it runs.
        getWindow().getDecorView().post(new ConnectServiceTask(this));
        // Started straight away; the granted or denied result comes back through
        // PackPermissionResultListener, created in requestStoragePermission.
        requestStoragePermission(this);
        TransferTipsManager.loadTips();

        tipsBlock.setOnClickListener(new PackOpenClickListener(this));
    }

    /**
     * 加载微信文件数据
     */
    final void clearWechatCaches() {
        TransferDataLoader.getInstance(getApplicationContext()).loadData(UTransferDataType.TRANSFER_WECHAT_VIDEO);
        TransferDataLoader.getInstance(getApplicationContext()).loadData(UTransferDataType.TRANSFER_WECHAT_PICTURE);
        TransferDataLoader.getInstance(getApplicationContext()).loadData(UTransferDataType.TRANSFER_WECHAT_DOCUMENT);
        TransferDataLoader.getInstance(getApplicationContext()).loadData(UTransferDataType.TRANSFER_WECHAT_FILE);
    }

    /**
     * 扫描微信文件
     */
    final void scanWechatFiles() {
        if (deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
            return;
        }
        categoryItems.get(UTransferDataType.TRANSFER_WECHAT_FILE).showLoading();
        ScanManager.getInstance().addCallback(null);
        LocalBroadcastManager.getInstance(SdkGlobals.appContext).registerReceiver(new PackLocalReceiver(this), new IntentFilter("com.tencent.transfer.apps.file.action.scan_finish"));
    }

    /**
     * 刷新用户软件
     */
    final void refreshSoftwareData() {
        // 刷新软件采集数据
        ArrayList<AlbumBucket> softwareList = loadUserSoftware();
        if (deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
            resetCategory(UTransferDataType.TRANSFER_SOFTWARE);
            return;
        }
        setSoftwareList(softwareList);
    }

    /**
     * 增加数据项目的显示
     */
    private void addCategoryView(com.tencent.transfer.ui.component.dataline.TransferItem item) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dataItemLayout.addView(item.view, layoutParams);
        categoryItems.put(item.dataType, item);
    }

    /**
     * 大文件：先让用户选择5G快传或普通连接
     */
    final void startAp5GConnection() {
        new ApModeDialog(this, new PackAp5GGuideCallback(this)).show();
    }

    /**
     * 开始连接热点
     */
    final void connectToDevice() {
        StatReporter.reportCount(90186);
        ApConnectManager.getInstance().connectToHotspot(new HotspotHelper(this), new ConnectResultCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 111 counts as success only on API 23 or 24 and only when
        // Settings.System.canWrite now returns true; any other API level reports the failure
        // counter.
        if (requestCode == 111) {
            if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.M || Build.VERSION.SDK_INT == Build.VERSION_CODES.N) && Settings.System.canWrite(this)) {
                StatReporter.reportCount(90456);
                connectToDevice();
            } else {
                StatReporter.reportCount(90457);
            }

        } else if (requestCode == 112) {
            // GPS was switched on, so wifiRetryPending is set; checkConnectionAndPermissions
            // reports the retry counter once and clears it.
            if (GpsUtil.isGpsEnabled(getBaseContext())) {
                StatReporter.reportCount(90462);
                wifiRetryPending = true;
                connectToDevice();
            } else {
                StatReporter.reportCount(90463);
            }
        } else if (requestCode == 113) {
            // A successful 5G guide returns the hotspot SSID and password in its extras; they are
            // wrapped in an ApInfo and connected to, with PackQrCodeListener handling the outcome.
            if (resultCode == Ap5GGuideActivity.RESULT_SUCCESS && data != null && data.getExtras() != null) {
                String ssid = data.getExtras().getString("SSID");
                String pwd = data.getExtras().getString("PWD");
                new StringBuilder("jumpQRCodeWith5GAp  ssid = ").append(ssid).append("  pwd  = ").append(pwd);
                HotspotHelper mHotspotHelper = new HotspotHelper(this);
                HotspotHelper.ApInfo apInfo = new HotspotHelper.ApInfo();
                apInfo.ssid = ssid;
                apInfo.password = pwd;
                mHotspotHelper.setManager(apInfo);
                ApConnectManager.getInstance().connectToHotspot(mHotspotHelper, new PackQrCodeListener(this));
                new StringBuilder("requestCode == JUMP_2_AP_SETTING   resultCode == Ap5GGuideActivity.RESULT_SUCCESS  SSID : ")
                        .append(ssid).append("  PWD : ").append(pwd);
            } else if (resultCode == Ap5GGuideActivity.RESULT_FAIL) {
                // On failure, if this phone's own hotspot is still on, the user is sent to the
                // manual Wi-Fi guide and the flow stops; otherwise the normal connection checks
                // run again.
                ap5gReturned = true;
                if (ConnectionControllerFactory.getController(SdkGlobals.appContext).isWifiApEnabled()) {
                    WifiManualOpGuideActivity.start(this);
                    return;
                }
                checkConnectionAndPermissions();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Only API 25 defers the QR jump until resume; other levels never call resumeQrJump from
        // here.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            resumeQrJump();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        synchronized (PackActivity.class) {
            resumed = false;
        }
    }

    /**
     * Locks both the instance and the class, matching the class lock used in onPause. After a jump
     * it clears resumed and pendingQrString, so a later resume cannot jump twice.
     */
    private synchronized void resumeQrJump() {
        synchronized (PackActivity.class) {
            if (resumed && !TextUtils.isEmpty(pendingQrString)) {
                jumpToResource(pendingQrString, false);
                resumed = false;
                pendingQrString = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity first; then the transfer connection is torn down
        // and any pending hotspot connect is cancelled.
        super.onBackPressed();
        disconnectTransfer();
        ApConnectManager.getInstance().cancelConnect((HotspotHelper) null);
    }

    /**
     * 更新数据的总览状态
     */
    void updateCategoryData(UTransferDataType typeItem, StorageStats data) {
        if (!categoryItems.containsKey(typeItem)) {
            return;
        }
        categoryItems.get(typeItem).updateTotal(data);
        if (typeItem == UTransferDataType.TRANSFER_WECHAT_VIDEO
                || typeItem == UTransferDataType.TRANSFER_WECHAT_DOCUMENT
                || typeItem == UTransferDataType.TRANSFER_WECHAT_PICTURE) {
            com.tencent.transfer.ui.component.dataline.TransferItem wechatFileItem = categoryItems.get(UTransferDataType.TRANSFER_WECHAT_FILE);
            if (wechatFileItem != null) {
                wechatFileItem.updateTotal((StorageStats) null);
            }
            // Counters fire only when the child actually has items; picture falls into the else
            // branch because the three child types are already the only ones allowed into this
            // block.
            if (data != null && data.count > 0) {
                if (typeItem == UTransferDataType.TRANSFER_WECHAT_VIDEO) {
                    StatReporter.reportCount(91057);
                } else if (typeItem == UTransferDataType.TRANSFER_WECHAT_DOCUMENT) {
                    StatReporter.reportCount(91058);
                } else {
                    StatReporter.reportCount(91056);

                }

            }
        }
    }

    /**
     * 重置数据的总览
     */
    void resetCategory(UTransferDataType categoryType) {
        if (!categoryItems.containsKey(categoryType)) {
            return;
        }
        com.tencent.transfer.ui.component.dataline.TransferItem category = categoryItems.get(categoryType);
        category.onPermissionDenied();
    }

    /**
     * 重新统计数据大小和个数
     */
    final void recomputeTotals() {
        totalSize = 0;
        dataCount = 0;

        for (UTransferDataType category : categoryItems.keySet()) {
            com.tencent.transfer.ui.component.dataline.TransferItem categoryView = categoryItems.get(category);
            if (categoryView.sizeView != null) {
                categoryView.sizeView.getData();
                if (categoryView.sizeView.getData().size != 0 && !categoryView.sizeView.isSelected()) {
                    if (category != UTransferDataType.TRANSFER_WECHAT_FILE) {
                        totalSize += categoryView.sizeView.getData().size;
                    }
                    ++dataCount;
                }
            }
        }
        // The button update is posted to the main thread, so this method can be called from any
        // thread.
        runOnUiThread(new PackButtonStateTask(this));
    }

    /**
     * Returns FormatUtils.countChunks of two sums: item counts for count-based rows and one third
     * of the bytes for the rest. Example: one count-based row with 200 items and one size row of
     * 90,000 bytes pass 200 and 30,000.
     */
    final int computeTotalTime() {
        long sizeMedia = 0;
        long countCount = 0;
        for (UTransferDataType typeItem : categoryItems.keySet()) {
            com.tencent.transfer.ui.component.dataline.TransferItem category = categoryItems.get(typeItem);
            if (category == null) {
                continue;
            }
            if (category.sizeView == null) {
                continue;
            }
            if (category.sizeView.getData().count == 0) {
                continue;
            }
            // 按类型序号分组：部分类型不计，部分按个数计，其余按大小计
            switch (category.dataType.ordinal()) {
                case 11:
                case 12:
                case 13:
                    break;
                case 4:
                case 1:
                case 3:
                case 6:
                    countCount += category.sizeView.getData().count;
                    break;
                default:
                    if (category.sizeView != null) {
                        if (!category.sizeView.isSelected()) {
                            sizeMedia += category.sizeView.getData().size / 3;
                        }
                    }
                    break;
            }
        }
        return FormatUtils.countChunks(countCount, sizeMedia);
    }

    /**
     * Uses the same ordinal grouping as computeTotalTime but adds full byte sizes and weighs each
     * counted item as 1024 bytes. Example: 200 items and 5,000,000 bytes give 204,800 + 5,000,000
     * = 5,204,800. jumpToResource uses this for the 5G large-file decision.
     */
    final long computeTotalSize() {
        long sizeMedia = 0;
        long countCount = 0;
        for (UTransferDataType category : categoryItems.keySet()) {
            com.tencent.transfer.ui.component.dataline.TransferItem categoryView = categoryItems.get(category);
            if (categoryView == null) {
                continue;
            }
            if (categoryView.sizeView == null) {
                continue;
            }
            if (categoryView.sizeView.getData().count == 0) {
                continue;
            }
            switch (categoryView.dataType.ordinal()) {
                case 11:
                case 12:
                case 13:
                    break;
                case 4:
                case 1:
                case 3:
                case 6:
                    countCount += categoryView.sizeView.getData().count;
                    break;
                default:
                    if (categoryView.sizeView != null) {
                        if (!categoryView.sizeView.isSelected()) {
                            sizeMedia += categoryView.sizeView.getData().size;
                        }
                    }
                    break;
            }
        }
        new StringBuilder("getTotalSize : ").append(countCount)
                .append("  sizeMedia :  ").append(sizeMedia);
        return (countCount << 10) + sizeMedia;
    }

    final void dismissProgress() {
        // Checking isFinishing first avoids dismissing a dialog whose window is already going
        // away.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The first part only reports counters about devices, connections, session and preference
     * state. The real branching starts at the hotspot check below.
     */
    final void checkConnectionAndPermissions() {
        List<BluetoothDeviceInfo> deviceList = ApConnectManager.getInstance().getDeviceList();
        List<DeviceInfo> connectList = ApConnectManager.getInstance().getConnectionList();
        if (deviceList != null && !deviceList.isEmpty()) {
            StatReporter.reportCount(90823);
        }
        int connectCount = connectList == null ? 0 : connectList.size();
        if (connectCount > 0) {
            StatReporter.reportCount(90812);
            if (connectCount == 1) {
                StatReporter.reportCount(90813);
            }
        }
        int isAp = ApConnectManager.getInstance().getSessionId();
        if (isAp == 0) {
            StatReporter.reportCount(90906);
        } else if (isAp == 1) {
            StatReporter.reportCount(90905);
        }
        // Reported once per GPS retry from onActivityResult and then cleared, so a later pass
        // through this method does not count it again.
        if (wifiRetryPending) {
            StatReporter.reportCount(90464);
            wifiRetryPending = false;
        }
        if (!PrefsUtil.getBoolean(PREF_KEY_FOR_OLD_UE_REPORT, false)) {
            StatReporter.reportCount(90444);
        } else {
            StatReporter.reportCount(90446);
        }

        // Unless the hotspot is already on with connectMode 2, a connection is needed. On API 26
        // and later the flow returns here and continues from the sensitive-info dialog or the
        // location permission callback; below 26 it connects directly and then falls through.
        if (!ConnectionControllerFactory.getController(SdkGlobals.appContext).isWifiApEnabled() || connectMode != 2) {
            StatReporter.reportCount(90437);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean hasSensitiveItem = SensitiveInformationHelper.hasSensitiveItems(new int[]{3});
                boolean coarsePermission = PermissionCheckUtil.check(this, "android.permission.ACCESS_COARSE_LOCATION");
                if (!coarsePermission) {
                    StatReporter.reportCount(90439);
                } else {
                    StatReporter.reportCount(90438);
                }
                if (hasSensitiveItem) {
                    StatReporter.reportCount(91366);
                    SensitiveInformationHelper.showForIds(this, new int[]{3}, new PackConfirmDialogListener(this, coarsePermission));
                    return;
                } else {
                    // The rationale text is shown on this path; requestLocationPermissionOf asks
                    // again without it.
                    requestLocationPermission(coarsePermission, true);
                    return;
                }
            } else {
                StatReporter.reportCount(90442);
                connectToDevice();
            }
        }
        // Reached below API 26, or straight away when the hotspot is already enabled in
        // connectMode 2.
        startTransferIfReady();
    }

    /**
     * The current coarse-location state is handed to PackPermissionGrantListener, so the callback
     * knows whether the permission was already granted before this request.
     */
    private void requestLocationPermission(boolean coarseGranted, boolean show) {
        PermissionRequester.RequestBuilder mRequestBuilder = new PermissionRequester.RequestBuilder()
                .setPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"})
                .setActivity(this)
                .setCallback(new PackPermissionGrantListener(this, coarseGranted));
        if (show) {
            mRequestBuilder.setRationaleMessageRes(R.string.str_permission_transfer_location);
        }
        mRequestBuilder.build().request();
    }

    final void startTransferIfReady() {
        // GPS is required unless connectMode is 2. Without it, a dialog offers the location
        // settings, and the selection list is left untouched because the method returns before
        // clearing it.
        if ((connectMode != 2 && !GpsUtil.isGpsEnabled(getBaseContext()))) {
            StatReporter.reportCount(90458);
            StatReporter.reportCount(90459);
            DialogUtil.showMessageDialogWithCancel(PackActivity.this, "温馨提示",
                    null, "无法自动创建热点，需要打开“GPS定位服务”开关", "去操作", "取消",
                    new LocationSettingsDialogListener(this), new LocationSettingsCancelListener(this), false).show();
            return;
        }
        // The shared list is cleared before the dataCount check, so even an empty selection leaves
        // it empty.
        selectedMediaLists.clear();
        if (dataCount <= 0) {
            return;
        }

        int numMedia = 0;
        for (UTransferDataType category : categoryItems.keySet()) {
            com.tencent.transfer.ui.component.dataline.TransferItem categoryView = categoryItems.get(category);
            if (categoryView == null) {
                continue;
            }
            // Rows with no items are skipped, except software, which is always added. This lets a
            // software row whose count is still zero reach the list.
            if ((categoryView.sizeView == null || categoryView.sizeView.getData().count == 0)
                    && category != UTransferDataType.TRANSFER_SOFTWARE) {
                continue;
            }
            switch (category) {
                // The three child rows are not added one by one; their files are merged into the
                // parent's entry by collectSelectedMedia.
                case TRANSFER_WECHAT_PICTURE:
                case TRANSFER_WECHAT_DOCUMENT:
                case TRANSFER_WECHAT_VIDEO:
                    break;
                case TRANSFER_WECHAT_FILE:
                    com.tencent.transfer.ui.component.dataline.TransferItem category1 = categoryItems.get(UTransferDataType.TRANSFER_WECHAT_FILE);
                    selectedMediaLists.add(collectSelectedMedia());
                    numMedia += category1.sizeView.getData().count;
                    break;
                default:
                    selectedMediaLists.add(categoryView.sizeView);
                    numMedia += categoryView.sizeView.getData().count;
                    break;
            }
        }
        // If every chosen row has zero items, the user gets a toast and any loading dialog is
        // closed instead of starting the transfer.
        if (numMedia == 0) {
            Toast.makeText(PackActivity.this, this.getString(R.string.totalNumZero), Toast.LENGTH_SHORT).show();
            dismissProgress();
            return;
        }
        reportCategorySizes();
        // connectMode 2 with a stored QR string jumps at once. Otherwise a loading dialog is
        // shown, unless one is already showing; it can be cancelled with back but not by touching
        // outside.
        if (connectMode == 2 && !TextUtils.isEmpty(pendingQr)) {
            jumpToResource(pendingQr, false);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            progressDialog = DialogUtil.showLoadingDialogSafely(PackActivity.this, "请稍候", true, false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
    }

    /**
     * Fills the TRANSFER_WECHAT_FILE row's item list from its three children and returns that
     * row's data. It returns null when no parent row exists. Each child contributes either its
     * explicitly chosen buckets or, when every item is chosen and none are listed, every matching
     * file from FileCollector.
     */
    final TransferItem collectSelectedMedia() {
        com.tencent.transfer.ui.component.dataline.TransferItem category = categoryItems.get(UTransferDataType.TRANSFER_WECHAT_FILE);
        if (category == null) {
            return null;
        }
        // 微信文件
        TransferItem selectedData = category.sizeView;
        List<AlbumBucket> wechatFiles = new ArrayList<>();
        category = categoryItems.get(UTransferDataType.TRANSFER_WECHAT_PICTURE);
        if (category != null) {
            List<AlbumBucket> mediaList = null;
            // Explicit picks win. Otherwise, if the selected count equals the total and is above
            // zero, the whole picture set is loaded from disk; a partial selection with no listed
            // items contributes nothing.
            if (category.sizeView != null && category.sizeView.getItems() != null && category.sizeView.getItems().size() > 0) {
                mediaList = category.sizeView.getItems();
            } else if (category.getTotalStat().count == category.sizeView.getData().count && category.getTotalStat().count > 0) {
                mediaList = loadPictureFiles();
            }
            if (category.sizeView.getData().count != 0) {
                if (category.sizeView.getData().count == category.getTotalStat().count) {
                    StatReporter.reportCount(91030);
                } else {
                    StatReporter.reportCount(91031);
                }
            }
            if (mediaList != null) {
                StatReporter.reportString(91069, String.valueOf(mediaList.size()));
                wechatFiles.addAll(mediaList);
            }
        }
        category = categoryItems.get(UTransferDataType.TRANSFER_WECHAT_VIDEO);
        if (category != null) {
            // isChecked means the whole video set is selected; the camera and non-camera counters
            // below only fire for partial selections.
            boolean isChecked = false;
            if (category.sizeView.getData().count != 0) {
                if (category.sizeView.getData().count == category.getTotalStat().count) {
                    isChecked = true;
                    StatReporter.reportCount(91034);
                } else {
                    isChecked = false;
                    StatReporter.reportCount(91035);
                }
            }
            List<AlbumBucket> mediaList = null;
            if (category.sizeView != null && category.sizeView.getItems() != null && category.sizeView.getItems().size() > 0) {
                mediaList = category.sizeView.getItems();
            } else if (category.getTotalStat().count == category.sizeView.getData().count && category.getTotalStat().count > 0) {
                mediaList = loadVideoFiles();
            }
            boolean hasNotCamera = false;
            boolean hasCamera = false;
            if (mediaList != null) {
                // The scan stops as soon as both a camera and a non-camera file have been seen,
                // because nothing more can change the two flags.
                for (AlbumBucket group : mediaList) {
                    for (MediaItem item : group.items) {
                        if (FileCollector.isNotCameraFile(item.name)) {
                            hasNotCamera = true;
                        } else if (FileCollector.isCameraFile(item.name)) {
                            hasCamera = true;
                        }
                        if (hasNotCamera && hasCamera) {
                            break;
                        }
                    }
                    if (hasNotCamera && hasCamera) {
                        break;
                    }
                }
            }
            if (hasNotCamera && !isChecked) {
                StatReporter.reportCount(91028);
            }
            if (hasCamera && !isChecked) {
                StatReporter.reportCount(91029);
            }
            if (mediaList != null) {
                StatReporter.reportString(91071, String.valueOf(mediaList.size()));
                wechatFiles.addAll(mediaList);
            }
        }
        category = categoryItems.get(UTransferDataType.TRANSFER_WECHAT_DOCUMENT);
        if (category != null) {
            List<AlbumBucket> mediaList = null;
            if (category.sizeView != null && category.sizeView.getItems() != null && category.sizeView.getItems().size() > 0) {
                mediaList = category.sizeView.getItems();
            } else if (category.getTotalStat().count == category.sizeView.getData().count && category.getTotalStat().count > 0) {
                mediaList = loadDocumentFiles();
            }
            // isChecked means the whole document set is selected. The format scan below stops
            // early only once all five document kinds have been seen.
            boolean isChecked = false;
            if (category.sizeView.getData().count != 0) {
                if (category.getTotalStat().count == category.sizeView.getData().count) {
                    isChecked = true;
                    StatReporter.reportCount(91032);
                } else {
                    isChecked = false;
                    StatReporter.reportCount(91033);
                }
            }
            boolean hasWord = false;
            boolean hasPowerPoint = false;
            boolean hasText = false;
            boolean hasExcel = false;
            boolean hasPdf = false;
            if (mediaList != null) {
                for (AlbumBucket group : mediaList) {
                    for (MediaItem item : group.items) {
                        // Each file is matched to at most one kind, by path, in the order Word,
                        // PowerPoint, text, Excel, PDF.
                        if (FileTypes.isWord(item.path)) {
                            hasWord = true;
                        } else if (FileTypes.isPowerPoint(item.path)) {
                            hasPowerPoint = true;
                        } else if (FileTypes.isText(item.path)) {
                            hasText = true;
                        } else if (FileTypes.isExcel(item.path)) {
                            hasExcel = true;
                        } else if (FileTypes.isPdf(item.path)) {
                            hasPdf = true;
                        }
                        if ((hasWord && hasPowerPoint && hasText && hasExcel && hasPdf)) {
                            break;
                        }
                    }
                    if ((hasWord && hasPowerPoint && hasText && hasExcel && hasPdf)) {
                        break;
                    }
                }
            }
            if (hasWord && !isChecked) {
                StatReporter.reportCount(91023);
            }
            if (hasPowerPoint && !isChecked) {
                StatReporter.reportCount(91024);
            }
            if (hasText && !isChecked) {
                StatReporter.reportCount(91025);
            }
            if (hasExcel && !isChecked) {
                StatReporter.reportCount(91026);
            }
            if (hasPdf && !isChecked) {
                StatReporter.reportCount(91027);
            }
            if (mediaList != null) {
                StatReporter.reportString(91070, String.valueOf(mediaList.size()));
                wechatFiles.addAll(mediaList);
            }
        }
        if (!wechatFiles.isEmpty()) {
            StatReporter.reportCount(91036);
            StatReporter.reportString(91109, String.valueOf(wechatFiles.size()));
        }
        // The parent's item list is always replaced, even with an empty list when no child
        // contributed.
        selectedData.setItems(wechatFiles);
        return selectedData;
    }

    /**
     * Stops the current screen work on the main thread, packs the connection and selection summary
     * into extras, and starts ResourcePackActivity. It then reports stats and finishes, so back
     * does not return here.
     */
    private void jumpToResource(String content, boolean isSupport5g) {
        runOnUiThread(new PackStopRunnable(this));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("INTENT_EXTRA_AP_5G", isSupport5g);
        // The 5G flag is set before computeTotalSize is used for INTENT_EXTRA_EXIST_MODE_5G, so
        // both extras reflect the same call.
        Ap5GSupport.setActive(isSupport5g);
        bundle.putBoolean("INTENT_EXTRA_EXIST_MODE_5G", Ap5GSupport.isLargeFileOn5G(computeTotalSize()));
        bundle.putString("INTENT_EXTRA_SSID", this.ssid);
        bundle.putString("INTENT_EXTRA_ENCRYPTION", String.valueOf(TransferPaths.WifiSecurityType.WIFI_OPEN_SYSTEM.getIndex()));
        bundle.putString("INTENT_EXTRA_PASSWORD", this.password);
        bundle.putString("INTENT_EXTRA_PLATFORM", String.valueOf(TransferPaths.PlatformType.PLATFORM_ANDROID.getIndex()));
        bundle.putString("INTENT_EXTRA_MODEL", DeviceUtil.getModel());
        bundle.putString("INTENT_EXTRA_VERSION", "0");
        bundle.putString("INTENT_EXTRA_PRODUCT_TYPE", "weshift");
        bundle.putString("INTENT_EXTRA_NETWORK_TYPE", String.valueOf(NetworkType.getNetworkType(this)));
        bundle.putString("INTENT_EXTRA_WIFI_SSID", "");
        // The time is sent as seconds with a unit suffix, for example 95 becomes "95秒"; the size
        // is formatted text, not raw bytes.
        bundle.putString("INTENT_EXTRA_TOTAL_TIME", Integer.toString(this.totalSeconds) + "秒");
        bundle.putString("INTENT_EXTRA_TOTAL_SIZE", FormatUtils.formatSize(this.totalSize));
        bundle.putInt("INTENT_EXTRA_SDK_VERSION_CODE", 130);
        bundle.putBoolean("INTENT_EXTRA_IS_WIFI_OPEN", this.wifiOpen);
        bundle.putInt("INTENT_DATA_COUNT", this.dataCount);
        bundle.putBoolean("INTENT_EXTRA_FROM_PHONE_TRANSFER_OR_NOT", true);
        intent.putExtras(bundle);

        try {
            // The QR content is rebuilt into a jump URL from its token, password, port and mode.
            // If parsing or building throws, the raw content is sent instead, so the next screen
            // always gets a QRSTRING.
            HuanjiQrUtil.QrPayload qrPayload = HuanjiQrUtil.parseQrPayload(content);
            String newContent = HuanjiQrUtil.buildJumpUrl(qrPayload.token, qrPayload.password, qrPayload.port, qrPayload.mode);
            PackActivity.class.getSimpleName();
            new StringBuilder("old:").append(content).append(" new:").append(newContent);
            intent.putExtra("QRSTRING", newContent);
        } catch (Exception e) {
            e.printStackTrace();
            intent.putExtra("QRSTRING", content);
        }
        intent.setClass(this, ResourcePackActivity.class);
        startActivity(intent);

        StatReporter.reportCount(90003);
        // Total bytes shifted right by 20 gives whole megabytes, for example 3,221,225,472 bytes
        // gives 3072.
        StatReporter.reportString(90249, Integer.toString((int) (this.totalSize >> 20)));

        // Stat failures are caught, so they cannot stop finish() from running.
        try {
            reportSelectedStats(selectedMediaLists);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        finish();
    }

    /**
     * Records the item count of every row that has items, both the wechat parent and its children,
     * for TransferAccuracyReporter.
     */
    final void reportCategorySizes() {
        Map<UTransferDataType, Integer> categorySize = new HashMap<>();
        for (UTransferDataType category : categoryItems.keySet()) {
            com.tencent.transfer.ui.component.dataline.TransferItem categoryView = categoryItems.get(category);
            if (categoryView == null) {
                continue;
            }
            if (categoryView.sizeView == null) {
                continue;
            }
            if (categoryView.sizeView.getData().count == 0) {
                continue;
            }
            categorySize.put(category, categoryView.sizeView.getData().count);
        }
        TransferAccuracyReporter.setTypeSizes(categorySize);
    }

    /**
     * Sizes are reported in whole megabytes through a right shift by 20. Software is reported only
     * when its sizeView is not marked selected; types without a case, such as the wechat group,
     * are not reported.
     */
    private static void reportSelectedStats(List<TransferItem> selectedDatas) {
        for (TransferItem item : selectedDatas) {
            switch (item.getType()) {
                case TRANSFER_PHOTO:
                    StatReporter.reportCount(90021);
                    StatReporter.reportString(90237, Integer.toString(item.getData().count));
                    StatReporter.reportString(90238, Integer.toString((int) (item.getData().size >> 20)));
                    break;
                case TRANSFER_VIDEO:
                    StatReporter.reportCount(90020);
                    StatReporter.reportString(90241, Integer.toString(item.getData().count));
                    StatReporter.reportString(90242, Integer.toString((int) (item.getData().size >> 20)));
                    break;
                case TRANSFER_MUSIC:
                    StatReporter.reportCount(90022);
                    StatReporter.reportString(90239, Integer.toString(item.getData().count));
                    StatReporter.reportString(90240, Integer.toString((int) (item.getData().size >> 20)));
                    break;
                case TRANSFER_SOFTWARE:
                    if (!item.isSelected()) {
                        StatReporter.reportCount(90023);
                        StatReporter.reportString(90243, Integer.toString(item.getData().count));
                        StatReporter.reportString(90244, Integer.toString((int) (item.getData().size >> 20)));
                    }
                    break;
                case TRANSFER_CALLLOG:
                    StatReporter.reportCount(90018);
                    StatReporter.reportString(90247, Integer.toString(item.getData().count));
                    break;
                case TRANSFER_CONTACT:
                    StatReporter.reportCount(90016);
                    StatReporter.reportString(90245, Integer.toString(item.getData().count));
                    break;
                case TRANSFER_SMS:
                    StatReporter.reportCount(90017);
                    StatReporter.reportString(90246, Integer.toString(item.getData().count));
                    break;
                case TRANSFER_CALENDAR:
                    StatReporter.reportCount(90024);
                    StatReporter.reportString(90248, Integer.toString(item.getData().count));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped first, so none are handled after the activity is
        // gone.
        messageHandler.removeCallbacksAndMessages(null);
        // Records which of the four personal-data categories were in the shared list at destroy
        // time. Since the list is static, this is whatever startTransferIfReady or setSoftwareList
        // last left in it.
        if (selectedMediaLists.size() > 0) {
            for (TransferItem demoMediaList : selectedMediaLists) {
                switch (demoMediaList.getType()) {
                    case TRANSFER_CONTACT:
                        PrefsUtil.putBoolean("key_is_contact_choose", true);
                        break;
                    case TRANSFER_CALENDAR:
                        PrefsUtil.putBoolean("key_is_calendar_choose", true);
                        break;
                    case TRANSFER_CALLLOG:
                        PrefsUtil.putBoolean("key_is_calllog_choose", true);
                        break;
                    case TRANSFER_SMS:
                        PrefsUtil.putBoolean("key_is_sms_choose", true);
                        break;
                    default:
                        break;
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Closes the hotspot only if the state machine started, and turns Wi-Fi back on only if it was
     * on before; senderExit runs in every case where a connector exists.
     */
    final void disconnectTransfer() {
        if (apConnector != null) {
            apConnector.disConnect();
            if (apConnector.isStateMachineStart()) {
                apConnector.closeAp();
                if (PackActivity.this.wifiOpen) {
                    apConnector.openWiFi();
                }
            }
            apConnector.senderExit();
        }
    }

    @Override
    public void notifyMessage(Message msg) {
        messageHandler.dispatchMessage(msg);
    }

    @Override
    protected void onNewIntent(Intent passData) {
        super.onNewIntent(passData);
        setIntent(passData);
        Bundle bundle = getIntent().getExtras();
        UTransferDataType dataType = UTransferDataType.TRANSFER_NONE;

        if (bundle != null) {
            Serializable serializableType = bundle.getSerializable("INTENT_EXTRA_MEDIA_TYPE");
            if (serializableType != null) {
                dataType = (UTransferDataType) serializableType;
            }
            Serializable newMedia = bundle.getSerializable("INTENT_EXTRA_NEW_MEDIA_LIST");
            if (newMedia != null) {
                newMediaLists.put(dataType, (List<String>) newMedia);
            }
            List<AlbumBucket> outputList = null;
            // Photo selections come from the static MediaListActivity.selectedAlbums, not from the
            // extras; other types read INTENT_SELECT_MEDIA_LIST.
            if (serializableType == UTransferDataType.TRANSFER_PHOTO) {
                outputList = MediaListActivity.selectedAlbums;
            } else {
                Serializable ss = bundle.getSerializable("INTENT_SELECT_MEDIA_LIST");
                if (ss != null) {
                    outputList = (List<AlbumBucket>) ss;
                }
            }
            long sizeCount = 0L;
            int numCount = 0;
            boolean hasOtherData = false;
            // Buckets are summed into one stat. Example: buckets of (3 items, 1,000 bytes) and (2
            // items, 500 bytes) give 5 items and 1,500 bytes.
            if (outputList != null && outputList.size() != 0) {
                hasOtherData = true;
                for (AlbumBucket group : outputList) {
                    numCount += group.count;
                    sizeCount += group.size;
                }
                // A wechat child's row gets the stat directly, and the parent is put into loading
                // so it refreshes. The same stat is applied again below through dataType.
                if (serializableType == UTransferDataType.TRANSFER_WECHAT_PICTURE
                        || serializableType == UTransferDataType.TRANSFER_WECHAT_VIDEO
                        || serializableType == UTransferDataType.TRANSFER_WECHAT_DOCUMENT) {
                    StorageStats data = new StorageStats();
                    data.count = numCount;
                    data.size = sizeCount;
                    categoryItems.get(serializableType).applyStat(data, outputList);
                    com.tencent.transfer.ui.component.dataline.TransferItem category = categoryItems.get(UTransferDataType.TRANSFER_WECHAT_FILE);
                    category.showLoading();
                }
                // Software with returned items loses its selected mark; an empty return sets the
                // mark and reloads the full software list instead.
                if (serializableType == UTransferDataType.TRANSFER_SOFTWARE) {
                    com.tencent.transfer.ui.component.dataline.TransferItem typeItemView = categoryItems.get(UTransferDataType.TRANSFER_SOFTWARE);
                    if (typeItemView != null) {
                        typeItemView.sizeView.setSelected(false);
                    }
                }
            } else if (serializableType == UTransferDataType.TRANSFER_SOFTWARE) {
                com.tencent.transfer.ui.component.dataline.TransferItem typeItemView = categoryItems.get(UTransferDataType.TRANSFER_SOFTWARE);
                if (typeItemView != null) {
                    typeItemView.sizeView.setSelected(true);
                    refreshSoftwareData();
                }
            }
            // Every returned type updates its row; an empty return clears the row with a blank
            // stat and a null list.
            com.tencent.transfer.ui.component.dataline.TransferItem category = categoryItems.get(dataType);
            if (category != null) {
                if (hasOtherData) {
                    StorageStats data = new StorageStats();
                    data.count = numCount;
                    data.size = sizeCount;
                    category.applyStat(data, outputList);
                } else {
                    category.applyStat(new StorageStats(), null);
                }
            }
        }
        // Runs even when the intent carried no extras.
        recomputeTotals();
    }

    /**
     * 加载用户安装的软件
     */
    final ArrayList<AlbumBucket> loadUserSoftware() {
        // Returns an empty list when the provider or its data is missing. Each app other than this
        // app's own package becomes a one-item bucket, and a map from genre to title is handed to
        // ApkDataIntentService.
        ArrayList<AlbumBucket> softwareBuckets = new ArrayList<>();
        SoftwareListProvider softwareListProvider = (SoftwareListProvider) ProviderFactory.createProvider(DataProviderType.DATA_SOFTWARE_LIST);
        if (softwareListProvider == null) {
            return softwareBuckets;
        }
        List<MediaFileDetail> userSoftwareDatas = softwareListProvider.getUserSoftware();
        if (userSoftwareDatas == null) {
            return softwareBuckets;
        }
        HashMap<String, String> mPkgMap = new HashMap<>();
        // 把软件信息包装成列表项，自身除外
        for (MediaFileDetail softwareData : userSoftwareDatas) {
            if (!softwareData.album2.equals(SdkGlobals.appContext.getPackageName())) {
                AlbumBucket softwareItem = new AlbumBucket();
                softwareItem.count = 1;
                // Each app becomes a one-item bucket that uses dateTaken as its byte size and
                // artist as its path.
                softwareItem.size = softwareData.dateTaken;
                softwareItem.path = softwareData.artist;

                ArrayList<MediaItem> localMedias = new ArrayList<>(1);
                MediaItem localMedia = new MediaItem();
                localMedia.path = softwareData.title;
                localMedia.name = softwareData.artist;
                localMedia.packageName = softwareData.album2;
                localMedias.add(localMedia);
                softwareItem.items = localMedias;
                softwareBuckets.add(softwareItem);
                mPkgMap.put(softwareData.genre, softwareData.title);
            }
        }
        ApkDataIntentService.start(getApplicationContext(), mPkgMap);
        return softwareBuckets;
    }

    /**
     * Example: apps of 10 MB, 20 MB and 5 MB give count 3 and size 35 MB. The row is updated
     * first; then, if the row exists, its data is merged, its list is replaced and it is added to
     * the shared selection list.
     */
    private void setSoftwareList(ArrayList<AlbumBucket> softwareList) {
        int softwareCount = 0;
        long softwareSize = 0L;
        if (softwareList != null && softwareList.size() != 0) {
            for (AlbumBucket group : softwareList) {
                softwareCount += group.count;
                softwareSize += group.size;
            }
        }
        StorageStats data = new StorageStats();
        data.count = softwareCount;
        data.size = softwareSize;
        updateCategoryData(UTransferDataType.TRANSFER_SOFTWARE, data);
        if (!categoryItems.containsKey(UTransferDataType.TRANSFER_SOFTWARE)) {
            return;
        }
        com.tencent.transfer.ui.component.dataline.TransferItem softwareCategory = categoryItems.get(UTransferDataType.TRANSFER_SOFTWARE);

        TransferItem softwareData = softwareCategory.sizeView;
        softwareData.mergeData(data);
        softwareData.setItems(softwareList);
        selectedMediaLists.add(softwareData);
    }

    /**
     * Sends the same two extras that onNewIntent reads back. No FLAG_ACTIVITY_NEW_TASK is added,
     * so the context should be an Activity.
     */
    public static void start(Context context, UTransferDataType type, ArrayList<AlbumBucket> list) {
        Intent intent = new Intent(context, PackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_EXTRA_MEDIA_TYPE", type);
        bundle.putSerializable("INTENT_SELECT_MEDIA_LIST", list);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 加载图片文件
     */
    private static List<AlbumBucket> loadPictureFiles() {
        ArrayList<LocalFileInfo> localFileInfos = FileCollector.getImageFiles();
        List<AlbumBucket> result = new ArrayList<>();
        for (LocalFileInfo localFileInfo : localFileInfos) {
            result.add(toMediaGroup(localFileInfo));
        }
        return result;
    }

    /**
     * 加载视频文件
     */
    private static List<AlbumBucket> loadVideoFiles() {
        // General video files come first, then camera videos; a null or empty list from either
        // source is skipped.
        List<AlbumBucket> result = new ArrayList<>();

        ArrayList<LocalFileInfo> localFileInfos = FileCollector.getVideoFiles();
        if (localFileInfos != null && localFileInfos.size() > 0) {
            for (LocalFileInfo localFileInfo : localFileInfos) {
                result.add(toMediaGroup(localFileInfo));
            }
        }

        localFileInfos = FileCollector.getCameraVideos();
        if (localFileInfos != null && localFileInfos.size() > 0) {
            for (LocalFileInfo localFileInfo : localFileInfos) {
                result.add(toMediaGroup(localFileInfo));
            }
        }
        return result;
    }

    /**
     * 加载文档文件
     */
    private static List<AlbumBucket> loadDocumentFiles() {
        // Returns a fresh empty list when no documents are found.
        ArrayList<LocalFileInfo> localFileInfos = FileCollector.getDocumentFiles();
        if (localFileInfos == null || localFileInfos.size() == 0) {
            return new ArrayList<>();
        }
        List<AlbumBucket> result = new ArrayList<>();
        for (LocalFileInfo localFileInfo : localFileInfos) {
            result.add(toMediaGroup(localFileInfo));
        }
        return result;
    }

    /**
     * One file per bucket: count 1, the file's size, and the full path as its path.
     */
    private static AlbumBucket toMediaGroup(LocalFileInfo localFileInfo) {
        AlbumBucket group = new AlbumBucket();
        group.count = 1;
        group.size = localFileInfo.size;
        group.path = localFileInfo.path;

        List<MediaItem> mediaItems = new ArrayList<>();
        MediaItem item = new MediaItem();
        // Both path and name are kept, because collectSelectedMedia classifies videos by name and
        // documents by path.
        item.path = localFileInfo.path;
        item.name = localFileInfo.name;
        mediaItems.add(item);
        group.items = mediaItems;
        return group;
    }

    /**
     * These static helpers forward to members of the given activity, so they can be called with
     * the activity passed as an argument.
     */
    static void resetCategoryOf(PackActivity activity, UTransferDataType type) {
        activity.resetCategory(type);
    }

    static void updateCategoryDataOf(PackActivity activity, UTransferDataType type, StorageStats data) {
        activity.updateCategoryData(type, data);
    }

    static void jumpToResourceOf(PackActivity activity, String content, boolean isSupport5g) {
        activity.jumpToResource(content, isSupport5g);
    }

    static void setSoftwareListOf(PackActivity activity, ArrayList<AlbumBucket> softwareList) {
        activity.setSoftwareList(softwareList);
    }

    static void requestLocationPermissionOf(PackActivity activity, boolean coarseGranted) {
        activity.requestLocationPermission(coarseGranted, false);
    }

    /**
     * Always returns null; it exists to clear the field on the given activity.
     */
    static String clearPendingQrString(PackActivity activity) {
        activity.pendingQrString = null;
        return null;
    }

    /**
     * 申请存储等权限，首次申请与之后申请的权限列表不同
     */
    static void requestStoragePermission(PackActivity activity) {
        // storageDenied is captured before asking, so it records the state at launch rather than
        // the answer to this request.
        String[] storagePermissions = new String[1];
        boolean firstRequest = false;
        storagePermissions[0] = "android.permission.READ_EXTERNAL_STORAGE";
        activity.storageDenied = !PermissionCheckUtil.check(activity, storagePermissions);
        boolean isOreoOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        String[] permissions;
        // On any given API level the first request and later requests ask for the same
        // permissions: read and write storage, plus phone state below API 29. The only difference
        // is the firstRequest flag passed to the callback.
        if (!PrefsUtil.getBoolean("k_h_s_d_p_r_f_o", false)) {
            permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}
                    : new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}
                    : new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
            firstRequest = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        } else {
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_PHONE_STATE"};
        }
        // From API 29 the rationale text comes from the variant without the IMEI wording, matching
        // the list that leaves out phone state.
        int messageRes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? R.string.str_old_permission_dialog_content_without_imei
                : R.string.str_old_permission_dialog_content;
        String title = SdkGlobals.appContext.getString(R.string.str_old_permission_dialog_title);
        new PermissionRequester.RequestBuilder().setPermissions(permissions).setRationaleMessageRes(messageRes)
                .useOldStyleDialog().setRationaleTitle(title)
                .setCallback(new PackPermissionResultListener(activity, isOreoOrLater, firstRequest))
                .setActivity(activity).build().request();
        // The preference flag is set right after the request is issued, whatever the user answers,
        // so only the first call ever passes firstRequest true.
        PrefsUtil.putBoolean("k_h_s_d_p_r_f_o", true);
        new StringBuilder("DENIED PERMISSIONS : ").append(activity.deniedPermissions);
    }

    /**
     * The check runs on TaskExecutor rather than on the calling thread.
     */
    static void startPermissionCheck(PackActivity activity) {
        TaskExecutor.execute(new PermissionCheckTask(activity));
    }

    /**
     * 记录被拒绝的权限并重置对应的数据项
     */
    static void markDeniedPermissions(PackActivity activity) {
        // Above API 25 each read permission is checked on its own. A storage denial resets music,
        // photo, video and all four wechat rows; software is handled separately in
        // refreshSoftwareData.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (!PermissionCheckUtil.check(activity, "android.permission.READ_CALL_LOG")) {
                activity.deniedPermissions.add("android.permission.READ_CALL_LOG");
                activity.resetCategory(UTransferDataType.TRANSFER_CALLLOG);
            }
            if (!PermissionCheckUtil.check(activity, "android.permission.READ_SMS")) {
                activity.deniedPermissions.add("android.permission.READ_SMS");
                activity.resetCategory(UTransferDataType.TRANSFER_SMS);
            }
            if (!PermissionCheckUtil.check(activity, "android.permission.READ_CALENDAR")) {
                activity.deniedPermissions.add("android.permission.READ_CALENDAR");
                activity.resetCategory(UTransferDataType.TRANSFER_CALENDAR);
            }
            if (!PermissionCheckUtil.check(activity, "android.permission.READ_CONTACTS")) {
                activity.deniedPermissions.add("android.permission.READ_CONTACTS");
                activity.resetCategory(UTransferDataType.TRANSFER_CONTACT);
            }
            if (!PermissionCheckUtil.check(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                activity.deniedPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
                activity.resetCategory(UTransferDataType.TRANSFER_MUSIC);
                activity.resetCategory(UTransferDataType.TRANSFER_PHOTO);
                activity.resetCategory(UTransferDataType.TRANSFER_VIDEO);
                activity.resetCategory(UTransferDataType.TRANSFER_WECHAT_DOCUMENT);
                activity.resetCategory(UTransferDataType.TRANSFER_WECHAT_FILE);
                activity.resetCategory(UTransferDataType.TRANSFER_WECHAT_PICTURE);
                activity.resetCategory(UTransferDataType.TRANSFER_WECHAT_VIDEO);
            }
        } else {
            // On API 25 and below, the four personal-data permissions are marked denied and their
            // rows reset without any check; storage is never added on this path.
            activity.deniedPermissions.add("android.permission.READ_CALL_LOG");
            activity.deniedPermissions.add("android.permission.READ_SMS");
            activity.deniedPermissions.add("android.permission.READ_CALENDAR");
            activity.deniedPermissions.add("android.permission.READ_CONTACTS");
            activity.resetCategory(UTransferDataType.TRANSFER_CALENDAR);
            activity.resetCategory(UTransferDataType.TRANSFER_CONTACT);
            activity.resetCategory(UTransferDataType.TRANSFER_CALLLOG);
            activity.resetCategory(UTransferDataType.TRANSFER_SMS);
        }
    }

    /**
     * 加载已授权的数据并准备连接
     */
    static void loadTransferData(PackActivity activity) {
        // Registers for loader results, then loads each category only when its permission is not
        // in deniedPermissions.
        TransferDataLoader.getInstance(activity.getApplicationContext()).registerObserver(activity);
        if (!activity.deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
            TransferDataLoader.getInstance(activity.getApplicationContext()).loadData(UTransferDataType.TRANSFER_PHOTO);
            TransferDataLoader.getInstance(activity.getApplicationContext()).loadData(UTransferDataType.TRANSFER_VIDEO);
            TransferDataLoader.getInstance(activity.getApplicationContext()).loadData(UTransferDataType.TRANSFER_MUSIC);
        }
        if (!activity.deniedPermissions.contains("android.permission.READ_CONTACTS")) {
            TransferDataLoader.getInstance(activity.getApplicationContext()).loadData(UTransferDataType.TRANSFER_CONTACT);
        }
        if (!activity.deniedPermissions.contains("android.permission.READ_SMS")) {
            TransferDataLoader.getInstance(activity.getApplicationContext()).loadData(UTransferDataType.TRANSFER_SMS);
        }
        if (!activity.deniedPermissions.contains("android.permission.READ_CALL_LOG")) {
            TransferDataLoader.getInstance(activity.getApplicationContext()).loadData(UTransferDataType.TRANSFER_CALLLOG);
        }
        if (!activity.deniedPermissions.contains("android.permission.READ_CALENDAR")) {
            TransferDataLoader.getInstance(activity.getApplicationContext()).loadData(UTransferDataType.TRANSFER_CALENDAR);
        }
        if (activity.apConnector == null) {
            activity.apConnector = ClientTransferLogic.getInstance(activity);
        }
        // If the connector's state machine is not running, the device fingerprint is reported and
        // the activity finishes. finish() only schedules teardown, so the steps below still run.
        if (!activity.apConnector.isStateMachineStart()) {
            StatReporter.reportString(90220, Build.FINGERPRINT);
            activity.finish();
        } else {
            activity.wifiOpen = activity.apConnector.isWiFiOpen();
        }
        activity.refreshSoftwareData();
        activity.recomputeTotals();
        if (!activity.deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
            // Existing scan results are reused only when storage was already granted at launch;
            // otherwise a new scan starts and the launch-time flag is cleared.
            if (FileScanner.isScanned() && !activity.storageDenied) {
                activity.clearWechatCaches();
                return;
            }
            activity.scanWechatFiles();
            activity.storageDenied = false;
        }
    }

    /**
     * 展开或收起微信文件的子项
     */
    static void toggleWechatChildren(PackActivity activity) {
        com.tencent.transfer.ui.component.dataline.TransferItem wechatFile = activity.categoryItems.get(UTransferDataType.TRANSFER_WECHAT_FILE);
        // Nothing happens unless the parent has children. Expanding inserts the child container
        // directly after the parent row; collapsing removes it. The layout transition set in
        // onCreate animates both.
        if (wechatFile.hasChildren()) {
            wechatFile.view.rotateArrow();
            int indexOfChild = activity.dataItemLayout.indexOfChild(wechatFile.view);
            if (wechatFile.expanded) {
                wechatFile.expanded = false;
                if (wechatFile.getChildContainer() != null) {
                    LinearLayout childContainer = wechatFile.getChildContainer();
                    activity.dataItemLayout.removeView(childContainer);
                    return;
                }
            } else {
                StatReporter.reportCount(90991);
                wechatFile.expanded = true;
                if (wechatFile.getChildContainer() != null) {
                    LinearLayout childContainer = wechatFile.getChildContainer();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    activity.dataItemLayout.addView(childContainer, indexOfChild + 1, layoutParams);
                }
            }
        }
    }

    static void openWechatPictureList(PackActivity activity) {
        Intent intent = new Intent(activity, WechatFileSendActivity.class);
        Bundle bundle = new Bundle();
        com.tencent.transfer.ui.component.dataline.TransferItem category = activity.categoryItems.get(UTransferDataType.TRANSFER_WECHAT_PICTURE);
        // The current selection is passed back so the list screen can start from it.
        // INTENT_SELECT_MEDIA_ALL is added only when select-all is on and the selected count
        // equals the total.
        List<AlbumBucket> selected = category != null && category.sizeView != null ? category.sizeView.getItems() : null;
        if (category != null && category.selectAll && category.sizeView != null && category.getTotalStat() != null
                && category.sizeView.getData().count == category.getTotalStat().count) {
            bundle.putBoolean("INTENT_SELECT_MEDIA_ALL", true);
        }
        StatReporter.reportCount(90994);
        // dataType is 1 here, 2 in openWechatVideoList and 3 in openWechatDocumentList.
        bundle.putInt("dataType", 1);
        bundle.putSerializable("INTENT_SELECT_MEDIA_LIST", (Serializable) selected);
        intent.putExtras(bundle);
        // A failure to start the screen is only printed; the user stays on this page.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void openWechatVideoList(PackActivity activity) {
        Intent intent = new Intent(activity, WechatFileSendActivity.class);
        Bundle bundle = new Bundle();
        com.tencent.transfer.ui.component.dataline.TransferItem category = activity.categoryItems.get(UTransferDataType.TRANSFER_WECHAT_VIDEO);
        List<AlbumBucket> selected = category != null && category.sizeView != null ? category.sizeView.getItems() : null;
        if (category != null && category.selectAll && category.sizeView != null && category.getTotalStat() != null
                && category.sizeView.getData().count == category.getTotalStat().count) {
            bundle.putBoolean("INTENT_SELECT_MEDIA_ALL", true);
        }
        StatReporter.reportCount(91002);
        bundle.putInt("dataType", 2);
        bundle.putSerializable("INTENT_SELECT_MEDIA_LIST", (Serializable) selected);
        intent.putExtras(bundle);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void openWechatDocumentList(PackActivity activity) {
        Intent intent = new Intent(activity, WechatFileSendActivity.class);
        Bundle bundle = new Bundle();
        com.tencent.transfer.ui.component.dataline.TransferItem category = activity.categoryItems.get(UTransferDataType.TRANSFER_WECHAT_DOCUMENT);
        List<AlbumBucket> selected = category != null && category.sizeView != null ? category.sizeView.getItems() : null;
        if (category != null && category.selectAll && category.sizeView != null && category.getTotalStat() != null
                && category.sizeView.getData().count == category.getTotalStat().count) {
            bundle.putBoolean("INTENT_SELECT_MEDIA_ALL", true);
        }
        bundle.putInt("dataType", 3);
        bundle.putSerializable("INTENT_SELECT_MEDIA_LIST", (Serializable) selected);
        intent.putExtras(bundle);
        StatReporter.reportCount(91014);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No selection list is sent for photos; the chosen albums come back through
     * MediaListActivity.selectedAlbums in onNewIntent. The new-media list is passed only when
     * select-all is on.
     */
    static void openPhotoList(PackActivity activity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        com.tencent.transfer.ui.component.dataline.TransferItem category = activity.categoryItems.get(UTransferDataType.TRANSFER_PHOTO);
        if (category != null && category.selectAll && category.sizeView != null && category.getTotalStat() != null
                && category.sizeView.getData().count == category.getTotalStat().count) {
            bundle.putBoolean("INTENT_SELECT_MEDIA_ALL", true);
        }
        if (category != null && category.selectAll && activity.newMediaLists.get(UTransferDataType.TRANSFER_PHOTO) != null) {
            bundle.putSerializable("INTENT_EXTRA_NEW_MEDIA_LIST",
                    (Serializable) activity.newMediaLists.get(UTransferDataType.TRANSFER_PHOTO));
        }
        intent.putExtras(bundle);
        intent.setClass(activity, MediaListActivity.class);
        activity.startActivity(intent);
    }

    static void openVideoList(PackActivity activity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        com.tencent.transfer.ui.component.dataline.TransferItem category = activity.categoryItems.get(UTransferDataType.TRANSFER_VIDEO);
        // Unlike music, the current video selection and the new-media list are passed only when
        // select-all is on.
        if (category != null && category.selectAll && category.sizeView != null) {
            bundle.putSerializable("INTENT_SELECT_MEDIA_LIST", (Serializable) category.sizeView.getItems());
        }
        if (category != null && category.selectAll && category.sizeView != null && category.getTotalStat() != null
                && category.sizeView.getData().count == category.getTotalStat().count) {
            bundle.putBoolean("INTENT_SELECT_MEDIA_ALL", true);
        }
        if (category != null && category.selectAll && activity.newMediaLists.get(UTransferDataType.TRANSFER_VIDEO) != null) {
            bundle.putSerializable("INTENT_EXTRA_NEW_MEDIA_LIST",
                    (Serializable) activity.newMediaLists.get(UTransferDataType.TRANSFER_VIDEO));
        }
        intent.putExtras(bundle);
        intent.setClass(activity, VideoListActivity.class);
        activity.startActivity(intent);
    }

    static void openMusicList(PackActivity activity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        com.tencent.transfer.ui.component.dataline.TransferItem category = activity.categoryItems.get(UTransferDataType.TRANSFER_MUSIC);
        // Music always gets its current selection and any stored new-media list, whatever the
        // select-all state.
        if (category != null && category.sizeView != null) {
            bundle.putSerializable("INTENT_SELECT_MEDIA_LIST", (Serializable) category.sizeView.getItems());
        }
        if (activity.newMediaLists.get(UTransferDataType.TRANSFER_MUSIC) != null) {
            bundle.putSerializable("INTENT_EXTRA_NEW_MEDIA_LIST",
                    (Serializable) activity.newMediaLists.get(UTransferDataType.TRANSFER_MUSIC));
        }
        if (category != null && category.selectAll && category.sizeView != null && category.getTotalStat() != null
                && category.sizeView.getData().count == category.getTotalStat().count) {
            bundle.putBoolean("INTENT_SELECT_MEDIA_ALL", true);
        }
        intent.putExtras(bundle);
        intent.setClass(activity, MusicListActivity.class);
        activity.startActivity(intent);
    }

    static void openSoftList(PackActivity activity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        com.tencent.transfer.ui.component.dataline.TransferItem category = activity.categoryItems.get(UTransferDataType.TRANSFER_SOFTWARE);
        if (category != null && category.sizeView != null) {
            bundle.putSerializable("INTENT_SELECT_MEDIA_LIST", (Serializable) category.sizeView.getItems());
            // The selected mark is cleared before opening; onNewIntent sets it again if the screen
            // returns an empty list.
            if (category.sizeView.isSelected()) {
                category.sizeView.setSelected(false);
            }
        }
        intent.putExtras(bundle);
        intent.setClass(activity, SoftListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * tipsRes is used both as the request message and, when showRationale is true, as the
     * rationale text under titleRes. PackPermissionCallback receives the permission and row type
     * so it can act on that row.
     */
    static void requestCategoryPermission(PackActivity activity, String permission, int tipsRes, int titleRes,
                                          UTransferDataType type, boolean showRationale) {
        PermissionRequester.RequestBuilder builder = new PermissionRequester.RequestBuilder()
                .setPermissions(new String[]{permission}).setActivity(activity).setMessageRes(new int[]{tipsRes})
                .setCallback(new PackPermissionCallback(activity, permission, type));
        if (showRationale) {
            builder.setRationaleTitle(SdkGlobals.appContext.getString(titleRes)).setRationaleMessageRes(tipsRes);
        }
        builder.build().request();
    }

    /**
     * 重新加载已勾选且有数据的类别
     */
    static void reloadCheckedCategories(PackActivity activity) {
        // Collects only rows that are select-all and have a nonzero total, then reloads them on
        // TaskExecutor.
        if (activity.categoryItems != null) {
            List<UTransferDataType> types = new ArrayList<>();
            for (UTransferDataType type : activity.categoryItems.keySet()) {
                if (activity.categoryItems.get(type) != null && activity.categoryItems.get(type).selectAll
                        && activity.categoryItems.get(type).getTotalStat() != null
                        && activity.categoryItems.get(type).getTotalStat().count != 0) {
                    types.add(type);
                }
            }
            TaskExecutor.execute(new ReloadCategoriesTask(activity, types));
        }
    }

    /**
     * scanWechatFiles still returns early if storage remains in deniedPermissions; the loader
     * calls are made regardless.
     */
    static void rescanStorageData(PackActivity activity) {
        activity.scanWechatFiles();
        TransferDataLoader.getInstance(activity.getApplicationContext()).loadData(UTransferDataType.TRANSFER_WECHAT_FILE);
        TransferDataLoader.getInstance(activity.getApplicationContext()).loadData(UTransferDataType.TRANSFER_PHOTO);
        TransferDataLoader.getInstance(activity.getApplicationContext()).loadData(UTransferDataType.TRANSFER_VIDEO);
        TransferDataLoader.getInstance(activity.getApplicationContext()).loadData(UTransferDataType.TRANSFER_MUSIC);
    }

    static void postApConnected(PackActivity activity, Message msg) {
        // Messages without an obj are ignored; the rest are handled on the UI thread by
        // PermissionResultTask.
        if (msg.obj != null) {
            activity.runOnUiThread(new PermissionResultTask(activity, msg));
        }
    }

    /**
     * 刷新预计时间和总大小的显示
     */
    static void updateSummaryViews(PackActivity activity) {
        // Must run on the main thread because it sets text on views. Each formatter returns a
        // number part and a unit part, which fill the paired number and unit views.
        String[] sizeParts = FormatUtils.formatSizeParts(activity.totalSize);
        // Size and time are also published to the TransferPaths statics.
        TransferPaths.timeMarkerFirst = activity.totalSize;
        activity.totalSeconds = activity.computeTotalTime();
        int seconds = activity.totalSeconds;
        TransferPaths.timeMarkerSecond = seconds;
        String[] timeParts = FormatUtils.formatDurationParts(seconds);
        activity.timeNumView.setText(timeParts[0]);
        activity.timeUnitView.setText(timeParts[1]);
        activity.sizeNumView.setText(sizeParts[0]);
        activity.sizeUnitView.setText(sizeParts[1]);
    }

    static void showTransferTimeDialog(PackActivity activity) {
        TransferTimeDialog dialog = new TransferTimeDialog(activity, new TransferTimeDialogListener(activity));
        // After a failed 5G guide, the dialog shows its 5G mode. Otherwise it shows the estimate
        // next to a value three times larger, for example 40 seconds and 120 seconds.
        if (activity.ap5gReturned) {
            dialog.setAp5gMode();
        } else {
            int time = activity.computeTotalTime();
            int slowTime = activity.computeTotalTime() * 3;
            String[] timeParts = FormatUtils.formatDurationParts(time);
            String[] slowTimeParts = FormatUtils.formatDurationParts(slowTime);
            dialog.setTimes(timeParts[0] + timeParts[1], slowTimeParts[0] + slowTimeParts[1]);
        }
        StatReporter.reportCount(91316);
        dialog.show();
    }

    /**
     * Static nested class with a weak reference, so a queued message cannot keep a destroyed
     * activity alive; messages that arrive after collection are dropped.
     */
    private static final class ActivityHandler extends Handler {
        private WeakReference<PackActivity> activityRef;

        ActivityHandler(PackActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            PackActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Code 11 goes to postApConnected, code 27 is explicitly ignored, and code 20
                // switches connectMode to 1, drops both pending QR strings and closes the loading
                // dialog.
                case 11:
                    PackActivity.postApConnected(activity, msg);
                    break;
                case 27:
                    break;
                case 20:
                    activity.connectMode = 1;
                    activity.pendingQr = null;
                    PackActivity.clearPendingQrString(activity);
                    activity.dismissProgress();
                    break;
                default:
                    break;
            }
        }
    }
}
