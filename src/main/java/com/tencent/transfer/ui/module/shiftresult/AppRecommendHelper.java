/*
 * Builds and launches one of two fixed app recommendation landing pages, chosen by an integer
 * type. Each case builds a list of three feature items, each holding an image address, a headline
 * and a caption. It passes the list to AppRecommendPage.start along with the page title, button
 * text, download address, package name, app name and icon address. The launch uses the
 * application-wide context from SdkGlobals. FinishRecommendPresenter calls it with the type of the
 * recommendation it picked.
 */
package com.tencent.transfer.ui.module.shiftresult;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.apps.appdownloadpage.AppRecommendPage;
import com.tencent.transfer.apps.appdownloadpage.AppRecommendPageItemInfo;

import java.util.ArrayList;

/**
 * 应用推荐落地页
 * 
 */
public class AppRecommendHelper {
    public static final String TAG = "z";

    /**
     * Type 1 shows the gallery manager page and type 0 the phone manager page. Any other value
     * matches no case, so nothing is launched and the method returns without error. Because the
     * application context is used, the caller does not need to supply an activity.
     */
    public static void showRecommendPage(int type) {
        switch (type) {
            case 1: // 相册管家落地页
                // Feature items are shown in the order they are added here.
                ArrayList<AppRecommendPageItemInfo> list = new ArrayList<AppRecommendPageItemInfo>();
                list.add(new AppRecommendPageItemInfo("https://cdn.transfer.example/Android/pic/gallery_backup.png",
                        "照片备份", "换机迁移不丢失"));
                list.add(new AppRecommendPageItemInfo("https://cdn.transfer.example/Android/pic/gallery_transfer.png",
                        "无限空间", "免费中转不限量"));
                list.add(new AppRecommendPageItemInfo("https://cdn.transfer.example/Android/pic/gallery_sortout.png",
                        "智能分类", "照片分类好找图"));
                AppRecommendPage.start(SdkGlobals.appContext, "推荐你星云相册管家", "立即使用",
                        "http://download.transfer.example/s?aid=index&p=14&c=102002&vt=1&pf=0",
                        "com.tencent.gallerymanager", "星云相册管家",
                        "http://img.transfer.example/gjsmall/transfer/gallery_manager_144.png", list);
                break;
            case 0: // 手机管家落地页
                // Same shape as the type 1 case: three feature items, then a single start call
                // with this app's package, name and icon.
                ArrayList<AppRecommendPageItemInfo> list1 = new ArrayList<AppRecommendPageItemInfo>();
                list1.add(new AppRecommendPageItemInfo(
                        "https://cdn.transfer.example/Android/pic/qqsecure_group1.png", "安全防护",
                        "提高安全系数，降低手机风险"));
                list1.add(new AppRecommendPageItemInfo(
                        "https://cdn.transfer.example/Android/pic/qqsecure_group2.png", "智能接听助理",
                        "替你接听骚扰陌生来电"));
                list1.add(new AppRecommendPageItemInfo(
                        "https://cdn.transfer.example/Android/pic/qqsecure_group3.png", "深度清理",
                        "深度释放手机空间，手机轻快如新"));
                AppRecommendPage.start(SdkGlobals.appContext, "推荐你星云手机管家", "立即使用",
                        "http://download.transfer.example/s?aid=index&p=1&c=102909&vt=1&pf=0",
                        "com.tencent.qqpimsecure", "星云手机管家",
                        "http://icon.appstore.example/ma_icon/0/icon_5284_1559188826/256", list1);
                break;
        }

    }
}
