/*
 * Splash screen that either exits at once or starts the app's launch sequence. When the launching
 * intent carries a non-empty "wc" string extra, it sends one report and finishes without a layout.
 * Otherwise it sets up the splash view, reports device info, uploads, refreshes mobile and Wi-Fi
 * state and posts a StartupCheckRunnable to the decor view. The static helpers cover the routes
 * out of the splash: prepareStartup hands off to a named background thread, startGuide opens the
 * guide, and startMainPage opens the main page after a 500 ms pause; both of these finish the
 * splash. checkFirstRun compares the stored and installed version codes and updates the stored
 * state as a side effect.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.awaken.DaemonService;
import com.tencent.transfer.apps.mainpage.MainPageActivity;
import com.tencent.transfer.business.BusinessDispatcher;
import com.tencent.transfer.revive.report.SharkSender;
import com.tencent.transfer.services.settings.SettingsStorage;
import com.tencent.transfer.services.settings.SharedPrefsSettings;
import com.tencent.transfer.tool.NetworkStateUtil;
import com.tencent.wscl.device.StatusBarUtil;

public class FirstActivity extends Activity {

    static final String TAG = "FirstActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // A non-empty "wc" extra makes this launch report-only, and the activity finishes before
        // any layout is set.
        if (hasWakeExtra(intent)) {
            SharkSender.send(42991616, 0);
            finish();
            return;
        }
        setContentView(R.layout.layout_activity_splash);
        StatusBarTint.setStatusBarColor(this, -1);
        StatusBarUtil.setStatusBarDarkMode(this);

        DaemonService.reportDeviceInfo(getIntent(), "102");

        // Posting to the decor view defers the startup check until after onCreate has returned.
        getWindow().getDecorView().post(new StartupCheckRunnable(this));
        BusinessDispatcher.upload();

        NetworkStateUtil.refreshMobileState();
        NetworkStateUtil.refreshWifiState();
    }

    /**
     * Each of these yields false: a null intent, a null or empty extra, or an exception while
     * reading the extra.
     */
    private static boolean hasWakeExtra(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = "";
        try {
            action = intent.getStringExtra("wc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !TextUtils.isEmpty(action);
    }

    /**
     * 判断是否为安装后或版本号变化后的首次运行，是则清除首次运行标记并保存当前版本号
     */
    final boolean checkFirstRun() {
        final SettingsStorage settings = new SharedPrefsSettings();
        int nVersionCode = settings.getInt(SettingsStorage.SettingKey.SOFT_VERSION_CODE);
        String strPackageName = getApplicationContext().getPackageName();
        boolean firstRun = false;
        int versionCode;
        try {
            versionCode = getApplicationContext().getPackageManager().getPackageInfo(strPackageName,
                    0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // Falling back to the stored code makes the comparison equal, so a failed lookup alone
            // never counts as a first run.
            versionCode = nVersionCode;
        }
        if (settings.getBoolean(SettingsStorage.SettingKey.SOFT_FIRST_RUN_AFTER_INSTALL)
                || nVersionCode != versionCode) {
            firstRun = true;
        }
        // Clearing the flag and saving the version makes a repeat call return false. For example,
        // stored 100 and installed 101 returns true once and stores 101.
        if (firstRun) {
            settings.resetBoolean(SettingsStorage.SettingKey.SOFT_FIRST_RUN_AFTER_INSTALL);
            settings.putInt(SettingsStorage.SettingKey.SOFT_VERSION_CODE, versionCode);
        }
        return firstRun;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            // Back is consumed, so the splash cannot be dismissed with the back key.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
        }
        return super.onKeyDown(keyCode, event);
    }

    static void startBackgroundWork(FirstActivity activity) {
        new Thread(new BackgroundStartRunnable(activity), "FIRST_BACKGROUND_START").start();
    }

    /**
     * Called from the startup check on the main thread: the route is decided off the UI thread.
     */
    static void prepareStartup(FirstActivity activity) {
        startBackgroundWork(activity);
    }

    // 已同意隐私且非首次运行：直接进入主页
    static void startPcFlow(FirstActivity activity) {
        startMainPage(activity);
    }

    static void startNormalFlow(FirstActivity activity) {
        startGuide(activity);
    }

    static void startGuide(FirstActivity activity) {
        activity.startActivity(new Intent(activity, FirstGuideActivity.class));
        activity.finish();
    }

    // 等待500ms后进入主页
    static void startMainPage(FirstActivity activity) {
        // This sleeps on the calling thread. The finally block still launches the main page and
        // finishes the splash even when the sleep is interrupted, and a failed startActivity does
        // not stop finish.
        try {
            Thread.sleep(500L);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            Intent intent = new Intent(activity, MainPageActivity.class);
            try {
                activity.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            activity.finish();
        }
    }
}
