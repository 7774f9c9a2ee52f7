/*
 * Shows one recommended app's feature page and runs its download, install and launch through a
 * single button whose action depends on the state held in softItem. initData reads the item and
 * its list index from the intent extras, and initView builds the page from the fields that
 * initData fills. onResume resyncs the state with the installed apps and the shared download list.
 * Clicks on the button or progress bar move the state forward through SoftDownloadManager and
 * InstallHelper, while the SoftDownloadListener callbacks write progress and outcome back into
 * softItem. Most state changes are followed by refreshView, which redraws on the UI thread.
 */
package com.tencent.transfer.apps.softboxrecommend.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.network.util.NetworkChecker;
import com.tencent.transfer.apps.network.util.NetworkType;
import com.tencent.transfer.apps.network.util.NetworkTypeHelper;
import com.tencent.transfer.apps.softboxrecommend.listener.SoftDownloadListener;
import com.tencent.transfer.apps.softboxrecommend.logic.SoftDownloadManager;
import com.tencent.transfer.apps.softboxrecommend.object.SoftItem;
import com.tencent.transfer.install.InstallHelper;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.exception.DownloadStorageException;
import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;
import com.tencent.transfer.services.dataprovider.media.dao.InstalledAppScanner;
import com.tencent.transfer.sdk.access.SoftUseInfoUploadLogic;
import com.tencent.transfer.ui.TBaseTopbarActivity;
import com.tencent.transfer.ui.component.AlertDialogBuilder;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.util.ImageLoader;
import com.tencent.transfer.ui.util.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the feature page for one recommended app and drives its download, install and launch from
 * a single button. It also implements SoftDownloadListener so the button follows the download's
 * progress.
 */
public class ImproveFunctionShowActivity extends TBaseTopbarActivity implements SoftDownloadListener {
    /**
     * Holds the download state, progress and file path that decide what the button does; it is
     * null when the intent carried no extras, and clicks then fall through to the base handler.
     */
    SoftItem softItem;

    private String title;

    private String wording;

    private String imageSource;

    private TextView wordingView;

    private ImageView imageView;

    Button actionButton;

    TextView percentView;

    ProgressBar progressBar;

    /**
     * Time in milliseconds of the last accepted button or progress-bar click, used to drop repeat
     * clicks that come within 200 ms.
     */
    private long lastClickTime = 0;

    private SoftDownloadManager downloadManager;

    /**
     * Snapshot of the shared download list taken on resume; it is only used to restore softItem's
     * state.
     */
    private List<DownloadItem> downloadItems;

    /**
     * Position passed in as the INDEX extra; it is copied into the queued download item and picks
     * which usage codes are reported.
     */
    private int index;

    // 下载中显示进度条和百分比，否则显示按钮
    static void switchDownloadView(ImproveFunctionShowActivity activity, boolean isDownloading) {
        activity.actionButton.setVisibility(!isDownloading ? View.VISIBLE : View.INVISIBLE);
        activity.progressBar.setVisibility(isDownloading ? View.VISIBLE : View.INVISIBLE);
        activity.percentView.setVisibility(isDownloading ? View.VISIBLE : View.INVISIBLE);
        // Clickability follows visibility. While downloading, the progress bar takes the clicks,
        // which onTopbarClick handles like the button so the download can be paused, and the
        // hidden button cannot be pressed.
        activity.actionButton.setClickable(!isDownloading);
        activity.progressBar.setClickable(isDownloading);
    }

