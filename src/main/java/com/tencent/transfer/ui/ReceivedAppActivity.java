/*
 * Lists received apps in two RecyclerViews, each driven by its own ReceivedAppAdapter2. The first
 * adapter gets the remove listener and is filled by loadDownloadItems from the DownloadManager;
 * the second is the one whose selected entries are installed and whose finished files are cleaned
 * up. An edit toggle switches both into edit mode and shows a delete bar, and a confirmation
 * dialog then deletes the selected items from both. An install listener is registered with
 * InstallBroadcastReceiver in onCreate and removed in onDestroy, and storage permission is
 * requested at the end of onCreate. The static helpers take the activity as an argument and act on
 * its fields.
 */
package com.tencent.transfer.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;
import com.tencent.transfer.install.InstallBroadcastReceiver;
import com.tencent.transfer.notification.DownloadNotifier;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.tool.TransferPaths;
import com.tencent.transfer.ui.adapter.ReceivedAppAdapter2;
import com.tencent.transfer.ui.adapter.SoftwareInfo;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.RecommendSecureLayout;
import com.tencent.wscl.device.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 * 已接收的应用Activity
 */


public class ReceivedAppActivity extends Activity {

    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;

    /**
     * adapter holds the download entries from loadDownloadItems and is unregistered in onDestroy;
     * adapter2 has no remove listener.
     */
    ReceivedAppAdapter2 adapter;
    ReceivedAppAdapter2 adapter2;

    ToggleButton editToggle;

    Button deleteButton;

    /**
     * Shared across installLocalApks calls so that only one loading dialog shows at a time;
     * dismissProgressDialog closes it.
     */
    ProgressDialog progressDialog = null;

    private View.OnClickListener clickListener = new ReceivedAppClickListener(this);

    /**
     * One listener serves both adapters; deleteSelectedItems also calls it directly after
     * deleting.
     */
    ReceivedAppAdapter2.SelectionListener selectListener = new SelectionChangedListener(this);

    private ReceivedAppAdapter2.RemoveListener adapterListener = new ApkFoundCallback(this);

    InstallBroadcastReceiver.InstallListener installListener = new InstallCompleteListener(this);

