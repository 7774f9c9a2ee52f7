/*
 * Runs the receiving side of a transfer: a data-type selector, then a permission page, then either
 * QR scanning or handing off to another screen. onCreate shows PermissionSelector when it has
 * items; otherwise it goes straight to preparePermissions, which builds PermissionItem groups from
 * the toIos flag, the API level and the selected data indexes. When some groups map to
 * sensitive-info codes, a consent dialog comes first; otherwise showPermissionPage filters out
 * granted groups, lists the rest and requests them. A scanned code starts an access-point
 * connection under a progress dialog, and TimeoutHandler cancels it if the dialog is still up.
 * Static helpers such as startScanning, openShifting and openQRCodeForIos take the activity as an
 * argument so the separate listener classes can drive it.
 */
package com.tencent.transfer.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.qqpim.mpermission.mpermission.core.check.util.PermissionChecker;
import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.bluetooth.BluetoothDeviceInfo;
import com.tencent.transfer.connect.DeviceInfo;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.connlogic.HotspotHelper;
import com.tencent.transfer.sensitive.SensitiveInformationHelper;
import com.tencent.transfer.ui.component.ScanCodeView;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.module.shift.ShiftingActivity;
import com.tencent.transfer.ui.util.UiThread;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodeCaptureActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Guards the connection attempt: onCodeScanned, showProgressDialog and TimeoutHandler all
     * check whether it is non-null and showing before acting, so a visible dialog blocks a second
     * attempt.
     */
    ProgressDialog progressDialog = null;

    private Dialog dialog = null;

    private boolean waitingScan = false;

    private TextView tipsText;
    boolean allPermissionsGranted = false;
    /**
     * Rebuilt by showPermissionPage and backs PermissionAdapter directly, so its order is the
     * on-screen order and its size is the item count.
     */
    private List<PermissionItem> permissionItems = new ArrayList<>();
    /**
     * Flat list of permission strings from permissionItems; both request methods turn it into the
     * array they pass to PermissionRequester.
     */
    List<String> permissionNames = new ArrayList<>();
    /**
     * Sensitive-info codes (0 to 3) collected during one preparePermissions run; a non-empty list
     * routes through the consent dialog before the permission page.
     */
    private List<Integer> requestCodes = new ArrayList<>();
    RecyclerView.Adapter adapter;
    /**
     * Read from the "isToIos" extra in onCreate; it picks the permission set in preparePermissions
     * and the callback used when everything is already granted.
     */
    boolean toIos = false;

    /**
     * One listener instance is shared by the scan-page back button, the action button and the tips
     * layout.
     */
    protected View.OnClickListener clickListener = new ToolbarClickListener(this);

    /**
     * Created with the activity; onDestroy clears its queue so a late timeout message cannot act
     * on a destroyed screen.
     */
    TimeoutHandler handler = new TimeoutHandler(this);
    /**
     * 权限页面
     */
    View beforePackView;
    /**
     * 扫码页面
     */
    View captureView;

    private TextView actionButton;

    /**
     * Set only by startScanning; until then onResume, onPause, onStop and onDestroy leave scanView
     * alone, so the camera is driven only after scanning begins.
     */
    boolean scanningStarted = false;
    ScanCodeView scanView;

    PermissionSelector receiverSelector;

    /**
     * 权限组
     */
    private final class PermissionItem {
        /**
         * Each item bundles one or more manifest permissions shown as a single row; granted starts
         * false and is refreshed by checkAllPermissionsGranted.
         */
        public PermissionItem(String title, int descRes, int drawableRes, boolean important, String... permissions) {
            this.title = title;
            this.iconRes = drawableRes;
            this.granted = false;
            this.permissions = Arrays.asList(permissions);
            this.descRes = descRes;
            this.important = important;
        }

        /**
         * Decides which header group the row belongs to: important rows get the important label
         * texts, the rest get the optional ones.
         */
        boolean important = false;
        /**
         * Set by showPermissionPage on the first important row and the first optional row, so each
         * group header is drawn once.
         */
        boolean firstInGroup;

        String title;
        int iconRes;
        int descRes;
        boolean granted;
        List<String> permissions;
    }

    /**
     * Package-visible static entry that lets other classes in the package reach the private
     * showPermissionPage; the raw List is passed through unchecked and must hold PermissionItem
     * values.
     */
    static void showPermissionList(CodeCaptureActivity activity, List list) {
        activity.showPermissionPage(list);
    }

    /**
     * 判断所有权限是否都已授予成功
     */
    final boolean checkAllPermissionsGranted() {
        // Starts true, so an empty permissionItems list counts as all granted.
        boolean allGranted = true;
        // Every item is checked even after a miss, because the loop also writes item.granted for
        // each row.
        for (PermissionItem item : permissionItems) {
            String[] aa = new String[item.permissions.size()];
            item.permissions.toArray(aa);
            item.granted = PermissionChecker.hasPermissions(this, aa);
            if (!item.granted) {
                allGranted = false;
            }
        }
        return allGranted;
    }

    /**
     * 生成权限请求list
     */
    private void collectPermissionNames() {
        permissionNames.clear();
        for (PermissionItem item : permissionItems) {
            permissionNames.addAll(item.permissions);
        }
    }

    /**
     * 检测是否需要请求当前权限
     */
    private void addRequestCodeIfNeeded(int permissionName) {
        // The int is wrapped in a one-element array for hasSensitiveItems. It is kept only if
        // hasSensitiveItems reports that it must be asked for. Codes 0 to 3 are used by
        // preparePermissions.
        int[] needRequestPermissionList = {permissionName};
        // Example: when contacts are selected, preparePermissions passes 0 and the array {0} is
        // checked; a true result adds 0 to requestCodes.
        if (SensitiveInformationHelper.hasSensitiveItems(needRequestPermissionList)) {
            this.requestCodes.add(permissionName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_main);
        // Defaults to 0 when the extra is absent; it is forwarded unchanged to the code screen by
        // openQRCodeForIos.
        senderSrc = getIntent().getIntExtra("intent_extra_sender_src", 0);
        TopBar topBar = findViewById(R.id.top_bar_scan);
        topBar.setLeftButton(true, clickListener, R.drawable.bg_btn_back_white);
        topBar.setRightButton(false, null);
        topBar.setBackgroundTransparent();
        // The permission page has its own top bar with a separate back listener, distinct from the
        // scan page bar set up above.
        TopBar topBar_b = findViewById(R.id.before_resource_pack_topbar);
        topBar_b.setLeftButton(true, new BackClickListener(this), R.drawable.bg_btn_back);
        topBar_b.setRightButton(false, null);
        topBar_b.setBackgroundTransparent();
        StatusBarTint.setStatusBarColor(this, 0xfff7f7f9);
        StatusBarUtil.setStatusBarDarkMode(this);

        if (getIntent() != null) {
            fromPhoneTransfer = getIntent().getBooleanExtra("INTENT_EXTRA_FROM_PHONE_TRANSFER_OR_NOT", false);
        }
        actionButton = findViewById(R.id.before_resource_pack_button);
        actionButton.setOnClickListener(clickListener);
        toIos = getIntent().getBooleanExtra("isToIos", false);
        new StringBuilder().append("android11 onCreate isToIos=").append(toIos);
        tipsText = findViewById(R.id.button_tips);
        surfaceReady = false;
        findViewById(R.id.tips_layout).setOnClickListener(clickListener);
        beforePackView = findViewById(R.id.activity_before_resource_pack_id);
        captureView = findViewById(R.id.activity_code_capture_id);
        scanView = findViewById(R.id.viewfinder_view);
        // The selector is created before the branch below so preparePermissions can query
        // isSelected on it.
        receiverSelector = new PermissionSelector(CodeCaptureActivity.this, findViewById(R.id.data_receiver_select_page));
        scanView.init();
        receiverSelector.initViews();
        receiverSelector.buildItems();
        // With no selectable data, the selector is skipped and permissions are prepared at once;
        // otherwise the listener takes over after the user chooses.
        if (receiverSelector.hasItems()) {
            receiverSelector.setVisible(true);
            receiverSelector.setListener(new CodeCaptureCallback(this));
        } else {
            preparePermissions();
        }
        StatReporter.reportCount(90172);
    }

    /**
     * 申请所有权限
     */
    final void preparePermissions() {
        // Cleared each run so codes from an earlier selection do not trigger the consent dialog
        // again.
        requestCodes.clear();
        List<PermissionItem> tmp = new ArrayList<>();
        if (toIos) {
            // Location is added only from API 26 up, in both branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tmp.add(new PermissionItem("定位权限",R.string.permission_detail_position,R.drawable.icon_perm_location,true, Manifest.permission.ACCESS_COARSE_LOCATION));
                addRequestCodeIfNeeded(3);
            }
            // Any of selector indexes 5, 6, 7 or 8 adds the same storage group; storage has no
            // sensitive-info code.
            if (receiverSelector != null && (receiverSelector.isSelected(7) || receiverSelector.isSelected(8) || receiverSelector.isSelected(5)
                    || receiverSelector.isSelected(6))){
                tmp.add(new PermissionItem("存储权限",R.string.permission_detail_storage,R.drawable.icon_perm_storage_1,true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
            if (receiverSelector != null && receiverSelector.isSelected(1)) {
                tmp.add(new PermissionItem("联系人权限",R.string.permission_detail_contact,R.drawable.icon_perm_contact,false, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS));
                addRequestCodeIfNeeded(0);
            }
            if (receiverSelector != null && receiverSelector.isSelected(2)) {
                tmp.add(new PermissionItem("通话记录权限", R.string.permission_detail_calllog, R.drawable.icon_perm_calllog, false, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG));
                addRequestCodeIfNeeded(1);
            }
            // Calendar is added without a sensitive-info code, unlike contacts, call log and SMS.
            if (receiverSelector != null && receiverSelector.isSelected(3))
                tmp.add(new PermissionItem("日历权限",R.string.permission_detail_calendar,R.drawable.icon_perm_calendar, false, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR));
            if (receiverSelector != null && receiverSelector.isSelected(4)){
                tmp.add(new PermissionItem("短信权限",R.string.permission_detail_sms,R.drawable.icon_perm_sms, false, Manifest.permission.READ_SMS));
                addRequestCodeIfNeeded(2);
            }
        } else {
            // Camera and phone-state groups exist only in this non-iOS branch; phone state is
            // further limited to API levels below 29.
            tmp.add(new PermissionItem("摄像头权限", R.string.permission_detail_camera, R.drawable.icon_perm_camera, true, Manifest.permission.CAMERA));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tmp.add(new PermissionItem("定位权限",R.string.permission_detail_position,R.drawable.icon_perm_location,true, Manifest.permission.ACCESS_COARSE_LOCATION));
                addRequestCodeIfNeeded(3);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                tmp.add(new PermissionItem("读取手机识别码权限", R.string.permission_detail_imei, R.drawable.icon_perm_imei, true, Manifest.permission.READ_PHONE_STATE));
            }
            if (receiverSelector != null && (receiverSelector.isSelected(7) || receiverSelector.isSelected(8) || receiverSelector.isSelected(5)
                    || receiverSelector.isSelected(6))){
                tmp.add(new PermissionItem("存储权限",R.string.permission_detail_storage,R.drawable.icon_perm_storage_1,true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
            if (receiverSelector != null && receiverSelector.isSelected(1)) {
                tmp.add(new PermissionItem("通讯录权限",R.string.permission_detail_contact,R.drawable.icon_perm_contact,false, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS));
                addRequestCodeIfNeeded(0);
            }
            if (receiverSelector != null && receiverSelector.isSelected(2)) {
                tmp.add(new PermissionItem("通话记录权限", R.string.permission_detail_calllog, R.drawable.icon_perm_calllog, false, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG));
                addRequestCodeIfNeeded(1);
            }
            if (receiverSelector != null && receiverSelector.isSelected(3))
                tmp.add(new PermissionItem("日历权限",R.string.permission_detail_calendar,R.drawable.icon_perm_calendar, false, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR));
            if (receiverSelector != null && receiverSelector.isSelected(4)){
                tmp.add(new PermissionItem("短信权限",R.string.permission_detail_sms,R.drawable.icon_perm_sms, false, Manifest.permission.READ_SMS));
                addRequestCodeIfNeeded(2);
            }
        }
        // Example: with contacts and SMS selected on API 26+, requestCodes holds 3, 0 and 2, so
        // the consent dialog is shown with tmp held by ConfirmDialogCallback; with no codes the
        // page is shown directly.
        if (requestCodes.size() > 0){
            StatReporter.reportCount(91381);
            SensitiveInformationHelper.showForList(this ,requestCodes ,new ConfirmDialogCallback(this ,tmp));
        }else
            showPermissionPage(tmp);
    }

    /**
     * 进入权限申请页
     */
    private void showPermissionPage(List<PermissionItem> items) {
        // Hides the selector and shows the permission page in its place.
        receiverSelector.setVisible(false);
        beforePackView.setVisibility(View.VISIBLE);
        final RecyclerView rv = findViewById(R.id.before_page_permission_rv);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        permissionItems.clear();
        // From API 24 up, groups whose permissions are all held are removed. Example: camera held,
        // location missing leaves only the location row. removeAll also changes the caller's list.
        // Below 24, every group is listed and allGranted stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<PermissionItem> newPerm = permissionItems;
            List<PermissionItem> granted = new ArrayList<>();
            for (PermissionItem item: items) {
                String[] perms = new String[item.permissions.size()];
                item.permissions.toArray(perms);
                boolean result = PermissionChecker.hasPermissions(this ,perms);
                if (result){
                    granted.add(item);
                }
            }
            items.removeAll(granted);
            newPerm.addAll(items);
        } else {
            permissionItems.addAll(items);
        }
        boolean hasImportant = false;
        boolean hasOpt = false;
        // Rows keep the insertion order from preparePermissions; only the first row of each kind
        // gets a header, even if kinds alternate.
        for (PermissionItem item: permissionItems) {
            if (item.important && !hasImportant) {
                item.firstInGroup = true;
                hasImportant = true;
            }else if (!item.important && !hasOpt){
                item.firstInGroup = true;
                hasOpt = true;
            }
        }
        adapter = new PermissionAdapter();
        rv.setAdapter(adapter);
        boolean allGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Because granted groups were just filtered out, this is normally true only when
            // permissionItems is empty, meaning nothing is missing.
            allGranted = checkAllPermissionsGranted();
        }
        // Names are taken from permissionItems after the filter, so only missing permissions are
        // requested. The call clears permissionNames before filling it.
        collectPermissionNames();
        // The tip lists storage, location and camera, in that order, only when they are still
        // requested. Example: storage and camera missing gives the two labels joined by the
        // ideographic comma, followed by the button_tips_to_append text.
        List<String> uniqueNameList= new ArrayList<>();
        String rp = "";
        if (permissionNames.contains("android.permission.READ_EXTERNAL_STORAGE")) {
            uniqueNameList.add("存储权限");
        }
        if (permissionNames.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            uniqueNameList.add("定位权限");
        }
        if (permissionNames.contains("android.permission.CAMERA")) {
            uniqueNameList.add("摄像头权限");
        }
        if (!uniqueNameList.isEmpty()){
            String end = getString(R.string.button_tips_to_append);
            for (int i = 0; i < uniqueNameList.size(); i++) {
                rp = rp + uniqueNameList.get(i);
                if (i < uniqueNameList.size() - 1)
                    rp = rp + "、";
            }
            end = rp + end;
            rp = end;
        }
        // With none of the three missing, rp stays empty and the tip is hidden.
        if (!TextUtils.isEmpty(rp)) {
            tipsText.setText(rp);
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.GONE);
        }
        this.allPermissionsGranted = allGranted;
        // When nothing is missing, the button and title are hidden and the request goes out at
        // once. The iOS path (no camera) uses PermissionResultListener, which opens the hotspot
        // and shows the code; the other path uses CameraPermissionCallback, which scans.
        if (allGranted){
            actionButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.title).setVisibility(View.INVISIBLE);
            if (toIos){
                StatReporter.reportCount(90626);
                requestPermissionsRetry();
            }else
                requestPermissionsForResult();
        }else{
            if (toIos)
                StatReporter.reportCount(90615);
            else
                StatReporter.reportCount(90628);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // Done before super.onDestroy so no queued timeout message runs against a destroyed
        // activity.
        this.handler.removeCallbacksAndMessages(null);
        // A dialog still showing when the activity goes away would leak its window, so it is
        // dismissed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        // scanView is released only if startScanning ran; before that nothing was started.
        if (scanningStarted) {
            scanView.release();
        }
    }

    boolean surfaceReady;
    int senderSrc;
    boolean fromPhoneTransfer;

    /**
     * Uses CameraPermissionCallback; it is the non-iOS path from showPermissionPage.
     */
    final void requestPermissionsForResult() {
        String[] perms = new String[permissionNames.size()];
        permissionNames.toArray(perms);
        new PermissionRequester.RequestBuilder()
                .setPermissions(perms)
                .setCallback(new CameraPermissionCallback(this))
                .setActivity(this)
                .build()
                .request();
    }

    /**
     * Same permission array as requestPermissionsForResult, but the result goes to
     * PermissionResultListener.
     */
    final void requestPermissionsRetry() {
        String[] perms = new String[permissionNames.size()];
        permissionNames.toArray(perms);
        new PermissionRequester.RequestBuilder()
                .setPermissions(perms)
                .setCallback(new PermissionResultListener(this))
                .setActivity(this)
                .build()
                .request();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (scanningStarted) {
            // 启动相机
            scanView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scanningStarted) {
            scanView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (scanningStarted) {
            scanView.stop();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only flips the flag; surfaceReady is also reset in onCreate and surfaceDestroyed.
        if (!surfaceReady) {
            surfaceReady = true;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监测到扫描二维码的回调，开始连接
     */
    public final void onCodeScanned(String code) {
        StatReporter.reportCount(90200);
        // A showing dialog means a connection is already under way, so repeated scan results are
        // dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms to signal that a code was read.
        vibrator.vibrate(200);

        // 已经扫描到二维码
        showProgressDialog(getString(R.string.codecapture_scan_waiting));

        HotspotHelper apHelper = new HotspotHelper(this);
        // 连接目标AP
        ApConnectManager.getInstance().connectToAp(code, apHelper, new QRCodeDetectListener(this));
    }

    /*
     * 扫码过程出现的消息提示
     */
    final void showProgressDialog(String msg) {
        // Returns early while a dialog is up, so one attempt gets only one show runnable and one
        // timeout thread.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // Showing is posted to the UI thread, so it can be called from a non-UI thread; a separate
        // thread is then started with DelayedScanTimeoutRunnable.
        UiThread.runOnUiThread(new ShowProgressRunnable(this, msg));
        new Thread(new DelayedScanTimeoutRunnable(this)).start();
    }

    static void dismissProgressDialog(CodeCaptureActivity activity) {
        // Skips dismissal while the activity is finishing; otherwise the dismiss is posted to the
        // UI thread only when a dialog is showing.
        if (!activity.isFinishing()) {
            ProgressDialog progressDialog = activity.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                UiThread.runOnUiThread(new DismissProgressRunnable(activity));
            }
        }
    }

    static void openQRCodeForIos(CodeCaptureActivity activity, String code) {
        Intent intent = new Intent(activity, QRCodeForIosActivity.class);
        intent.putExtra(QRCodeForIosActivity.EXTRA_QR_STRING, code);
        // Passes senderSrc from this activity's own start intent on to the code screen.
        intent.putExtra("intent_extra_sender_src", activity.senderSrc);
        activity.startActivity(intent);
        StatReporter.reportCount(90617);
    }

    static void startScanning(CodeCaptureActivity activity) {
        StatReporter.reportCount(90199);
        // The callback is set before start so the first decoded result has somewhere to go.
        activity.scanView.setScanCallBack(new ScanResultListener(activity));
        activity.scanView.start();
        StatReporter.reportCount(90636);
        // From here on, the lifecycle methods pause, resume, stop and release the scanner.
        activity.scanningStarted = true;
        List<BluetoothDeviceInfo> bluetoothDevices = ApConnectManager.getInstance().getDeviceList();
        List<DeviceInfo> wifiDevices = ApConnectManager.getInstance().getConnectionList();
        // Null or empty device lists are tolerated; they only decide which counts get reported.
        if (bluetoothDevices != null && bluetoothDevices.size() > 0) {
            StatReporter.reportCount(90825);
        }
        if (wifiDevices != null && wifiDevices.size() > 0) {
            StatReporter.reportCount(90816);
            if (wifiDevices.size() == 1) {
                StatReporter.reportCount(90817);
            }
        }
    }

    static void openDownloadWeshift(CodeCaptureActivity activity) {
        Intent intent = new Intent(activity, DownloadWeshiftActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of that activity forward and removes
        // the activities above it in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    static void openShifting(CodeCaptureActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ShiftingActivity.class);
        Bundle bundle = new Bundle();
        // Marks the receiver as the new phone for the next screen, and finish removes this screen
        // from the back stack.
        bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    static void onScanTimeout(CodeCaptureActivity activity) {
        // Stopping the scan is posted through UiThread.runDelayed rather than done inline.
        UiThread.runDelayed(new StopScanRunnable(activity));
    }

    static void doNothing() {}

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    private final class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {

        @Override
        public final PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(CodeCaptureActivity.this).inflate(R.layout.layout_item_permission, parent, false);
            return new PermissionViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(PermissionViewHolder holder, int position) {
            // Binds straight from the outer permissionItems list, so rows match whatever
            // showPermissionPage last put there.
            PermissionItem item = permissionItems.get(position);
            holder.name.setText(item.title);
            holder.icon.setImageDrawable(getResources().getDrawable(item.iconRes));
            holder.desc.setText(item.descRes);
            // Headers are toggled on every bind because recycled holders may carry a visible
            // header from an earlier row.
            if (item.firstInGroup) {
                holder.labelLayout.setVisibility(View.VISIBLE);
                holder.labelTitle.setText(item.important ? R.string.select_data_permission_important : R.string.select_data_permission_opt);
                holder.labelDesc.setText(item.important ? R.string.select_data_permission_important_desc : R.string.select_data_permission_opt_desc);
            } else {
                holder.labelLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public final int getItemCount() {
            return permissionItems.size();
        }

        final class PermissionViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            TextView name;
            TextView desc;

            View labelLayout;
            View dataContent;

            TextView labelTitle;
            TextView labelDesc;

            PermissionViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                name = itemView.findViewById(R.id.name);
                desc = itemView.findViewById(R.id.desc);

                labelLayout = itemView.findViewById(R.id.label_layout);
                dataContent = itemView.findViewById(R.id.data_content);
                labelTitle = itemView.findViewById(R.id.label_title);
                labelDesc = itemView.findViewById(R.id.label_desc);
            }
        }
    }

    static final class TimeoutHandler extends Handler {
        /**
         * Holds the activity weakly so a pending message does not keep a closed activity in
         * memory; a cleared reference makes the message a no-op.
         */
        private WeakReference<CodeCaptureActivity> activityRef;

        TimeoutHandler(CodeCaptureActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message message) {
            if (message == null) {
                return;
            }

            CodeCaptureActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            StatReporter.reportCount(90717);
            // Acts only if the progress dialog is still showing. Once the attempt has ended and
            // the dialog is gone, the timeout is ignored; otherwise it dismisses the dialog, shows
            // the timeout toast and hands off to onScanTimeout.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, R.string.codecapture_scan_timeout, Toast.LENGTH_LONG).show();
                CodeCaptureActivity.onScanTimeout(activity);
            }
        }
    }
}
