/*
 * Runs a screen that a shortcut opens. It reads a config file named by the intent's "uri" extra,
 * shows that config's title, icon, text and one download button, and on a click it opens the
 * target app if it is installed, installs an APK already saved and verified, or downloads it on a
 * background thread. Download status reports (onDownloadStatus) update a per-package DownloadState
 * map and the button, and a finished file is checked by MD5 and size before install. The maps
 * downloadStates, taskInfos and launchedPackages are keyed by package name and outlive
 * onNewIntent, so switching between shortcuts restores each package's progress. A PACKAGE_ADDED
 * receiver notifies installListener and removes the shortcut and config for packages this screen
 * tracked.
 */
package com.tencent.securedownload.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.securedownload.sdk.core.logic.ShortCutDataSource;
import com.tencent.tccsync.TccTeaEncryptDecrypt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

public class ShortCutActivity extends Activity {
	Context context;
	Activity activity;
	/**
	 * Package currently shown. It is the key into the three maps below and is replaced when
	 * onNewIntent brings a different package.
	 */
	String packageName;
	/**
	 * Path of the config file read by parseConfig. It is also kept in TaskInfo so
	 * cleanupDownloadDir can delete the file after install.
	 */
	private String uri;

	/**
	 * Null until parseConfig succeeds. buildLayout and the click, verify and save-path code all
	 * dereference it, so they may only run after a successful parse.
	 */
	ShortcutConfig shortcutConfig;

	private InstallBroadcastReceiver installReceiver;
	private TextView titleView;
	private ImageView iconView;
	private TextView contentView;
	DownloadButton downloadButton;
	private Dialog confirmDialog;
	com.tencent.securedownload.sdk.core.download.InstallCallback installListener = null;
	/**
	 * One entry per package that has reported progress, finished, failed or had a verified file
	 * found. The back key scans it for any DOWNLOADING entry, and onNewIntent restores the button
	 * from it.
	 */
	final HashMap<String, DownloadState> downloadStates = new HashMap<String, DownloadState>();
	/**
	 * Packages whose open-shortcut event has already been reported, so a repeated onNewIntent for
	 * the same package does not report it again.
	 */
	final ArrayList<String> launchedPackages = new ArrayList<String>();
	/**
	 * Config and config path per package, read by cleanupDownloadDir once that package is
	 * installed.
	 */
	final HashMap<String, TaskInfo> taskInfos = new HashMap<String, TaskInfo>();
	final Handler uiHandler = new UiHandler(this);
	
	com.tencent.securedownload.sdk.core.download.DownloadCallback eventListener = new EventListener(this);
	ShortCutDataSource downloadHelper;

