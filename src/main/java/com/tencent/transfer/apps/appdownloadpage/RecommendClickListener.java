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

/**
 * Handles the back and action buttons. Both paths finish the page.
 */
final class RecommendClickListener
  implements View.OnClickListener
{
  final AppRecommendPage page;
  
  RecommendClickListener(AppRecommendPage paramAppRecommendPage)
  {
    this.page = paramAppRecommendPage;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default: 
      return;
    case R.id.activity_recommend_template_back: 
      page.finish();
      return;
    case R.id.activity_recommend_template_btn: 
      // The button's current text decides the action. When it equals this literal the app is
      // launched, otherwise a download is attempted. The button title extra therefore drives
      // behaviour.
      if ("打开".equals(page.button.getText())) {
        PackageUtil.launchApp(page, page.packageName);
      } else {
        downloadApp(page);
      }
      // Runs after either path, including when downloadApp only opened ReceivedAppActivity.
      page.finish();
      return;
    }
  }
  
  /**
   * Avoids a second download. If the package is already in DownloadManager's items, or an .apk in
   * SOFTWARE_DIR has the same package name, it only opens ReceivedAppActivity. Otherwise it queues
   * one item, reports it, and then opens that activity.
   */
  private static void downloadApp(AppRecommendPage paramAppRecommendPage)
  {
    AppRecommendPage.downloadStarted = true;
    List<DownloadItem> localList = DownloadManager.getInstance().getDownloadItems();
    if (!localList.isEmpty())
    {
      for (DownloadItem localItem : localList) {
        if (paramAppRecommendPage.packageName.equals(localItem.packageName))
        {
          paramAppRecommendPage.startActivity(new Intent(paramAppRecommendPage, ReceivedAppActivity.class));
          return;
        }
      }
    }
    // The path is joined to file names by plain concatenation, so SOFTWARE_DIR must end with a
    // separator.
    File localFile = new File(TransferPaths.SOFTWARE_DIR);
    if ((localFile.exists()) && (localFile.isDirectory()) && (localFile.list().length > 0))
    {
      String[] arrayOfString = localFile.list(new ApkFilenameFilter(paramAppRecommendPage));
      int j = arrayOfString.length;
      int i = 0;
      while (i < j)
      {
        AppDetail localAppDetail = PackageUtil.getApkInfo(paramAppRecommendPage, TransferPaths.SOFTWARE_DIR + arrayOfString[i]);
        if ((localAppDetail != null) && (paramAppRecommendPage.packageName.equals(localAppDetail.packageName)))
        {
          paramAppRecommendPage.startActivity(new Intent(paramAppRecommendPage, ReceivedAppActivity.class));
          return;
        }
        i += 1;
      }
    }
    ArrayList<DownloadItem> localArrayList = new ArrayList<>(1);
    DownloadItem localDownloadItem = new DownloadItem();
    localDownloadItem.packageName = paramAppRecommendPage.packageName;
    localDownloadItem.title = paramAppRecommendPage.appName;
    // The file name is the app name plus ".apk", so an empty app name gives just ".apk".
    localDownloadItem.key = (paramAppRecommendPage.appName + ".apk");
    localDownloadItem.apkUrl = paramAppRecommendPage.url;
    localDownloadItem.iconUrl = paramAppRecommendPage.appLogo;
    localDownloadItem.timestamp = AppRecommendPage.appId;
    localDownloadItem.filePath = (paramAppRecommendPage.packageName + AppRecommendPage.idSuffix);
    localArrayList.add(localDownloadItem);
    // Download errors are logged and end the method. The report and the ReceivedAppActivity
    // launch below are skipped.
    try
    {
      DownloadManager.getInstance().startDownloadItems(localArrayList);
    }
    catch (DownloadException localDownloadException)
    {
      localDownloadException.printStackTrace();
      AppRecommendPage.downloadStarted = false;
      return;
    }
    catch (DownloadStorageException localDownloadStorageException)
    {
      localDownloadStorageException.printStackTrace();
      AppRecommendPage.downloadStarted = false;
      return;
    }
    BusinessDispatcher.add(1, StringUtil.nullToEmpty(paramAppRecommendPage.appName), StringUtil.nullToEmpty(paramAppRecommendPage.packageName), "", 0, 0L, StringUtil.nullToEmpty(paramAppRecommendPage.url), AppRecommendPage.appId, 0, StringUtil.nullToEmpty(paramAppRecommendPage.packageName) + AppRecommendPage.idSuffix, null);
    paramAppRecommendPage.startActivity(new Intent(paramAppRecommendPage, ReceivedAppActivity.class));
  }
}
