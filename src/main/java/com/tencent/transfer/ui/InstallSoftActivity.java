/*
 * Lists the APK files found in the app's APK directory, lets the user install them one at a time
 * or all at once, deletes them, and runs a bottom panel that downloads, installs or opens a
 * recommended app. initData loads the rows on a background thread, and refreshInstallStates then
 * copies install states from DownloadManager onto them. Each install goes through startInstall,
 * which starts the installer with request code 1. When that installer returns, or fails to start,
 * codeEleven is posted to handler and handler calls installNext, so installQueue drains one item
 * per installer round trip. The recommended app's download runs in Downloader; DownloadCallback
 * posts messages to handler, which updates installState, downloading and the panel text, and
 * ButtonClickListener picks its action from installState.
 */
package com.tencent.transfer.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.background.download.DownloadManager;
import com.tencent.transfer.background.download.DownloadObserver;
import com.tencent.transfer.background.softwaredownload.manager.SoftwareDownloadManager;
import com.tencent.transfer.sdk.access.SoftUseInfoUploadLogic;
import com.tencent.transfer.services.dataprovider.object.SoftItem2;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.services.soft.ApkFileUtil;
import com.tencent.transfer.services.soft.ClickHandler;
import com.tencent.transfer.services.soft.Downloader;
import com.tencent.transfer.services.soft.SoftUtils;
import com.tencent.transfer.tool.ApkInstaller;
import com.tencent.transfer.tool.DeviceCheck;
import com.tencent.transfer.tool.PathConstants;
import com.tencent.transfer.ui.adapter.ItemDeleteListener;
import com.tencent.transfer.ui.adapter.ItemInstallListener;
import com.tencent.transfer.ui.adapter.InstallSoftAdapter;
import com.tencent.transfer.ui.component.RecommendComponent;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.wscl.base.util.FileUtil;
import com.tencent.wscl.device.PrefsUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Passes itself to DownloadManager as an observer and to InstallSoftAdapter three times, so
 * install-state changes and row clicks and deletes all come back to the overridden callbacks
 * below.
 */