    static {
        // Runs once when the class loads, so the software directory exists before any instance
        // scans it; the result of mkdirs is not checked.
        File file = new File(TransferPaths.SOFTWARE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_app);
        StatusBarTint.setStatusBarColor(this, 0xfff7f7f9);
        StatusBarUtil.setStatusBarDarkMode(this);
        recyclerView = (RecyclerView)findViewById(R.id.activity_received_app_recyclerview);

        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so neither list joins a parent's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // A one-column vertical staggered grid lays out as a plain list; GAP_HANDLING_NONE stops
        // it from moving items to fill gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new ReceivedAppAdapter2(this, adapterListener, new Cardview1VisibilityListener(this));
        adapter.setSelectionListener(selectListener);
        recyclerView.setAdapter(adapter);

        recyclerView2 = (RecyclerView)findViewById(R.id.activity_received_app_recyclerview2);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setNestedScrollingEnabled(false);
        StaggeredGridLayoutManager layoutManager2 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager2.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView2.setLayoutManager(layoutManager2);
        ((SimpleItemAnimator)recyclerView2.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter2 = new ReceivedAppAdapter2(this, null, new Cardview2VisibilityListener(this));
        adapter2.setSelectionListener(selectListener);
        recyclerView2.setAdapter(adapter2);

        editToggle = (ToggleButton)findViewById(R.id.activity_received_app_edit);

        editToggle.setOnClickListener(clickListener);
        findViewById(R.id.activity_received_app_back).setOnClickListener(clickListener);
        findViewById(R.id.activity_received_app_del).setOnClickListener(clickListener);
        deleteButton = (Button)findViewById(R.id.activity_received_app_del_btn);
        deleteButton.setOnClickListener(clickListener);
        findViewById(R.id.item_received_app_header_install_auto).setOnClickListener(clickListener);
        // The listener is registered statically, so it must be removed in onDestroy or the
        // receiver keeps calling into a destroyed activity.
        InstallBroadcastReceiver.addListener(installListener);

        // Requests read and write storage together with a rationale text;
        // ReceivedAppPermissionCallback handles the result.
        PermissionRequester.RequestBuilder builder = new PermissionRequester.RequestBuilder();
        builder.setActivity(this)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setRationaleMessageRes(R.string.str_data_download_storage_permission)
                .setCallback(new ReceivedAppPermissionCallback(this))
                .build().request();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reminder is refreshed only when no download is active or pending, i.e. 0 active plus
        // 0 pending.
        if (DownloadManager.getInstance().getActiveCount() + DownloadManager.getInstance().getPendingCount() == 0)
        {
            final DownloadNotifier downloadNotifier = DownloadNotifier.getInstance();
            downloadNotifier.updateReminder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.unregister();
        InstallBroadcastReceiver.removeListener(installListener);
    }

    // 根据编辑按钮状态切换列表的编辑模式
    static void updateEditMode(ReceivedAppActivity activity) {
        // The toggle's checked state drives both adapters and the delete bar together; the early
        // return skips the off branch.
        if (activity.editToggle.isChecked()) {
            activity.adapter.setEditMode(true);
            activity.adapter2.setEditMode(true);
            activity.findViewById(R.id.activity_received_app_del).setVisibility(View.VISIBLE);
            return;
        }
        activity.adapter.setEditMode(false);
        activity.adapter2.setEditMode(false);
        activity.findViewById(R.id.activity_received_app_del).setVisibility(View.GONE);
    }

    static void showDeleteDialog(ReceivedAppActivity activity) {
        // The confirmation is handled by DeleteConfirmListener.
        DialogUtil.createDialog(activity, "\u5220\u9664\u6761\u76ee", null,
                "\u540c\u65f6\u5220\u9664\u672c\u5730\u6587\u4ef6", "\u786e\u5b9a", "\u53d6\u6d88",
                new DeleteConfirmListener(activity), false).show();
    }

    static void installAllApps(ReceivedAppActivity activity) {
        StatReporter.reportCount(90264);
        // Only adapter2's selected entries are installed.
        activity.adapter2.installSelected();
    }

    // 删除选中条目，无下载任务时更新通知栏
    static void deleteSelectedItems(ReceivedAppActivity activity) {
        activity.adapter.deleteSelected();
        activity.adapter2.deleteSelected();
        // Deleting changes the selection, so the listener is called by hand to refresh whatever
        // depends on the selection count.
        activity.selectListener.onSelectionChanged();
        // This is the same no-active, no-pending condition as in onResume, written with the
        // has-methods.
        if (!DownloadManager.getInstance().hasActiveTask() && !DownloadManager.getInstance().hasPendingTask()) {
            final DownloadNotifier downloadNotifier = DownloadNotifier.getInstance();
            downloadNotifier.updateReminder();
        }
    }

    // 安装完成后，若勾选了推荐应用且已安装则打开对应应用
    static void onInstallFinished(ReceivedAppActivity activity) {
        // Finished files are cleaned up first; the two checks below are independent of each other.
        activity.adapter2.deleteCompletedFiles();
        // Both conditions are needed; the stat follows startActivity inside the try, so it is
        // reported only when the launch does not throw.
        if (RecommendQQPimActivity.isLaunched && ApkInstallChecker.isInstalled("com.tencent.qqpim")) {
            Intent intent = new Intent();
            intent.setClassName("com.tencent.qqpim", "com.tencent.qqpim.ui.QQPimAndroid");
            intent.setAction("transfer");
            try {
                activity.startActivity(intent);
                StatReporter.reportCount(90270);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (RecommendSecureLayout.downloadStarted && ApkInstallChecker.isInstalled("com.tencent.qqpimsecure")) {
            StatReporter.reportCount(90384);
        }
    }

    // 将未完成的下载任务转换为列表条目
    // Row fields as the adapter reads them: label name, path package, hash version name, flags
    // version code, extra url, title icon url, subtitle apk path, category task key, timestamp
    // total, size done; elapsed, code, extraInfo and data go on to the business report.
    static void loadDownloadItems(ReceivedAppActivity activity) {
        ArrayList<SoftwareInfo> list = new ArrayList<>();
        // Each DownloadManager item becomes one SoftwareInfo row, with fields mapped as described
        // above.
        for (DownloadItem item : DownloadManager.getInstance().getAllItems()) {
            SoftwareInfo appItem = new SoftwareInfo();
            appItem.label = item.title;
            appItem.path = item.packageName;
            appItem.hash = item.category;
            appItem.flags = item.versionCode;
            appItem.extra = item.apkUrl;
            appItem.title = item.iconUrl;
            appItem.subtitle = item.apkPath;
            appItem.category = item.key;
            appItem.timestamp = item.totalSize;
            appItem.size = item.currentSize;
            appItem.elapsed = item.timestamp;
            appItem.code = item.installAttempts;
            appItem.extraInfo = item.filePath;
            appItem.data = item.payload;
            DownloadState status = item.state;
            int state;
            // The row type encodes the state: RUNNING and NORMAL give 2, PAUSE gives 3, FINISH
            // gives 1, WAITING gives 4, INSTALL_SUCCESS gives 0, and any other state gives -1.
            switch (status) {
                case RUNNING:
                case NORMAL:
                    state = 2;
                    break;
                case PAUSE:
                    state = 3;
                    break;
                case FINISH:
                    state = 1;
                    break;
                case WAITING:
                    state = 4;
                    break;
                case INSTALL_SUCCESS:
                    state = 0;
                    break;
                default:
                    state = -1;
                    break;
            }
            appItem.type = state;
            // Finished downloads (type 1) are left out and every other type is listed, e.g. a
            // paused item shows as type 3 and an unknown state as -1.
            if (appItem.type != 1) {
                list.add(appItem);
            }
        }
        activity.adapter.addItems(list);
    }

    // 有本地安装包时显示加载框，并在后台线程处理安装包目录
    static void installLocalApks(ReceivedAppActivity activity) {
        File file = new File(TransferPaths.SOFTWARE_DIR);
        // The dialog is prepared only when the directory exists and holds at least one entry, so
        // an empty folder shows none; a new dialog is made only if no earlier one is showing.
        if (file.exists() && file.isDirectory() && file.list() != null && file.list().length > 0) {
            String string = activity.getString(R.string.install_soft_loading);
            ProgressDialog dialog = activity.progressDialog;
            if (dialog == null || !dialog.isShowing()) {
                activity.progressDialog = DialogUtil.createProgressDialog(activity, string, true, false);
                activity.progressDialog.setCanceledOnTouchOutside(false);
                activity.progressDialog.setCancelable(true);
            }
        }
        // The scan thread is started in every case, including a missing or empty directory.
        new Thread(new ScanApkRunnable(activity, file)).start();
    }

    static void dismissProgressDialog(ReceivedAppActivity activity) {
        // Nothing is dismissed while the activity is finishing; any error thrown by dismiss is
        // printed rather than propagated.
        if (!activity.isFinishing()) {
            ProgressDialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

}
