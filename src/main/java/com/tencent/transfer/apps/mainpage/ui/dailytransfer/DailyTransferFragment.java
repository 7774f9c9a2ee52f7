/*
 * Builds the quick-transfer page: a top bar, five tabs (photo, video, software, music, documents)
 * in a ViewPager with a title indicator, and a transfer button bar. updateTransferTotals reads the
 * static selectedItems list to recompute per-type counts, total size and estimated seconds, then
 * refreshes the tab badges and buttons. Pressing transfer goes through TransferButtonsCallback to
 * a location permission request and then a hotspot connection. On success, openResourcePack
 * launches ResourcePackActivity with the totals and the QR string. UI work from callbacks is
 * posted through UiThread as small Runnable classes that read this fragment's package-private
 * fields.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.dailtransfer.ui.AlbumDetailFragment;
import com.tencent.transfer.apps.dailtransfer.ui.MusicFragment;
import com.tencent.transfer.apps.dailtransfer.ui.OtherDataFragment;
import com.tencent.transfer.apps.dailtransfer.ui.SoftwareFragment;
import com.tencent.transfer.apps.dailtransfer.ui.TabInfo;
import com.tencent.transfer.apps.dailtransfer.ui.TitleIndicatorLinearLayout;
import com.tencent.transfer.apps.dailtransfer.ui.TransferCallbackAware;
import com.tencent.transfer.apps.dailtransfer.ui.TransferSelectionCallback;
import com.tencent.transfer.apps.dailtransfer.ui.VideoFragment;
import com.tencent.transfer.apps.mainpage.MainPageActivity;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.connlogic.HotspotHelper;
import com.tencent.transfer.ui.PlatformSelectDialog;
import com.tencent.transfer.ui.ResourcePackActivity;
import com.tencent.transfer.ui.component.FileTransferButtonsView;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.transfer.TransferItem;
import com.tencent.transfer.ui.util.FormatUtils;
import com.tencent.transfer.ui.util.UiThread;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页快传界面
 */
public class DailyTransferFragment extends Fragment {
    static final String TAG          = "a";
    /**
     * Static, so every instance of this fragment shares one list. Both passes over it skip null
     * entries.
     */
    public static ArrayList<TransferItem> selectedItems     = new ArrayList<>();
    /**
     * IndicatorUpdater finds each tab's badge position by looking up these objects in tabs.
     */
    TabInfo                         photoTab, videoTab,
                                    appTab, musicTab, docTab;
    TitleIndicatorLinearLayout      indicator;

    ViewPager                       viewPager;

    private MainPageActivity.PageOffsetListener  offsetListener;

    /**
     * Built once per fragment and handed to each tab fragment that implements
     * TransferCallbackAware.
     */
    private TransferSelectionCallback     transferListener        = new TransferSelectionHandler(this);

    List<TabInfo>                   tabs;
    TopBar                          topBar                  = null;
    private TabPagerAdapter         pagerAdapter;
    private FileTransferButtonsView transferButtons;

    private int                     pendingCount            = 0;
    /**
     * Sum of the selected item sizes from the last updateTransferTotals; it is formatted into the
     * resource pack intent.
     */
    long                      totalSize               = 0;
    int                       totalSeconds;

    /**
     * 正在加载对话框
     */
    ProgressDialog                  progressDialog          = null;

    /**
     * 二维码字符串
     */
    String                    qrCode;

    private ProgressDialog          loadingDialog           = null;

