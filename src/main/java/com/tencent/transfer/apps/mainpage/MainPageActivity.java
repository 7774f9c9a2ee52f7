/*
 * Main screen of the app: a two-page ViewPager with phone transfer at index 0 and daily transfer
 * at index 1, plus a bottom NavView, a top bar and a download center block. NavItemSelectListener
 * and PageChangeListener keep the pager, the nav selection and currentPage in step, while small
 * helper classes carry click, dialog and background callbacks back into this activity. Startup
 * work is split between onCreate, a posted InitTask and onResume. onStart and onNewIntent both
 * check the current intent for a forced update, and the back key goes through a double-press check
 * before exiting or asking to confirm.
 */
package com.tencent.transfer.apps.mainpage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tencent.magellan.smspermission.SmsPermissionHelper;
import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.mainpage.ui.FragmentListAdapter;
import com.tencent.transfer.apps.mainpage.ui.component.NavItem;
import com.tencent.transfer.apps.mainpage.ui.component.NavView;
import com.tencent.transfer.apps.mainpage.ui.dailytransfer.DailyTransferFragment;
import com.tencent.transfer.apps.mainpage.ui.dailytransfer.PhoneTransferFragment;
import com.tencent.transfer.apps.scoreguide.ScoreGuideManager;
import com.tencent.transfer.business.RecommendManager;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.revive.report.SharkSender;
import com.tencent.transfer.sdk.logic.BackgroundServiceLogic;
import com.tencent.transfer.services.dataprovider.media.dao.SoftwareCache;
import com.tencent.transfer.ui.component.DialogManager;
import com.tencent.transfer.ui.component.DownloadCenterBlock;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.transfer.TransferDataLoader;
import com.tencent.transfer.ui.util.SoundPlayer;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.wscl.device.PrefsUtil;
import com.tencent.wscl.device.StatusBarUtil;
import com.tencent.wscl.network.NetworkUtils;
import com.tencent.wscl.threads.CustomThreadPool;
import com.tencent.wscl.common.update.UpdateHelper;

import java.util.ArrayList;
import java.util.List;

public class MainPageActivity extends FragmentActivity {

    static final String TAG = MainPageActivity.class.getSimpleName();

    private static boolean sRunning = false;

    private TopBar topBar = null;

    /**
     * Index of the page shown, written by NavItemSelectListener and PageChangeListener and read by
     * PageChangeListener to route scroll offsets; it matches NavItem ids 0 and 1.
     */
    int currentPage = 0;

    /**
     * Time of the last back press that only showed the exit toast; 0 until the first press.
     */
    private long lastBackPressTime = 0;

    private TransferDataLoader mServiceHolder = null;