    @Override
    protected final void initView() {
        // title, wording and imageSource come from initData, so initData must have run first for
        // the page to show them; if improveInfo lacked four fields they stay null.
        setContentView(R.layout.activity_improve_function_show);
        TopBar topBar = (TopBar)findViewById(R.id.ifs_top_bar);
        topBar.setTitleTextId(R.string.prepare_topbar, R.color.black);
        topBar.setLeftButton(true, topbarClickListener, R.drawable.bg_btn_back);
        topBar.setRightButton(false, null);

        topBar = (TopBar)findViewById(R.id.ifs_top_bar);
        topBar.setTitleText(title, 0);

        wordingView = (TextView)findViewById(R.id.ifs_wording);
        imageView = (ImageView)findViewById(R.id.ifs_image);
        wordingView.setText(wording);

        actionButton = (Button)findViewById(R.id.ifs_button);
        // The button and the progress bar both go to onTopbarClick through topbarClickListener,
        // which dispatches on the view id.
        actionButton.setOnClickListener(topbarClickListener);

        percentView = (TextView)findViewById(R.id.ifs_percent);
        progressBar = (ProgressBar)findViewById(R.id.ifs_progressbar);
        progressBar.setOnClickListener(topbarClickListener);

        // Negative layout sizes such as MATCH_PARENT or WRAP_CONTENT become 0 before they are
        // passed to the image loader as the requested size.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int reqWidth = 0;
        int reqHeight = 0;
        if (params != null) {
            reqWidth = params.width < 0 ? 0 : params.width;
            reqHeight = params.height < 0 ? 0 : params.height;
        }
        Point point = new Point(reqWidth, reqHeight);

        // A source starting with "drawable" names a bundled resource: the first nine characters
        // are cut, so "drawable/pic" gives "pic", which is then looked up by name. Anything else,
        // including null, goes to ImageLoader.
        if (imageSource != null && imageSource.startsWith("drawable")) {
            String drawableNameString = imageSource.substring(9,
                    imageSource.length());
            imageView.setImageResource(getResources().getIdentifier(drawableNameString,
                    "drawable", getPackageName()));
        } else {
            ImageLoader.getInstance(getApplicationContext()).loadImage(imageView, imageSource, point.x,
                    point.y);
        }

    }

