/*
 * Shows a three-page swipeable introduction to a recommended app, and can queue that app's
 * download. onCreate inflates one page layout three times, fills each copy by index with bindPage
 * and keeps them in pageViews. The ViewPager gets a RecommendPageAdapter built on this activity,
 * and one RecommendClickListener is attached to both the back control and the download button.
 * downloadRecommendedApp checks the download queue and the APK directory before it adds a task,
 * and ends by opening ReceivedAppActivity on every path.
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

import com.tencent.transfer.R;
import com.tencent.transfer.download.DownloadCenter;
import com.tencent.transfer.download.exception.DownloadQueueException;
import com.tencent.transfer.download.exception.InvalidDownloadException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.services.dataprovider.model.AppDetail;
import com.tencent.transfer.tool.PackageUtil;
import com.tencent.transfer.tool.PathConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDownloadDetailActivity extends Activity {
	Button downloadButton;
	/**
	 * The capacity of 3 matches the three pages added in onCreate.
	 */
	ArrayList<View> pageViews = new ArrayList<>(3);
	
	/**
	 * Static, so it is shared by all instances. It is set by downloadRecommendedApp and never
	 * cleared here.
	 */
	public static boolean downloadChecked;
	/**
	 * Created in the field initializer, so the listener already exists when onCreate attaches it.
	 */
	private View.OnClickListener clickListener = new RecommendClickListener(this);
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_recommend_clean_master);
		
		final LayoutInflater inflater = getLayoutInflater();
		// Each page is a separate instance of the same layout, so each can be bound independently.
		final View appDownloadPage1 = inflater.inflate(R.layout.fragment_recommend_clean_master, null);
		final View appDownloadPage2 = inflater.inflate(R.layout.fragment_recommend_clean_master, null);
		final View appDownloadPage3 = inflater.inflate(R.layout.fragment_recommend_clean_master, null);
		
		bindPage(appDownloadPage1, 0);
		bindPage(appDownloadPage2, 1);
		bindPage(appDownloadPage3, 2);
		
		pageViews.add(appDownloadPage1);
		pageViews.add(appDownloadPage2);
		pageViews.add(appDownloadPage3);
		
		final RecommendPageAdapter recommendPageAdapter = new RecommendPageAdapter(this);
		final ViewPager viewPager = (ViewPager) findViewById(R.id.activity_recommend_clean_master_viewpager);
		viewPager.setAdapter(recommendPageAdapter);
		
		findViewById(R.id.activity_recommend_clean_master_back).setOnClickListener(clickListener);
		
		downloadButton = (Button) findViewById(R.id.activity_recommend_clean_master_btn);
		downloadButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Index 0, 1 or 2 picks the picture, two text lines and page-indicator drawable. Any other
	 * index leaves the page as inflated.
	 */
	private static void bindPage(View page, int index) {
		final ImageView imageView = (ImageView) page.findViewById(R.id.activity_recommend_clean_master_img);
		final ImageView pointView = (ImageView) page.findViewById(R.id.activity_recommend_clean_master_point);
		final TextView textView1 = (TextView) page.findViewById(R.id.activity_recommend_clean_master_text1);
		final TextView textView2 = (TextView) page.findViewById(R.id.activity_recommend_clean_master_text2);
		
		switch (index) {
		case 0: {
			imageView.setImageResource(R.drawable.clean_master_1);
			textView1.setText("检测微信聊天垃圾");
			textView2.setText("一键清理释放手机空间");
			pointView.setImageResource(R.drawable.page1);
			break;
		}
		case 1: {
			imageView.setImageResource(R.drawable.clean_master_2);
			textView1.setText("微信文件整理小助手");
			textView2.setText("帮你整理微信珍贵照片视频");
			pointView.setImageResource(R.drawable.page2);
			break;
		}
		case 2: {
			imageView.setImageResource(R.drawable.clean_master_3);
			textView1.setText("手机垃圾多导致卡顿");
			textView2.setText("一键清理更干净更爽快");
			pointView.setImageResource(R.drawable.page3);
			break;
		}
		default: {
			break;
		}
		}
	}
	
	// Opens the received-app list; queues the recommended app's download first
	// unless it is already queued or already received.
	static void downloadRecommendedApp(AppDownloadDetailActivity activity) {
		downloadChecked = true;
		
		// First check: an item already queued for the package means no new task; only the list is
		// opened.
		final List<DownloadItem> downloadItems = DownloadCenter.getInstance().getDownloadItems();
		if (!downloadItems.isEmpty()) {
			for (DownloadItem downloadItem : downloadItems) {
				if ("com.tencent.qqpimsecure".equals(downloadItem.packageName)) {
					activity.startActivity(new Intent(activity, ReceivedAppActivity.class));
					return;
				}
			}
		}
		
		final File appDir = new File(PathConstants.APK_DIR);
		// Second check: each file that passes AppDetailApkFilter is parsed. An AppDetail whose md5
		// equals the package string ends the same way, without queueing.
		if (appDir.exists() && appDir.isDirectory() && appDir.list().length > 0) {
			for (String fileName : appDir.list(new AppDetailApkFilter(activity))) {
				final AppDetail softwareInfo = PackageUtil.getApkInfo(activity, PathConstants.APK_DIR + fileName);
				if (softwareInfo != null && "com.tencent.qqpimsecure".equals(softwareInfo.md5)) {
					activity.startActivity(new Intent(activity, ReceivedAppActivity.class));
					return;
				}
			}
		}
		
		// Reached only when neither check matched. A single item is built with a fixed title, file
		// key and download and icon URLs.
		final ArrayList<DownloadItem> newItems = new ArrayList<>(1);
		final DownloadItem item = new DownloadItem();
		item.packageName = "com.tencent.qqpimsecure";
		item.title = "示例安全助手";
		item.key = "示例安全助手.apk";
		item.apkUrl = "http://download.example/s?aid=index&p=1&c=102910&vt=1&pf=0";
		item.iconUrl = "http://icons.example/ma_icon/0/icon_5284_1559188826/256";
		newItems.add(item);
		// Queue exceptions are only printed, so the list still opens even when the task was not
		// added.
		try {
			DownloadCenter.getInstance().addDownloadTasks(newItems);
		} catch (InvalidDownloadException e) {
			e.printStackTrace();
		} catch (DownloadQueueException e) {
			e.printStackTrace();
		}
		activity.startActivity(new Intent(activity, ReceivedAppActivity.class));
	}
}