	/**
	 * Click handler, passed the activity explicitly. Each branch ends either re-enabling the
	 * button or leaving it disabled while a download or install proceeds. tryLaunchApp here only
	 * tests whether the app is installed; it does not open it.
	 */
	static void onDownloadClick(ShortCutActivity host) {
		// Offline and not installed: show a one-button dialog leading to network settings and
		// stop, so nothing is reported or started.
		if (!com.tencent.securedownload.sdk.common.net.NetworkUtil.isNetworkAvailable()
				&& !host.tryLaunchApp(host.packageName)) {
			DialogParams params = new DialogParams(host);
			params.title = "温馨提示";
			params.message = "网络错误，请检查";
			params.singleButton = true;
			params.positiveText = "查看网络设置";
			params.positiveListener = new NetworkSettingsListener(host);
			Dialog dialog = new MessageDialog(host.context, params);
			if (host != null && !host.isFinishing()) {
				dialog.show();
			}
			return;
		}

		// Disabled first so repeated taps cannot start a second download. Every early return below
		// re-enables it.
		host.downloadButton.setEnabled(false);
		com.tencent.securedownload.sdk.core.event.EventTask task = com.tencent.securedownload.sdk.core.utils.ReportUtil
				.createEvent(host.context, "CLIENT_CLICK_DOWNLOAD", host.shortcutConfig.ruleId,
						host.shortcutConfig.appPackageName, null);
		host.startTask(task);
		host.reportEvent(255008, host.shortcutConfig.ruleId, host.shortcutConfig.appPackageName);

		// getSavePath appends appName and the download needs url, so with either one empty there
		// is nothing to do.
		if (TextUtils.isEmpty(host.shortcutConfig.appName) || TextUtils.isEmpty(host.shortcutConfig.url)) {
			host.downloadButton.setEnabled(true);
			return;
		}

		// An installed app is opened instead of being downloaded again.
		if (host.tryLaunchApp(host.packageName)) {
			host.reportEvent(255034, host.shortcutConfig.ruleId, host.shortcutConfig.appPackageName);
			Intent i = host.getPackageManager().getLaunchIntentForPackage(host.packageName);
			host.startActivity(i);
			host.downloadButton.setEnabled(true);
			return;
		}

		// 已下载的安装包校验通过则直接安装，否则重新下载
		String savePath = host.getSavePath();
		// The saved file counts as verified only when both digests exist, they match ignoring
		// case, and the byte length equals fileSize. For example, a 1000-byte file with file_size
		// 999 fails and is downloaded again.
		boolean verified = false;
		if (!TextUtils.isEmpty(savePath)) {
			File file = new File(savePath);
			if (file.exists()) {
				String md5 = com.tencent.wscl.common.crypto.Md5Util.getFileMd5(file);
				verified = md5 != null && host.shortcutConfig.fileMd5 != null
						&& md5.equalsIgnoreCase(host.shortcutConfig.fileMd5)
						&& host.shortcutConfig.fileSize == file.length();
			}
		}

		// A verified file skips the download. A SUCCESS state at 100 percent is seeded so the back
		// key and onNewIntent treat the package as finished; if a state already exists, it is kept
		// and event 255028 is reported instead.
		if (verified) {
			host.reportEvent(255030, host.shortcutConfig.ruleId, host.shortcutConfig.appPackageName);
			if (host.downloadStates.get(host.packageName) != null) {
				host.reportEvent(255028, host.shortcutConfig.ruleId, host.shortcutConfig.appPackageName);
			} else {
				DownloadState downloadState = new DownloadState();
				downloadState.state = DownloadState.State.SUCCESS;
				downloadState.path = host.getSavePath();
				downloadState.progress = 100;
				host.downloadStates.put(host.packageName, downloadState);
			}
			host.downloadButton.setButtonText("正在安装");
			com.tencent.securedownload.sdk.core.install.SilentInstallHelper silentInstallHelper = new com.tencent.securedownload.sdk.core.logic.DefaultSilentInstallHelper();
			silentInstallHelper.setOption(false);
			// Silent install is tried only when the config asks for auto-install and the helper
			// reports that it can install silently; otherwise installInBackground gets false.
			if (host.shortcutConfig.autoInstallAfterDownload && silentInstallHelper.canInstallSilently()) {
				host.reportEvent(255019, host.shortcutConfig.ruleId, host.shortcutConfig.appPackageName);
				host.installInBackground(true, host.shortcutConfig.appPackageName, host.getSavePath(),
						host.shortcutConfig.startAfterInstall);
			} else {
				host.reportEvent(255020, host.shortcutConfig.ruleId, host.shortcutConfig.appPackageName);
				host.installInBackground(false, host.shortcutConfig.appPackageName, host.getSavePath(),
						host.shortcutConfig.startAfterInstall);
			}
		} else {
			// Not installed and no valid file: show loading at 0 percent and download on a new
			// thread. Progress returns through onDownloadStatus.
			host.downloadButton.setLoading();
			host.downloadButton.setProgress(0);
			host.downloadButton.setButtonText("正在下载");
			host.reportEvent(255029, host.shortcutConfig.ruleId, host.shortcutConfig.appPackageName);
			new Thread(new DownloadRunnable(host)).start();
		}
	}

