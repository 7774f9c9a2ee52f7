/*
 * Turns one server app cell into an RcmAppInfo in a single static pass. convert first hands the
 * cell to a shared ItemSelectListener, then copies top-level fields, builds a URL list from retry,
 * download and backup URLs, and narrows installState into versionCode. The fileInfo and
 * presentInfo groups are copied only when present, leaving RcmAppInfo defaults otherwise. Most
 * strings pass through nullToEmpty, and the result is stamped with the conversion time in
 * bannerUrl.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.text.TextUtils;

import com.tencent.wscl.device.StringUtil;

import java.util.ArrayList;

/**
 * 
 * QQPIM app cell => RcmAppInfo
 * 
 */
public abstract class SoftInfoConverter {

    /**
     * One SoftwareCallback instance is shared by every convert call.
     */
    private static ItemSelectListener filter = new SoftwareCallback();

    public static RcmAppInfo convert(QQPIM.ItemInfo cell) {
        // The listener sees the raw cell before any field is read.
        filter.onItemSelected(cell);
        RcmAppInfo info = new RcmAppInfo();
        info.apkUrl = StringUtil.nullToEmpty(cell.apkUrl);
        // tags is the cell's own retryUrls list, not a copy, so the URLs added below also appear
        // in cell.retryUrls.
        info.tags = cell.retryUrls;
        info.permissionSummary = cell.permissionSummary;
        info.editorComment = cell.editorComment;

        if (cell.retryUrls == null || cell.retryUrls.size() == 0) {
            StringBuilder errinfo = new StringBuilder("重试链接为空：");
            errinfo.append(cell.fileInfo != null ? cell.fileInfo.softName : null);
            errinfo.append(" ");
            errinfo.append(cell.appName);
        }

        // URL order is retry URLs, then downloadUrl, then backupUrl, skipping empty ones; retry
        // [r1], download d and an empty backup give [r1, d].
        if (info.tags == null) {
            info.tags = new ArrayList<String>();
        }
        if (!TextUtils.isEmpty(cell.downloadUrl)) {
            info.tags.add(cell.downloadUrl);
        }
        if (!TextUtils.isEmpty(cell.backupUrl)) {
            info.tags.add(cell.backupUrl);
        }

        info.logoUrl = StringUtil.nullToEmpty(cell.logoUrl);
        info.screenshotUrls = cell.screenshotUrls;
        info.summary = StringUtil.nullToEmpty(cell.summary);
        info.appName = StringUtil.nullToEmpty(cell.appName);
        info.category = StringUtil.nullToEmpty(cell.category);
        info.extraInfo = StringUtil.nullToEmpty(cell.extraInfo);
        // installState 0, 1 and 2 are kept as versionCode; any other value, such as 7 or -1,
        // becomes 1.
        switch (cell.installState) {
            case 0:
                info.versionCode = 0;
                break;
            case 1:
                info.versionCode = 1;
                break;
            case 2:
                info.versionCode = 2;
                break;
            default:
                info.versionCode = 1;
                break;
        }

        // Without fileInfo, version, md5, package, name, size, developer and language keep their
        // RcmAppInfo defaults.
        if (cell.fileInfo != null) {
            // The version code is stored as its decimal text in iconUrl; DetailResponseCallback
            // parses it back into an int.
            info.iconUrl = String.valueOf(cell.fileInfo.versionCode);
            info.versionName = StringUtil.nullToEmpty(cell.fileInfo.versionName);
            info.apkMd5 = StringUtil.nullToEmpty(cell.fileInfo.md5);
            info.packageName = StringUtil.nullToEmpty(cell.fileInfo.packageName);
            info.title = StringUtil.nullToEmpty(cell.fileInfo.softName);
            info.apkSize = StringUtil.nullToEmpty(cell.fileInfo.sizeText);
            // Shifting left by 10 multiplies by 1024, so 3 becomes 3072.
            info.fileSize = cell.fileInfo.sizeKb << 10;
            info.developer = cell.fileInfo.developer;
            info.language = cell.fileInfo.language;
        }
        // presentInfo fields are copied as given, without empty-string normalization.
        if (cell.presentInfo != null) {
            info.presentTitle = StringUtil.nullToEmpty(cell.presentInfo.title);
            info.presentSubtitle = StringUtil.nullToEmpty(cell.presentInfo.subtitle);
            info.presentLink = StringUtil.nullToEmpty(cell.presentInfo.link);
            info.presentFlag = cell.presentInfo.flag;
            info.updateTime = cell.presentInfo.updateTime;
            info.updateLog = cell.presentInfo.updateLog;
            info.sourceTag = cell.presentInfo.sourceTag;
            info.recommendReason = cell.presentInfo.recommendReason;
            info.rank = cell.presentInfo.rank;
            info.signature = cell.presentInfo.signature;
            info.visible = cell.presentInfo.visible;
            info.enabled = cell.presentInfo.enabled;

        }

        if (TextUtils.isEmpty(info.logoUrl)) {

            StringBuilder errinfo = new StringBuilder();
            errinfo.append(info.title);
            errinfo.append(" logo url为空");
        }
        if (info.fileSize == 0) {
            StringBuilder errinfo = new StringBuilder();
            errinfo.append(info.title);
            errinfo.append(" apk size 为 0");
        }

        info.privacySummary = cell.privacySummary;
        // installState is taken from the cell's sortOrder, not from the cell's installState
        // handled above.
        info.installState = cell.sortOrder;

        // bannerUrl holds the current time in milliseconds as a decimal string, recording when
        // this conversion ran.
        info.bannerUrl = String.valueOf(System.currentTimeMillis());
        StringBuilder errinfo = new StringBuilder("拉取下发：");
        errinfo.append(info.packageName);
        errinfo.append(":");
        errinfo.append(info.appName);
        errinfo.append(":");
        errinfo.append(info.privacySummary);

        return info;
    }

}