    /**
     * Package-visible views used by the helper classes: viewPager by NavItemSelectListener,
     * navView by PageChangeListener and downloadCenterBlock by DownloadStartTask.
     */
    ViewPager viewPager;
    NavView navView;
    DownloadCenterBlock downloadCenterBlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_main);
        // 设置系统状态栏的颜色
        StatusBarTint.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setStatusBarDarkMode(this);
        // 视图组件
        viewPager = (ViewPager) findViewById(R.id.main_view_pager);
        navView = (NavView) findViewById(R.id.nav_view);
        topBar = (TopBar) findViewById(R.id.top_bar);
        downloadCenterBlock = (DownloadCenterBlock) findViewById(R.id.download_center_block);
        // 顶栏
        topBar.setBackground(R.color.transparent);
        topBar.setLeftButton(false, null);
        topBar.setRightButton(true, new MoreClickListener(this), R.drawable.more_icon);
        // fragment
        DailyTransferFragment dailyTransferFragment = new DailyTransferFragment();
        PhoneTransferFragment phoneTransferFragment = new PhoneTransferFragment();
        List<Fragment> fragmentList = new ArrayList<>();
        // List order sets the pager indexes, phone transfer 0 and daily transfer 1, matching the
        // NavItem ids below and the index checks in PageChangeListener.
        fragmentList.add(phoneTransferFragment);
        fragmentList.add(dailyTransferFragment);
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragmentList));
        // nav view
        List<NavItem> navItemList = new ArrayList<>();
        navItemList.add(new NavItem(0, getString(R.string.str_nav_phone_transfer), R.drawable.phone_transfer_selected, R.drawable.phone_transfer_unselected));
        navItemList.add(new NavItem(1, getString(R.string.str_nav_data_transfer), R.drawable.data_transfer_selected, R.drawable.data_transfer_unselected));
        navView.setNavItem(navItemList, new NavItemSelectListener(this));

        // The listener gets both fragments so it can forward scroll offsets, and the list so it
        // can look up the fragment at a selected index.
        viewPager.setOnPageChangeListener(new PageChangeListener(this, phoneTransferFragment, dailyTransferFragment, fragmentList));

        // The download block refresh runs on a new plain thread rather than on the main thread.
        new Thread(new DownloadStartTask(this)).start();
        if (!sRunning) {
            sRunning = true;
        }
        mServiceHolder = TransferDataLoader.getInstance(getApplicationContext());
        // Posting delays InitTask until the decor view's queue runs it on the main thread, after
        // onCreate has finished.
        getWindow().getDecorView().post(new InitTask(this));
        ApConnectManager.getInstance().openHotspot(new ConnectionListener(this));
        SharkSender.sendShark997();

        // Preload is skipped only on vivo devices at API level 25 or lower; on all other devices
        // it still needs a mobile or Wi-Fi connection.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 || !Build.MANUFACTURER.equalsIgnoreCase("vivo"))) {
            if (NetworkUtils.isMobileConnected(SdkGlobals.appContext) || NetworkUtils.isWifiConnected(SdkGlobals.appContext)) {
                RecommendManager.startPreload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mServiceHolder != null) {
            mServiceHolder.clearCache();
        }
        // Stats are uploaded on teardown as well as from InitTask and on every resume.
        StatReporter.uploadRecords();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // sms permission
        if (SmsPermissionHelper.isSupported(SdkGlobals.appContext) && !SmsPermissionHelper.hasPermission(SdkGlobals.appContext)) {
            DialogManager.Builder builder = new DialogManager.Builder(MainPageActivity.this, getClass());
            builder.setDefaultTitle()
                    .setMessageRes(R.string.str_sms_recover_permission_wording).setIcon()
                    .setOneButton(true).setPositiveButtonRes(R.string.str_sms_recover_permission_confirm, new SmsPermissionDialogListener(this));
            Dialog dialog = builder.create(8);
            if (dialog != null && !isFinishing()) {
                dialog.show();
            }
        }
        // 右上角的小红点
        if (PrefsUtil.getBoolean("key_first_use", true)) {
            topBar.setRedDotVisibility(View.VISIBLE);
            PrefsUtil.putBoolean("key_first_use", false);
        } else {
            topBar.setRedDotVisibility(View.INVISIBLE);
        }
        // 会用子线程去执行
        CustomThreadPool.getInstance().executeHighPriority(new StatsReportTask(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on start as well as in onNewIntent, so a forced update request in either the
        // launch intent or a later intent is acted on.
        handleForceUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the one that getIntent and handleForceUpdate see from now
        // on.
        setIntent(intent);
        Intent newIntent = getIntent();
        // The score guide shows only after a successful transfer and when ScoreGuideManager allows
        // it; the 5G flag selects the flagged variant and adds a stat.
        if (newIntent.getBooleanExtra("INTENT_EXTRA_FROM_TRANSFER_SUCC", false)
                && ScoreGuideManager.shouldShowScoreGuide()) {
            if (newIntent.getBooleanExtra("INTENT_EXTRA_AP_5G", false)) {
                StatReporter.reportCount(91339);
                ScoreGuideManager.startScoreGuideWithFlag(MainPageActivity.this, true);
            } else {
                ScoreGuideManager.startScoreGuide(MainPageActivity.this);
            }
        }
        handleForceUpdate();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at time t with no earlier press shows the toast; a second press at
        // t+1500 ms takes this branch, while one at t+2500 ms shows the toast again and restarts
        // the window.
        if (lastBackPressTime != 0 && System.currentTimeMillis() - lastBackPressTime <= 2000L) {
            // 第二次点击返回
            long lastShowExitDialogTime = PrefsUtil.getLong("k_e");
            if (lastShowExitDialogTime == 0) {
                confirmExit();
            } else {
                // The dialog appears at most once a day. Within that window the app exits directly.
                if (System.currentTimeMillis() - lastShowExitDialogTime > DateUtils.DAY_IN_MILLIS) {
                    confirmExit();
                } else {
                    // 首页再次返回，直接退出
                    exitApp();
                }
            }
        } else {
            Toast.makeText(MainPageActivity.this, getString(R.string.mainui_click_again_to_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     * 退出App
     */
    void exitApp() {
        // ExitClickListener also calls this, so the dialog's positive button runs the same
        // teardown as a direct exit.
        sRunning = false;
        SoftwareCache.getInstance().clearCache();
        new BackgroundServiceLogic().stopBackgroundService(MainPageActivity.this);
        ConnectionControllerFactory.getInstance(SdkGlobals.appContext).saveCurrentNetworkId();
        SoundPlayer.release();
        finish();
    }

    /**
     * 弹出退出confirm框
     */
    private void confirmExit() {
        // 返回退出时，如果还有下载则弹窗提示
        if (DownloadManager.getInstance().isDownloading()) {
            // The timestamp is recorded only when the dialog is really shown, so the one-day
            // window in onBackPressed starts here.
            PrefsUtil.putLong("k_e", System.currentTimeMillis());
            new DialogManager.Builder(MainPageActivity.this, MainPageActivity.class)
                    .setTitle("温馨提示")
                    .setMessage((CharSequence) "当前有软件正在下载，退出后将继续在后台进行下载")
                    .setPositiveButton("我知道了", new ExitClickListener(this))
                    .setNegativeButton("查看下载", new ReceivedAppClickListener(this))
                    .create(2)
                    .show();
        } else {
            exitApp();
        }
    }

    /**
     * 检测是否有强更地址过来
     */
    private void handleForceUpdate() {
        Intent intent = getIntent();
        if (isForceUpdateIntent(intent)) {
            String url = "";
            try {
                url = intent.getStringExtra("force_update_url");
            } catch (Exception e) {
                e.printStackTrace();
                url = "";
            }
            // getStringExtra returns null when the extra is missing, so both null and empty skip
            // the update.
            if (url != null && url.length() > 0) {
                UpdateHelper.startUpdate(url, MainPageActivity.this);
            }
            // The activity finishes whenever the force flag is set, even if no URL was supplied.
            finish();
        }
    }

    /**
     * Returns false for a null intent or when reading the extra throws; otherwise returns the
     * from_force_update extra, which defaults to false.
     */
    private static boolean isForceUpdateIntent(Intent intent) {
        boolean forceUpdate = false;
        if (intent != null) {
            try {
                forceUpdate = intent.getBooleanExtra("from_force_update", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return forceUpdate;
    }

    /**
     * Fragments expose an implementation through getOffsetListener, and PageChangeListener feeds
     * it the pager's scroll offset, a fraction from 0 up to but not including 1.
     */
    public interface PageOffsetListener {
        void onPageOffset(float offset);
    }
}