	/**
	 * Updates the state for whatever package the report names, but touches the button only when
	 * that package is the one on screen. Status codes other than the three compared here are
	 * ignored.
	 */
	static void onDownloadStatus(ShortCutActivity host,
			com.tencent.securedownload.sdk.core.download.DownloadStatusInfo info) {
		if (info.status == com.tencent.securedownload.sdk.core.download.DownloadStatusInfo.Status.STATUS_PROCESS
				.toInt()) {
			// A zero total is skipped to avoid dividing by zero. The percentage is computed in
			// long before the cast; for example, 5,000,000 of 20,000,000 bytes gives 500,000,000 /
			// 20,000,000 = 25.
			if (info.totalSize != 0L) {
				DownloadState downloadState = host.downloadStates.get(info.packageName);
				if (downloadState == null) {
					downloadState = new DownloadState();
					host.downloadStates.put(info.packageName, downloadState);
				}
				downloadState.progress = (int) (info.currentSize * 100L / info.totalSize);
				downloadState.state = DownloadState.State.DOWNLOADING;
				int progress = (int) (info.currentSize * 100L / info.totalSize);
				if (host.packageName.equalsIgnoreCase(info.packageName)) {
					host.downloadButton.setProgress(progress);
				}
			}
		} else if (info.status == com.tencent.securedownload.sdk.core.download.DownloadStatusInfo.Status.STATUS_SINGLE_FINSH
				.toInt()) {
			// Saving the path lets onNewIntent resume verify-and-install later for a package that
			// finished while another was on screen.
			DownloadState downloadState = host.downloadStates.get(info.packageName);
			if (downloadState == null) {
				downloadState = new DownloadState();
				host.downloadStates.put(info.packageName, downloadState);
			}
			downloadState.state = DownloadState.State.SUCCESS;
			downloadState.path = info.filePath;
			// Only the shown package, or a report with no package name, is verified and installed
			// now. Other packages stay SUCCESS until the user returns to them.
			if (info.packageName != null && info.packageName.equalsIgnoreCase(host.packageName)
					|| info.packageName == null) {
				host.verifyAndInstall(info.filePath);
			}
		} else if (info.status == com.tencent.securedownload.sdk.core.download.DownloadStatusInfo.Status.STATUS_SINGLE_FAILED
				.toInt()) {
			// Marks the package FAIL. For the shown package the button is re-enabled so a tap goes
			// through onDownloadClick again.
			DownloadState downloadState = host.downloadStates.get(info.packageName);
			if (downloadState == null) {
				downloadState = new DownloadState();
				host.downloadStates.put(info.packageName, downloadState);
			}
			downloadState.state = DownloadState.State.FAIL;
			if (info.packageName.equalsIgnoreCase(host.packageName)) {
				host.downloadButton.setNormal();
				host.downloadButton.setButtonText("下载失败，点击重新下载");
			}
		}
	}