public class InstallSoftActivity
        extends TBaseTopbarActivity
        implements DownloadObserver, ItemInstallListener, ItemDeleteListener {
    /**
     * Last download percentage written to the panel. codeTwo updates the text only when a new
     * percentage is higher, so the text never goes back. It is reset to 0 on start, cancel, error
     * and end. It is static, so every instance of this activity shares it.
     */
    static int lastProgress = 0;
    private final String toolsUrl = "https://app.example/j/hjttb";
    /**
     * Message codes for handler. DownloadCallback posts the literal values 2, 3, 5 and 6, which
     * reach the codeTwo, codeThree, codeFive and codeSix cases. codeOne is posted when a download
     * starts, and codeEleven after each install attempt.
     */
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    private final int codeFour = 4;
    private final int codeFive = 5;
    private final int codeSix = 6;
    private final int codeSeven = 7;
    private final int codeEight = 8;
    private final int codeNine = 9;
    private final int codeTen = 10;
    private final int codeEleven = 11;
    private final int codeTwelve = 12;
    private final int codeThirteen = 13;
    /**
     * 安装任务队列
     */
    Queue<SoftItem2> installQueue;
    /**
     * 进度框
     */
    ProgressDialog progressDialog = null;
    /**
     * PackageManager,用于检查包的版本
     */
    private PackageManager packageManager = null;
    /**
     * Adapter index of the item being installed, or -1 before one is picked. installNext sets it
     * from adapter.indexOf, so it is -1 when the queued item is no longer in the list.
     */
    private int selectedPosition = -1;
    /**
     * 正在安装的item
     */
    SoftItem2 selectedItem = null;
    private int localAppCount = 0;
    private int pendingCount = 0;
    /**
     * 推荐软件的下载状态
     */
    volatile int installState = 0;
    /**
     * 需要下载的大小
     */
    int needDownloadSize = 0;
    /**
     * 是否正在下载
     */
    volatile boolean downloading = false;
    /**
     * 下载器
     */
    Downloader downloader = null;

    /**
     * 头部TopBar
     */
    TopBar topBar;

    /**
     * 中间的List
     */
    private ListView listView;

    /**
     * ListView的adapter
     */
    InstallSoftAdapter adapter;

    // 底部的组件
    RecommendComponent recommendComponent;
    /**
     * Two separators under the panel. refreshRecommendView shows the long one when the list has
     * rows and the short one when it is empty. Both are hidden once the recommended app is
     * installed.
     */
    View recommendLine;
    View recommendLineLong;

    // 更多推荐中的下载按钮
    Button downloadButton;

    // 更多推荐组件中的下载描述(例如：下载中，下载暂停)
    TextView descriptionView;

    // 一键安装按钮
    Button installAllButton;

    // 推荐软件的状态
    int sourceType;

    /**
     * 等待安装的软件列表
     */
    private Queue<SoftItem2> pendingQueue;

    private boolean initialized = false;
    private boolean resumed = false;
    /**
     * Disables the button before installAll, so it can't be pressed again while the queue drains.
     * installNext enables it again once installQueue is empty.
     */
    private View.OnClickListener onInstallAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshInstallButton(false);
            installAll();
        }
    };

    @Override
    protected final void initData() {
        // 创建adapter (before the loading thread below fills it; initView runs after initData)
        adapter = new InstallSoftAdapter(this, this, this);
        // The loading dialog appears only when the APK directory exists and has at least one
        // entry. refreshInstallStates dismisses it after the rows are set.
        final File apkFileDir = new File(PathConstants.APK_DIR);
        // 安装的软件比较多的时候，给用户showDialog提示loading
        if (apkFileDir.exists() && apkFileDir.isDirectory() && apkFileDir.list().length > 0) {
            showProgressDialog(getString(R.string.install_soft_loading));
        }
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // File scanning runs off the UI thread. The result is applied through
                // runOnUiThread, so the adapter is changed only on the main thread.
                final List<SoftItem2> items = SoftUtils.loadApkItems(apkFileDir);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rows have to be in the adapter before refreshInstallStates runs, since
                        // it matches DownloadManager items to rows by adapter.indexOf.
                        adapter.setItems(items);
                        refreshInstallStates();
                    }
                });
            }
        })).start();

        // 获取透传数据
        Bundle bundle = getIntent().getExtras();
        // Without extras, localAppCount stays 0.
        if (bundle != null) {
            localAppCount = bundle.getInt("INTENT_LOCAL_APP_NUM");
        }
        // 下载器
        downloader = new Downloader(new DownloadCallback());
        // 注册下载回调
        registerDownloadCallback();
        // 初始化安装和下载队列
        pendingQueue = new LinkedList<SoftItem2>();
        installQueue = new LinkedList<SoftItem2>();
        // The observer is removed in finish() and in onDestroy().
        DownloadManager.getInstance().addObserver(this);
    }

    @Override
    protected final boolean onTopbarClick(View view) {
        // Returns true when the click was handled here: the right button asks before deleting
        // every package, and the left button goes through confirmExit. Any other view returns
        // false, so the caller may handle it.
        if (view.getId() == R.id.custom_topbar_btn_right) {
            // 点击删除按钮
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteAllSoft();
                }
            };
            DialogInterface.OnClickListener negativeListener = null;
            // The negative listener is null, so cancel only closes the dialog. Confirm runs
            // deleteAllSoft.
            Dialog dlg = DialogUtil.createDialog(this,
                    "",
                    "",
                    getString(R.string.install_soft_del_all_soft),
                    0,
                    getString(R.string.confirm),
                    getString(R.string.feedback_cancel),
                    positiveListener,
                    negativeListener,
                    false,
                    false,
                    17
                    );
            dlg.show();
        } else if (view.getId() == R.id.custom_topbar_btn_left) {
            confirmExit();
        } else {
            return false;
        }
        return true;

    }

    @Override
    protected final void initView() {
        setContentView(R.layout.activity_install_soft);

        // 获取TopBar
        topBar = (TopBar) this.findViewById(R.id.install_soft_top_bar);
        initInstallTopBar(topBar,
                R.string.install_soft_title,
                R.drawable.bg_btn_back,
                R.drawable.bg_btn_delete);

        // 初始化底部组件
        ButtonClickListener listener = new ButtonClickListener();
        // The panel and its download button share one ButtonClickListener, so a tap on either runs
        // the same installState switch.
        recommendComponent = (RecommendComponent) findViewById(R.id.receive_soft_recommend_layout);
        recommendComponent.setOnClickListener(listener);
        recommendLine = findViewById(R.id.soft_recommend_line);
        recommendLineLong = findViewById(R.id.soft_recommend_line_long);
        downloadButton =
                (Button) recommendComponent.findViewById(R.id.download_btn);
        downloadButton.setOnClickListener(listener);
        descriptionView = (TextView) recommendComponent.findViewById(R.id.description);
        LinearLayout linearLayoutRoot = (LinearLayout) findViewById(R.id.softwareRootLayout);
        linearLayoutRoot.setBackgroundColor(getResources().getColor(R.color.pack_backgroud));

        listView = (ListView) findViewById(R.id.soft_list_view);
        listView.setBackgroundColor(getResources().getColor(R.color.pack_backgroud));
        listView.setAlwaysDrawnWithCacheEnabled(false);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        // The close image hides the panel and the short line but shows the long line.
        findViewById(R.id.soft_bottom_dialog_imageview).setOnClickListener(
                onBottomDialogClickListener);
        installAllButton = ((Button) findViewById(R.id.btn_install_all));
        installAllButton.setOnClickListener(onInstallAllClickListener);
    }

    @Override
    public void finish() {
        // The observer is removed both here and in onDestroy, so it is gone even when the activity
        // is destroyed without finish.
        DownloadManager.getInstance().removeObserver(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        DownloadManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 comes from startInstall for list items. Request 10 comes from
        // SoftUtils.installSoft for the recommended app in installAll and in the panel's install
        // case; it only registers the download callback again so the panel shows the new state.
        if (requestCode == 1) {
            // 安装后的回调
            if (null != selectedItem) {
                // The item goes back to state 0 and DownloadManager is told the install ended,
                // whatever the user did in the installer.
                selectedItem.state = 0;
                DownloadManager.getInstance().onInstallEnd();
                // 根据安装后的apk的packageName如果是我们需要的packageName，就不显示去安装包中;否则显示,直接搜索存不存在此apk
                synchronized (this) {
                    // Re-checks selectedItem inside the lock before reading its package name.
                    if (null != selectedItem) {
                        if (packageManager == null) {
                            packageManager = getPackageManager();
                        }
                        PackageInfo packageInfo = null;
                        // getPackageInfo throws when the package is not installed. The exception
                        // is caught and packageInfo stays null, so the row is kept.
                        try {
                            // 根据packageName去判断用户是否安装了要安装的Apk
                            packageInfo = packageManager.getPackageInfo(selectedItem.packageName, 0);
                        } catch(Exception e) {
                            new StringBuilder("未安装").append(selectedItem.name);
                        }
                        if (null != packageInfo) {
                            new StringBuilder("已安装").append(selectedItem.name);
                            // The row is removed only when the installed versionName equals the
                            // item's. For example, an item at 2.1 over an installed 2.0 stays in
                            // the list.
                            if ((selectedItem != null && selectedItem.versionName != null)
                                    && selectedItem.versionName.equals(packageInfo.versionName)) {
                                new StringBuilder(
                                        "selectApkItem.versionName.equals(packageInfo.versionName),is")
                                        .append(selectedItem.versionName);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Removes the row at selectedPosition, the index stored
                                        // when this install started.
                                        adapter.remove(selectedPosition);
                                    }
                                });
                            } else {
                                new StringBuilder("selectApkItem.versionName=")
                                        .append(selectedItem.versionName)
                                        .append(" pacakgeInfo.versionName=")
                                        .append(packageInfo.versionName);
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
                // 向主线程发送安装完成的消息
                handler.sendEmptyMessage(codeEleven);
            }
        } else if (requestCode == 10) {
            // 我们首先需要注册下载回调
            registerDownloadCallback();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through confirmExit and is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 响应返回键退出
     */
    private void confirmExit() {
        // Leaving during a download needs confirmation. finish() is called only from the second
        // button's listener.
        if (downloading) {
            // 下载状态还没有结束.再点返回的时候，给出提示框，提示用户是否返回
            Dialog d = DialogUtil.createDialog(
                    this,
                    "", "",
                    getString(R.string.more_recommend_downloading_return_ask),
                    0,
                    getString(R.string.more_recommend_downloaing_go_on),
                    getString(R.string.more_recommend_downloading_return_sure),
                    onDialogClickListener,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This button leaves during a download: it closes the dialog and
                            // finishes the activity.
                            dialog.dismiss();
                            finish();
                        }
                    },
                    false, false, 17);
            // Shows the dialog only when one was created and the activity is not finishing.
            if (null != d && !isFinishing()) {
                d.show();
            }
        } else {
            finish();
        }
    }

    /**
     * 注册下载回调
     */
    private void registerDownloadCallback() {
        // Called from initData, from onActivityResult for request 10 and from onResume, and each
        // call passes a new callback object. onState stores the state in sourceType and refreshes
        // the panel through runOnUiThread, so views change on the main thread.
        SoftwareDownloadManager.getInstance().addCallback(new SoftwareDownloadManager.StateCallback() {
            @Override
            public void onState(int state) {
                sourceType = state;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecommendView();
                    }
                });
            }
        });
    }

    /**
     * 根据推荐软件的状态刷新推荐栏
     */
    private void refreshRecommendView() {
        // INSTALLED hides the panel and both lines. NOT_DOWNLOADED sets installState 0 and
        // DOWNLOADED sets installState 3, with matching button and description text. Any other
        // state leaves the panel as it is.
        if (sourceType == SoftUtils.SoftState.INSTALLED) {
            recommendComponent.setVisibility(View.GONE);
            recommendLine.setVisibility(View.GONE);
            recommendLineLong.setVisibility(View.GONE);
        } else if (sourceType == SoftUtils.SoftState.NOT_DOWNLOADED) {
            recommendComponent.setVisibility(View.VISIBLE);
            if (adapter.getCount() > 0) {
                recommendLineLong.setVisibility(View.VISIBLE);
                recommendLine.setVisibility(View.GONE);
            } else {
                recommendLineLong.setVisibility(View.GONE);
                recommendLine.setVisibility(View.VISIBLE);
            }
            downloadButton.setText(R.string.more_recommend_download);
            descriptionView.setText(R.string.more_recommend_description);
            installState = 0;
            refreshStatus(true);
        } else if (sourceType == SoftUtils.SoftState.DOWNLOADED) {
            recommendComponent.setVisibility(View.VISIBLE);
            if (adapter.getCount() > 0) {
                recommendLineLong.setVisibility(View.VISIBLE);
                recommendLine.setVisibility(View.GONE);
            } else {
                recommendLineLong.setVisibility(View.GONE);
                recommendLine.setVisibility(View.VISIBLE);
            }
            downloadButton.setText(R.string.more_recommend_install);
            descriptionView.setText(R.string.more_recommend_download_success);
            installState = 3;
            refreshStatus(true);
        }
    }

    /**
     * 推荐软件栏中的下载按钮是否可用
     *
     * @param enabled
     */
    private void refreshStatus(final boolean enabled) {
        // Posts to the UI thread, so this can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadButton.setEnabled(enabled);
            }
        });
    }

    /**
     * 根据列表是否为空，更新删除按钮和空页面
     */
    final void updateBottomBar() {
        // An empty or null list hides the topbar delete button and shows the empty-page layout.
        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
            topBar.setRightButton(false, null);
            findViewById(R.id.layout_source_zero).setVisibility(View.VISIBLE);
        } else {
            topBar.setRightButton(true, topbarClickListener, R.drawable.bg_btn_delete);
            findViewById(R.id.layout_source_zero).setVisibility(View.GONE);
        }
    }

    @Override
    protected final void initListener() {
        // Clears the "key_need_check_new_software" preference to false whenever listeners are set
        // up.
        PrefsUtil.putBoolean("key_need_check_new_software", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only when no download is running and pendingCount is above 0. If DownloadManager is
        // idle, it enables the download button and registers the callback again; otherwise it
        // disables the button.
        if (!downloading && pendingCount > 0) {
            if (!DownloadManager.getInstance().isRunning()) {
                refreshStatus(true);
                registerDownloadCallback();
            } else {
                refreshStatus(false);
            }
        }
    }

    final class InstallTaskHelper {

    }

    @Override
    public final void onInstallClick(final int position, Object bean) {
        // A null bean is ignored.
        final SoftItem2 softItem = (SoftItem2) bean;
        if (softItem != null) {
            File file = new File(softItem.path);
            // If the APK file is gone, the row is dropped and the bottom bar updated instead of
            // starting an install.
            if (!file.exists()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.remove(position);
                        updateBottomBar();
                    }
                });
            } else {
                // 正常逻辑
                selectedPosition = position;
                selectedItem = (SoftItem2) bean;
                // State 1 marks the row as installing. onActivityResult sets it back to 0.
                selectedItem.state = 1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
                startInstall();
            }
        }

    }

    private void showProgressDialog(String msg) {
        // A dialog is created only when none is showing, so a second call while one is visible
        // keeps the first message.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = DialogUtil.createProgressDialog(this,
                    msg,
                    true,
                    false,
                    null);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
    }

    private void dismissProgressDialog() {
        // Skipped while the activity is finishing. Any failure from dismiss is printed and
        // swallowed.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据安装管理中的状态同步列表中各项的状态
     */
    private void refreshInstallStates() {
        // Copies the state of DownloadManager's current item, then of each entry in its install
        // list, onto the matching row found by adapter.indexOf. Entries with no matching row are
        // skipped.
        SoftItem2 currentItem = DownloadManager.getInstance().getCurrentItem();
        if (currentItem != null) {
            new StringBuilder("null!=curItem,name=").append(currentItem.name);
            int index = adapter.indexOf(currentItem);
            if (-1 != index) {
                ((SoftItem2) adapter.getItem(index)).state = currentItem.state;
            }
        }
        LinkedBlockingQueue<SoftItem2> installList = DownloadManager.getInstance().getInstallList();
        new StringBuilder("after getInstallList,size=").append(installList.size());
        for (SoftItem2 installItem : installList) {
            new StringBuilder("installerItem is ").append(installItem.name).append(" state=")
                    .append(installItem.state);
            int index = adapter.indexOf(installItem);
            if (index != -1) {
                ((SoftItem2) adapter.getItem(index)).state = installItem.state;
            }
        }
        // 没有可安装的项时，一键安装不可用
        boolean noneToInstall = true;
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() != 0) {
            for (SoftItem2 item : adapter.getItems()) {
                new StringBuilder("in for myItem=").append(item.name);
                if (item.state == 0) {
                    noneToInstall = false;
                    break;
                }
            }
        }
        if (adapter != null) {
            adapter.getItems();
        }
        if (noneToInstall) {
            refreshInstallButton(false);
        } else {
            refreshInstallButton(true);
        }
        // Runs last on the UI thread: it redraws the rows, closes the loading dialog from initData
        // and updates the delete button and empty page.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
                updateBottomBar();
            }
        });
    }

    @Override
    public void onInstallStateChanged() {
        // DownloadManager reports a change here, and the rows are synced again from its current
        // item and install list.
        refreshInstallStates();
    }

    @Override
    public final void onItemClick(int pos) {

    }

    @Override
    public final boolean onDeleteClick(final int pos, final Object bean) {
        // The confirm button deletes this item's file and row. The message shows the item's name,
        // and the cancel button only closes the dialog.
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSoft(pos, ((SoftItem2) bean).path);
            }
        };
        DialogInterface.OnClickListener negativeListener = null;
        Dialog dlg = DialogUtil.createDialog(this,
                "",
                "",
                getString(R.string.install_soft_del_single_soft, ((SoftItem2) bean).name),
                0,
                getString(R.string.confirm),
                getString(R.string.feedback_cancel),
                positiveListener,
                negativeListener,
                false,
                false,
                17
                );
        dlg.show();
        // Always returns true once the dialog is shown.
        return true;
    }

    /**
     * 删除单个安装包
     */
    private void deleteSoft(int position, String path) {
        // The file delete and the row removal share one try block, so if deleteFile throws, the
        // row stays in the list.
        try {
            FileUtil.deleteFile(path);
            adapter.remove(position);
            updateBottomBar();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有安装包
     */
    private void deleteAllSoft() {
        // Files are deleted on a background thread. The list returned by getItems is then cleared
        // on the UI thread before the adapter is notified and the dialog closed.
        final List<SoftItem2> items = adapter.getItems();
        showProgressDialog(getString(R.string.install_soft_del_all_soft_deleting));
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (items != null) {
                    for (SoftItem2 item : items) {
                        FileUtil.deleteFile(item.path);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (items != null) {
                            items.clear();
                        }
                        adapter.notifyDataSetChanged();
                        dismissProgressDialog();
                        updateBottomBar();
                    }
                });
            }
        }).start();
    }

    /**
     * 把列表中所有软件加入安装队列并开始安装
     */
    private void installAll() {
        // When the recommended app's APK is downloaded, its installer is started first with
        // request 10.
        if (sourceType == SoftUtils.SoftState.DOWNLOADED) {
            SoftUtils.installSoft("com.tencent.qqpim",
                    SoftUtils.getApkPath("com.tencent.qqpim"), this, true, 10);
        }
        int count = adapter.getCount();
        // Every row is queued whatever its state, both in installQueue and in DownloadManager's
        // install list. For example, 3 rows give 3 offers; installNext takes the first and 2
        // remain.
        for (int i = 0; i < count; i++) {
            SoftItem2 item = (SoftItem2) adapter.getItem(i);
            installQueue.offer(item);
            DownloadManager.getInstance().getInstallList().offer(item);
        }
        installNext();
    }

    /**
     * 安装队列中的下一个软件
     */
    final void installNext() {
        // An empty queue ends the chain and enables install-all again. Otherwise the head is
        // polled, becomes selectedItem with its current adapter index, and its installer starts.
        if (installQueue.peek() == null) {
            refreshInstallButton(true);
        } else {
            SoftItem2 item = installQueue.poll();
            if (item == null) {
                refreshInstallButton(true);
            } else {
                selectedItem = item;
                selectedPosition = adapter.indexOf(item);
                startInstall();
            }
        }
    }

    /**
     * 一键安装按钮是否可用
     */
    final void refreshInstallButton(final boolean enabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                installAllButton.setEnabled(enabled);
            }
        });
    }

    private void startInstall() {
        // DownloadManager is told before the installer starts, so refreshInstallStates sees this
        // item as current.
        DownloadManager.getInstance().onInstallStart(selectedItem);
        boolean soft_installed = ApkInstaller.install(selectedItem.path,
                InstallSoftActivity.this,
                true,
                1);
        // When the installer can't start, the install is ended right away, a toast is shown, the
        // device model and display are uploaded, and codeEleven is posted so installNext moves on
        // without waiting for onActivityResult.
        if (!soft_installed) {
            DownloadManager.getInstance().onInstallEnd();
            ToastUtil.showToast(R.string.shiftfinish_software_cannot_install,
                    Toast.LENGTH_LONG);
            SoftUseInfoUploadLogic.uploadRomCantInstallApk(Build.MODEL, Build.DISPLAY);
            handler.sendEmptyMessage(codeEleven);
        }
        // Records the statistics event after every install attempt, whether or not the installer
        // started.
        SoftUseInfoUploadLogic.add(90047);
    }

    private final class DownloadCallback implements Downloader.DownloadListener {

        @Override
        public final void onProgress(long progress, long total) {
            // An unknown length (-1) leaves the size at 0.
            needDownloadSize = (int) Math.max(total, 0L);
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = progress;
            handler.sendMessage(msg);
        }

        @Override
        public final void onCancelled() {
            // 我们取消了
            handler.sendEmptyMessage(3);
        }

        @Override
        public final void onResult(Bundle resultData) {
            // The errcode -3003 is handled like a cancel (message 3). Any other result is shown as
            // a network error (message 5).
            int errorCode = resultData.getInt("errcode");
            if (errorCode == -3003) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(5);
            }
        }

        @Override
        public final void onStateChanged(int state) {
            // The state goes in arg1 and is read by the codeSix case.
            Message msg = handler.obtainMessage();
            msg.what = 6;
            msg.arg1 = state;
            handler.sendMessage(msg);
        }

    }
    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * change views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final android.os.Message msg) {
            switch (msg.what) {
                case codeOne: {
                    // 开始下载
                    lastProgress = 0;
                    installState = 1;
                }
                    break;
                case codeTwo: {
                    // 显示下载进度
                    long download = (Long) msg.obj;
                    new StringBuilder(",getNeedDownloadSize:").append(needDownloadSize)
                            .append(", download:").append(download);
                    int progress;
                    if (needDownloadSize != 0) {
                        // The multiply is done in long, so large byte counts don't overflow int.
                        // For example, 1000 of 4000 bytes gives 100*1000/4000 = 25.
                        progress = (int) (100L * download / needDownloadSize);
                    } else {
                        progress = 0;
                    }
                    // Text changes only for a higher percentage within 100, so repeated or
                    // backward progress values are ignored.
                    if (lastProgress != progress && progress > lastProgress && progress <= 100) {
                        new StringBuilder("current progress:").append(progress);
                        descriptionView.setText(getString(R.string.more_recommend_downloading) + progress
                                + getString(R.string.more_recommend_download_progress));
                        lastProgress = progress;
                    }
                }
                    break;
                case codeThree: {
                    // 下载中断
                    lastProgress = 0;
                    descriptionView.setText(R.string.more_recommend_description);
                    downloadButton.setText(R.string.more_recommend_download);
                    // A cancelled download deletes the partial APK, goes back to installState 0
                    // and clears downloading, so confirmExit no longer asks, and stops the
                    // downloader.
                    ApkFileUtil.delete(SoftUtils.getApkPath("com.tencent.qqpim"));
                    installState = 0;
                    downloading = false;
                    downloader.setRunning(false);
                }
                    break;
                case codeFive: {
                    // 网络错误
                    lastProgress = 0;
                    descriptionView.setText(R.string.more_recommend_download_error_with_net_error);
                    downloadButton.setText(R.string.more_recommend_download);
                    // A network error deletes the partial APK and returns the panel to its
                    // download state.
                    ApkFileUtil.delete(SoftUtils.getApkPath("com.tencent.qqpim"));
                    installState = 0;
                    downloading = false;
                }
                    break;
                case codeSix: {
                    // 下载结束
                    int result = msg.arg1;
                    lastProgress = 0;
                    downloading = false;
                    // Result 1 means downloaded, and installState becomes 3 so the button
                    // installs. Results 5, 3 and 2 show no storage card, not enough space and a
                    // generic error, and go back to 0. Any other value only clears downloading and
                    // lastProgress.
                    if (result == 1) {
                        descriptionView.setText(R.string.more_recommend_download_success);
                        downloadButton.setText(R.string.more_recommend_install);
                        installState = 3;
                    } else if (result == 5) {
                        descriptionView.setText(R.string.more_recommend_download_error_without_sdcard);
                        downloadButton.setText(R.string.more_recommend_download);
                        installState = 0;
                    } else if (result == 3) {
                        descriptionView.setText(R.string.more_recommend_download_error_no_enough_space);
                        downloadButton.setText(R.string.more_recommend_download);
                        installState = 0;
                    } else if (result == 2) {
                        descriptionView.setText(R.string.more_recommend_download_error);
                        downloadButton.setText(R.string.more_recommend_download);
                        installState = 0;
                    }
                }
                    break;
                case codeEleven: {
                    // 一次安装操作完成
                    installNext();
                }
                    break;
                default:
                    break;
            }
        }
    };
    private DialogInterface.OnClickListener onDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The continue button of the leave-during-download dialog only closes it, so the
            // download keeps running.
            dialog.dismiss();
        }
    };

    private DialogInterface.OnCancelListener onDialogCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            finish();
        }
    };

    private final View.OnClickListener onBottomDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing the panel hides it and the short line, and shows the long line.
            recommendComponent.setVisibility(View.GONE);
            recommendLine.setVisibility(View.GONE);
            recommendLineLong.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 点击更多推荐中下载按钮的回调
     */
    private final class ButtonClickListener
            implements ClickHandler {
        @Override
        public final void onClick(View component) {
            ActivityManager am;
            List<ActivityManager.RunningTaskInfo> list;
            ActivityManager.RunningTaskInfo currentTaskInfo = null;
            // 0 starts a download, 1 stops it, 2 opens the installed recommended app, and 3
            // installs the downloaded APK.
            switch (installState) {
                case 0:
                    // 可以开始下载了
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            downloader.download(toolsUrl);
                        }
                    }).start();
                    handler.sendEmptyMessage(codeOne);
                    downloading = true;
                    SoftUseInfoUploadLogic.add(90111);
                    break;
                case 1:
                    // 中断下载
                    downloader.stop();
                    break;
                case 2:
                    // 已安装的话就打开推荐软件
                    try {
                        // When installed, searches up to 100 running tasks for one whose top and
                        // base activities both belong to the recommended app's package.
                        if (ApkInstallChecker.isInstalled("com.tencent.qqpim")) {
                            // 查找当前进程
                            am = (ActivityManager) SdkGlobals.context
                                    .getSystemService(Context.ACTIVITY_SERVICE);

                            list = am.getRunningTasks(100);
                            for (ActivityManager.RunningTaskInfo runningTaskInfo : list) {
                                if (runningTaskInfo.topActivity.getPackageName()
                                        .equals("com.tencent.qqpim") &&
                                        runningTaskInfo.baseActivity
                                                .getPackageName().equals("com.tencent.qqpim")) {
                                    currentTaskInfo = runningTaskInfo;
                                    break;
                                }
                            }
                            // 推荐软件正在运行，切换到前台
                            if (currentTaskInfo != null) {
                                // When DeviceCheck.isCompatible holds, the matching task is moved
                                // to the front by id.
                                if (DeviceCheck.isCompatible()) {
                                    InstallTaskHelper helper = new InstallTaskHelper();
                                    int taskId = currentTaskInfo.id;
                                    ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
                                            .moveTaskToFront(taskId, 0);
                                } else {
                                    ActivityManager.RecentTaskInfo toRunTaskInfo = null;
                                    // Otherwise, searches up to 8 available recent tasks for the
                                    // same task id and relaunches its base intent. It uses the
                                    // original activity when one is set, drops
                                    // RESET_TASK_IF_NEEDED and adds NEW_TASK,
                                    // LAUNCHED_FROM_HISTORY and TASK_ON_HOME, so the existing task
                                    // comes back as it was left.
                                    List<ActivityManager.RecentTaskInfo> recentTaskList =
                                            am.getRecentTasks(8,
                                                    ActivityManager.RECENT_IGNORE_UNAVAILABLE);
                                    int recentTaskNum = recentTaskList.size();
                                    for (int i = 0; i < recentTaskNum; i++) {
                                        ActivityManager.RecentTaskInfo recentTaskInfo =
                                                (ActivityManager.RecentTaskInfo) recentTaskList
                                                        .get(i);
                                        if (recentTaskInfo.id == currentTaskInfo.id) {
                                            toRunTaskInfo = recentTaskInfo;
                                            break;
                                        }
                                    }

                                    ActivityManager
                                            .RecentTaskInfo taskInfo = toRunTaskInfo;
                                    if (taskInfo != null) {
                                        Intent taskIntent = new Intent(
                                                taskInfo.baseIntent);
                                        if (taskInfo.origActivity != null) {
                                            taskIntent.setComponent(taskInfo.origActivity);
                                        }
                                        taskIntent
                                                .setFlags((taskIntent
                                                        .getFlags() &
                                                        ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) |
                                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                        taskIntent.addFlags(
                                                Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY |
                                                        Intent.FLAG_ACTIVITY_TASK_ON_HOME);

                                        startActivity(taskIntent);
                                    }
                                }
                            }
                        } else {
                            // 尝试根据包名直接跳转
                            Intent intent = new Intent();
                            // When the checker says the app is not installed, its launch intent is
                            // tried anyway. Any exception here or in the task lookup ends in the
                            // not-installed toast.
                            intent = getPackageManager().getLaunchIntentForPackage(
                                    "com.tencent.qqpim");
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(R.string.more_recommend_not_install,
                                Toast.LENGTH_LONG);
                        new StringBuilder("open error:").append(e.toString());
                    }
                    break;
                case 3:
                    // 此处安装
                    refreshStatus(false);
                    String currentPath = SoftUtils.getApkPath("com.tencent.qqpim");
                    if (TextUtils.isEmpty(currentPath)) {
                        ToastUtil.showToast(R.string.more_recommend_install_not_exist,
                                Toast.LENGTH_LONG);
                    } else {
                        SoftUtils.installSoft("com.tencent.qqpim",
                                currentPath,
                                InstallSoftActivity.this,
                                true,
                                10);
                    }
                    break;
                default:
                    break;

            }
        }

    }
}
