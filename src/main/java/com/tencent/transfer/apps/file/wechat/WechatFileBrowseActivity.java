/*
 * Shows the scanned files in three swipeable tabs (images, videos and documents) for browsing
 * only. onCreate reads the optional src extra, builds the TabInfo list and gives the same list to
 * both the title indicator and the pager adapter. The adapter's getItem switches each supplied
 * WechatFileBaseFragment out of select mode and passes the source on as its mode. A usage count is
 * reported for the finish and more sources.
 */
package com.tencent.transfer.apps.file.wechat;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.file.TabInfo;
import com.tencent.transfer.apps.file.TitleIndicatorLinearLayout;
import com.tencent.transfer.apps.file.wechat.picker.WechatMediaFragment;
import com.tencent.transfer.apps.file.wechat.picture.WechatPictureFragment;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class WechatFileBrowseActivity extends FragmentActivity {

    TitleIndicatorLinearLayout indicator;

    ViewPager viewPager;

    String source; // finish, more ...

    private TabPagerAdapter pagerAdapter;

    /**
     * Tab indices 0, 1 and 2 match the order in which the tabs are added to the list, so each
     * tab's index equals its pager position.
     */
    private final int imageTabIndex = 0;

    private final int videoTabIndex = 1;

    private final int documentTabIndex = 2;

    private List<TabInfo> tabs;

    private TabInfo imageTab;

    private TabInfo videoTab;

    private TabInfo documentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extras bundle throws here and is caught, leaving source null, so neither count
        // report below fires.
        try {
            Bundle extras = getIntent().getExtras();
            source = extras.getString("src");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_wechat_file_browse);
        StatusBarTint.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setStatusBarDarkMode(this);
        TopBar topbar = findViewById(R.id.topbar);
        topbar.setTitleText("微信文件", R.color.black);
        topbar.setLeftButton(true, new BackClickListener(this), R.drawable.icon_back_def);
        viewPager = findViewById(R.id.wechat_file_vp);
        indicator = findViewById(R.id.indicator);
        imageTab = new TabInfo(imageTabIndex, "图片", WechatPictureFragment.class);
        videoTab = new TabInfo(videoTabIndex, "视频", WechatMediaFragment.class);
        documentTab = new TabInfo(documentTabIndex, "文档", WechatDocumentFragment.class);
        tabs = new ArrayList<>();
        tabs.add(imageTab);
        tabs.add(videoTab);
        tabs.add(documentTab);
        // 初始化指示器
        indicator.setTabs(tabs, viewPager);
        // The indicator and the adapter share the tabs list, so their tab counts and order always
        // agree.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new BrowsePageChangeListener(this));

        if ("finish".equals(source)) {
            StatReporter.reportCount(91042);
        } else if ("more".equals(source)) {
            StatReporter.reportCount(91049);
        }
    }

    private final class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * 构造器
         */
        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // Returns null when the position is past the end of the list or its entry is null.
            Fragment fragment = null;
            if (tabs != null && position < tabs.size()) {
                TabInfo tabInfo = tabs.get(position);
                if (tabInfo == null) {
                    return null;
                }
                fragment = tabInfo.getFragment();
            }
            // FragmentPagerAdapter asks for a fragment only when it has none for that position, so
            // these fields are set once per supplied fragment, before its view is created.
            if (fragment instanceof WechatFileBaseFragment) {
                ((WechatFileBaseFragment) fragment).selectMode = false;
                ((WechatFileBaseFragment) fragment).mode = source;
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            // The adapter is set only after tabs is filled in onCreate, so this never sees a null
            // list.
            return tabs.size();
        }
    }
}