	/**
	 * Opens an app through the activity's package manager. Any exception, such as no launch
	 * intent, is caught and the method returns quietly.
	 */
	static void startApp(ShortCutActivity host, String pkgName) {
		try {
			host.startActivity(host.activity.getPackageManager().getLaunchIntentForPackage(pkgName));
		} catch (Exception e) {
			new StringBuilder("startApp ").append(pkgName).append(" e = ").append(e.toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, which happens later in
		// buildLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		boolean debug = com.tencent.securedownload.sdk.common.SdkConfig.debugEnabled;
		context = this;
		activity = this;

		// Stored globally before any SDK calls below.
		SdkGlobals.context = getApplicationContext();

		Intent appIntent = getIntent();
		if (appIntent != null) {
			try {
				packageName = appIntent.getStringExtra("packagename");
				uri = appIntent.getStringExtra("uri");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// An installed target is opened and finish() is requested. finish() only schedules
			// closing, so the config is still parsed and the layout built below.
			if (!TextUtils.isEmpty(packageName)) {
				if (tryLaunchApp(packageName)) {
					Intent i = getPackageManager().getLaunchIntentForPackage(packageName);
					startActivity(i);
					finish();
				}
			}
			// Without a parsed config, nothing below can run, so the activity closes.
			if (!parseConfig()) {
				finish();
				return;
			}

			launchedPackages.add(packageName);

			TaskInfo info = new TaskInfo();
			info.config = shortcutConfig;
			info.uri = uri;
			taskInfos.put(packageName, info);

			// The reporter is initialised before the first reportEvent and released in onDestroy.
			com.tencent.securedownload.sdk.core.report.StatReporter
					.init(new com.tencent.securedownload.sdk.core.report.impl.DefaultReportSender());

			com.tencent.securedownload.sdk.core.event.EventTask task = com.tencent.securedownload.sdk.core.utils.ReportUtil
					.createEvent(context, "CLIENT_OPEN_SHORTCUT", shortcutConfig.ruleId, shortcutConfig.appPackageName, null);
			startTask(task);

			reportEvent(255007, shortcutConfig.ruleId, shortcutConfig.appPackageName);
			buildLayout();

			// Package broadcasts carry a "package:" data URI, so the filter needs that data scheme
			// to match them at all.
			installReceiver = new InstallBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
			intentFilter.addDataScheme("package");
			registerReceiver(installReceiver, intentFilter);
		}

	}

	/**
	 * Builds the whole view tree and replaces the content view, so onNewIntent can call it again
	 * to rebuild for a new config; the button and view fields then point at the new views. Both
	 * top-level children use MATCH_PARENT height with weights 10 and 22, which gives the content
	 * area 22/32 of the height and the button area 10/32.
	 */
	private void buildLayout() {
		LinearLayout layout = new LinearLayout(getApplicationContext(), null);
		layout.setBackgroundColor(0xffeeeeee);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);

		LinearLayout contentLayout = new LinearLayout(getApplicationContext(), null);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundDrawable(com.tencent.securedownload.sdk.common.util.ResourceLoader.loadDrawable(this,
				"download/d_pic_download_app.png"));

		titleView = new TextView(context, null);
		titleView.setGravity(Gravity.LEFT | Gravity.TOP);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		titleView.setText(shortcutConfig.title);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(com.tencent.qqpim.util.DisplayUtil.dp2px(15),
				com.tencent.qqpim.util.DisplayUtil.dp2px(15), 0, 0);
		contentLayout.addView(titleView, params1);

		LinearLayout iconLayout = new LinearLayout(getApplicationContext(), null);
		iconLayout.setGravity(Gravity.CENTER);
		iconView = new ImageView(getApplicationContext(), null);
	
		// The icon is read from the file path given by the config's picturepath entry.
		byte[] decodeBuffer = com.tencent.wscl.common.util.FileUtil.readFile(shortcutConfig.picturePath);
		Drawable drawable = com.tencent.wscl.common.util.ImageUtil.bytesToDrawable(decodeBuffer);
		iconView.setImageDrawable(drawable);
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				com.tencent.qqpim.util.DisplayUtil.dp2px(72),
				com.tencent.qqpim.util.DisplayUtil.dp2px(72));
		iconLayout.addView(iconView, params2);
		// Weight 1 lets the icon row take the height left between the title and the text.
		contentLayout.addView(iconLayout,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

		contentView = new TextView(context, null);
		contentView.setGravity(Gravity.CENTER_HORIZONTAL);
		contentView.setTextColor(Color.WHITE);
		contentView.setPadding(com.tencent.qqpim.util.DisplayUtil.dp2px(45), 0,
				com.tencent.qqpim.util.DisplayUtil.dp2px(45),
				com.tencent.qqpim.util.DisplayUtil.dp2px(38));
		contentView.setText(shortcutConfig.content);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		contentView.setLineSpacing(com.tencent.qqpim.util.DisplayUtil.dp2px(5), 1f);

		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(contentView, params3);
		layout.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 10f));

		RelativeLayout downloadLayout = new RelativeLayout(getApplicationContext(), null);
		downloadLayout.setBackgroundColor(0xFFFFFFFF);
		downloadLayout.setGravity(Gravity.CENTER);
		downloadButton = new DownloadButton(context, null);
		downloadButton.setButtonText(shortcutConfig.buttonText);
		// Taps reach onDownloadClick through ButtonClickListener.
		downloadButton.setOnClickListener(new ButtonClickListener(this));
		downloadLayout.addView(downloadButton);
		layout.addView(downloadLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 22f));

	}

	/**
	 * After returning, for example from an installer, a now-installed app turns the button into an
	 * enabled open button. The tryLaunchApp call also runs the install cleanup.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (tryLaunchApp(packageName)) {
			downloadButton.setButtonText("立即打开");
			downloadButton.setNormal();
		}
	}

	/**
	 * The activity is reused when another shortcut is opened.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);

		String pkgName = "";
		String newPath = "";
		try {
			pkgName = intent.getStringExtra("packagename");
			newPath = intent.getStringExtra("uri");
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// The same package, compared ignoring case, leaves the current screen and any running
		// download untouched.
		if (pkgName.equalsIgnoreCase(packageName)) {
			return;
		}
		// Switches the current package and config path, then re-parses and rebuilds the view just
		// like onCreate does.
		packageName = pkgName;
		new StringBuilder("packName:").append(packageName).append(" path:").append(newPath);
		uri = newPath;
		if (!TextUtils.isEmpty(packageName)) {
			if (tryLaunchApp(packageName)) {
				Intent i = getPackageManager().getLaunchIntentForPackage(packageName);
				startActivity(i);
				finish();
			}
		}
		if (!parseConfig()) {
			finish();
			return;
		}
		buildLayout();
		// Restores the button from that package's saved state. DOWNLOADING shows the stored
		// progress, SUCCESS re-runs verification and install from the stored path, and FAIL offers
		// a retry.
		DownloadState downloadState = downloadStates.get(packageName);
		if (downloadState != null) {
			switch (downloadState.state) {
				case DOWNLOADING :
					downloadButton.setEnabled(false);
					downloadButton.setLoading();
					downloadButton.setButtonText("正在下载");
					downloadButton.setProgress(downloadState.progress);
					break;

				case SUCCESS :
					verifyAndInstall(downloadState.path);
					break;
				case FAIL :
					downloadButton.setNormal();
					downloadButton.setButtonText("下载失败，点击重新下载");
					break;
			}
		} else {
			// First sight of this package: record its task and report the open events, as onCreate
			// does.
			if (!launchedPackages.contains(packageName)) {
				launchedPackages.add(packageName);

				TaskInfo info = new TaskInfo();
				info.config = shortcutConfig;
				info.uri = uri;
				taskInfos.put(packageName, info);

				com.tencent.securedownload.sdk.core.event.EventTask task = com.tencent.securedownload.sdk.core.utils.ReportUtil
						.createEvent(context, "CLIENT_OPEN_SHORTCUT", shortcutConfig.ruleId, shortcutConfig.appPackageName, null);
				startTask(task);

				reportEvent(255007, shortcutConfig.ruleId, shortcutConfig.appPackageName);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is null when onCreate returned before registering it.
		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
		}

		// Pairs with StatReporter.init in onCreate.
		com.tencent.securedownload.sdk.core.report.StatReporter.release();
	}

	/**
	 * Reads the file at uri, passes its bytes through TccTeaEncryptDecrypt.e, and splits the
	 * result on commas into key:value entries, so no value can contain a comma. It returns false
	 * when the file is missing or either step returns null, and returns true otherwise, even if no
	 * key matched.
	 */
	private boolean parseConfig() {
		boolean result = false;
		if (uri == null || !new File(uri).exists()) {
			return result;
		}
		byte[] encryptedData = com.tencent.wscl.common.util.FileUtil.readFile(uri);
		if (encryptedData == null) {
			return result;
		}
		byte[] dencryptedData = TccTeaEncryptDecrypt.e(encryptedData);
		if (dencryptedData == null) {
			return result;
		}

		String dataString = new String(dencryptedData);
		String[] dataStrings = dataString.split(",");
		if (dataStrings == null || dataStrings.length == 0) {
			return result;
		}

		// Unknown keys are skipped and missing keys keep the field defaults. A key is found
		// anywhere in the entry but stripped by prefix length, so it must start the entry; for
		// example, "rule_id:42" loses 8 characters and gives ruleId 42. A non-numeric number value
		// makes Integer.valueOf throw NumberFormatException, which this method does not catch.
		shortcutConfig = new ShortcutConfig();
		for (String entry : dataStrings) {
			if (entry == null) {
				continue;
			}
			if (entry.contains("shortcut_name:")) {
				shortcutConfig.shortcutName = entry.substring("shortcut_name:".length());
			} else if (entry.contains("tittle:")) {
				shortcutConfig.title = entry.substring("tittle:".length());
			} else if (entry.contains("content:")) {
				shortcutConfig.content = entry.substring("content:".length());
			} else if (entry.contains("button:")) {
				shortcutConfig.buttonText = entry.substring("button:".length());
			} else if (entry.contains("picturepath:")) {
				shortcutConfig.picturePath = entry.substring("picturepath:".length());
			} else if (entry.contains("url:")) {
				shortcutConfig.url = entry.substring("url:".length());
			} else if (entry.contains("app_name:")) {
				shortcutConfig.appName = entry.substring("app_name:".length());
			} else if (entry.contains("app_packagename:")) {
				shortcutConfig.appPackageName = entry.substring("app_packagename:".length());
			} else if (entry.contains("isgroup:")) {
				shortcutConfig.isGroup = entry.substring("isgroup:".length()).equals("true");
			} else if (entry.contains("is_start_after_install:")) {
				shortcutConfig.startAfterInstall = entry.substring("is_start_after_install:".length()).equals("true");
			} else if (entry.contains("file_size:")) {
				shortcutConfig.fileSize = Integer.valueOf(entry.substring("file_size:".length()));
			} else if (entry.contains("file_md5:")) {
				shortcutConfig.fileMd5 = entry.substring("file_md5:".length());
			} else if (entry.contains("rule_id:")) {
				shortcutConfig.ruleId = Integer.valueOf(entry.substring("rule_id:".length()));
			} else if (entry.contains("is_install_after_download:")) {
				shortcutConfig.installAfterDownload = entry.substring("is_install_after_download:".length()).equals("true");
			} else if (entry.contains("is_auto_install_after_download:")) {
				shortcutConfig.autoInstallAfterDownload = entry.substring("is_auto_install_after_download:".length()).equals("true");
			} else if (entry.contains("app_versionname:")) {
				shortcutConfig.appVersionName = entry.substring("app_versionname:".length());
			} else if (entry.contains("app_versioncode:")) {
				shortcutConfig.appVersionCode = Integer.valueOf(entry.substring("app_versioncode:".length()));
			}
		}
		result = true;
		return result;
	}

	/**
	 * Called once a download has finished. The digest must be present on both sides and match
	 * ignoring case, and the length must equal fileSize; every mismatch re-enables the button for
	 * a new download. When auto-install is off, it stops at a tap-to-install button, and that tap
	 * runs onDownloadClick, which finds the verified file and installs it.
	 */
	private void verifyAndInstall(String path) {
		downloadButton.setProgress(100);
		downloadButton.setButtonText("正在安装");
		boolean b_start_after_install = false;
		if (shortcutConfig != null) {
			b_start_after_install = shortcutConfig.startAfterInstall;
		}
		File file = new File(path);
		if (file.exists()) {
			String md5 = com.tencent.wscl.common.crypto.Md5Util.getFileMd5(file);
			if (md5 == null || shortcutConfig.fileMd5 == null) {
				downloadButton.setNormal();
				downloadButton.setButtonText("验证失败，点击重新下载");
			} else {
				if (md5.equalsIgnoreCase(shortcutConfig.fileMd5)) {
					long length = file.length();
					if (length == shortcutConfig.fileSize) {
						if (!shortcutConfig.autoInstallAfterDownload) {
							downloadButton.setNormal();
							downloadButton.setButtonText("下载完成，点击安装");
							return;
						}

						if (downloadStates.get(packageName) != null) {
							reportEvent(255028, shortcutConfig.ruleId, shortcutConfig.appPackageName);
						}

						// 静默安装 判定并进行安装
						com.tencent.securedownload.sdk.core.install.SilentInstallHelper silentInstallHelper = new com.tencent.securedownload.sdk.core.logic.DefaultSilentInstallHelper();
						silentInstallHelper.setOption(false);
						if (silentInstallHelper.canInstallSilently()) {
							reportEvent(255019, shortcutConfig.ruleId, shortcutConfig.appPackageName);
							installInBackground(true, packageName, path, b_start_after_install);
						} else {
							reportEvent(255020, shortcutConfig.ruleId, shortcutConfig.appPackageName);
							installInBackground(false, packageName, path, b_start_after_install);
						}
					} else {
						downloadButton.setNormal();
						downloadButton.setButtonText("验证失败，点击重新下载");
					}
				} else {
					downloadButton.setNormal();
					downloadButton.setButtonText("验证失败，点击重新下载");
				}
			}
		}
	}

	/**
	 * Runs InstallTaskRunnable on a new thread and returns -1 at once, so the install outcome is
	 * not returned to the caller. The packageName parameter shadows the field.
	 */
	final int installInBackground(final boolean silentOnly, final String packageName,
			final String apkFilePath, final boolean startAfterInstall) {
		new Thread(new InstallTaskRunnable(this, silentOnly, apkFilePath, startAfterInstall, packageName))
				.start();

		return -1;
	}

	/**
	 * Returns true when the package manager has a launch intent for the package, meaning it is
	 * installed and launchable. In that case it also cleans up for the field packageName, not the
	 * argument. Any exception yields false.
	 */
	final boolean tryLaunchApp(String packageName) {
		try {
			boolean result = false;
			Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
			if (intent != null) {
				result = true;

				cleanupDownloadDir();
			}
			return result;
		} catch (Exception e) {
			new StringBuilder("startApp ").append(packageName).append(" e = ").append(e.toString());
		}
		return false;
	}

	private void cleanupDownloadDir() {
		cleanupDownloadDir(packageName);
	}

	/**
	 * A non-group config removes only the shortcut it names. A group config, or a package with no
	 * TaskInfo, deletes the config file and removes the group shortcut only once its folder is
	 * empty.
	 */
	private void cleanupDownloadDir(String pkgName) {
		String parentPath = null;
		int index = 0;
		TaskInfo info = taskInfos.get(pkgName);
		if (info != null && info.config != null && !info.config.isGroup) {
			new com.tencent.securedownload.sdk.core.logic.ShortcutHelper();
			com.tencent.securedownload.sdk.core.logic.ShortcutHelper.removeShortcut(context, false,
					info.config.shortcutName);
		} else {
			new com.tencent.securedownload.sdk.core.logic.ShortcutHelper();
			if (info != null && info.uri != null) {
				Context ctx = context;
				String configPath = info.uri;
				try {
					File file = new File(configPath);
					if (file.exists()) {
						file.delete();
					}
					// Rebuilds the folder path from the pieces. For example, "/sdcard/a/b/cfg"
					// splits into 5 parts, the loop builds "/", "/sdcard/", "/sdcard/a/" and then
					// "/sdcard/a/b" without a trailing separator, and dirName is "b". A path with
					// a single part makes parts[length - 2] throw, which the Throwable handler
					// below catches, ending the cleanup.
					String[] parts = configPath.split("/");
					String shortcutName;
					if (parts != null && parts.length > 0) {
						int length = parts.length;
						// 拼出配置文件所在目录的路径
						for (; index < length - 1; index++) {
							parentPath = index == 0 ? parts[index] + File.separatorChar
									: index == length - 2 ? parentPath + parts[index]
											: parentPath + parts[index] + File.separatorChar;
						}
						String dirName = parts[parts.length - 2];
						if (TextUtils.isEmpty(dirName)) {
							return;
						}
						// The shortcut name comes from decoding the folder name with
						// StringCodec.decode.
						shortcutName = new String(com.tencent.wscl.common.crypto.StringCodec.decode(dirName));
					} else {
						shortcutName = null;
					}
					File dir = new File(parentPath);
					if (dir.exists()) {
						File[] files = dir.listFiles();
						if (files == null || files.length == 0) {
							com.tencent.securedownload.sdk.core.logic.ShortcutHelper.removeShortcut(ctx, true,
									shortcutName);
						}
					}
				} catch (Throwable e) {
					e.toString();
				}
			}
		}
	}

	/**
	 * The saved APK's path: the stored download folder, or the default path when the stored value
	 * is empty, plus the app name. For example, folder "/x/dl" and appName "App" give "/x/dl/App".
	 * If the settings read throws, or no folder is found, it returns null.
	 */
	final String getSavePath() {
		String result = null;
		try {
			result = com.tencent.securedownload.sdk.core.utils.SettingsStore.getInstance().getString("S_P_F_S_P", "");
			if (result.equals("")) {
				result = com.tencent.securedownload.sdk.core.logic.StoragePath.getDefaultPath();
			}
		} catch (com.tencent.securedownload.sdk.common.exception.SettingsException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(result)) {
			result = result + java.io.File.separator + shortcutConfig.appName;
		} else {
			result = null;
		}

		return result;
	}

	/**
	 * Back is consumed while any tracked package, not only the shown one, is DOWNLOADING. A
	 * cancel-confirmation dialog is then shown, and it is not created again while one is already
	 * showing. Otherwise the default back handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Set<Entry<String, DownloadState>> entrySet = downloadStates.entrySet();
			for (Entry<String, DownloadState> entry : entrySet) {
				DownloadState value = entry.getValue();
				if (value != null) {
					if (value.state == DownloadState.State.DOWNLOADING) {
						result = true;
						break;
					}
				}
			}
			if (!result) {
				result = super.onKeyDown(keyCode, event);
			} else {
				if (confirmDialog == null || !confirmDialog.isShowing()) {
					DialogParams params = new DialogParams(this);
					params.title = "温馨提示";
					params.message = "确定取消下载?";
					params.positiveListener = new CancelDownloadListener(this);
					params.positiveText = "确定";
					params.negativeListener = new KeepDownloadListener(this);
					params.negativeText = "取消";
					confirmDialog = new MessageDialog(context, params);
					if (activity != null && !isFinishing()) {
						confirmDialog.show();
					}
				}
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Each event gets its own thread, so event tasks have no guaranteed order.
	 */
	private void startTask(com.tencent.securedownload.sdk.core.event.EventTask task) {
		new Thread(new StartTaskRunnable(this, task)).start();
	}

	/**
	 * Builds the report parameters from the context, event id, rule id and package, and sends them
	 * to StatReporter. It needs StatReporter.init from onCreate to have run first.
	 */
	final void reportEvent(int eventId, int ruleId, String pkgName) {
		HashMap<String, String> paramMap = com.tencent.securedownload.sdk.core.utils.ReportUtil.buildParams(context,
				eventId, ruleId, pkgName);
		com.tencent.securedownload.sdk.core.report.StatReporter.report(eventId, paramMap);
	}

	/**
	 * Inner class so it can read the activity's maps and listener. The data string "package:com.x"
	 * loses the 8-character prefix to give "com.x". The listener hears of every added package with
	 * code 0, but cleanup runs only for packages that have a download state.
	 */
	public class InstallBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("android.intent.action.PACKAGE_ADDED")) {
				String pkgName = intent.getDataString();
				if (!TextUtils.isEmpty(pkgName)) {
					if (pkgName.startsWith("package:")) {
						pkgName = pkgName.substring(8, pkgName.length());
					}
					if (installListener != null) {
						installListener.onInstallResult(0, pkgName);
					}
					DownloadState downloadState = downloadStates.get(pkgName);
					if (downloadState != null) {
						cleanupDownloadDir(pkgName);
					}
				}
			}
		}
	}

}