    /* 点击事件入口 */
    @Override
    protected final boolean onTopbarClick(View v) {

        int viewId = v.getId();
        switch (viewId) {
            case R.id.custom_topbar_btn_left:
                // 返回
                finish();
                break;
            case R.id.ifs_button:
            case R.id.ifs_progressbar:
                // Clicks less than 200 ms after the last accepted one are dropped; the break
                // leaves the view-id switch, so only the base handler runs. Math.abs also drops a
                // click when the clock has moved back by under 200 ms.
                synchronized (ImproveFunctionShowActivity.class) {
                    long spaceTime = System.currentTimeMillis() - lastClickTime;
                    if (Math.abs(spaceTime) < 200) {
                        break;
                    }
                    lastClickTime = System.currentTimeMillis();
                }

                if (softItem == null) {
                    return super.onTopbarClick(v);
                }

                // Set when a network other than Wi-Fi is active; it then turns off wifiOnly on the
                // queued item.
                boolean needNotWifi = false;
                switch (softItem.state) {
                    case PRE_DOWNLOADED: // 点击进入下载
                    case FAIL:
                    case NORMAL: // 点击进入下载
                    case PAUSE: // 点击继续下载
                        // Without a URL nothing is queued and the state stays as it is.
                        if (TextUtils.isEmpty(softItem.downloadUrl)) {
                            break;
                        }

                        // With no network, a dialog pointing to the network settings is shown, but
                        // the item is still queued below with wifiOnly true.
                        if (!NetworkChecker.isNetworkAvailable()) {
                            AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(this,
                                    ImproveFunctionShowActivity.class);
                            builder.setMessage(R.string.dialog_net_access_err)
                                    .setTitle(R.string.str_warmtip_title)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton(
                                            R.string.str_view_net_setting, new NetSettingListener(
                                                    this
                                            )
                                    );
                            builder.create(1).show();
                        } else if (NetworkTypeHelper.getNetworkType() != NetworkType.WIFI) {
                            needNotWifi = true;
                            // The toast shows the traffic still to download: fileSize shifted left
                            // by 10 (times 1024) times the share not yet done. For example,
                            // fileSize 2048 and progress 25 give 2097152 * 75 / 100 = 1572864
                            // before formatting.
                            String downloadTrafficString = getString(
                                    R.string.softbox_download_under_gprs_wording,
                                    SizeFormatter.format((softItem.fileSize << 10) *
                                            (100 - softItem.progress) / 100L));
                            Toast.makeText(
                                    this, downloadTrafficString,
                                    Toast.LENGTH_SHORT
                            ).show();
                        }

                        // WAITING is set before queuing so the redraw in finally shows it; the
                        // catch blocks overwrite it on failure.
                        softItem.state = DownloadState.WAITING;
                        List<DownloadItem> downloadItems = new ArrayList<DownloadItem>();

                        DownloadItem downloadItem = new DownloadItem();
                        downloadItem.key = softItem.key;
                        // totalSize uses the same times-1024 scaling as the toast above.
                        downloadItem.totalSize = softItem.fileSize << 10;
                        downloadItem.description = softItem.description;
                        downloadItem.packageName = softItem.name;
                        downloadItem.apkUrl = softItem.downloadUrl;
                        downloadItem.iconUrl = softItem.iconUrl;
                        downloadItem.needRoot = softItem.needRoot;
                        downloadItem.sourceType = softItem.sourceType;
                        downloadItem.certMd5 = softItem.certMd5;
                        downloadItem.isRecommend = true;
                        downloadItem.isUpdate = false;
                        downloadItem.versionCode = softItem.versionCode;
                        downloadItem.versionName = softItem.versionName;
                        downloadItem.md5 = softItem.md5;
                        downloadItem.wifiOnly = !needNotWifi;
                        downloadItem.position = index;
                        downloadItem.scene = DownloadItem.Scene.SINGLE_CARD;
                        downloadItem.channelId = softItem.channelId;
                        downloadItem.productId = softItem.productId;
                        downloadItem.fileId = softItem.fileId;
                        downloadItem.categoryId = softItem.categoryId;
                        downloadItem.tags = softItem.tags;
                        downloadItems.add(downloadItem);

                        try {
                            SoftDownloadManager.add(downloadItems);
                            // After a successful add, index 0, 1 or 2 reports one extra usage code
                            // of its own, and every index reports the shared code.
                            switch (index) {
                                case 0:
                                    SoftUseInfoUploadLogic.add(90120);
                                    SoftUseInfoUploadLogic.add(90135);
                                    break;
                                case 1:
                                    SoftUseInfoUploadLogic.add(90125);
                                    SoftUseInfoUploadLogic.add(90135);
                                    break;
                                case 2:
                                    SoftUseInfoUploadLogic.add(90130);
                                    SoftUseInfoUploadLogic.add(90135);
                                    break;
                                default:
                                    SoftUseInfoUploadLogic.add(90135);
                                    break;
                            }
                        } catch (DownloadStorageException e) {
                            // On DownloadStorageException the item goes back to NORMAL with no
                            // message; on DownloadException a toast is shown and the item becomes
                            // FAIL. The finally block redraws in every case.
                            softItem.state = DownloadState.NORMAL;
                        } catch (DownloadException e) {
                            String errorString = getString(
                                    R.string.softbox_storage_not_enough,
                                    softItem.description);
                            Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show();

                            softItem.state = DownloadState.FAIL;
                        } finally {
                            refreshView();
                        }

                        break;
                    case RUNNING: // 点击停止下载
                    case WAITING: // 点击等待中(也可取消下载)
                        // softItem.state is not changed here; it changes only when onPause or
                        // another callback reports back for this key.
                        List<String> pkgName = new ArrayList<String>();
                        // Stop requests are keyed by the download key, the same key the download
                        // callbacks match on.
                        pkgName.add(softItem.key);
                        SoftDownloadManager.pause(pkgName);
                        refreshView();

                        break;
                    case FINISH: // 点击进入安装
                        boolean isNeedRoot = softItem.needRoot;
                        File file = new File(softItem.filePath);
                        // If the downloaded file is gone, the item resets to NORMAL with progress
                        // 0, so the next click downloads it again.
                        if (!file.exists()) {
                            Toast.makeText(
                                    this,
                                    getString(R.string.softbox_install_package_has_delete),
                                    Toast.LENGTH_SHORT
                            ).show();

                            softItem.state = DownloadState.NORMAL;
                            softItem.progress = 0;
                            refreshView();
                            break;
                        }
                        // The state changes only when onInstallSuccess or onResume finds the
                        // package installed.
                        InstallHelper.install(softItem.filePath, this);

                        break;
                    case ROOT_INSTALL:
                        softItem.state = DownloadState.INSTALLING;
                        boolean needRoot = softItem.needRoot;
                        if (needRoot) {
                            int sourceType = softItem.sourceType;
                        }

                        refreshView();
                        break;
                    case INSTALL_SUCCESS: // 打开目标版
                    {
                        // Launches the installed app. If that throws, the package is looked up,
                        // and when it is no longer installed the item resets to NORMAL so the
                        // button offers a download again.
                        try {
                            Intent intent = getPackageManager().getLaunchIntentForPackage(
                                    softItem.name);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            PackageInfo mPackageInfo = null;
                            try {
                                mPackageInfo = getPackageManager().getPackageInfo(
                                        softItem.name, 0);
                            } catch (PackageManager.NameNotFoundException e1) {
                                e1.printStackTrace();
                            }
                            if (mPackageInfo == null){
                                softItem.state = DownloadState.NORMAL;
                                softItem.progress = 0;
                                refreshView();
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }

        // Every path, including back and a missing softItem, returns the base class's result for
        // the click.
        return super.onTopbarClick(v);
    }

    @Override
    protected final void initListener() {

    }

    @Override
    protected final void initData() {
        // Without extras, softItem stays null and no other field is set.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        softItem = (SoftItem)getIntent().getExtras().get("SERIALIZABLE");
        index = getIntent().getExtras().getInt("INDEX");

        // Marks softItem INSTALL_SUCCESS at once if its package is already present, so the first
        // click launches it.
        isInstalled();
        if (softItem != null) {
            // improveInfo is split on '|' and used only when it has exactly four fields, the first
            // being ignored. For example, "x|Title|Text|drawable/pic" gives title Title, wording
            // Text and imageSource drawable/pic.
            String[] contents = softItem.improveInfo.split("\\|");
            if (contents.length == 4) {
                title = contents[1];
                wording = contents[2];
                imageSource = contents[3];
            }

            // This activity, which implements SoftDownloadListener, is handed to the manager; the
            // callbacks below then update softItem for matching keys.
            downloadManager = new SoftDownloadManager(this, this);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the app is not installed, the state is rebuilt from the shared download list. The
        // first entry whose packageName equals softItem.name supplies the state, progress and apk
        // path; with no match the item resets to NORMAL and 0. When it is installed, isInstalled
        // has already set INSTALL_SUCCESS.
        if (!isInstalled()) {
            downloadItems = DownloadManager.getInstance().getDownloadList();

            // 恢复下载数据
            boolean isDownloading = false;

            for (DownloadItem item : downloadItems) {
                if (softItem.name.equals(item.packageName)) {
                    isDownloading = true;
                    softItem.state = item.state;
                    softItem.progress = item.progress;
                    softItem.filePath = item.apkPath;
                    break;
                }
            }

            if (!isDownloading) {
                softItem.state = DownloadState.NORMAL;
                softItem.progress = 0;
            }
        }
        refreshView();
    }

    // 检查是否已经安装，如果已经安装，更新softitem数据
    private boolean isInstalled() {
        // Returns true and sets INSTALL_SUCCESS only when the scanner finds softItem.name
        // installed; false leaves the state untouched.
        if (!new InstalledAppScanner(this).isPackageInstalled(softItem.name)) {
            return false;
        }
        softItem.state = DownloadState.INSTALL_SUCCESS;
        return true;
    }

    private void refreshView() {
        // Posting through runOnUiThread lets the callbacks and click handlers call this from any
        // thread; on the UI thread the redraw runs at once.
        runOnUiThread(new ItemUpdateRunnable(this));
    }

    @Override
    public final void onDownloadStart(String packageName) {
        // Callbacks fire for every download. Only the one whose name equals this item's key
        // is applied.
        if (softItem.key.equals(packageName)) {
            softItem.state = DownloadState.START;
            refreshView();
        }
    }

    @Override
    public final void onProgress(String packageName, int progress, long speed) {
        // Any progress report moves the state to RUNNING, even straight from WAITING or START.
        if (softItem.key.equals(packageName)) {
            softItem.state = DownloadState.RUNNING;
            softItem.progress = progress;
            refreshView();
        }
    }

    @Override
    public final void onFinish(String packageName, String apkPath) {
        if (softItem.key.equals(packageName)) {
            softItem.state = DownloadState.FINISH;
            // The apk path saved here is what the FINISH branch of the click handler installs
            // from.
            softItem.filePath = apkPath;
            refreshView();
        }
    }

    @Override
    public final void onFail(String packageName) {
        if (softItem.key.equals(packageName)) {
            softItem.state = DownloadState.FAIL;
            refreshView();
        }

    }

    @Override
    public final void onPause(String packageName) {
        if (softItem.key.equals(packageName)) {
            softItem.state = DownloadState.PAUSE;
            refreshView();
        }

    }

    @Override
    public final void onDelete(List<String> packageNames) {
        // Any name in the batch equal to key resets the state to NORMAL; progress is kept.
        for (String packageName : packageNames) {
            if (packageName.equals(softItem.key)) {
                softItem.state = DownloadState.NORMAL;
            }
        }
    }

    @Override
    public final void onInstallSuccess(String packageName) {
        if (softItem.key.equals(packageName)) {
            softItem.state = DownloadState.INSTALL_SUCCESS;
            refreshView();
        }

    }
}