    /**
     * Makes reportPageShown send its count at most once per instance.
     */
    boolean                         firstTabReported        = false;
    /**
     * When true, each of these flags adds its own count in reportSelectionStats.
     */
    boolean                         videoSelected = false;
    boolean                         photoSelected = false;
    boolean                         musicSelected = false;
    boolean                         softwareSelected = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_daily_transfer, container, false);

        topBar = (TopBar) view.findViewById(R.id.topbar);
        topBar.setTitleMid();
        topBar.setTitleText("文件快传", R.color.black);

        transferButtons = (FileTransferButtonsView) view.findViewById(R.id.transfer_button_view);
        transferButtons.setCallback(new TransferButtonsCallback(this));

        // The main page activity obtains this through getOffsetListener.
        offsetListener = new OffsetListener(this);

        viewPager = (ViewPager) view.findViewById(R.id.daily_frags_vp);
        indicator = (TitleIndicatorLinearLayout) view.findViewById(R.id.indicator);
        // One Bundle holding src 1 is shared by all five tabs.
        Bundle bundle = new Bundle();
        bundle.putInt("src", 1);
        // The first TabInfo argument matches the add order below, and PageChangeListener's switch
        // relies on the same 0–4 order.
        photoTab = new TabInfo(0, "图片", AlbumDetailFragment.class, bundle);
        videoTab = new TabInfo(1, "视频", VideoFragment.class, bundle);
        appTab = new TabInfo(2, "软件", SoftwareFragment.class, bundle);
        musicTab = new TabInfo(3, "音乐", MusicFragment.class, bundle);
        docTab = new TabInfo(4, "资料", OtherDataFragment.class, bundle);
        tabs = new ArrayList<>();
        tabs.add(photoTab);
        tabs.add(videoTab);
        tabs.add(appTab);
        tabs.add(musicTab);
        tabs.add(docTab);
        indicator.setTabs(tabs, viewPager);
        FragmentActivity activity = getActivity();
        // The adapter and page listener are set only when getActivity() is non-null; otherwise the pager has
        // no adapter.
        if (activity != null) {
            // Uses the activity's fragment manager, not this fragment's child manager.
            pagerAdapter = new TabPagerAdapter(activity.getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests coarse location and sends the result to PermissionCallback. TransferButtonsCallback
     * passes true, which adds the rationale message; the sensitive-dialog confirm passes false.
     */
    void requestLocationPermission(boolean showRationale) {
        PermissionRequester.RequestBuilder builder = new PermissionRequester.RequestBuilder()
                .setPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"})
                .setActivity(getActivity())
                .setCallback(new PermissionCallback(this));
        if (showRationale) {
            builder.setRationaleMessageRes(R.string.str_permission_transfer_location);
        }
        builder.build().request();
    }

    /**
     * The argument is the message text itself (for example "请稍候"); ShowProgressTask shows it on
     * the UI thread.
     */
    void showPrompt(String resStrId) {
        UiThread.runOnUiThread(new ShowProgressTask(this, resStrId));
    }

    /**
     * The HotspotHelper is built from the current activity, and the result arrives at
     * ConnectCallback.
     */
    void connectHotspot() {
        ApConnectManager.getInstance()
                .connectToHotspot(new HotspotHelper(getActivity()),
                        new ConnectCallback(this));
    }

    void showPlatformDialog() {
        PlatformSelectDialog dialog = new PlatformSelectDialog(getContext(), new ButtonClickListener(this));
        dialog.setOnCancelListener(new CancelListener(this));
        dialog.show();
    }

    void dismissPrompt() {
        UiThread.runOnUiThread(new DismissProgressTask(this));
    }

    /**
     * 打开资源包页面并带上二维码字符串
     */
    void openResourcePack(String qrString) {
        // DismissTask calls dismissPrompt, which posts DismissProgressTask, so the dismissal takes
        // two UI-thread hops. It is queued even when the check below stops the launch.
        UiThread.runOnUiThread(new DismissTask(this));
        if (getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // For example, totalSeconds 42 gives "42秒".
            bundle.putString("INTENT_EXTRA_TOTAL_TIME", Integer.toString(totalSeconds) + "秒");
            bundle.putString("INTENT_EXTRA_TOTAL_SIZE", FormatUtils.formatSize(totalSize));
            // The count comes from the last updateTransferTotals, not from a fresh recount.
            bundle.putInt("INTENT_DATA_COUNT", lastSelectedCount);
            // Statistics are sent on every launch attempt, before the activity starts.
            reportSelectionStats();
            bundle.putInt("intent_extra_sender_src", 1);
            bundle.putString("QRSTRING", qrString);
            intent.putExtras(bundle);
            Context context = getContext();
            if (context == null) {
                context = SdkGlobals.appContext;
            }

            intent.setClass(context, ResourcePackActivity.class);

            // If the first launch throws, it is retried once with FLAG_ACTIVITY_NEW_TASK. A second
            // failure propagates.
            try {
                startActivity(intent);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    public MainPageActivity.PageOffsetListener getOffsetListener() {
        return offsetListener;
    }

    /**
     * Sends 91214, then one count per item type whose count is above zero, then a pipe-joined
     * summary.
     */
    void reportSelectionStats() {
        StatReporter.reportCount(91214);
        int contactCount = 0;
        int smsCount = 0;
        int callLogCount = 0;
        int calendarCount = 0;
        for (TransferItem item : selectedItems) {
            if (item == null) {
                continue;
            }
            int count = item.getData().count;
            switch (item.getType()) {
                case TRANSFER_PHOTO:
                    if (count > 0) {
                        StatReporter.reportCount(91200);
                    }
                    break;
                case TRANSFER_VIDEO:
                    if (count > 0) {
                        StatReporter.reportCount(91203);
                    }
                    break;
                case TRANSFER_SOFTWARE:
                    if (count > 0) {
                        StatReporter.reportCount(91202);
                    }
                    break;
                case TRANSFER_MUSIC:
                    if (count > 0) {
                        StatReporter.reportCount(91201);
                    }
                    break;
                case TRANSFER_CONTACT:
                    if (count > 0) {
                        StatReporter.reportCount(91204);
                    }
                    // These four counts are assigned, not summed, so when a type appears in two
                    // items, the later item's count wins.
                    contactCount = count;
                    break;
                case TRANSFER_CALLLOG:
                    if (count > 0) {
                        StatReporter.reportCount(91205);
                    }
                    callLogCount = count;
                    break;
                case TRANSFER_SMS:
                    if (count > 0) {
                        StatReporter.reportCount(91206);
                    }
                    smsCount = count;
                    break;
                case TRANSFER_CALENDAR:
                    if (count > 0) {
                        StatReporter.reportCount(91207);
                    }
                    calendarCount = count;
                    break;
                default:
                    break;
            }
        }
        // The first four fields come from the last updateTransferTotals. For example, photo 3,
        // software 1 and contacts 10 give "3|0|1|0|10|0|0|0|".
        StatReporter.reportString(91208,
                    photoCount
                            + "|" + videoCount
                            + "|" + softwareCount
                            + "|" + musicCount
                            + "|" + contactCount
                            + "|" + smsCount
                            + "|" + callLogCount
                            + "|" + calendarCount
                            + "|");

        if (videoSelected) {
            StatReporter.reportCount(91209);
        }
        if (photoSelected) {
            StatReporter.reportCount(91212);
        }
        if (musicSelected) {
            StatReporter.reportCount(91211);
        }
        if (softwareSelected) {
            StatReporter.reportCount(91210);
        }
    }

    /**
     * Per-type totals written by updateTransferTotals. otherCount counts items, not entries: a
     * contacts item with 200 entries and an SMS item with 50 give 2.
     */
    int photoCount = 0;
    int videoCount = 0;
    int softwareCount = 0;
    int musicCount = 0;
    int otherCount = 0;
    /**
     * The selected total from the previous update. It is used to detect crossings of zero and to
     * block transfer when nothing is selected.
     */
    int lastSelectedCount = 0;

    /**
     * 界面数据更新
     */
    public void updateTransferTotals() {
        int selectedCount = 0;
        long totalSize = 0;
        // All counters are reset so that each call recomputes from scratch instead of adding to
        // old totals.
        pendingCount = 0;
        photoCount = 0;
        videoCount = 0;
        softwareCount = 0;
        musicCount = 0;
        otherCount = 0;

        for (TransferItem item : selectedItems) {
            if (item != null) {
                selectedCount += item.getData().count;
                totalSize += item.getData().size;

                int count = item.getData().count;
                switch (item.getType()) {
                    case TRANSFER_PHOTO:
                        photoCount += count;
                        break;
                    case TRANSFER_VIDEO:
                        videoCount += count;
                        break;
                    case TRANSFER_SOFTWARE:
                        softwareCount += count;
                        break;
                    case TRANSFER_MUSIC:
                        musicCount += count;
                        break;
                    default:
                        otherCount++;
                        break;
                }
            }
        }

        // The badge runnable reads the count fields when it runs, so it shows whatever values they
        // hold at that time.
        UiThread.runOnUiThread(new IndicatorUpdater(this));

        this.totalSize = totalSize;
        // Second pass, skipping zero-count items. Contact, call log, SMS and calendar entries add
        // to insertCount; other types add a third of their size, so a 900-byte item adds 300.
        long silence = 0;
		long insertCount = 0;
        for (TransferItem item : selectedItems) {
            if (item == null || item.getData().count == 0) {
                continue;
            }
			switch (item.getType()) {
				case TRANSFER_CONTACT:
				case TRANSFER_CALLLOG:
				case TRANSFER_SMS:
				case TRANSFER_CALENDAR:
					insertCount += item.getData().count;
					break;
				default:
					silence += item.getData().size / 3L;
					break;
			}
        }
        totalSeconds = FormatUtils.countChunks(insertCount, silence);

        transferButtons.setSelectedNum(selectedCount);
        // Button states change only when the total crosses zero. Going 0→3 calls showSelected, 3→5
        // changes nothing, and 5→0 calls showUnselected; setSelectedNum runs every time.
        if (selectedCount > 0 && lastSelectedCount == 0) {
            transferButtons.showSelected();
        } else if (selectedCount == 0 && lastSelectedCount > 0) {
            transferButtons.showUnselected();
        }
        // This must be stored after the comparison above.
        lastSelectedCount = selectedCount;
    }

    /**
     * Tab适配器
     */
    private final class TabPagerAdapter extends FragmentPagerAdapter {
        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns null for positions past the list or when tabs is null. Fragments that implement
         * TransferCallbackAware get transferListener so that their selections reach the handler.
         */
        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            TabInfo tabInfo = null;
            if (tabs != null && position < tabs.size()) {
                tabInfo = tabs.get(position);
            }
            if (tabInfo == null) {
                return null;
            }
            fragment = tabInfo.getFragment();

            if (fragment instanceof TransferCallbackAware) {
                ((TransferCallbackAware) fragment).setTransferCallback(transferListener);
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            // Assumes tabs is set; onCreateView fills it before creating the adapter.
            return tabs.size();
        }
    }

    /**
     * Sends the same count that PageChangeListener sends for position 0, but only once.
     */
    public void reportPageShown() {
        if (!firstTabReported) {
            StatReporter.reportCount(91195);
            firstTabReported = true;
        }
    }
}
