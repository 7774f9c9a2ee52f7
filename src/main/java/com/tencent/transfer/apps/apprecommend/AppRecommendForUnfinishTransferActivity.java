/*
 * Lists recommended apps after an unfinished transfer and downloads the ones that stay checked.
 * onCreate chooses the auto-check limit for a new or old device, starts
 * RecommendManager.loadWithRetry with a callback and shows a loading dialog. Static helpers such
 * as showRecommendApps and onLoadFailed fill the RecyclerView adapter or report a failure, and
 * reloadIfNetworkAvailable loads again. The select-all box keeps its state as a Boolean tag, which
 * toggleSelectAll flips. confirmDownload warns with the checked total size when off WiFi, and
 * otherwise calls startDownload and closes the page.
 */
package com.tencent.transfer.apps.apprecommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.business.BusinessDispatcher;
import com.tencent.transfer.business.RecommendManager;
import com.tencent.transfer.common.cloudcmd.business.softrcmdforunfinishtransfer.SoftRecommendForUnfinishTransferConfig;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.exception.DownloadStorageException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.ui.component.CommonDialog;
import com.tencent.transfer.ui.component.TransferDialog;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.SizeFormatter;
import com.tencent.transfer.ui.util.TextSanitizer;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.network.NetworkUtils;
import com.tencent.wscl.prefs.SettingsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AppRecommendForUnfinishTransferActivity
  extends Activity
{
  private static final String TAG = "AppRecommendForUnfinishTransferActivity";
  RecyclerView recyclerView;
  RecommendAdapter adapter;
  private Dialog loadingDialog;
  private TextView messageText;
  private Button actionButton;
  /**
   * Its tag holds a Boolean select-all state; onCreate sets it to FALSE before toggleSelectAll can
   * unbox it.
   */
  ImageView selectAllCheckbox;
  boolean isNewMachine = false;
  private boolean isWifi = false;
  /**
   * Mirrors the last updateButtons call: true while that call showed the disabled no-selection
   * state.
   */
  boolean noneSelected = false;
  /**
   * Created while the activity is constructed on the main thread, so its messages are handled on
   * that thread's looper.
   */
  final UnfinishHandler handler = new UnfinishHandler(this);
  RecommendManager.RecommendCallback downloadListener = new UnfinishLoadCallback(this);
  /**
   * Static, so every instance shares it, and it holds the value set by the latest onCreate.
   */
  private static int recommendLimit;
  private final View.OnClickListener clickListener = new UnfinishClickListener(this);
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app_recommend_for_unfinish_transfer);
    this.recyclerView = ((RecyclerView)findViewById(R.id.recommend_recyclerview));
    this.messageText = ((TextView)findViewById(R.id.recommend_btn_msg));
    this.actionButton = ((Button)findViewById(R.id.app_recommend_btn));
    this.selectAllCheckbox = ((ImageView)findViewById(R.id.select_all_checkbox));
    findViewById(R.id.checkbox_block).setOnClickListener(this.clickListener);
    this.actionButton.setOnClickListener(this.clickListener);
    findViewById(R.id.close_icon).setOnClickListener(new FinishClickListener(this));
    Intent intent = getIntent();
    if (intent != null) {
      // Only an extra value of 1 sets isNewMachine; a missing intent or extra leaves it false.
      this.isNewMachine = (getIntent().getIntExtra("NEW_OR_OLD_MACHINE_RECOMMEND", 0) == 1);
    }
    // WiFi state is read once here, so updateButtons keeps using this value even if the network
    // changes later.
    this.isWifi = NetworkUtils.isWifiActive();
    if (this.isNewMachine) {
      recommendLimit = SoftRecommendForUnfinishTransferConfig.getAutoCheckNumForNew();
    } else {
      recommendLimit = SoftRecommendForUnfinishTransferConfig.getAutoCheckNumForOld();
    }
    SettingsManager.getInstance().putBoolean("H_R_S_W_F_T", true);
    if (this.isNewMachine) {
      ((TextView)findViewById(R.id.recommend_for_new_msg)).setText(R.string.str_app_recommend_for_unfinish_transfer_for_new_msg);
    } else {
      ((TextView)findViewById(R.id.recommend_for_new_msg)).setText(R.string.str_app_recommend_for_unfinish_transfer_for_old_msg);
    }
    // A limit of 0 means no row starts checked, so the button starts in the no-selection state.
    updateButtons(recommendLimit == 0);
    this.selectAllCheckbox.setTag(Boolean.FALSE);
    this.adapter = new RecommendAdapter(getApplicationContext());
    this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
    this.recyclerView.setHasFixedSize(true);
    this.adapter = new RecommendAdapter(getApplicationContext());
    // The adapter gets its selection listener here, but it is attached to the RecyclerView only
    // after the items load, in showRecommendApps.
    this.adapter.setSelectionListener(new UnfinishStateListener(this));
    RecommendManager.loadWithRetry(this.downloadListener, false, this.isNewMachine, false);
    // Shown right after the load starts; showRecommendApps and onLoadFailed dismiss it.
    showLoading();
    // Reports the page view under different count ids for new and old devices.
    if (this.isNewMachine)
    {
      StatReporter.reportCount(90385);
      return;
    }
    StatReporter.reportCount(90389);
  }
  
  final void showLoading()
  {
    // Built once and reused by later calls, for example from reloadIfNetworkAvailable.
    if (this.loadingDialog == null) {
      this.loadingDialog = DialogUtil.createLoadingDialog(this, "请稍候", false, false);
    }
    if (!this.loadingDialog.isShowing()) {
      this.loadingDialog.show();
    }
  }
  
  final void dismissLoading()
  {
    // Skips the dismiss when there is no dialog, when it is already hidden, or when the activity
    // is finishing.
    if ((this.loadingDialog == null) || (!this.loadingDialog.isShowing()) || (isFinishing())) {
      return;
    }
    this.loadingDialog.dismiss();
  }
  
  final void updateButtons(boolean noneChecked)
  {
    // true shows the disabled look and the selection prompt; false shows the green button, whose
    // text and message line depend on the WiFi flag from onCreate.
    if (noneChecked)
    {
      this.actionButton.setText(R.string.str_app_install_btn_select_none);
      this.actionButton.setBackgroundResource(R.drawable.btn_disable);
      this.noneSelected = true;
      return;
    }
    this.noneSelected = false;
    this.actionButton.setBackgroundResource(R.drawable.btn_green);
    if (this.isWifi)
    {
      this.messageText.setVisibility(View.VISIBLE);
      this.actionButton.setText(R.string.str_app_install_in_wifi);
      return;
    }
    this.messageText.setVisibility(View.INVISIBLE);
    this.actionButton.setText(R.string.str_app_install_without_wifi);
  }
  
  final void startDownload(boolean waitForWifi)
  {
    if (this.isNewMachine) {
      StatReporter.reportCount(90386);
    } else {
      StatReporter.reportCount(90390);
    }
    // Only informs the user; the items are still queued below, with notify set to waitForWifi.
    if ((waitForWifi) && (!NetworkUtils.isWifiNetwork(this))) {
      ToastUtil.showToast("有WiFi网络时自动下载", Toast.LENGTH_LONG);
    }
    ArrayList<RecommendItem> selected = this.adapter.getCheckedItems();
    ArrayList<DownloadItem> downloadItems = new ArrayList<>(selected.size());
    for (RecommendItem item : selected)
    {
      String fileName = TextSanitizer.stripNonAlphanumeric(item.detailId + item.version + ".apk");
      DownloadManager.getInstance();
      // A selected app whose built file name already exists is neither queued nor reported.
      if (!DownloadManager.isFileExist(fileName))
      {
        // The DownloadItem takes the row's values as they stand, and the same values go to
        // BusinessDispatcher with type 1.
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.key = fileName;
        downloadItem.notify = waitForWifi;
        downloadItem.currentSize = item.fileSize;
        downloadItem.apkUrl = item.sourceUrl;
        downloadItem.packageName = item.detailId;
        downloadItem.title = item.appName;
        downloadItem.iconUrl = item.iconUrl;
        downloadItem.category = item.version;
        downloadItem.versionCode = item.versionCode;
        downloadItem.timestamp = item.timestamp;
        downloadItem.installAttempts = item.flags;
        downloadItem.md5 = item.md5;
        downloadItem.payload = item.signature;
        downloadItem.notify = waitForWifi;
        downloadItems.add(downloadItem);
        BusinessDispatcher.add(1, item.appName, item.detailId, item.version, item.versionCode, item.fileSize, item.sourceUrl, item.timestamp, item.flags, item.md5, item.signature);
      }
    }
    try
    {
      // All new items are added in one call; an error is only printed, and the method shows the
      // user nothing.
      DownloadManager.getInstance().addDownloadItems(downloadItems);
      return;
    }
    catch (DownloadException e)
    {
      e.printStackTrace();
      return;
    }
    catch (DownloadStorageException e)
    {
      e.printStackTrace();
      return;
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Returning true consumes Back, so the key never reaches the default handling that would close
    // the page.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  static void showAllChecked(AppRecommendForUnfinishTransferActivity activity)
  {
    // The tag and the image change together, so toggleSelectAll reads a state that matches the
    // icon.
    activity.selectAllCheckbox.setTag(Boolean.TRUE);
    activity.selectAllCheckbox.setImageResource(R.drawable.checkbox_on);
  }
  
  static void showAllUnchecked(AppRecommendForUnfinishTransferActivity activity)
  {
    activity.selectAllCheckbox.setTag(Boolean.FALSE);
    activity.selectAllCheckbox.setImageResource(R.drawable.checkbox_off);
  }
  
  /**
   * Builds rows from the loaded business RecommendItems, dropping installed packages. The first limit rows that
   * remain start checked: limit 3 with 5 uninstalled apps checks the first three. If no row
   * remains, the page finishes.
   */
  static void showRecommendApps(AppRecommendForUnfinishTransferActivity activity, ArrayList loadedItems)
  {
    int size = loadedItems.size();
    ArrayList<RecommendItem> items = new ArrayList<>(size);
    // The limit is read from the config again here, not from recommendLimit.
    int limit = activity.isNewMachine ? SoftRecommendForUnfinishTransferConfig.getAutoCheckNumForNew()
        : SoftRecommendForUnfinishTransferConfig.getAutoCheckNumForOld();
    int checkedCount = 0;
    for (int i = 0; i < size; i++)
    {
      com.tencent.transfer.business.RecommendItem loaded = (com.tencent.transfer.business.RecommendItem)loadedItems.get(i);
      // Installed packages are dropped before counting, so they never use up an auto-check slot.
      if (!ApkInstallChecker.isInstalled(loaded.packageName))
      {
        RecommendItem item = new RecommendItem();
        // only the first configured number of apps start out checked
        if (checkedCount < limit)
        {
          item.checked = true;
          checkedCount++;
        }
        item.description = loaded.description;
        item.iconUrl = loaded.iconUrl;
        item.appName = loaded.appName;
        item.fileSize = loaded.fileSize;
        item.version = loaded.versionName;
        item.versionCode = loaded.versionCode;
        item.detailId = loaded.packageName;
        item.sourceUrl = loaded.signature;
        item.timestamp = loaded.updateTime;
        item.flags = loaded.index;
        item.md5 = loaded.description;
        item.signature = loaded.iconData;
        items.add(item);
        // Each row that is shown gets a type 2 report.
        BusinessDispatcher.add(2, item.appName, item.detailId, item.version, item.versionCode, item.fileSize, item.sourceUrl, item.timestamp, item.flags, item.md5, item.signature);
      }
    }
    if (items.isEmpty())
    {
      activity.dismissLoading();
      activity.finish();
      return;
    }
    // Items are added before the adapter is attached, so the list is already filled on its first
    // layout.
    activity.adapter.addItems(items);
    activity.recyclerView.setAdapter(activity.adapter);
    activity.dismissLoading();
  }
  
  static void onLoadFailed(AppRecommendForUnfinishTransferActivity activity)
  {
    activity.dismissLoading();
    ToastUtil.showToast("\u62c9\u53d6\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u5237\u65b0\u91cd\u8bd5", Toast.LENGTH_LONG);
  }
  
  static void reloadIfNetworkAvailable(AppRecommendForUnfinishTransferActivity activity)
  {
    // Without a network nothing happens: no reload and no dialog.
    if (NetworkUtils.isNetworkAvailable(SdkGlobals.appContext))
    {
      // The second argument is true here and false in the first load from onCreate.
      RecommendManager.loadWithRetry(activity.downloadListener, true, activity.isNewMachine, false);
      activity.showLoading();
    }
  }
  
  static void requestDownloadPermission(AppRecommendForUnfinishTransferActivity activity)
  {
    // Asks for the storage and phone-state permissions with a rationale;
    // UnfinishPermissionCallback receives the result.
    new PermissionRequester.RequestBuilder().setRationaleMessageRes(R.string.str_download_app_permission_rationale)
        .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.READ_PHONE_STATE").setCallback(new UnfinishPermissionCallback(activity))
        .setActivity(activity).build().request();
  }
  
  static void toggleSelectAll(AppRecommendForUnfinishTransferActivity activity)
  {
    // A FALSE tag gives checked true: the icon turns on, adapter.selectAll(true) runs, and
    // updateButtons(false) shows the download button.
    boolean checked = !(Boolean)activity.selectAllCheckbox.getTag();
    activity.selectAllCheckbox.setTag(Boolean.valueOf(checked));
    activity.selectAllCheckbox.setImageResource(checked ? R.drawable.checkbox_on : R.drawable.checkbox_off);
    activity.adapter.selectAll(checked);
    activity.updateButtons(!checked);
  }
  
  static void confirmDownload(AppRecommendForUnfinishTransferActivity activity)
  {
    if (!NetworkUtils.isWifiNetwork(activity))
    {
      // Off WiFi, nothing downloads here; the two dialog button listeners decide what happens
      // next.
      CommonDialog.Builder builder = new TransferDialog.Builder(activity,
          AppRecommendForUnfinishTransferActivity.class).setTitle("\u6e29\u99a8\u63d0\u793a");
      Object[] formatArgs = new Object[1];
      long totalSize = 0L;
      // Sums fileSize over the checked rows for the warning; rows of 3000000 and 2000000 give
      // 5000000, which is passed to SizeFormatter.
      for (RecommendItem item : activity.adapter.getCheckedItems()) {
        totalSize += item.fileSize;
      }
      formatArgs[0] = SizeFormatter.format(totalSize);
      builder.setMessage(activity.getString(R.string.str_download_without_wifi_warning, formatArgs))
          .setPositiveButton(R.string.str_download_without_wifi_positive, new UnfinishExitCancelListener(activity))
          .setNegativeButton(R.string.str_download_without_wifi_negative, new UnfinishExitConfirmListener(activity)).setStyle(2).show();
      return;
    }
    // On WiFi the download starts at once without the wait flag, and the page closes.
    activity.startDownload(false);
    activity.finish();
  }
  
  static void noOp() {}
  
  /**
   * A static nested class holding only a weak reference, so queued messages do not keep the
   * activity alive.
   */
  static final class UnfinishHandler
    extends Handler
  {
    private final WeakReference<AppRecommendForUnfinishTransferActivity> activityRef;
    
    UnfinishHandler(AppRecommendForUnfinishTransferActivity activity)
    {
      this.activityRef = new WeakReference<>(activity);
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      if (msg == null) {
        return;
      }
      // After the activity has been collected, the reference yields null and the message is
      // dropped.
      AppRecommendForUnfinishTransferActivity activity = this.activityRef.get();
      if (activity == null) {
        return;
      }
      // Codes 0 to 4 run their work on the UI thread through runnables, and code 0 also hands over
      // the message. Code 5 finishes the activity directly, and other codes are ignored.
      switch (msg.what)
      {
      default: 
        return;
      case 0: 
        activity.runOnUiThread(new ShowRecommendedAppsRunnable(this, activity, msg));
        return;
      case 1: 
        activity.runOnUiThread(new UnfinishRefreshRunnable(this, activity));
        return;
      case 2: 
        activity.runOnUiThread(new UnfinishReloadRunnable(this, activity));
        return;
      case 3: 
        activity.runOnUiThread(new UnfinishCleanupRunnable(this, activity));
        return;
      case 4: 
        activity.runOnUiThread(new UnfinishFinishRunnable(this, activity));
        return;
      case 5: 
        activity.finish();
        return;
      }
    }
  }
}
