/*
 * Shows the start screen where the user picks the old phone (send) or the new phone (receive), and
 * reacts to what happens after that choice. onCreate binds the background service, wires one
 * shared click listener, queues an init task on the UI thread, opens the hotspot and creates the
 * static handler. The static helpers take the activity as a parameter and are used by the listener
 * and callback objects. choosePhone sets a pending recommendation flag, and the next onResume
 * consumes it, launching at most one recommendation screen. Otherwise onResume runs the import,
 * SMS, download-center and score-guide steps.
 */
package com.tencent.transfer.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.magellan.smspermission.SmsPermissionHelper;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.apprecommend.AppRecommendForUnfinishTransferActivity;
import com.tencent.transfer.apps.photo.UnimportedPhotoStore;
import com.tencent.transfer.apps.scoreguide.ScoreGuideManager;
import com.tencent.transfer.bluetooth.BluetoothDeviceInfo;
import com.tencent.transfer.business.RecommendManager;
import com.tencent.transfer.common.cloudcmd.business.softrcmdforunfinishtransfer.SoftRecommendForUnfinishTransferConfig;
import com.tencent.transfer.connect.DeviceInfo;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.logic.BackgroundServiceLogic;
import com.tencent.transfer.services.dataprovider.media.dao.SoftwareCache;
import com.tencent.transfer.services.dataprovider.media.dataProcess.HeifConversionQueue;
import com.tencent.transfer.services.dataprovider.media.dataProcess.MediaDirectories;
import com.tencent.transfer.services.media.record.MediaItem;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.tool.TransferPaths;
import com.tencent.transfer.ui.component.DialogManager;
import com.tencent.transfer.ui.component.DownloadCenterBlock;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.transfer.SoftUpdateChecker;
import com.tencent.transfer.ui.transfer.TransferDataLoader;
import com.tencent.transfer.ui.util.SoundPlayer;
import com.tencent.wscl.lib.update.UpdateLauncher;
import com.tencent.wscl.device.PrefsUtil;
import com.tencent.wscl.network.NetworkUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 流转主界面
 * 
 * 用户选择旧手机进入发送逻辑 或 选择新手机进入接收逻辑
 * 
 */
public class ChooseActivity extends Activity {
	static final String TAG = "ChooseActivity";
	/**
	 * Static, so it is shared by every instance: onCreate sets it true and exitApp sets it false.
	 */
	public static boolean isActive = false;
	private TopBar topBar = null;
	View oldPhoneLayout = null;
	View newPhoneLayout = null;
	int firstCounter = 0;
	int secondCounter = 0;
	// 连续点击两次返回按钮的时间记录
	private long lastBackPressTime = 0;
	// 数据加载器实例
	private TransferDataLoader dataLoader = null;
	// 稍后会执行新手机App推荐流程标识
	boolean pendingNewMachineRecommend = false;
	// 稍后会执行旧手机App推荐流程标识
	boolean pendingOldMachineRecommend = false;
	// 软件更新检查器
	SoftUpdateChecker softUpdateChecker;
	// 手机下载中心模块
	DownloadCenterBlock downloadCenterBlock;
	// 更新对话框实例
	SoftUpdateChecker.UpdateListener updateDialog = null;
	// 导入照片对话框是否正在显示标识
	boolean importDialogShowing = false;
	boolean pendingFlag = false;
	// 上次点击时打开了WiFi引导页
	boolean pendingWifiGuide = false;
	// 新旧手机按钮总高度及其1/25步长（动画用，0表示未测量）
	int totalHeight = 0;
	int stepHeight = 0;
	/**
	 * Static and replaced on every onCreate, then set to null in onDestroy, so getHandler returns
	 * null before the first create and after a destroy.
	 */
	private static Handler handler;

	/**
	 * A single instance serves the top bar's right button and both phone layouts, so it must tell
	 * clicks apart by the view it receives.
	 */
	private final View.OnClickListener clickListener = new ChooseActivityClickListener(this);

	public static Handler getHandler() {
		return handler;
	}

