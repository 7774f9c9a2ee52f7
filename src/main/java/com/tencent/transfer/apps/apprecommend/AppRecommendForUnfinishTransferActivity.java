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

/**
 * Lists recommended apps that are not installed, lets the user pick some, and queues their
 * downloads, warning first when off Wi-Fi. The back key is swallowed, so the page closes only
 * through its own controls or finish().
 */
public class AppRecommendForUnfinishTransferActivity
  extends Activity
{
  private static final String TAG = "AppRecommendForUnfinishTransferActivity";
  RecyclerView recyclerView;
  RecommendAdapter adapter;
  private Dialog loadingDialog;
  private TextView messageText;
  private Button actionButton;
  ImageView selectAllCheckbox;
  boolean isNewMachine = false;
  private boolean isWifi = false;
  boolean noneSelected = false;
  final UnfinishHandler handler = new UnfinishHandler(this);
  RecommendManager.RecommendCallback downloadListener = new UnfinishLoadCallback(this);
  /**
   * Static, so the value from the latest onCreate is shared by all instances. It only sets the
   * initial button state.
   */
  private static int recommendLimit;
  private final View.OnClickListener clickListener = new UnfinishClickListener(this);
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_app_recommend_for_unfinish_transfer);
    this.recyclerView = ((RecyclerView)findViewById(R.id.recommend_recyclerview));
    this.messageText = ((TextView)findViewById(R.id.recommend_btn_msg));
    this.actionButton = ((Button)findViewById(R.id.app_recommend_btn));
    this.selectAllCheckbox = ((ImageView)findViewById(R.id.select_all_checkbox));
    findViewById(R.id.checkbox_block).setOnClickListener(this.clickListener);
    this.actionButton.setOnClickListener(this.clickListener);
    findViewById(R.id.close_icon).setOnClickListener(new FinishClickListener(this));
    Intent localIntent = getIntent();
    if (localIntent != null) {
      // Only an extra of exactly 1 selects the new-device variant. A missing extra or any other
      // value means old.
      this.isNewMachine = (getIntent().getIntExtra("NEW_OR_OLD_MACHINE_RECOMMEND", 0) == 1);
    }
    // Sampled once at creation. updateButtons uses this cached value, not the current network.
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
    // A configured limit of 0 means nothing starts checked, so the button starts in the
    // none-selected state.
    updateButtons(recommendLimit == 0);
    // The select-all state lives in the view tag. toggleSelectAll unboxes it, so the tag must be
    // set before any click.
    this.selectAllCheckbox.setTag(Boolean.FALSE);
    this.adapter = new RecommendAdapter(getApplicationContext());
    this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
    this.recyclerView.setHasFixedSize(true);
    this.adapter = new RecommendAdapter(getApplicationContext());
    this.adapter.setSelectionListener(new UnfinishStateListener(this));
    // Results arrive through downloadListener. The loading dialog stays up until showRecommendApps
    // or onLoadFailed dismisses it.
    RecommendManager.loadWithRetry(this.downloadListener, false, this.isNewMachine, false);
    showLoading();
    if (this.isNewMachine)
    {
      StatReporter.reportCount(90385);
      return;
    }
    StatReporter.reportCount(90389);
  }
  
  /**
   * Creates the dialog lazily and reuses it, so repeated calls never stack dialogs.
   */
  final void showLoading()
  {
    if (this.loadingDialog == null) {
      this.loadingDialog = DialogUtil.createLoadingDialog(this, "请稍候", false, false);
    }
    if (!this.loadingDialog.isShowing()) {
      this.loadingDialog.show();
    }
  }
  
  final void dismissLoading()
  {
    // Does nothing when no dialog exists, when it is hidden, or when the activity is finishing.
    if ((this.loadingDialog == null) || (!this.loadingDialog.isShowing()) || (isFinishing())) {
      return;
    }
    this.loadingDialog.dismiss();
  }
  
  /**
   * true shows the none-selected look and sets noneSelected. false restores the green button with
   * Wi-Fi or non-Wi-Fi text. Only the background changes, never the enabled state, so clicks still
   * arrive and noneSelected records the state for them.
   */
  final void updateButtons(boolean paramBoolean)
  {
    if (paramBoolean)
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
      // The extra message shows only on Wi-Fi. INVISIBLE elsewhere keeps its space.
      this.messageText.setVisibility(0);
      this.actionButton.setText(R.string.str_app_install_in_wifi);
      return;
    }
    this.messageText.setVisibility(4);
    this.actionButton.setText(R.string.str_app_install_without_wifi);
  }
  
  final void startDownload(boolean paramBoolean)
  {
    if (this.isNewMachine) {
      StatReporter.reportCount(90386);
    } else {
      StatReporter.reportCount(90390);
    }
    // The toast appears only when waiting for Wi-Fi was requested and the device is not on Wi-Fi.
    if ((paramBoolean) && (!NetworkUtils.isWifiNetwork(this))) {
      ToastUtil.showToast("有WiFi网络时自动下载", 1);
    }
    ArrayList<RecommendItem> localSelected = this.adapter.getCheckedItems();
    ArrayList<DownloadItem> localArrayList = new ArrayList<>(localSelected.size());
    for (RecommendItem localItem : localSelected)
    {
      // The file name is package name, version name and ".apk", then sanitized. For example,
      // "com.x" and "1.2" give "com.x1.2.apk" before sanitizing. Apps whose file already exists
      // are neither queued nor reported.
      String str = TextSanitizer.stripNonAlphanumeric(localItem.detailId + localItem.version + ".apk");
      DownloadManager.getInstance();
      if (!DownloadManager.isFileExist(str))
      {
        DownloadItem localDownloadItem = new DownloadItem();
        localDownloadItem.key = str;
        localDownloadItem.notify = paramBoolean;
        localDownloadItem.currentSize = localItem.fileSize;
        localDownloadItem.apkUrl = localItem.sourceUrl;
        localDownloadItem.packageName = localItem.detailId;
        localDownloadItem.title = localItem.appName;
        localDownloadItem.iconUrl = localItem.iconUrl;
        localDownloadItem.category = localItem.version;
        localDownloadItem.versionCode = localItem.versionCode;
        localDownloadItem.timestamp = localItem.timestamp;
        localDownloadItem.installAttempts = localItem.flags;
        localDownloadItem.md5 = localItem.md5;
        localDownloadItem.payload = localItem.signature;
        localDownloadItem.notify = paramBoolean;
        localArrayList.add(localDownloadItem);
        BusinessDispatcher.add(1, localItem.appName, localItem.detailId, localItem.version, localItem.versionCode, localItem.fileSize, localItem.sourceUrl, localItem.timestamp, localItem.flags, localItem.md5, localItem.signature);
      }
    }
    // Queue errors are only logged. The items were already reported inside the loop.
    try
    {
      DownloadManager.getInstance().addDownloadItems(localArrayList);
      return;
    }
    catch (DownloadException localDownloadException)
    {
      localDownloadException.printStackTrace();
      return;
    }
    catch (DownloadStorageException localDownloadStorageException)
    {
      localDownloadStorageException.printStackTrace();
      return;
    }
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // KEYCODE_BACK is consumed, so the system back key never closes this page.
    if (paramInt == 4) {
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  static void showAllChecked(AppRecommendForUnfinishTransferActivity paramActivity)
  {
    paramActivity.selectAllCheckbox.setTag(Boolean.TRUE);
    paramActivity.selectAllCheckbox.setImageResource(R.drawable.checkbox_on);
  }
  
  static void showAllUnchecked(AppRecommendForUnfinishTransferActivity paramActivity)
  {
    paramActivity.selectAllCheckbox.setTag(Boolean.FALSE);
    paramActivity.selectAllCheckbox.setImageResource(R.drawable.checkbox_off);
  }
  
  /**
   * Builds rows from the loaded business RecommendItems, dropping installed packages. The first limit rows that
   * remain start checked: limit 3 with 5 uninstalled apps checks the first three. If no row
   * remains, the page finishes.
   */
  static void showRecommendApps(AppRecommendForUnfinishTransferActivity paramActivity, ArrayList paramArrayList)
  {
    int size = paramArrayList.size();
    ArrayList<RecommendItem> localItems = new ArrayList<>(size);
    int limit = paramActivity.isNewMachine ? SoftRecommendForUnfinishTransferConfig.getAutoCheckNumForNew()
        : SoftRecommendForUnfinishTransferConfig.getAutoCheckNumForOld();
    int checkedCount = 0;
    for (int i = 0; i < size; i++)
    {
      com.tencent.transfer.business.RecommendItem localInfo = (com.tencent.transfer.business.RecommendItem)paramArrayList.get(i);
      if (!ApkInstallChecker.isInstalled(localInfo.packageName))
      {
        RecommendItem localItem = new RecommendItem();
        // only the first configured number of apps start out checked
        if (checkedCount < limit)
        {
          localItem.checked = true;
          checkedCount++;
        }
        localItem.description = localInfo.description;
        localItem.iconUrl = localInfo.iconUrl;
        localItem.appName = localInfo.appName;
        localItem.fileSize = localInfo.fileSize;
        localItem.version = localInfo.versionName;
        localItem.versionCode = localInfo.versionCode;
        localItem.detailId = localInfo.packageName;
        localItem.sourceUrl = localInfo.signature;
        localItem.timestamp = localInfo.updateTime;
        localItem.flags = localInfo.index;
        localItem.md5 = localInfo.description;
        localItem.signature = localInfo.iconData;
        localItems.add(localItem);
        BusinessDispatcher.add(2, localItem.appName, localItem.detailId, localItem.version, localItem.versionCode, localItem.fileSize, localItem.sourceUrl, localItem.timestamp, localItem.flags, localItem.md5, localItem.signature);
      }
    }
    if (localItems.isEmpty())
    {
      paramActivity.dismissLoading();
      paramActivity.finish();
      return;
    }
    // Items are set before the adapter is attached, so the first layout sees the full list.
    paramActivity.adapter.addItems(localItems);
    paramActivity.recyclerView.setAdapter(paramActivity.adapter);
    paramActivity.dismissLoading();
  }
  
  static void onLoadFailed(AppRecommendForUnfinishTransferActivity paramActivity)
  {
    paramActivity.dismissLoading();
    ToastUtil.showToast("\u62c9\u53d6\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u5237\u65b0\u91cd\u8bd5", 1);
  }
  
  /**
   * Reloads only when a network is available. Otherwise nothing happens and no loading dialog
   * appears. The second argument is true here but false in onCreate.
   */
  static void reloadIfNetworkAvailable(AppRecommendForUnfinishTransferActivity paramActivity)
  {
    if (NetworkUtils.isNetworkAvailable(SdkGlobals.appContext))
    {
      RecommendManager.loadWithRetry(paramActivity.downloadListener, true, paramActivity.isNewMachine, false);
      paramActivity.showLoading();
    }
  }
  
  /**
   * Asks for storage and phone-state permissions. DownloadPermissionCallback receives the result.
   */
  static void requestDownloadPermission(AppRecommendForUnfinishTransferActivity paramActivity)
  {
    new PermissionRequester.RequestBuilder().setRationaleMessageRes(R.string.str_download_app_permission_rationale)
        .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.READ_PHONE_STATE").setCallback(new UnfinishPermissionCallback(paramActivity))
        .setActivity(paramActivity).build().request();
  }
  
  /**
   * Flips the tag-held state and applies it to every row. Unchecking all puts the button in the
   * none-selected state.
   */
  static void toggleSelectAll(AppRecommendForUnfinishTransferActivity paramActivity)
  {
    boolean checked = !(Boolean)paramActivity.selectAllCheckbox.getTag();
    paramActivity.selectAllCheckbox.setTag(Boolean.valueOf(checked));
    paramActivity.selectAllCheckbox.setImageResource(checked ? R.drawable.checkbox_on : R.drawable.checkbox_off);
    paramActivity.adapter.selectAll(checked);
    paramActivity.updateButtons(!checked);
  }
  
  /**
   * On Wi-Fi it queues the selection without a Wi-Fi wait and closes. Otherwise it shows a dialog
   * with the summed size of the selected items, for example 10 MB and 5 MB give a formatted 15 MB.
   * The page then stays open and the dialog's listeners decide.
   */
  static void confirmDownload(AppRecommendForUnfinishTransferActivity paramActivity)
  {
    if (!NetworkUtils.isWifiNetwork(paramActivity))
    {
      CommonDialog.Builder localBuilder = new TransferDialog.Builder(paramActivity,
          AppRecommendForUnfinishTransferActivity.class).setTitle("\u6e29\u99a8\u63d0\u793a");
      Object[] arrayOfObject = new Object[1];
      // The sum is a long, so large totals past the int range still add up.
      long totalSize = 0L;
      for (RecommendItem localItem : paramActivity.adapter.getCheckedItems()) {
        totalSize += localItem.fileSize;
      }
      arrayOfObject[0] = SizeFormatter.format(totalSize);
      localBuilder.setMessage((CharSequence)paramActivity.getString(R.string.str_download_without_wifi_warning, arrayOfObject))
          .setPositiveButton(R.string.str_download_without_wifi_positive, new UnfinishExitCancelListener(paramActivity))
          .setNegativeButton(R.string.str_download_without_wifi_negative, new UnfinishExitConfirmListener(paramActivity)).setStyle(2).show();
      return;
    }
    paramActivity.startDownload(false);
    paramActivity.finish();
  }
  
  static void noOp() {}
  
  /**
   * Holds the activity weakly, so a pending message does not keep a closed page alive. Messages
   * that arrive after collection are dropped.
   */
  static final class UnfinishHandler
    extends Handler
  {
    private final WeakReference<AppRecommendForUnfinishTransferActivity> activityRef;
    
    UnfinishHandler(AppRecommendForUnfinishTransferActivity paramAppRecommendForUnfinishTransferActivity)
    {
      this.activityRef = new WeakReference<>(paramAppRecommendForUnfinishTransferActivity);
    }
    
    @Override
    public final void handleMessage(Message paramMessage)
    {
      super.handleMessage(paramMessage);
      if (paramMessage == null) {
        return;
      }
      AppRecommendForUnfinishTransferActivity localAppRecommendForUnfinishTransferActivity = this.activityRef.get();
      if (localAppRecommendForUnfinishTransferActivity == null) {
        return;
      }
      // Every known code except 5 posts its work through runOnUiThread, while 5 finishes directly.
      // Unknown codes are ignored.
      switch (paramMessage.what)
      {
      default: 
        return;
      case 0: 
        localAppRecommendForUnfinishTransferActivity.runOnUiThread(new ShowRecommendedAppsRunnable(this, localAppRecommendForUnfinishTransferActivity, paramMessage));
        return;
      case 1: 
        localAppRecommendForUnfinishTransferActivity.runOnUiThread(new UnfinishRefreshRunnable(this, localAppRecommendForUnfinishTransferActivity));
        return;
      case 2: 
        localAppRecommendForUnfinishTransferActivity.runOnUiThread(new UnfinishReloadRunnable(this, localAppRecommendForUnfinishTransferActivity));
        return;
      case 3: 
        localAppRecommendForUnfinishTransferActivity.runOnUiThread(new UnfinishCleanupRunnable(this, localAppRecommendForUnfinishTransferActivity));
        return;
      case 4: 
        localAppRecommendForUnfinishTransferActivity.runOnUiThread(new UnfinishFinishRunnable(this, localAppRecommendForUnfinishTransferActivity));
        return;
      case 5: 
        localAppRecommendForUnfinishTransferActivity.finish();
        return;
      }
    }
  }
}
