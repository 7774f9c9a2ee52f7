/*
 * Shows a three-page swipeable pitch for a cleaning app and then routes the user to the
 * received-apps screen, queueing the app download if it is not already present. onCreate inflates
 * three copies of one page layout, fills each one by position through bindPage, and gives the
 * activity to a CleanMasterAdapter on the ViewPager. The back control and the main button share
 * clickListener, and processInstallCleanMaster is the static entry that sets the shared
 * cleanMasterOpened flag.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.download.DownloadCenter;
import com.tencent.transfer.download.exception.DownloadQueueException;
import com.tencent.transfer.download.exception.DownloadTaskException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.services.dataprovider.model.AppDetail;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.tool.PackageUtil;
import com.tencent.transfer.tool.PathConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecommendCleanMasterActivity extends Activity {
    Button button;
    // default image count :3
    ArrayList<View> views = new ArrayList<View>(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatReporter.reportCount(90301);
        setContentView(R.layout.activity_recommend_clean_master);

        LayoutInflater inflater = getLayoutInflater();
        // The same layout is inflated three times with no parent, so each page has its own child
        // views that bindPage can fill differently.
        View first = inflater.inflate(R.layout.fragment_recommend_clean_master, null);
        View second = inflater.inflate(R.layout.fragment_recommend_clean_master, null);
        View third = inflater.inflate(R.layout.fragment_recommend_clean_master, null);
        // bind data
        bindPage(first, 0);
        bindPage(second, 1);
        bindPage(third, 2);

        views.add(first);
        views.add(second);
        views.add(third);

        CleanMasterAdapter adapter = new CleanMasterAdapter(this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_recommend_clean_master_viewpager);
        viewPager.setAdapter(adapter);
        findViewById(R.id.activity_recommend_clean_master_back).setOnClickListener(
                clickListener);
        button = (Button) findViewById(R.id.activity_recommend_clean_master_btn);
        button.setOnClickListener(clickListener);
    }

    /**
     * Looks up the image, the page indicator and the two text lines inside one page and sets them
     * for position 0, 1 or 2; any other position leaves the page as inflated.
     */
    private static void bindPage(View page, int position) {
        ImageView image = (ImageView) page.findViewById(R.id.activity_recommend_clean_master_img);
        ImageView point = (ImageView) page
                .findViewById(R.id.activity_recommend_clean_master_point);
        TextView firstLine = (TextView) page
                .findViewById(R.id.activity_recommend_clean_master_text1);
        TextView secondLine = (TextView) page
                .findViewById(R.id.activity_recommend_clean_master_text2);
        switch (position) {
            case 0:
                image.setImageResource(R.drawable.clean_master_1);
                firstLine.setText("检测微信聊天垃圾");
                secondLine.setText("一键清理释放手机空间");
                point.setImageResource(R.drawable.page1);
                break;
            case 1:
                image.setImageResource(R.drawable.clean_master_2);
                firstLine.setText("微信文件整理小助手");
                secondLine.setText("帮你整理微信珍贵照片视频");
                point.setImageResource(R.drawable.page2);
                break;
            case 2:
                image.setImageResource(R.drawable.clean_master_3);
                firstLine.setText("手机垃圾多导致卡顿");
                secondLine.setText("一键清理更干净更爽快");
                point.setImageResource(R.drawable.page3);
                break;
        }
    }

    // Opens the received apps page; queues the download first unless the app is already downloading or downloaded
    static void processInstallCleanMaster(RecommendCleanMasterActivity activity) {
        // Set before any check, so the flag is true even when the method returns early.
        cleanMasterOpened = true;
        List<DownloadItem> downloadItems = DownloadCenter.getInstance().getDownloadItems();
        // First exit: an entry for the package already in the download center's list means no new
        // download is queued.
        if (!downloadItems.isEmpty()) {
            for (DownloadItem item : downloadItems) {
                if ("android.lite.clean".equals(item.packageName)) {
                    activity.startActivity(new Intent(activity, ReceivedAppActivity.class));
                    return;
                }
            }
        }
        File dir = new File(PathConstants.APK_DIR);
        // Second exit: scans the APK directory through ApkFileFilter and compares the md5 field
        // parsed from each file with the package string. dir.list() is checked for entries first,
        // so an empty folder skips the filtered pass.
        if (dir.exists() && dir.isDirectory() && dir.list().length > 0) {
            for (String fileName : dir.list(new ApkFileFilter(activity))) {
                AppDetail apkInfo = PackageUtil.getApkInfo(activity,
                        PathConstants.APK_DIR + fileName);
                if (apkInfo != null && "android.lite.clean".equals(apkInfo.md5)) {
                    activity.startActivity(new Intent(activity, ReceivedAppActivity.class));
                    return;
                }
            }
        }
        // Neither check matched, so a single-item list describing the app is handed to the
        // download center.
        ArrayList<DownloadItem> newItems = new ArrayList<DownloadItem>(1);
        DownloadItem item = new DownloadItem();
        item.packageName = "android.lite.clean";
        item.title = "示例工具";
        item.key = "示例工具.apk";
        item.apkUrl = "http://apps.example/download/cleaner.apk";
        item.iconUrl = "http://static.example/transfer/clean_master_icon144.png";
        newItems.add(item);
        // Queue failures are only printed, and the received-apps screen opens whether or not the
        // download was queued.
        try {
            DownloadCenter.getInstance().startDownload(newItems);
        } catch (DownloadTaskException e) {
            e.printStackTrace();
        } catch (DownloadQueueException e) {
            e.printStackTrace();
        }
        activity.startActivity(new Intent(activity, ReceivedAppActivity.class));
    }

    /**
     * Field initializers run during construction, before onCreate, so this listener exists when
     * onCreate attaches it to both controls.
     */
    private View.OnClickListener clickListener = new CleanMasterClickListener(this);

    /**
     * Set to true by processInstallCleanMaster; because it is static, it outlives any single
     * activity instance.
     */
    public static boolean cleanMasterOpened;
}
