/*
 * Initializes the app in every process. It records the start time, publishes the application
 * context and starts the base SDK and crash reporting, then branches by process. The booster
 * process only starts the booster SDK and returns; the main process starts it too and continues,
 * and other processes continue without it. Network and stats setup follow, and when a stored flag
 * is set, so do the transfer, notification, receiver, permission and tracking modules.
 */
package com.tencent.transfer;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.analytics.report.AnalyticsReporter;
import com.tencent.base.SdkInitializer;
import com.tencent.build.BuildInfo;
import com.tencent.ep.booster.control.BoosterManager;
import com.tencent.ep.report.activity.ActivityTimeTracker;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.qqpim.base.AppBuildUtil;
import com.tencent.qqpim.mpermission.mpermission.PermissionHolder;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.apps.awaken.AwakenUtils;
import com.tencent.transfer.bluetooth.BluetoothConstants;
import com.tencent.transfer.business.BusinessDispatcher;
import com.tencent.transfer.business.BusinessServiceCallback;
import com.tencent.transfer.common.notification.NotificationChannels;
import com.tencent.transfer.common.starter.CommonStarter;
import com.tencent.transfer.install.InstallBroadcastReceiver;
import com.tencent.transfer.permission.PermissionRegistry;
import com.tencent.transfer.revive.ReviveScheduler;
import com.tencent.transfer.sdk.logic.BackgroundServiceLogic;
import com.tencent.transfer.tool.ChannelConfig;
import com.tencent.transfer.ui.FirstGuideActivity;
import com.tencent.transfer.ui.util.SoundPlayer;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.DeviceInfo;
import com.tencent.wscl.device.ProcessUtil;
import com.tencent.wscl.prefs.SettingsManager;
import com.tencent.wscl.threads.CustomThreadPool;

public class TApplication extends Application {

    public static boolean enabled = true;

    /**
     * Read by CrashListener to report milliseconds since launch.
     */
    public static long startTime;

    /** Set when the old phone's finish screen shows the end of a transfer. */
    public static boolean transferFinished;

    static String logTag = "TApplication";

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so crash reports measure uptime from this point.
        startTime = System.currentTimeMillis();
        // Set before any SDK setup because CrashListener, AnrWatcher and later calls here read
        // SdkGlobals.appContext.
        SdkGlobals.appContext = getApplicationContext();
        SdkGlobals.enabled = true;
        BluetoothConstants.context = getApplicationContext();
        // 初始化基础SDK
        SdkInitializer.init(SdkGlobals.appContext);
        // Registered before the process branch, so crashes in every process, including the booster
        // one, get extra data from CrashListener.
        CrashReport.initCrashReport(SdkGlobals.appContext, CrashHelper.createCrashListener());
        if (ProcessUtil.isBoosterProcess()) {
            // 初始化BoosterSDK
            BoosterManager.getInstance().start(SdkGlobals.appContext, AwakenUtils.createBoosterCallback(SdkGlobals.appContext));
            // Returns early, so the booster process skips Shark, stats and every flagged module.
            return;
        }
        if (ProcessUtil.isMainProcess(getApplicationContext())) {
            // 初始化BoosterSDK
            BoosterManager.getInstance().start(SdkGlobals.appContext, AwakenUtils.createBoosterCallback(SdkGlobals.appContext));
        }
        // When the stored KY_HA_AW_PC flag is false, only the steps above and the Shark and stats
        // calls run.
        boolean isInitSuccess = SettingsManager.getInstance().getBoolean("KY_HA_AW_PC");
        TApplication.class.getSimpleName();
        SharkManager.getInstance().init(AppBuildUtil.getBuildNumber(), ChannelConfig.getAppKey(), ChannelConfig.getChannel(), AppBuildUtil.getClientInfo(getApplicationContext()));
        SharkManager.getInstance().fetchGuid(new SharkSessionCallback());
        StatReporter.init(ChannelConfig.getAppKey());
        StatReporter.reportCount(90368);

        String s = BuildInfo.buildTag;
        if (isInitSuccess) {
            FirstGuideActivity.prepare();
            AnalyticsReporter.setDeviceId(DeviceInfo.getDeviceId());
            initTransferSdk();
            initCommonModule();
            initEventReporter();
            initCommonStarter();
            BusinessDispatcher.setListener(new BusinessServiceCallback(SdkGlobals.appContext));
            SoundPlayer.getInstance(this);
            registerInstallReceiver();
            ReviveScheduler.schedule();
            initPermissions();
            initProtection(SdkGlobals.appContext);
            // The remaining startup work runs on the shared pool instead of on the thread running
            // onCreate.
            CustomThreadPool.getInstance().execute(new AppInitTask(this));
        }
    }

    /**
     * Each call adds another listener and registers another receiver; onCreate calls it once,
     * inside the flagged branch.
     */
    public static void registerInstallReceiver() {
        InstallBroadcastReceiver.addListener(new NotificationRefreshListener());
        // Apps targeting API 26+ get package broadcasts only through a receiver registered here.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        SdkGlobals.appContext.registerReceiver(new InstallBroadcastReceiver(), filter);
    }

    public static void initPermissions() {
        PermissionRegistry.register();
        PermissionHolder.setChecker(new PermissionGrantedCallback());
    }

    /**
     * @return void
     * @brief 初始化Transfer的模块
     */
    public static void initTransferSdk() {
        BackgroundServiceLogic logic = new BackgroundServiceLogic();
        logic.initForSdk(SdkGlobals.appContext, true);
    }


    public static void initEventReporter() {
        // CloudCmdTask runs on the shared pool rather than on the thread calling onCreate.
        CustomThreadPool.getInstance().execute(
                new CloudCmdTask());
    }

    /**
     * @return void
     * @brief 初始化Common相关的模块
     */
    public static void initCommonModule() {
        NotificationChannels.createChannels();
    }

    /**
     * @return void
     * @brief 初始化CommonStarter
     */
    public static void initCommonStarter() {
        CommonStarter.start();
    }

    /**
     * Wires ActivityTimeTracker to report through ReportStringCallback, with the short interval
     * and names from AwakenActivityProvider. An Exception here is printed and swallowed so
     * onCreate finishes; an Error would still propagate.
     */
    public static void initProtection(Context context) {
        ReportStringCallback reportStringCallback = new ReportStringCallback();
        try {
            ActivityTimeTracker activityTimeTracker = ActivityTimeTracker.getInstance(context, reportStringCallback);
            ActivityTimeTracker.useShortInterval();
            activityTimeTracker.setNameSource(new AwakenActivityProvider());
            activityTimeTracker.register();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
