/*
 * Builds the single status-bar notice for app downloads and the install reminder that follows
 * them. notifyDownloading lists items that have notify set and are still active, and falls through
 * to updateReminder when there are none. updateReminder stays silent while any item is queued or
 * running; otherwise it shows an install reminder or cancels the notice. Both paths go through
 * showNotification, which hands the notice to NotificationHelper, so each new notice replaces the
 * one already shown. buildDownloadingNotification only returns a fixed-text notice for the caller
 * to use and does not show it.
 */
package com.tencent.transfer.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;
import com.tencent.transfer.ui.ReceivedAppActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 下载通知管理器
 */
public class DownloadNotifier
{

    /**
     * Lazily created singleton; volatile lets the double-checked lock in getInstance publish a
     * fully constructed instance to other threads.
     */
    private static volatile DownloadNotifier instance = null;

    private DownloadNotifier()
    {

    }

    public static DownloadNotifier getInstance()
    {
        if (instance == null)
        {
            synchronized (DownloadNotifier.class)
            {
                if (instance == null)
                {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * 正在下载
     */
    public static void notifyDownloading()
    {
        List<DownloadItem> downloadItemList = DownloadManager.getInstance().getDownloadItems();
        if (downloadItemList.size() > 0)
        {
            // An item counts as downloading only if notify is set and its state is neither PAUSE
            // nor FINISH, so waiting, started and running items all count.
            ArrayList<String> downloadingNameList = new ArrayList<String>();
            for (DownloadItem item : downloadItemList)
            {
                if (item.notify)
                {
                    if (item.state != DownloadState.PAUSE && item.state != DownloadState.FINISH)
                    {
                        downloadingNameList.add(item.title);
                    }
                }
            }
            if (downloadingNameList.size() > 0)
            {
                String downloadingTitle = SdkGlobals.appContext.getString(R.string.softbox_notification_click_to_see);
                String downloadingContent = "";
                // One name uses the single-download string. Two or more use the batch string with
                // the first title and the total, so three active items give the first title and 3.
                if (downloadingNameList.size() == 1)
                {
                    downloadingContent = SdkGlobals.appContext.getString(R.string.softbox_notification_download_single_downloading, downloadingNameList.get(0));
                }
                else
                {
                    downloadingContent = SdkGlobals.appContext.getString(R.string.softbox_notification_download_batch_downloading, downloadingNameList.get(0), downloadingNameList.size());
                }

                Intent newIntent = new Intent(SdkGlobals.appContext, ReceivedAppActivity.class);
                newIntent.putExtra("JUMP_FROM_NOTIFICATION", true);
                // Tapping opens ReceivedAppActivity with the notification flag.
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so
                // the extra is always current.
                PendingIntent pendingIntent = PendingIntent.getActivity(SdkGlobals.appContext, 0, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                // The arguments are swapped relative to the names: the item names become the
                // notification title and the "click to see" string becomes its text.
                showNotification(downloadingContent, downloadingTitle, pendingIntent);
                return;
            }
            // Items exist but none is an active notify item, so the install reminder takes over.
            updateReminder();
        }
        else
        {
            updateReminder();
        }
    }

    /**
     * 下载完毕后更新安装提醒
     */
    public static void updateReminder()
    {

        List<DownloadItem> downloadItemList = DownloadManager.getInstance().getDownloadItems();
        // Reversing puts the last item first, so newDownloadSoftName ends up as the title of the
        // last finished item in the original order.
        Collections.reverse(downloadItemList);
        boolean hasNewDownloadSoft = false;
        String newDownloadSoftName = "";
        for (DownloadItem item : downloadItemList)
        {
            if (item.state == DownloadState.FINISH)
            {
                if (TextUtils.isEmpty(newDownloadSoftName))
                {
                    newDownloadSoftName = item.title;
                }
            }
            else if (item.state == DownloadState.WAITING || item.state == DownloadState.START || item.state == DownloadState.RUNNING)
            {
                // Any item that is waiting, started or running stops the reminder. Unlike
                // notifyDownloading, this check ignores the notify flag.
                hasNewDownloadSoft = true;
            }
        }

        if (hasNewDownloadSoft)
        {
            // Returns without changing whatever notice is currently shown.
            return;
        }
        // 有需要安装的应用
        DownloadManager.getInstance().refreshInstallState();
        // The install state is refreshed just before the count is read, so the count reflects that
        // refresh.
        int downloadTotalCount = DownloadManager.getInstance().getInstallableCount();

        if (downloadTotalCount > 0)
        {

            Intent newIntent = new Intent(SdkGlobals.appContext, ReceivedAppActivity.class);
            newIntent.putExtra("JUMP_FROM_NOTIFICATION", true);
            PendingIntent pendingIntent = PendingIntent.getActivity(SdkGlobals.appContext, 0, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // The title joins the newest finished title with the installable count. If no item is
            // finished, the name is empty even when the count is positive.
            String reminderTitle = SdkGlobals.appContext.getString(R.string.softbox_reminde_soft_install_title_more, newDownloadSoftName, downloadTotalCount);
            String reminderDes = SdkGlobals.appContext.getString(R.string.softbox_reminde_soft_install_des);

            showNotification(reminderTitle, reminderDes, pendingIntent);
        }
        else
        {
            // With nothing to install, the shared notice is removed; NotificationHelper also
            // records this as a dismissal.
            NotificationHelper.cancel();
        }
    }

    /**
     * Auto-cancel removes the notice when it is tapped. NotificationHelper attaches the delete
     * intent before posting.
     */
    private static void showNotification(String title, String desc, PendingIntent pendingIntent)
    {
        Bitmap contentIcon = BitmapFactory.decodeResource(SdkGlobals.appContext.getResources(), R.drawable.ic_launcher);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(SdkGlobals.appContext, "CHANEL_IMPORTANCE");
        builder.setContentIntent(pendingIntent)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(desc)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(contentIcon)
                .setAutoCancel(true);
        Notification notification = builder.build();
        NotificationHelper.show(notification);
    }

    /**
     * Auto-cancel is off, so tapping leaves this notice in place. The notice is only returned, so
     * it gets no delete intent from NotificationHelper.
     */
    public static Notification buildDownloadingNotification()
    {
        Intent newIntent = new Intent(SdkGlobals.appContext, ReceivedAppActivity.class);
        newIntent.putExtra("JUMP_FROM_NOTIFICATION", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(SdkGlobals.appContext, 0, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Bitmap contentIcon = BitmapFactory.decodeResource(SdkGlobals.appContext.getResources(), R.drawable.ic_launcher);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(SdkGlobals.appContext, "CHANEL_IMPORTANCE");
        builder.setContentIntent(pendingIntent)
                .setTicker("正在为你下载")
                .setContentTitle("正在为你下载")
                .setContentText("点击查看")
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(contentIcon)
                .setAutoCancel(false);
        return builder.build();
    }

}
