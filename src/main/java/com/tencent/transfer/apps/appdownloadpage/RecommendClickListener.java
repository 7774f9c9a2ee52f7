/*
 * Handles the recommend page's back and action buttons. Back only closes the page. The action
 * button launches the recommended package when its label is the fixed launch text, and otherwise
 * runs downloadApp; it closes the page in both cases. downloadApp first checks the download
 * manager's current items, then the .apk files already in the software folder. Only when neither
 * matches the package does it queue a new download and report it. A match, or a successful start,
 * opens ReceivedAppActivity.
 */
package com.tencent.transfer.apps.appdownloadpage;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.business.BusinessDispatcher;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.exception.DownloadStorageException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.services.dataprovider.model.AppDetail;
import com.tencent.transfer.tool.PackageUtil;
import com.tencent.transfer.tool.TransferPaths;
import com.tencent.transfer.ui.ReceivedAppActivity;
import com.tencent.wscl.device.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class RecommendClickListener
  implements View.OnClickListener
{
  final AppRecommendPage page;
  
  RecommendClickListener(AppRecommendPage page)
  {
    this.page = page;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    default: 
      return;
    case R.id.activity_recommend_template_back: 
      page.finish();
      return;
    case R.id.activity_recommend_template_btn: 
      // The text is compared with a fixed label; AppRecommendPage set the text from the caller's
      // button title or left the layout's default.
      if ("打开".equals(page.button.getText())) {
        PackageUtil.launchApp(page, page.packageName);
      } else {
        downloadApp(page);
      }
      // Reached after both branches, once downloadApp has returned.
      page.finish();
      return;
    }
  }
  
  private static void downloadApp(AppRecommendPage page)
  {
    // Set before any check, so it stays true even when an existing download or file only sends the
    // user to ReceivedAppActivity.
    AppRecommendPage.downloadStarted = true;
    List<DownloadItem> downloadItems = DownloadManager.getInstance().getDownloadItems();
    if (!downloadItems.isEmpty())
    {
      for (DownloadItem item : downloadItems) {
        if (page.packageName.equals(item.packageName))
        {
          page.startActivity(new Intent(page, ReceivedAppActivity.class));
          return;
        }
      }
    }
    File softwareDir = new File(TransferPaths.SOFTWARE_DIR);
    // The length check skips the filtered scan for an empty folder. The path below is joined by
    // plain concatenation, so SOFTWARE_DIR must end with a separator.
    if ((softwareDir.exists()) && (softwareDir.isDirectory()) && (softwareDir.list().length > 0))
    {
      String[] apkNames = softwareDir.list(new ApkFilenameFilter(page));
      int apkCount = apkNames.length;
      int i = 0;
      while (i < apkCount)
      {
        AppDetail appDetail = PackageUtil.getApkInfo(page, TransferPaths.SOFTWARE_DIR + apkNames[i]);
        // Files whose info comes back null are skipped, and the loop continues with the next name.
        if ((appDetail != null) && (page.packageName.equals(appDetail.packageName)))
        {
          page.startActivity(new Intent(page, ReceivedAppActivity.class));
          return;
        }
        i += 1;
      }
    }
    ArrayList<DownloadItem> items = new ArrayList<>(1);
    DownloadItem downloadItem = new DownloadItem();
    downloadItem.packageName = page.packageName;
    downloadItem.title = page.appName;
    // The key is the app name plus .apk, timestamp takes appId, and filePath is the package plus
    // idSuffix.
    downloadItem.key = (page.appName + ".apk");
    downloadItem.apkUrl = page.url;
    downloadItem.iconUrl = page.appLogo;
    downloadItem.timestamp = AppRecommendPage.appId;
    downloadItem.filePath = (page.packageName + AppRecommendPage.idSuffix);
    items.add(downloadItem);
    // Download errors are logged and end the method. The report and the ReceivedAppActivity
    // launch below are skipped.
    try
    {
      DownloadManager.getInstance().startDownloadItems(items);
    }
    catch (DownloadException e)
    {
      e.printStackTrace();
      AppRecommendPage.downloadStarted = false;
      return;
    }
    catch (DownloadStorageException e)
    {
      e.printStackTrace();
      AppRecommendPage.downloadStarted = false;
      return;
    }
    // Reached only after the download has started: reports type 1 with the same arguments as the
    // type 2 report made when the page opens.
    BusinessDispatcher.add(1, StringUtil.nullToEmpty(page.appName), StringUtil.nullToEmpty(page.packageName), "", 0, 0L, StringUtil.nullToEmpty(page.url), AppRecommendPage.appId, 0, StringUtil.nullToEmpty(page.packageName) + AppRecommendPage.idSuffix, null);
    page.startActivity(new Intent(page, ReceivedAppActivity.class));
  }
}