	/**
	 * 判断Intent是否来自强制更新
	 * 
	 * @return 来自强制更新时为true，否则为false
	 */
	private static boolean isForceUpdateIntent(Intent intent) {
		// Returns true only when the intent is non-null and its "from_force_update" extra is true;
		// any exception while reading the extra is printed and gives false.
		if (intent != null) {
			try {
				boolean fromForceUpdate = intent.getBooleanExtra(
						"from_force_update", false);
				if (fromForceUpdate) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 在创建Activity时会调用的函数
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//获取dataLoader共享对象
		dataLoader = TransferDataLoader.getInstance(getApplicationContext());

		//更改APP活动状态
		if (!isActive) {
			isActive = true;
		}

		//绑定后台服务
		new BackgroundServiceLogic().attachBackground(getApplicationContext());
		//加载主界面布局
		setContentView(R.layout.activity_choose);
		// These lookups must run after setContentView and before the click listeners are attached
		// below, or the calls would hit null views.
		newPhoneLayout = findViewById(R.id.new_phone_layout);
		oldPhoneLayout = findViewById(R.id.old_phone_layout);

		//加载topBar控件并配置控件事件监听
		topBar = (TopBar) findViewById(R.id.choose_top_bar);
		topBar.setBackground(R.color.choose_bg);
		topBar.setTitleTextId(R.string.app_name, R.color.black);
		topBar.setTitleMid();
		topBar.setLeftButton(false, null);
		topBar.setRightButton(true, clickListener, R.drawable.more_icon);

		//自检更新
		softUpdateChecker = new SoftUpdateChecker(this, new ChooseStateCallback(this));
		new StringBuilder("onCreate ").append(this);
		//UI上的逻辑切到UI那去执行
		getWindow().getDecorView().post(new ChooseInitTask(this));

		//统计上报
		StatReporter.reportCount(90466);

		//给新手机、旧手机按钮设置监听
		newPhoneLayout.setOnClickListener(clickListener);
		oldPhoneLayout.setOnClickListener(clickListener);

		//注册状态监听以在状态变化时处理相应操作
		ApConnectManager.getInstance().openHotspot(new ChooseEmptyCallback(this));
		//handler对象创建
		handler = new ActivityHandler(this);
		//初始化预加载app推荐数据
		if (NetworkUtils.isMobileConnected(SdkGlobals.appContext)
				|| NetworkUtils.isWifiConnected(SdkGlobals.appContext)) {
			// Preloading is skipped entirely when neither mobile data nor Wi-Fi is connected.
			RecommendManager.startPreload();
		}
	}

	/**
	 * 动态权限结果回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Request code 1 is the location request; a toast appears once for each denied
		// coarse-location entry, indexing grantResults in step with permissions.
		if (requestCode == 1) {
			for (int i = 0; i < permissions.length; i++) {
				if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])
						&& grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "已拒绝定位权限，蓝牙开启失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 唤回
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		RecommendManager.getDefaultList();

		super.onResume();

		// New-phone takes precedence over old-phone. A flag is cleared only when its screen is
		// started, so if the config check is false the flag stays set and is tried again on a
		// later resume. For example, with both flags set and both configs true, the new-phone
		// screen opens now and the old-phone one on the next resume.
		boolean isStartRecommendActivity = false;
		//新手机推荐
		//只能起其中一个推荐界面
		if (pendingNewMachineRecommend && SoftRecommendForUnfinishTransferConfig.isRecommendForNew()) {
			Intent recommendIntent = new Intent(ChooseActivity.this, AppRecommendForUnfinishTransferActivity.class);
			recommendIntent.putExtra("NEW_OR_OLD_MACHINE_RECOMMEND", 1);
			startActivity(recommendIntent);
			pendingNewMachineRecommend = false;
			isStartRecommendActivity = true;
		}
		//旧手机推荐
		//只能起其中一个推荐界面
		else if (pendingOldMachineRecommend && SoftRecommendForUnfinishTransferConfig.isRecommendForOld()) {
			Intent recommendIntent = new Intent(ChooseActivity.this, AppRecommendForUnfinishTransferActivity.class);
			recommendIntent.putExtra("NEW_OR_OLD_MACHINE_RECOMMEND", 0);
			startActivity(recommendIntent);
			pendingOldMachineRecommend = false;
			isStartRecommendActivity = true;
		}

		// Returning here skips the rest of onResume; the import scan, red dot, SMS dialog and
		// score guide wait for the resume after the recommendation screen.
		if (isStartRecommendActivity) {
			return;
		}

		//遍历软件目录中的文件
		new File(TransferPaths.SOFTWARE_DIR).listFiles(new ChooseTsfFileFilter(this));

		//重置选中的相册
		MediaListActivity.selectedAlbums = null;

		//小红点ui显示
		boolean first_use = PrefsUtil.getBoolean("key_first_use", true);
		// The default is true, and false is stored right away, so the red dot shows only on the
		// first resume that reaches this point.
		if (first_use) {
			topBar.setRedDotVisibility(View.VISIBLE);
			PrefsUtil.putBoolean("key_first_use", false);
		} else {
			topBar.setRedDotVisibility(View.INVISIBLE);
		}
		//检查短信权限
		if (SmsPermissionHelper.isSmsPermissionGranted(SdkGlobals.appContext)
				&& SmsPermissionHelper.isSmsRecoverGranted(SdkGlobals.appContext)) {
			// The dialog is built whenever both helper checks return true, on each resume that
			// gets this far; it is only shown if create returns a dialog and the activity is not
			// finishing.
			DialogManager.Builder builder = new DialogManager.Builder(ChooseActivity.this,
					ChooseActivity.this.getClass());
			builder.setDefaultTitle()
					.setMessageRes(R.string.str_sms_recover_permission_wording).setIcon()
					.setOneButton(true)
					.setPositiveButtonRes(R.string.str_sms_recover_permission_confirm,
							new ChooseLeaveDialogListener(this));
			Dialog dialog = builder.create(8);
			if (dialog != null && !isFinishing()) {
				dialog.show();
			}
		}

		// Looked up again on every resume before the background task starts on a new thread.
		downloadCenterBlock = (DownloadCenterBlock) findViewById(R.id.download_center_block);
		new Thread(new ChooseStartTask(this)).start();
		//是否要求显示手机评分界面
		if (shouldShowScoreGuide) {
			//UI展示评分界面
			if (ScoreGuideManager.shouldShowScoreGuide()) {
				// The flag is cleared whether or not the manager agrees to show the guide, so one
				// handler message leads to at most one check.
				ScoreGuideManager.startScoreGuide(this);
			}
			//标识复位
			shouldShowScoreGuide = false;
		}
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		// 释放数据加载器占用资源
		if (dataLoader != null) {
			dataLoader.clearCache();
		}
		// 关闭所有对话框
		DialogManager.dismissDialogs(ChooseActivity.class);
		//统计上报准备
		StatReporter.uploadRecords();
		// Only the static reference is dropped; an ActivityHandler that is still queued holds just
		// a soft reference and ignores finishing activities.
		handler = null;
		super.onDestroy();
	}

	/**
	 * 切换到前台时响应的函数
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Checked on every start, so a force-update intent finishes the activity whenever it comes
		// back to the foreground.
		handleForceUpdate();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent is what lets handleForceUpdate, which reads getIntent, see
		// the new extras.
		setIntent(intent);
		handleForceUpdate();
	}

	/**
	 * 执行强制更新
	 */
	private void handleForceUpdate() {
		// With the force flag set the activity always finishes; the updater is started only for a
		// non-empty URL, so a missing or empty URL just closes the screen.
		Intent intent = getIntent();
		//判断是否来自强制更新
		if (isForceUpdateIntent(intent)) {
			//执行更新
			String updateUrl = "";
			try {
				updateUrl = intent.getStringExtra("force_update_url");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (updateUrl != null && updateUrl.length() > 0) {
				UpdateLauncher.start(updateUrl, ChooseActivity.this);
			}
			finish();
		}
	}

	/**
	 * The first press records the time and shows the toast. For example, presses at 0 ms and 1500
	 * ms take the exit path, while a second press at 2500 ms shows the toast again and restarts
	 * the window.
	 */
	@Override
	public void onBackPressed() {
		//判断两次点击的时间间隔是否小于2000ms
		if (lastBackPressTime != 0 && (System.currentTimeMillis() - lastBackPressTime <= 2000)) {
			//退出app的处理
			long last_exit_time = PrefsUtil.getLong("k_e");
			// "k_e" is written only when a download was running, so 0 means no such exit has been
			// recorded and the download check runs.
			if (last_exit_time == 0) {
				// 第一次退出
				confirmExitOrWarnDownload();
				return;
			}
			// 1000*60*60*24 is 86,400,000 ms. If the recorded exit is older than one day, the
			// download check runs again; within the day the app exits without asking.
			if (System.currentTimeMillis() - last_exit_time > (1000L * 60 * 60 * 24)) {
				confirmExitOrWarnDownload();
				return;
			}

			exitApp();
		} else {
			Toast.makeText(this, getString(R.string.mainui_click_again_to_exit), Toast.LENGTH_SHORT)
					.show();
			lastBackPressTime = System.currentTimeMillis();
		}
	}

	/**
	 * Marks the app inactive and releases shared resources, including the background service,
	 * cached software data, sound and connection manager, before finishing. The current Wi-Fi
	 * network ID is saved before the connection manager is released.
	 */
	final void exitApp() {
		// 修改APP标识状态为非激活
		isActive = false;
		// 清空缓存数据
		SoftwareCache.getInstance().clearCache();
		// 解绑定后台服务
		new BackgroundServiceLogic().stopBackgroundService(ChooseActivity.this);
		//保存当前 WiFi 网络 ID
		ConnectionControllerFactory.getInstance(SdkGlobals.appContext).saveCurrentNetworkId();
		// 释放音频播放资源
		SoundPlayer.release();
		// 释放连接管理资源
		ApConnectManager.getInstance().release();

		//退出app
		ChooseActivity.this.finish();

	}

	/**
	 * 二次确认或判断是否有正在下载的应用
	 */
	private void confirmExitOrWarnDownload() {
		// Storing the time here starts the one-day window in which later double-presses skip this
		// dialog; with no download running it exits at once and stores nothing.
		if (DownloadManager.getInstance().isDownloading()) {
			PrefsUtil.putLong("k_e", System.currentTimeMillis());
			new DialogManager.Builder(ChooseActivity.this, ChooseActivity.class).setTitle("温馨提示")
					.setMessage("当前有软件正在下载，退出后将继续在后台进行下载")
					.setPositiveButton("我知道了", new ChooseRetryDialogListener(this))
					.setNegativeButton("查看下载", new ReceivedAppDialogListener(this)).create(2)
					.show();
		} else {
			exitApp();
		}
	}

	/**
	 * 处理待执行的更新对话框
	 */
	static void handleUpdateDialog(ChooseActivity activity) {
		new StringBuilder("handleUpdateDialog this=").append(activity);
		// The pending listener is retried once and then cleared, so a second call does nothing.
		SoftUpdateChecker.UpdateListener updateDialog = activity.updateDialog;
		if (updateDialog != null) {
			updateDialog.onRetry();
			activity.updateDialog = null;
		}
	}

	/**
	 * 导入对话框确认或取消：关闭对话框状态并导入待导入的照片
	 */
	static void clearPendingState(ChooseActivity activity) {
		// Both the confirm path and the cancel path clear the showing flag and then import.
		activity.importDialogShowing = false;
		importPendingPhotos(activity);
	}

	/**
	 * 导入对话框选择暂不：放弃待处理的更新对话框
	 */
	static void cancelPendingRecommend(ChooseActivity activity) {
		// Clears the showing flag and drops any pending update listener without retrying it.
		activity.importDialogShowing = false;
		activity.updateDialog = null;
	}

	/**
	 * 提示导入尚未导入的照片
	 */
	static void showImportPhotoDialog(ChooseActivity activity) {
		StatReporter.reportCount(90737);
		DialogManager.Builder builder = new DialogManager.Builder(activity,
				activity.getClass());
		builder.setTitle("导入照片")
				.setMessage("发现还有照片尚未导入，是否导入")
				.setOneButton(false).setPositiveButton("导入", new ChooseConfirmDialogListener(activity))
				.setNegativeButton("暂不", new ChooseNegativeDialogListener(activity));
		builder.setOnCancelListener(new ChooseDialogCancelListener(activity));
		builder.create(2).show();
		// Set after show; the positive, negative and cancel listeners each lead to a helper above
		// that clears it.
		activity.importDialogShowing = true;
	}

	/**
	 * 将尚未导入的照片交给导入界面处理
	 */
	static void importPendingPhotos(ChooseActivity activity) {
		// A null result does nothing. A non-null empty array still enqueues nothing and opens the
		// import screen with zero records.
		String[] photoNames = new UnimportedPhotoStore().getPhotoNames();
		if (photoNames != null) {
			// All paths of this batch are enqueued between resetFlags and finishIfDone.
			HeifConversionQueue.getInstance().resetFlags();
			String photoDir = MediaDirectories.getCameraDir();
			ArrayList<MediaItem> records = new ArrayList<>(photoNames.length);
			for (String photoName : photoNames) {
				MediaItem record = new MediaItem();
				record.index = 1;
				record.displayName = photoName;
				// The path is the camera directory string joined directly to the file name.
				String path = record.filePath = photoDir + photoName;
				// size holds the batch count, not a file size: with three names, every record gets
				// size 3 and the success count below is also 3.
				record.size = photoNames.length;
				records.add(record);
				HeifConversionQueue.getInstance().enqueue(path);
			}
			HeifConversionQueue.getInstance().finishIfDone();
			// The import screen receives one photo-type TransferResult wrapped in a serializable
			// status message, plus FROM_CHOOSE set to true.
			Intent intent = new Intent(activity, ImportingActivity.class);
			Bundle bundle = new Bundle();
			TransferStatusMsg msg = new TransferStatusMsg();
			ArrayList<TransferResult> results = new ArrayList<>(1);
			TransferResult result = new TransferResult();
			result.setDataType(UTransferDataType.TRANSFER_PHOTO);
			result.setLocalDataRecord(records);
			result.setSuccNum(photoNames.length);
			results.add(result);
			msg.setResult(results);
			msg.setDataType(UTransferDataType.TRANSFER_PHOTO);
			bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", msg);
			intent.putExtras(bundle);
			intent.putExtra("FROM_CHOOSE", true);
			activity.startActivity(intent);
			StatReporter.reportCount(90809);
		}
	}

	/**
	 * 短信权限处理
	 */
	static void handleSmsPermission(ChooseActivity activity) {
		// Opens the SMS permission settings only when the helper check returns true; otherwise
		// nothing happens.
		if (SmsPermissionHelper.isSmsPermissionGranted(SdkGlobals.appContext)) {
			SmsPermissionHelper.openSmsPermissionSetting(activity);
		}
	}

	/**
	 * 选择旧手机（发送）或新手机（接收）
	 */
	static void choosePhone(ChooseActivity activity, boolean isOldPhone) {
		// Both peer lists are read before branching because both branches report counts from them;
		// either list may be null.
		List<BluetoothDeviceInfo> bluetoothPeers = ApConnectManager.getInstance().getDeviceList();
		List<DeviceInfo> connectPeers = ApConnectManager.getInstance().getConnectionList();
		if (isOldPhone) {
			// Sending starts with the contact, SMS, call-log and calendar choices all reset to
			// false.
			PrefsUtil.putBoolean("key_is_contact_choose", false);
			PrefsUtil.putBoolean("key_is_sms_choose", false);
			PrefsUtil.putBoolean("key_is_calllog_choose", false);
			PrefsUtil.putBoolean("key_is_calendar_choose", false);
			Intent intent = new Intent();
			intent.setClass(activity, PackActivity.class);
			activity.startActivity(intent);
			// Set after starting the pack screen, so the onResume that runs when the user returns
			// can open the old-phone recommendation.
			activity.pendingOldMachineRecommend = true;
			StatReporter.reportCount(90184);
			if (bluetoothPeers != null && bluetoothPeers.size() > 0) {
				StatReporter.reportCount(90822);
			}
			if (connectPeers != null && connectPeers.size() > 0) {
				StatReporter.reportCount(90810);
				// An extra count is reported when exactly one connection exists, on top of the
				// non-empty count.
				if (connectPeers.size() == 1) {
					StatReporter.reportCount(90811);
				}
			}
			return;
		}
		StatReporter.reportCount(90185);
		// The flag is set before the receive-mode dialog is shown; it is consumed by the next
		// onResume that finds the new-phone recommendation enabled.
		activity.pendingNewMachineRecommend = true;
		PlatformSelectDialog receiveModeDialog = new PlatformSelectDialog(activity, new ReceiveModeDialogListener(activity));
		receiveModeDialog.setOnCancelListener(new ReceiveModeCancelListener(activity));
		receiveModeDialog.show();
		if (bluetoothPeers != null && bluetoothPeers.size() > 0) {
			StatReporter.reportCount(90824);
		}
		if (connectPeers != null && connectPeers.size() > 0) {
			StatReporter.reportCount(90814);
			if (connectPeers.size() == 1) {
				StatReporter.reportCount(90815);
			}
		}
	}

	/**
	 * Holds the activity through a soft reference, and messages are dropped once it is collected
	 * or finishing; only what == 1 does anything.
	 */
	public static final class ActivityHandler extends Handler {
		private SoftReference<ChooseActivity> activityRef;

		public ActivityHandler(ChooseActivity chooseActivity) {
			activityRef = new SoftReference<ChooseActivity>(chooseActivity);
		}

		@Override
		public final void handleMessage(Message msg) {
			ChooseActivity activity = activityRef.get();
			if (activity != null && !activity.isFinishing()) {
				switch (msg.what) {
					// 要求显示评分界面
					case 1:
						activity.shouldShowScoreGuide = true;
						break;

					default:
						break;
				}

			}
		}

	}

	/**
	 * Written by the handler and read in onResume, both on the thread that created them.
	 */
	private boolean shouldShowScoreGuide = false;
}
