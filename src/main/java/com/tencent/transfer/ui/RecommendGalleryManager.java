/*
 * Shows a three-page swipeable introduction to a recommended gallery app, and offers a button that
 * starts or reuses its download before opening the received-apps screen. onCreate inflates three
 * pages from one layout and fills each one by index through bindPage. It keeps them in pageViews
 * and hands the activity itself to the pager adapter. It also requests app info into three text
 * views and posts an init runnable to the decor view. startGalleryManagerDownload sets the shared
 * isLaunched flag, checks existing download tasks and then APK files, and queues a new task only
 * when neither matches.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.R;
import com.tencent.transfer.download.DownloadCenter;
import com.tencent.transfer.download.exception.DownloadStateException;
import com.tencent.transfer.download.exception.DownloadTaskException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.services.dataprovider.model.AppDetail;
import com.tencent.transfer.tool.PackageUtil;
import com.tencent.transfer.tool.PathConstants;
import com.tencent.transfer.usage.StatReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecommendGalleryManager extends Activity {

    /**
     * 是否已经触发过推荐下载
     */
    public static boolean isLaunched = false;
    
    /**
     * Left package-visible, so the listener and runnables built with this activity can reach the
     * button without accessors.
     */
    Button downloadButton;
    
    /**
     * Holds the bound pages in index order 0, 1, 2; the capacity of 3 matches the three pages
     * added in onCreate.
     */
    ArrayList<View> pageViews = new ArrayList<View>(3);
    /**
     * One listener instance serves both the back control and the download button.
     */
    private View.OnClickListener clickListener = new GalleryManagerClickListener(this);
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatReporter.reportCount(90357);
		setContentView(R.layout.activity_recommend_gallery_manager);
		
		// Each page is inflated separately from the same layout with a null parent, so the result
		// is three independent view trees, none of them attached to the activity yet.
		LayoutInflater container = getLayoutInflater();
        View page1 = container.inflate(R.layout.fragment_recommend_gallery_manager, null);
        View page2 = container.inflate(R.layout.fragment_recommend_gallery_manager, null);
        View page3 = container.inflate(R.layout.fragment_recommend_gallery_manager, null);
        // The index passed here picks the image, texts and indicator dot, and it matches the order
        // the pages are added below.
        bindPage(page1, 0);
        bindPage(page2, 1);
        bindPage(page3, 2);
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);
        
        TextView infoVersionTV = (TextView) findViewById(R.id.app_info_version);
        TextView infoManuTV = (TextView) findViewById(R.id.app_info_manu);
        TextView infoPermissionTV = (TextView) findViewById(R.id.app_info_permissions);
        // The callback gets the version, manufacturer and permission views in that order; the
        // QQPim screen passes them in a different order.
        SharkManager.getInstance().requestAppInfo(new GalleryAppInfoCallback(this, infoVersionTV, infoManuTV, infoPermissionTV));
        
        RecommendGalleryAdapter galleryPagerAdapter = new RecommendGalleryAdapter(this);
        ViewPager galleryViewPager = (ViewPager) findViewById(R.id.activity_recommend_gallery_manager_viewpager);
        galleryViewPager.setAdapter(galleryPagerAdapter);

        findViewById(R.id.activity_recommend_gallery_manager_back).setOnClickListener(clickListener);
        downloadButton = (Button) findViewById(R.id.activity_recommend_gallery_manager_btn);
        downloadButton.setOnClickListener(clickListener);
        
        // Posting to the decor view defers the runnable until the UI thread's queue reaches it,
        // which is after onCreate returns.
        this.getWindow().getDecorView().post(new GalleryInitRunnable(this));
	}
	

    
    /**
     * Views are looked up inside rootView rather than the activity because the pages are not
     * attached yet; a pageNo outside 0 to 2 leaves the page as inflated.
     */
    private static void bindPage(View rootView, int pageNo) {
        ImageView imageIV = (ImageView) rootView.findViewById(R.id.activity_recommend_gallery_manager_img);
        ImageView pointIV = (ImageView) rootView.findViewById(R.id.activity_recommend_gallery_manager_point);
        TextView text1TV = (TextView) rootView.findViewById(R.id.activity_recommend_gallery_manager_text1);
        TextView text2TV = (TextView) rootView.findViewById(R.id.activity_recommend_gallery_manager_text2);
        switch (pageNo) {
        case 0:
            imageIV.setImageResource(R.drawable.gallery_manager_1);
            text1TV.setText("");
            text2TV.setText("\u7167\u7247\u3001\u89c6\u9891\u4e00\u952e\u5907\u4efd\u4e0d\u4e22\u5931");
            pointIV.setImageResource(R.drawable.page1);
            break;
        case 1:
            imageIV.setImageResource(R.drawable.gallery_manager_2);
            text1TV.setText("");
            text2TV.setText("");
            pointIV.setImageResource(R.drawable.page2);
            break;
        case 2:
            imageIV.setImageResource(R.drawable.gallery_manager_3);
            text1TV.setText("\u81ea\u52a8\u5206\u7c7b\u6d4f\u89c8");
            text2TV.setText("\u7167\u7247\u518d\u591a\u4e5f\u80fd\u8f7b\u677e\u627e\u5230");
            pointIV.setImageResource(R.drawable.page3);
            break;
        default:
            break;
        }
    }

    /**
     * 已有下载任务或已收到安装包时直接进入接收列表，否则先新建下载任务
     */
    static void startGalleryManagerDownload(RecommendGalleryManager manager) {
        // The flag is set before any check, so every path through this method, including the early
        // returns, marks the recommendation as launched.
        isLaunched = true;
        // The loop stops at the first task with the matching package name; the isEmpty check only
        // skips the loop when there are no tasks.
        List<DownloadItem> downloadItems = DownloadCenter.getInstance().getDownloadItems();
        if (!downloadItems.isEmpty()) {
            for (DownloadItem item : downloadItems) {
                if ("com.tencent.gallerymanager".equals(item.packageName)) {
                    manager.startActivity(new Intent(manager, ReceivedAppActivity.class));
                    return;
                }
            }
        }
        File apkDir = new File(PathConstants.APK_DIR);
        // A null result from list(), meaning the directory could not be read, is checked before
        // its length is used; an empty directory skips the scan.
        if (apkDir.exists() && apkDir.isDirectory() && apkDir.list() != null && apkDir.list().length > 0) {
            // The filtered names are joined straight onto APK_DIR, so this relies on APK_DIR
            // ending with a path separator.
            for (String fileName : apkDir.list(new GalleryApkFilter(manager))) {
                AppDetail apkInfo = PackageUtil.getApkInfo(manager, PathConstants.APK_DIR + fileName);
                if (apkInfo != null && "com.tencent.gallerymanager".equals(apkInfo.md5)) {
                    manager.startActivity(new Intent(manager, ReceivedAppActivity.class));
                    return;
                }
            }
        }
        // If no task or file matched, a single download item is built and handed to
        // DownloadCenter.
        ArrayList<DownloadItem> newItems = new ArrayList<DownloadItem>(1);
        DownloadItem item = new DownloadItem();
        item.packageName = "com.tencent.gallerymanager";
        item.title = "\u76f8\u518c\u7ba1\u5bb6";
        item.category = "";
        item.apkUrl = "";
        item.iconUrl = "http://static.example/transfer/gallery_manager_144.png";
        newItems.add(item);
        // Task and state exceptions are only printed, and control still falls through to open the
        // received-apps screen.
        try {
            DownloadCenter.getInstance().startDownload(newItems);
        } catch (DownloadTaskException e) {
            e.printStackTrace();
        } catch (DownloadStateException e) {
            e.printStackTrace();
        }
        manager.startActivity(new Intent(manager, ReceivedAppActivity.class));
    }
}
