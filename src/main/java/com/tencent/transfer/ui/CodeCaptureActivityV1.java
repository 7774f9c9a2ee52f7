/*
 * Runs the new-phone side of a phone-to-phone transfer. On the Android path it scans a QR code
 * from the old Android phone, or connects directly without one, then opens the shifting screen.
 * When the intent sets isToIos, it instead prepares Wi-Fi, hotspot and GPS and forwards to a QR
 * display screen. For Android, onCreate asks for the camera, restartQrScan starts decoding,
 * handleDecode validates and stores the code, checkRequiredPermissions collects missing
 * permissions, and checkPermissionsThenConnect starts the connection. onQrCodeDetected either
 * begins the transfer or shows an error; a shared progress dialog acts as a busy flag and
 * TimeoutHandler closes it after 22 seconds.
 */
package com.tencent.transfer.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequest;
import com.tencent.qqpim.mpermission.mpermission.checker.core.base.PermissionChecker;
import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.device.LogUtil;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.apprecommend.ClickableColorSpan;
import com.tencent.transfer.bluetooth.BluetoothDeviceInfo;
import com.tencent.transfer.common.config.TransferConfig;
import com.tencent.transfer.connect.ScanRecord;
import com.tencent.transfer.connlogic.ConnectionManager;
import com.tencent.transfer.connlogic.UserActionController;
import com.tencent.transfer.services.data.TransferDataType;
import com.tencent.transfer.stats.StatsReporter;
import com.tencent.transfer.tool.DeviceInfo;
import com.tencent.transfer.tool.GpsUtil;
import com.tencent.transfer.ui.component.ScanCodeView;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.component.TransferDialog;
import com.tencent.transfer.ui.module.shift.ShiftingActivity;
import com.tencent.transfer.ui.module.shift.ShiftingActivityV1;
import com.tencent.transfer.ui.util.DialogUtils;
import com.tencent.transfer.ui.util.HotspotUtil;
import com.tencent.transfer.ui.util.UiThreadHelper;
import com.tencent.transfer.wifi.ApController;
import com.tencent.transfer.wifi.TransferSettings;
import com.tencent.wscl.wslib.platform.BaseActivity;
import com.tencent.wscl.wslib.platform.StatusBarHelper;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public class CodeCaptureActivityV1 extends BaseActivity implements android.view.SurfaceHolder.Callback {

    private static final String TAG = "CodeCaptureActivityV1";

    /**
     * Set by the SurfaceHolder callbacks below; reset to false when the surface is destroyed.
     */
    private boolean surfaceReady;

    /**
     * Camera preview and decoder; it is only driven by lifecycle methods while scanning is true
     * and isToIos is false.
     */
    ScanCodeView scanCodeView;

    /**
     * Progress dialog shown while a connection is pending; handleDecode and directConnect treat a
     * showing dialog as "already busy" and return early.
     */
    ProgressDialog waitingDialog = null;

    private boolean waitingDialogShown = false;

    /**
     * Wi-Fi state captured just before the iOS connection starts, forwarded to the QR display
     * screen as INTENT_EXTRA_IS_WIFI_OPEN.
     */
    private boolean wifiOpen = false;

    /**
     * Set once any connection result arrives; onDestroy reports a separate stat when the scanner
     * was still active and nothing was ever detected.
     */
    private boolean qrCodeDetected = false;
    
    // 进入扫码界面时间戳
    long scanStartTime = 0;

    /**
     * Result code for PermissionSelectActivity; RESULT_OK there leads to
     * checkPermissionsThenConnect, any other result restarts scanning or finishes (iOS).
     */
    private static final int REQUEST_CODE_PERMISSION = 9988;
    /**
     * Result code for the system internet-connectivity panel opened by both Wi-Fi checks; on
     * return the whole permission and connect check runs again.
     */
    private static final int REQUEST_CODE_ANDROID_PERMISSION = 9987;
    private static final int REQUEST_CODE_DIY_PERMISSION = 9989;
    private static final int REQUEST_CODE_PERMISSION_POSITION = 9990;
    // 标识是否要重新检查扫码时的权限，在进入应用设置返回时检查判断
    boolean needPermissionRecheck = false;
    // 保存申请权限页面判断中的二维码内容字符串
    private String scannedQrString = "";

    // 二维码权限扫码页面占位页
    View beforeResourcePackView;
    // 二维码权限扫码view
    View codeCaptureView;

    // 直连权限处理
    DataAndPermissionSelectViewController permissionSelectController;

    /**
     * Read from the intent (default 0), forwarded to the iOS QR screen, and a value of 1 triggers
     * an extra stat on successful connection.
     */
    private int senderSrc;

    boolean fromPhoneTransfer = false;

    /**
     * Chooses the whole flow: true skips the camera and goes straight to permissions and the iOS
     * connection, false scans a QR code for an Android peer.
     */
    boolean isToIos = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initTopBars and the findViewById calls below, which
        // would otherwise return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_main_v1);

        initTopBars();

        senderSrc = this.getIntent().getIntExtra("intent_extra_sender_src", 0);

        isToIos = getIntent().getBooleanExtra("isToIos", false);
        LogUtil.i(TAG, "android11 onCreate isToIos=" + isToIos);
        StatusBarTint.setStatusBarColor(this, -526343);
        StatusBarHelper.setLightStatusBar(this, true);
        if (isToIos) {
          getWindow().getDecorView().setBackgroundResource(R.drawable.btn_disable);
        }
        if(getIntent() != null) {
            fromPhoneTransfer = getIntent().getBooleanExtra("INTENT_EXTRA_FROM_PHONE_TRANSFER_OR_NOT", false);
        }
        
        findViewById(R.id.tips_layout).setOnClickListener(clickListener);
        findViewById(R.id.manual_connect_button).setOnClickListener(clickListener);

        beforeResourcePackView = (View) findViewById(R.id.activity_before_resource_pack_id);
        codeCaptureView = (View) findViewById(R.id.activity_code_capture_id);
        scanCodeView = (ScanCodeView) findViewById(R.id.viewfinder_view);
        
        // On the iOS path the camera is never requested and scanning stays false, so the lifecycle
        // methods leave scanCodeView alone.
        if (isToIos) {
          checkRequiredPermissions(false);
        } else {
          codeCaptureView.setVisibility(View.VISIBLE);
          StatsReporter.report(90172);
          // Scanning only starts from the permission callback, so a denied camera closes the
          // screen instead of opening a dead preview.
          requestCameraPermission();
        }
    }
    
    /**
     * Requests CAMERA through the shared PermissionRequest helper; granting shows the capture view
     * and starts scanning, and any other result finishes the activity.
     */
    private void requestCameraPermission(){
        String[] permission = new String[]{
                android.Manifest.permission.CAMERA};
      
        PermissionRequest mPermissionManager = new PermissionRequest.Builder()
                .permissions(permission)
                .rationaleTitle(SdkGlobals.appContext.getString(R.string.permission_camera_title))
                .rationaleTips(R.string.permission_detail_camera)
                .detailTips(new int[]{R.string.permission_detail_camera})
                .deniedTips(R.string.permission_detail_camera)
                .callback(new PermissionRequest.Callback() {
            @Override
            public void onFinish(String mPermission, int mResult) {
              if (mResult == PermissionRequest.Callback.PERMISSION_GRANTED) {
                codeCaptureView.setVisibility(View.VISIBLE);
                restartQrScan();
              } else {
                finish();   
              }
            }
        }).with(this).build();
        mPermissionManager.request();
    }

    /**
     * Builds the permission list the next step needs and keeps only the entries with something
     * still missing. The base items (location, storage) always come first; iOS adds storage,
     * contacts, SMS, call log and calendar; Android adds storage plus the items matching the data
     * types in the scanned QR code, or all four when the code gives none. isDirectConnect is only
     * passed through to PermissionSelectActivity.
     */
    private void checkRequiredPermissions(boolean isDirectConnect) {
        List<PermissionItem> Allpermissions = new ArrayList<>();
        List<PermissionItem> necessaryBasePermissions = buildBasePermissionList();
        Allpermissions.addAll(necessaryBasePermissions);
        if (isToIos) {
            //存储
            Allpermissions.add(new PermissionItem("存储权限", R.string.permission_detail_storage, R.drawable.icon_perm_storage_new, false, true, android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
            //通讯录
            Allpermissions.add(new PermissionItem("联系人权限", R.string.permission_detail_contact, R.drawable.icon_perm_contact_new, false, false, android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS));
            //短信
            Allpermissions.add(new PermissionItem("短信权限", R.string.permission_detail_sms, R.drawable.icon_perm_sms, false, false, android.Manifest.permission.READ_SMS));
            //通话记录
            Allpermissions.add(new PermissionItem("通话记录权限", R.string.permission_detail_calllog, R.drawable.icon_perm_calllog_new, false, false, android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.WRITE_CALL_LOG));
            //日历
            Allpermissions.add(new PermissionItem("日历权限", R.string.permission_detail_calendar, R.drawable.icon_perm_calendar_new, false, false, android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR));
        } else {
            //存储权限
            Allpermissions.add(new PermissionItem("存储权限", R.string.permission_detail_storage, R.drawable.icon_perm_storage_new, false, true, android.Manifest.permission.WRITE_EXTERNAL_STORAGE));

            //解析二维码信息
            QrCodeParser.QrInfo mqrInfo = QrCodeParser.parse(scannedQrString);
            //通过二维码的信息申请需要的权限
            if (mqrInfo != null && mqrInfo.dataTypes != null && mqrInfo.dataTypes.size() > 0) {
                // The queue of data types in the QR code limits the request to what the old phone
                // will send; unknown types fall back to storage.
                addPermissionItemsForTypes(mqrInfo.dataTypes, Allpermissions);
            } else {
                //如果没有权限信息默认全部添加
                //联系人
                Allpermissions.add(new PermissionItem("通讯录权限", R.string.permission_detail_contact, R.drawable.icon_perm_contact_new, false, false, android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS));
                //短信
                Allpermissions.add(new PermissionItem("短信权限", R.string.permission_detail_sms, R.drawable.icon_perm_sms, false, false, android.Manifest.permission.READ_SMS));
                //通话记录
                Allpermissions.add(new PermissionItem("通话记录权限", R.string.permission_detail_calllog, R.drawable.icon_perm_calllog_new, false, false, android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.WRITE_CALL_LOG));
                //日历
                Allpermissions.add(new PermissionItem("日历权限", R.string.permission_detail_calendar, R.drawable.icon_perm_calendar_new, false, false, android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR));
            }
        }
        
        // Missing items, deduplicated by display name so the storage entry added by both the base
        // list and the branch above appears once.
        List<PermissionItem> necessaryNotGrantPermissionList = new ArrayList<>();
        for (PermissionItem permissionItem : Allpermissions) {
            ArrayList<String> needAddPermission = new ArrayList<>();
            for (String pres : permissionItem.permissions) {
                if (!PermissionChecker.hasPermission(this, pres)) {
                    needAddPermission.add(pres);
                }
            }
            if (needAddPermission.size() > 0) {
                // The item is narrowed to its missing permissions only; for example a contacts
                // item with READ and WRITE where READ is granted is passed on with just
                // WRITE_CONTACTS.
                permissionItem.permissions = needAddPermission;
                boolean needAdd = true;
                Iterator<PermissionItem> iterator = necessaryNotGrantPermissionList.iterator();
                while(iterator.hasNext()) {
                    // Matching is by name, so the first item with a given name wins and later
                    // items with that name are dropped even if they carry other permissions.
                    if (iterator.next().name.equals(permissionItem.name)) {
                        needAdd = false;
                        break;
                    }
                }
                if (needAdd) {
                    necessaryNotGrantPermissionList.add(permissionItem);
                }
            }
        }
        // An empty list skips the selection screen and goes straight to the final check.
        startPermissionSelect(necessaryNotGrantPermissionList, isDirectConnect);

    }
    
    /**
     * Returns the permissions that block the connection outright: location on API 26 and above,
     * and storage on every level. Example: API 28 yields coarse location plus storage, API 29
     * yields fine location plus storage, and API 25 yields storage only.
     */
    private List<PermissionItem> buildBasePermissionList() {
        List<PermissionItem> basePermission = new ArrayList<>();
        //地理位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String position = android.Manifest.permission.ACCESS_COARSE_LOCATION;
            // From API 29 fine location is requested instead of coarse.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
              position = android.Manifest.permission.ACCESS_FINE_LOCATION;
            }
            basePermission.add(new PermissionItem("位置信息权限", R.string.permission_detail_position, R.drawable.icon_perm_location_new, false, true, position));
        }
        //存储权限
        basePermission.add(new PermissionItem("存储权限", R.string.permission_detail_storage, R.drawable.icon_perm_storage_new, false, true, android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
        return basePermission;
    }
    
    /**
     * Maps each queued data type to one permission item in order; a type listed twice adds two
     * items, and checkRequiredPermissions removes the repeat by name.
     */
    private void addPermissionItemsForTypes(Queue<TransferDataType.DataType> permisssionList, List<PermissionItem> allpermissions) {
        for (TransferDataType.DataType type : permisssionList) {
            switch (type) {
            case DATATYPE_CONTACT:
                //联系人
                allpermissions.add(new PermissionItem("通讯录权限", R.string.permission_detail_contact, R.drawable.icon_perm_contact_new, false, false, android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS));
                break;
            case DATATYPE_CALLLOG:
                //通话记录
                allpermissions.add(new PermissionItem("通话记录权限", R.string.permission_detail_calllog, R.drawable.icon_perm_calllog_new, false, false, android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.WRITE_CALL_LOG));
                break;
            case DATATYPE_SMS:
                //短信
                allpermissions.add(new PermissionItem("短信权限", R.string.permission_detail_sms, R.drawable.icon_perm_sms, false, false, android.Manifest.permission.READ_SMS));
                break;
            case DATATYPE_CALENDAR:
                //日历
                allpermissions.add(new PermissionItem("日历权限", R.string.permission_detail_calendar, R.drawable.icon_perm_calendar_new, false, false, android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR));
                break;
            // Any type without its own case adds the storage item.
            default:
                //默认申请存储权限
                allpermissions.add(new PermissionItem("存储权限", R.string.permission_detail_storage, R.drawable.icon_perm_storage_new, false, true, android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }
    }
    
    /**
     * Opens the permission selection screen with a slide-up animation when something is missing;
     * its result returns through onActivityResult under REQUEST_CODE_PERMISSION.
     */
    private void startPermissionSelect(List<PermissionItem> necessaryNotGrantPermissionList, boolean isDirectConnect) {
        if (necessaryNotGrantPermissionList != null && necessaryNotGrantPermissionList.size() != 0) {
            Intent intent = new Intent();
            intent.putExtra("isToIos", isToIos);
            intent.putExtra("isDirectConnect", isDirectConnect);
            intent.putExtra("permissionList", (Serializable) necessaryNotGrantPermissionList);
            intent.setClass(this, PermissionSelectActivity.class);
            startActivityForResult(intent, REQUEST_CODE_PERMISSION);
            overridePendingTransition(R.anim.in_bottom, R.anim.out_bottom);
        } else {
            checkPermissionsThenConnect();
        }
    }


    
    /**
     * Final gate before connecting: only the base permissions are rechecked, so declining
     * contacts, SMS, call log or calendar still lets the transfer proceed, while a missing
     * location or storage permission shows a toast and closes the screen.
     */
    private void checkPermissionsThenConnect() {
        // 检查基础权限申请情况
        List<PermissionItem> necessaryBasePermissions = buildBasePermissionList();
        for (PermissionItem permissionItem: necessaryBasePermissions) {
            ArrayList<String> needAddPermission = new ArrayList<String>();
            for (String pres : permissionItem.permissions) {
                if (!PermissionChecker.hasPermission(this, pres)) {
                    needAddPermission.add(pres);
                }
            }
            if (needAddPermission.size() > 0) {
                // 基础权限未通过 Toast吐司提示后， 回到上一界面
                Toast.makeText(SdkGlobals.appContext, R.string.code_capture_no_necessary_permission, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        // Every route that reaches a connection (no missing permissions, selection screen OK,
        // settings panel return) passes through here, so the Wi-Fi, hotspot and GPS checks in the
        // connect methods rerun each time.
        if (isToIos) {
            startIosConnect();
        } else {
            startAndroidConnect();
        }
    }
    

    @Override
    protected void onRestart() {
        super.onRestart();
    }
    
    /**
     * Created as a field during construction on the main thread, so the handler is bound to the
     * main looper even though showWaitingDialog sends to it from a background thread.
     */
    TimeoutHandler timeoutHandler = new TimeoutHandler(this);

    /**
     * Static with a weak reference so a pending 22-second message does not keep a finished
     * activity alive; onDestroy also removes its messages.
     */
    static class TimeoutHandler extends Handler {
        private WeakReference<CodeCaptureActivityV1> activityRef;

        TimeoutHandler(CodeCaptureActivityV1 activity) {
            activityRef = new WeakReference<CodeCaptureActivityV1>(activity);
        }

        @Override
        public void handleMessage(Message milliseconds) {
            LogUtil.e(TAG, "TimeoutHandler handleMessage");
            if (milliseconds != null) {
                CodeCaptureActivityV1 activity = activityRef.get();
                if (activity != null) {
                    StatsReporter.report(90717);
                    // The timeout only acts while the waiting dialog is still visible; a dialog
                    // already closed by a result or by the user means the connection has moved on,
                    // so nothing is shown.
                    if (activity.waitingDialog != null && activity.waitingDialog.isShowing()) {
                        activity.waitingDialog.dismiss();
                        Toast.makeText(activity, R.string.codecapture_scan_timeout, Toast.LENGTH_LONG).show();
                        activity.dismissWaitingDialogDelayed();
                    }
                }
            }
        }
    }

    /**
     * Sets up two top bars: the white scanning bar with back and feedback links, and the
     * placeholder bar whose back button only finishes.
     */
    private void initTopBars() {
        TopBar topbar = (TopBar) findViewById(R.id.top_bar_scan);
        topbar.setLeftButton(true, clickListener, R.drawable.bg_btn_back_white);
        
        setupFeedbackLink(topbar);

        topbar.setBackgroundTransparent();
        topbar.setTitleText(getString(R.string.resource_pack_title), R.color.white);

        // 占位界面topbar无需反馈常见问题
        TopBar placeHolderTopBar = (TopBar) findViewById(R.id.before_resource_pack_topbar);
        placeHolderTopBar.setLeftButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodeCaptureActivityV1.this.finish();
            }
        }, R.drawable.bg_btn_back);
        placeHolderTopBar.setRightLayout(false, null);
        placeHolderTopBar.setBackgroundTransparent();
    }

    /**
     * Builds a white text view with two clickable ranges and puts it in the top bar's right
     * layout. In the string " 反馈 | 常见问题", range 1–3 covers the two characters after the leading
     * space and opens TransferFeedbackActivity, and range 6–10 covers the four characters after
     * the bar and opens the FAQ chapter.
     */
    private void setupFeedbackLink(TopBar topBar) {
        TextView tipsTextView = new TextView(this);
        tipsTextView.setTextColor(Color.WHITE);
        tipsTextView.setTextSize(16);
        // The highlight colour is made transparent so tapping a span does not tint the text; any
        // failure getting the colour is only logged.
        try {
            // 设置按下时候的背景高亮
            tipsTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        SpannableString londonText = new SpannableString(" 反馈 | 常见问题");
        londonText.setSpan(new ClickableColorSpan(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CodeCaptureActivityV1.this, TransferFeedbackActivity.class);
                startActivity(intent);
            }
        }, Color.WHITE), 1, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        
        londonText.setSpan(new ClickableColorSpan(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CodeCaptureActivityV1.this, ChapterContentActivity.class);
                intent.putExtra(Const.EXTRA_KEY_FAQ_TITLE, "常见问题");
                startActivity(intent);
            }
        }, Color.WHITE), 6, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is required for ClickableSpan-based spans in a TextView to receive
        // taps.
        tipsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsTextView.setText(londonText);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        topBar.setRightLayout(true, null).addView(tipsTextView, lp);
    }
    
    /**
     * Connects to an Android peer. On API 29 and above Wi-Fi must already be on; if it is off, a
     * dialog offers the connectivity panel, whose return reruns checkPermissionsThenConnect.
     * Otherwise it vibrates, shows the waiting dialog (which also starts the timeout), and
     * connects either directly or with the stored QR string, both results ending in
     * onQrCodeDetected.
     */
    private void startAndroidConnect() {
        if (showWifiCloseDialog()) {
            LogUtil.i(TAG, "toAndroid wifi colse");
            return;
        }
        LogUtil.i(TAG, "android11 toAndroid");
        vibrate();

        showWaitingDialog(getString(R.string.codecapture_scan_waiting));
        UserActionController userActionController = new UserActionController(this);
        // An empty scannedQrString means the user chose direct connect without scanning; a
        // non-empty one was stored by handleDecode.
        if (scannedQrString.isEmpty()) {
            // 未扫码，直接连接
            StatsReporter.report(91459);
            ConnectionManager.getInstance().connect(userActionController, new ConnectionManager.ConnResultListener() {
                @Override
                public void onResult(boolean isSuccess, int errorCode) {
                    LogUtil.i(TAG, "android11 connResultListener result: " + isSuccess);
                    LogUtil.i(TAG, "android11 connErrorCode: " + errorCode);
                    onQrCodeDetected(isSuccess, errorCode);
                }
            });
        } else {
            // 使用扫描到的二维码信息连接
            ConnectionManager.getInstance().connectByQrCode(scannedQrString, userActionController, new ConnectionManager.ConnResultListener() {

                @Override
                public void onResult(boolean isSuccess, int errorCode) {
                    onQrCodeDetected(isSuccess, errorCode);
                }
            });
        }
    }
    
    /**
     * Prepares the iOS route in a fixed order: Wi-Fi must be off (API 29 and above), any hotspot
     * is closed, GPS must be on, then the connection starts. Each failed check shows a prompt and
     * returns, and the connect is retried from onActivityResult or by the user.
     */
    private void startIosConnect() {
        StatsReporter.report(91768);
        //跳到ios的二维码流程需要检查wifi是否开启，关闭
        if (checkWifiOpen()) {
            Log.i(TAG, "wifi open");
            return;
        }
        if (TransferSettings.getInstance(SdkGlobals.appContext).isApEnabled()) {
          Log.e(TAG, "ap open");
          // First tries HotspotUtil; only if that reports failure is ApController asked to close
          // the AP, and its result is just logged.
          if (!HotspotUtil.tryCloseHotspot()) {
            Log.i(TAG, "closeResult : result " + ApController.getInstance(SdkGlobals.appContext).closeAp());
          }
          // The state is read again after the close attempts; if the hotspot is still on, the user
          // is sent to system settings (AP settings before API 23, Wi-Fi settings from 23) and the
          // flow stops.
          if (TransferSettings.getInstance(SdkGlobals.appContext).isApEnabled()){
            new TransferDialog.Builder(this, PackActivity.class)
                .setTitle(R.string.str_warm_warning)
                  .setMessage(R.string.str_dialog_ap_close_msg)
                  .setPositiveButton(R.string.str_dialog_ap_close_op, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                          Intent openIntent = new Intent(Const.ACTION_APP_SYSTEM_OPEN_AP_SETING);
                          openIntent.addCategory(Const.DEFAULT_CATERGORY);
                          startActivityForResult(openIntent, Const.REQ_START_OPEN_AP_SETING);
                      }else {
                          Intent openIntent = new Intent("android.settings.WIFI_SETTINGS");
                          openIntent.addCategory(Const.DEFAULT_CATERGORY);
                          startActivityForResult(openIntent, Const.REQ_START_OPEN_AP_SETING);
                      }
                  }
              }).setNegativeButton(R.string.str_dialog_ap_close_cancel, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // Declining or cancelling the dialog restores the saved transfer settings,
                      // the same call cancelConnect makes.
                      TransferSettings.getInstance(SdkGlobals.appContext).restore();
                  }
              }).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    TransferSettings.getInstance(SdkGlobals.appContext).restore();
                }
              }).create(2).show();
            return;
          }
        }
        // GPS must be enabled for this route; the dialog explains the hotspot cannot be created
        // automatically without it.
        if (!GpsUtil.isGpsEnabled(this.getBaseContext())) {

            StatsReporter.report(90458);
            showGpsDialog();
            return;
        }
        
        // 获取蓝牙和二维码扫描记录，并进行上报
        List<BluetoothDeviceInfo> pairedDevice = ConnectionManager.getInstance().getPairedDevices();
        List<ScanRecord> scanRecordsInfo = ConnectionManager.getInstance().getScanRecords();
        if (pairedDevice != null
                && pairedDevice.size() > 0) {
            StatsReporter.report(90825);
        }

        if (scanRecordsInfo != null
                && scanRecordsInfo.size() > 0) {
            StatsReporter.report(90816);
            if (scanRecordsInfo.size() == 1) {
                StatsReporter.report(90817);
            }
        }
        
        showWaitingDialog("请稍候");

        //跳到ios的二维码流程需要检查wifi是否开启
        UserActionController conn = new UserActionController(this, 1);
        wifiOpen = ApController.getInstance(
                SdkGlobals.appContext)
                .isWifiOpen();

        ConnectionManager.getInstance().connect(conn, new ConnectionManager.ConnResultListener() {

            @Override
            public void onResult(final boolean isSuccess,
                    final int connErrCode) {
                // Only success is handled; a failure leaves the waiting dialog to the 22-second
                // timeout or a user cancel.
                if (isSuccess) {

                    // 直接清除扫码二维码信息
                    scannedQrString = "";

                    // The result may arrive off the UI thread, so dialog and navigation work is
                    // posted to it.
                    UiThreadHelper.post(new Runnable() {

                        @Override
                        public void run() {
                            dismissWaitingDialogDelayed();
                            startQrCodeActivity(ConnectionManager.getInstance()
                                    .getQrCodeContent());
                        }
                    });
                }
            }
        });
    }
    
    /**
     * Opens the QR display screen for the iOS phone, choosing the V1 screen when the QR-code
     * environment type is TEST_A, then finishes this activity so back does not return to it.
     */
    private void startQrCodeActivity(String qrCodeContent) {
        TransferConfig.EnvType envType = TransferConfig.getInstance().getQrCodeEnvType();

        Class<?> goIOSClass = QRCodeForIosActivity.class;
        if (envType == TransferConfig.EnvType.TEST_A) {
            goIOSClass = QRCodeForIosActivityV1.class;
        }
        
        Intent intent = new Intent(this, goIOSClass);
        intent.putExtra(QRCodeForIosActivity.INTENT_EXTRA_KEY_QRCODE_CONTENT, qrCodeContent);
        intent.putExtra("intent_extra_sender_src", senderSrc);
        intent.putExtra("INTENT_EXTRA_IS_WIFI_OPEN", wifiOpen);
        startActivity(intent);
        StatsReporter.report(90617);
        this.finish();
    }

    /**
     * Shared by the two layout buttons and the top bar's left button; any view id other than the
     * two buttons is treated as back and finishes.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // 直连旧手机
                case R.id.manual_connect_button:
                    directConnect();
                    break;

                case R.id.tips_layout:
                    openDownloadWeshift();
                    break;
                // TopBar左上角返回键点击
                default:
                    finish();
                    break;
            }
        }
    };
    
    private boolean scanning = false;

	/**
	 * Starts, or restarts after the permission screen is cancelled, a fresh scan: the stored QR
	 * string and detection flag are cleared, the start time is recorded for the duration stat in
	 * onDestroy, and the scanner callback is wired to handleDecode. Setting scanning to true lets
	 * onResume, onPause, onStop and onDestroy manage the camera.
	 */
	final void restartQrScan() {
		LogUtil.i(TAG, "android11 startQrCode");
		// 直接清除扫码二维码信息
		scannedQrString = "";
		StatsReporter.report(90199);
		scanStartTime = System.currentTimeMillis();
		this.qrCodeDetected = false;
		scanCodeView.setScanCallBack(new ScanCodeView.ScanCallBack() {

			@Override
			public void onResult(boolean isSuccess, String qrCodeContent) {
				LogUtil.i(TAG,
						"android11 zxing onResult...QR Code detected" + qrCodeContent);
				// The string is decoded before the vibration so validation and the permission step
				// are not delayed by the vibrator call.
				handleDecode(qrCodeContent);
				vibrate();
			}

			@Override
			public void onFail() {
				// A scanner failure reuses the connection error path with the camera-busy code.
				handleConnError(ScanStateInfo.SCAN_CAMERA_BUSY);
			}
		});
		scanCodeView.startScan();
		StatsReporter.report(90636);
		scanning  = true;
		// 获取蓝牙和二维码扫描记录，并进行上报
        List<BluetoothDeviceInfo> pairedDevice = ConnectionManager.getInstance().getPairedDevices();
        List<ScanRecord> scanRecordsInfo = ConnectionManager.getInstance().getScanRecords();
        if (pairedDevice != null
                && pairedDevice.size() > 0) {
            StatsReporter.report(90825);
        }

        if (scanRecordsInfo != null
                && scanRecordsInfo.size() > 0) {
            StatsReporter.report(90816);
            if (scanRecordsInfo.size() == 1) {
                StatsReporter.report(90817);
            }
        }
	}
    /**
     * CLEAR_TOP reuses an existing download screen in the task instead of stacking another.
     */
    final void openDownloadWeshift() {
        Intent intentDownload = new Intent(this, DownloadWeshiftActivity.class);
        intentDownload.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentDownload);

        StatsReporter.reportWithData(91476, TAG);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // While scanning, the camera is resumed on each return to the foreground; after a valid
        // code scanning is false and the scanner stays idle.
        if (scanning && !isToIos) {
            if (scanCodeView != null) {
                scanCodeView.startScan();
            }
        }
        // Only when not scanning and a recheck is pending does returning to the screen rerun the
        // final permission check; the flag is cleared so it runs once.
        if (!scanning && needPermissionRecheck) {
            checkPermissionsThenConnect();
            needPermissionRecheck = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing releases the preview while the activity is hidden without tearing down the
        // scanner.
        if (scanning && !isToIos) {
            if (scanCodeView != null) {
                scanCodeView.pauseScan();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (scanning && !isToIos) {
            if (scanCodeView != null) {
                scanCodeView.stopScan();
            }
        }
    }

    @Override
    protected void onDestroy() {

        // 扫码页面生命周期上报
        if (scanStartTime > 0) {
            StatsReporter.reportWithData(91465,
                    String.valueOf(System.currentTimeMillis() - scanStartTime));
            scanStartTime = 0;
        }
        // Drops any pending timeout so it cannot fire after the activity is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
        // The dialog is dismissed before super.onDestroy so its window is not leaked by the
        // destroyed activity.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        super.onDestroy();
        // The scanner is released here only if it is still marked scanning; after a successful
        // connection onQrCodeDetected has already released it.
        if (scanning && !isToIos) {
            scanCodeView.releaseScan();
            if (!qrCodeDetected) {
                StatsReporter.report(91440);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!surfaceReady) {
            surfaceReady = true;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Opens the shifting screen as the new phone, using ShiftingActivity when the shift
     * environment is TEST_B and ShiftingActivityV1 otherwise. The timeout is removed first so it
     * cannot fire while the transfer starts, and this activity finishes so back leaves the flow.
     */
    private void beginTransfer() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        LogUtil.i(TAG, "android11 beginTransfer");
        TransferConfig.EnvType envType = TransferConfig.getInstance().getShiftEnvType();
        Intent intent = new Intent();

        Class<?> shiftClass = ShiftingActivityV1.class;
        if (envType == TransferConfig.EnvType.TEST_B) {
            shiftClass = ShiftingActivity.class;
        }
        intent.setClass(this, shiftClass);
        Bundle bundle = new Bundle();
        bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", true);
        intent.putExtras(bundle);
        startActivity(intent);

        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back cancels any pending connection before the default handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // 取消连接
            cancelConnect();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the manager's controller so a late result is not routed through the old one, and
     * restores the saved transfer settings.
     */
    final void cancelConnect() {
        ConnectionManager.getInstance().setUserActionController((UserActionController) null);
        TransferSettings.getInstance(SdkGlobals.appContext).restore();
    }


    /**
     * Validates a decoded QR string: null or empty input is ignored, an unparsable code shows
     * error 1, and a code from a non-Android platform shows error 3. In both error cases scanning
     * stays true. A valid code stops the scanning flag, is stored for the permission and connect
     * steps, and starts the permission check unless a waiting dialog already marks a connection in
     * progress.
     */
    public void handleDecode(final String qrString) {
        LogUtil.e(TAG, "android11 handleDecode");
        if (qrString != null && qrString.length() != 0) {
            StatsReporter.reportWithData(91763, qrString);
            QrCodeParser.QrInfo qrInfo = QrCodeParser.parse(qrString);
            if (qrInfo == null) {
                handleConnError(1);
                StatsReporter.reportWithData(91655, qrString);
                return;
            } else if (qrInfo.platform != DeviceInfo.Platform.PLATFORM_ANDROID
                    .getIndex()) {
                handleConnError(3);
                StatsReporter.reportWithData(91656, String.valueOf(qrInfo.platform));
                return;
            }

            scanning = false;
            StatsReporter.report(90200);
            scannedQrString = qrString;
            if (waitingDialog != null && waitingDialog.isShowing()) {
                //在申请权限时不再次重新申请二维码信息
                LogUtil.e(TAG, "android11 dialog is already showing, return");
                return;
            }
            checkRequiredPermissions(false);
            
        }
    }

    // 扫码过程中异常处理
    private void handleConnError(final int errCode) {

        switch (errCode) {
            case 1:
                LogUtil.i(TAG, "android11 UNRECONIZED_QR_STRING");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(CodeCaptureActivityV1.this, R.string.connerr_content_on_invalid_qrcode, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case 2:
                LogUtil.i(TAG, "android11 VERSION_INCOMPATIBLE");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(CodeCaptureActivityV1.this, R.string.connerr_content, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case 3:
                LogUtil.i(TAG, "android11 PLATFORM");
                StatsReporter.report(90629);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(CodeCaptureActivityV1.this, R.string.connerr_content_on_not_android, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case 5:
                LogUtil.i(TAG, "android11 VERSION_INCOMPATIBLE");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(CodeCaptureActivityV1.this, R.string.connerr_content, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case 6:
                LogUtil.i(TAG, "android11 WIFI_UNAVAILABLE");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(CodeCaptureActivityV1.this, R.string.connerr_content_on_wifi_unavailable, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case 7:
                LogUtil.i(TAG, "android11 INCORRECT_AP_CONNECT");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(CodeCaptureActivityV1.this, R.string.connerr_content_on_not_android, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case 8:
                LogUtil.i(TAG, "android11 AP_MESSAGE_NULL");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(CodeCaptureActivityV1.this, R.string.connerr_content_on_ap_message_null, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case 9:
                LogUtil.i(TAG, "android11 SOCKET_ERROR");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(CodeCaptureActivityV1.this, R.string.connerr_content_on_socket_error, Toast.LENGTH_LONG).show();
                    }
                });
                break;

            //直连退出
            case 10:
            // Example: errCode 10 shows direct_get_ip_info_empty, 11 shows
            // direct_peer_get_ip_info_empty, both rendered from HTML.
            case 11:
                LogUtil.i(TAG, "android11 Direct_GET_IP_INFO_EMPTY");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(CodeCaptureActivityV1.this,
                                Html.fromHtml(getString(errCode == 10 ? R.string.direct_get_ip_info_empty
                                        : R.string.direct_peer_get_ip_info_empty)),
                                Toast.LENGTH_LONG).show();
                    }
                });
                break;
            default:
                LogUtil.i(TAG, "android11 CONN_FAIL");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(CodeCaptureActivityV1.this, R.string.connerr_content, Toast.LENGTH_LONG).show();
                    }
                });

                break;
        }
    }

    /**
     * Shows a cancellable progress dialog unless one is already showing, and schedules the
     * 22-second timeout. The dialog is built on the UI thread. Cancelling it aborts the
     * connection, clears the field and installs a fresh UserActionController so a later attempt
     * starts clean.
     */
    private void showWaitingDialog(String title) {
        LogUtil.i(TAG, "createWaitingDialog()");

        // The check runs before the post, so callers see the busy state only once the posted
        // Runnable has created the dialog.
        if (waitingDialog == null || !waitingDialog.isShowing()) {
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    waitingDialog = ProgressDialog.show(CodeCaptureActivityV1.this, " ", title, true,
                            true, new DialogInterface.OnCancelListener() {
                               @Override
                               public void onCancel(DialogInterface dialog) {
                                    cancelConnect();
                                    waitingDialogShown = false;
                                    if (waitingDialog != null) {
                                        waitingDialog.dismiss();
                                        waitingDialog = null;
                                        ConnectionManager.getInstance().setUserActionController(new UserActionController(CodeCaptureActivityV1.this));
                                    }
                               }
                           });
                    waitingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            waitingDialogShown = false;
                        }
                    });
                }
            });

            // The delayed message is queued on the handler's main looper; the background thread
            // only sends it. Example: showing at t=0 triggers TimeoutHandler at about t=22000 ms
            // if the dialog is still up.
            new Thread(new Runnable() {
               @Override
               public void run() {
                    // 22秒关闭预连接
                    timeoutHandler.sendEmptyMessageDelayed(1, 22000L);
               }
            }).start();
        } else {
            LogUtil.e(TAG, "createWaitingDialog() dialog is showing return");
            return;
        } 
    }
    
    /**
     * Waits 500 ms before closing the dialog, and skips it if the activity is finishing by then.
     */
    final void dismissWaitingDialogDelayed() {
        UiThreadHelper.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isFinishing()) {
                    dismissWaitingDialog();
                }
            }
        }, 500);
    }

    /**
     * Does nothing while finishing; otherwise posts the dismiss to the UI thread and clears the
     * field so the next showWaitingDialog creates a new dialog.
     */
    final void dismissWaitingDialog() {

        if (isFinishing()) {
            return;
        }

        if (waitingDialog != null && waitingDialog.isShowing()) {
            UiThreadHelper.post(new Runnable() {
               @Override
               public void run() {
                   waitingDialogShown = false;
                   // Dismiss can throw if the dialog's window is already detached; the error is
                   // only printed so the field is still cleared.
                   try {
                       waitingDialog.dismiss();
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
                   waitingDialog = null;
               }
            });
        }

    }

    /**
     * Vibrates for 200 ms as feedback for a scan or connection start.
     */
    void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }
    
    /**
     * Returns true when it has shown a dialog asking the user to turn Wi-Fi on, which stops the
     * Android connect; that only happens on API 29 and above with Wi-Fi disabled. The right button
     * opens the connectivity panel under REQUEST_CODE_ANDROID_PERMISSION so the flow reruns on
     * return.
     */
    private boolean showWifiCloseDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Log.i(TAG, "checkWifiClose low sdk");
            return false;
        }
        if (TransferSettings.getInstance(SdkGlobals.appContext).isWifiEnabled()) {
          Log.i(TAG, "checkWifiClose wifi open");
            return false;
        }
        Dialog closeWifiDialog = DialogUtils.createDialog(this, getString(R.string.str_dialog_wifi_open_title),
                getString(R.string.str_dialog_wifi_open_msg), getString(R.string.str_dialog_wifi_change_positive_btn_open_wifi),
                getString(R.string.str_dialog_wifi_change_negative_btn_open_wifi), new DialogUtils.DialogClickListener() {
                    @Override
                    public void onClick(boolean isRightButton) {
                        if (isRightButton) {
                            startActivityForResult(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY), REQUEST_CODE_ANDROID_PERMISSION);
                        }
                    }
                });
        closeWifiDialog.show();
        Log.i(TAG, "checkWifiClose show close wifi dialog");
        return true;
    }

    /**
     * Opposite of showWifiCloseDialog for the iOS route: returns true when Wi-Fi is on (API 29 and
     * above), showing the waiting dialog and opening the connectivity panel after 500 ms so the
     * user can turn it off. Lower API levels and disabled Wi-Fi return false and let the iOS
     * connect continue.
     */
    private boolean checkWifiOpen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Log.i(TAG, "checkWifiOpen low sdk");
            return false;
        }
        if (!TransferSettings.getInstance(SdkGlobals.appContext).isWifiEnabled()) {
          Log.i(TAG, "checkWifiOpen wifi close");
            return false;
        }
        
        showWaitingDialog(getString(R.string.codecapture_scan_waiting));
        StatsReporter.report(91668);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivityForResult(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY), REQUEST_CODE_ANDROID_PERMISSION);
            }
        }, 500);
        Log.i(TAG, "checkWifiOpen show close wifi dialog");
        return true;
    }

    /**
     * Routes returns from the settings panel and the permission screens back into the flow. Every
     * path that can still lead to a connection goes through checkPermissionsThenConnect, which
     * restarts the Wi-Fi, hotspot and GPS checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 检查是否有必要权限，否则进行弹窗
        if (requestCode == REQUEST_CODE_ANDROID_PERMISSION) {
            checkPermissionsThenConnect();
            needPermissionRecheck = false;
        } else if (requestCode == REQUEST_CODE_PERMISSION) {
            // RESULT_OK from the permission screen means the user finished selecting; the base
            // permissions are then verified again.
            if (resultCode == RESULT_OK) {
                checkPermissionsThenConnect();
            } else if (isToIos) {
                //cancel return close
                this.finish();
            } else {
                //在选择有哪些权限后重新扫码
                restartQrScan();
            }
        } else if (requestCode == REQUEST_CODE_DIY_PERMISSION && needPermissionRecheck) {
            checkPermissionsThenConnect();
            needPermissionRecheck = false;
        } else if (requestCode == REQUEST_CODE_PERMISSION_POSITION) {
            checkPermissionsThenConnect();
        }
    }

    /**
     * Connects without a QR code: ignored while a waiting dialog shows a connection in progress,
     * otherwise stops the camera and runs the permission check marked as direct connect.
     */
    public void directConnect() {
        LogUtil.e(TAG, "android11 directConnect");
        //在申请权限时不再次重新申请二维码信息
        if (waitingDialog != null && waitingDialog.isShowing()) {
            LogUtil.e(TAG, "android11 dialog is already showing, return");
            return;
        }
        if (scanCodeView != null) {
            scanCodeView.stopScan();
        }
        StatsReporter.report(91459);
        checkRequiredPermissions(true);
    }

    /**
     * Receives every Android connection result. Success optionally reports the sender source,
     * opens the shifting screen and releases the scanner; a release failure is only printed.
     * Failure reports the code, closes the dialog, cancels the timeout so it does not show a
     * second message, and shows the matching error toast.
     */
    private void onQrCodeDetected(boolean isSuccess, final int connErrCode) {
        LogUtil.i(TAG, "android11 onQRCodeDetected...onResult " + isSuccess
                + " " + connErrCode);

        // Marked before branching so onDestroy does not report an undetected scan for failed
        // attempts either.
        this.qrCodeDetected = true;
        if (isSuccess) {
            if (senderSrc == 1) {
                StatsReporter.report(91218);
            }
            beginTransfer();
            if (scanCodeView != null) {
                try {
                    scanCodeView.releaseScan();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            StatsReporter.report(90703);
        } else {
            StatsReporter.reportWithData(91432, String.valueOf(connErrCode));
            dismissWaitingDialog();
            LogUtil.i(TAG, "android11 onQRCodeDetected fail connErrCode=" + connErrCode);
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
            handleConnError(connErrCode);
        }
    }
    
    //显示GPS开启弹框
    private void showGpsDialog() {
        // A dialog cannot be shown for an activity that is finishing or destroyed, so the prompt
        // is skipped then.
        if (isFinishing() ||isDestroyed()) {
            return;
        }
        StatsReporter.report(90459);

        
        DialogUtils.createCustomDialog(this, "温馨提示", null,
                "无法自动创建热点，需要打开“GPS定位服务”开关", 0, "去操作", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The location settings screen may be missing on some devices; any launch
                        // failure is swallowed and the dialog simply closes.
                        try {
                            startActivityForResult(
                                            new Intent(
                                                    "android.settings.LOCATION_SOURCE_SETTINGS"),
                                            0);
                        } catch (Throwable e) {
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, false, false, Gravity.CENTER)
                .show();
    }

}
