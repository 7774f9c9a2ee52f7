/*
 * Handles the string answer of the detail fetch: the requested package goes to
 * DataPageListener.queryAppInfos with that string, and the first returned RcmAppInfo is rebuilt as
 * a SoftItem. That item either becomes the activity's softItem or fills only the empty fields of
 * the existing one. The merged item must then have a title, logo and icon URL; if it does, message
 * 4 goes to the activity's handler, which closes the loading dialog and calls populateViews on the
 * main thread, otherwise an error toast is shown and the page is left. With no app info at all,
 * the page is left only if it has nothing usable to show.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.shark.network.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DetailResponseCallback implements StringCallback {
    /**
     * Task that started the request; it supplies both the package name queried and the activity
     * whose softItem is updated.
     */
    final DetailLoadTask loadTask;

    DetailResponseCallback(DetailLoadTask task) {
        loadTask = task;
    }

    @Override
    public final void onResult(String result) {

        // queryAppInfos takes a list of names, so a one-element list is built and only the first
        // result is used.
        List<String> packageNames = new ArrayList<String>();
        packageNames.add(loadTask.packageName);
        List<RcmAppInfo> appInfos = DataPageListener.queryAppInfos(packageNames, result);
        // A null or empty result skips the merge and falls through to the no-data check at the end
        // of the method.
        if (appInfos != null && appInfos.size() > 0) {
            SoftboxSoftwareDetailActivity atvt = loadTask.activity;
            RcmAppInfo info = appInfos.get(0);
            SoftItem softItem = new SoftItem();
            String computedName = "";
            // Package name, version name and ".apk" are joined into a file-style name.
            computedName = info.packageName + info.versionName + ".apk";
            if (TextUtils.isEmpty(computedName)) {
                computedName = "";
            } else {

                // Every character other than ASCII letters, digits and dots is removed, so
                // "com.demo" plus "2.1 beta" gives "com.demo2.1beta.apk".
                Matcher m = Pattern.compile("[^a-zA-Z0-9\\.]")
                        .matcher(computedName);
                computedName = m.replaceAll("").trim();

            }
            // The cleaned file name goes into packageName, while the raw package name is stored in
            // name below.
            softItem.packageName = computedName;
            // The slots filled below are what populateViews reads: summary is shown as the title,
            // apkMd5 is loaded as the logo, downloadUrl fills the version line, extraInfo the
            // download count, editorComment the time row, fullName the operator row and tags the
            // screenshot grid.
            softItem.fileSize = info.fileSize;
            softItem.summary = info.title;
            softItem.name = info.packageName;
            softItem.enabled = info.visible;
            softItem.iconUrl = info.apkUrl;
            softItem.screenshotUrls = info.tags;
            softItem.apkMd5 = info.logoUrl;
            softItem.installed = true;
            // Integer.parseInt throws NumberFormatException if iconUrl is null or not a decimal
            // integer, which would leave onResult before the activity's item is touched.
            softItem.versionCode = Integer.parseInt(info.iconUrl);
            softItem.downloadUrl = info.versionName;
            softItem.developer = info.apkMd5;
            softItem.updateLog = info.appName;// 这边的updateLog 存appName
            softItem.sourceTag = "";
            softItem.recommendReason = info.developer;
            softItem.permissionText = info.language;
            softItem.tags = info.screenshotUrls;
            softItem.tagOne = info.updateLog;
            softItem.extraInfo = info.summary;
            softItem.pinned = info.enabled;
            softItem.installSource = info.recommendReason;
            softItem.tagTwo = info.permissionSummary;
            softItem.editorComment = info.sourceTag;
            softItem.sizeText = info.signature;
            softItem.installState = info.rank;
            softItem.sortOrder = info.installState;
            softItem.extraText = info.bannerUrl;
            softItem.privacySummary = info.privacySummary;
            softItem.shortName = info.editorComment;
            softItem.fullName = info.extraInfo;

            if (TextUtils.isEmpty(softItem.downloadUrl) && atvt.softItem != null) {
                softItem.downloadUrl = atvt.softItem.downloadUrl;
            }

            // With no item yet, the fetched one is adopted whole; otherwise the existing item
            // keeps its values and only its empty fields are filled from the fetched one.
            if (atvt.softItem == null) {
                atvt.softItem = softItem;
            } else {
                if (TextUtils.isEmpty(atvt.softItem.name)) {
                    atvt.softItem.name = softItem.name;
                }
                if (TextUtils.isEmpty(atvt.softItem.summary)) {
                    atvt.softItem.summary = softItem.summary;
                }
                if (TextUtils.isEmpty(atvt.softItem.downloadUrl)) {
                    atvt.softItem.downloadUrl = softItem.downloadUrl;
                }
                // An empty iconUrl makes this whole group of version, rating, install, selection
                // and flag fields be overwritten together; icon is replaced only by a non-null
                // one, and screenshotUrls only when the existing list is null or empty.
                if (TextUtils.isEmpty(atvt.softItem.iconUrl)) {
                    atvt.softItem.iconUrl = softItem.iconUrl;
                    atvt.softItem.versionCode = softItem.versionCode;
                    atvt.softItem.rating = softItem.rating;
                    atvt.softItem.downloadCount = softItem.downloadCount;
                    atvt.softItem.installed = softItem.installed;
                    atvt.softItem.installedVersionCode = softItem.installedVersionCode;
                    atvt.softItem.updateVersionCode = softItem.updateVersionCode;
                    atvt.softItem.selected = softItem.selected;
                    atvt.softItem.expanded = softItem.expanded;
                    atvt.softItem.hasUpdate = softItem.hasUpdate;
                    atvt.softItem.checkable = softItem.checkable;
                    if (softItem.icon != null) {
                        atvt.softItem.icon = softItem.icon;
                    }
                    if (atvt.softItem.screenshotUrls == null
                            || atvt.softItem.screenshotUrls.size() <= 0) {
                        atvt.softItem.screenshotUrls = softItem.screenshotUrls;
                    }
                    atvt.softItem.enabled = softItem.enabled;
                    atvt.softItem.pinned = softItem.pinned;
                }
                // A file size of zero counts as missing, just like an empty string does for the
                // text fields.
                if (atvt.softItem.fileSize == 0) {
                    atvt.softItem.fileSize = softItem.fileSize;
                }
                // A null or empty tags list counts as missing, so the fetched screenshot URLs are
                // used.
                if (atvt.softItem.tags == null || atvt.softItem.tags.size() <= 0) {
                    atvt.softItem.tags = softItem.tags;
                }
                if (TextUtils.isEmpty(atvt.softItem.apkMd5)) {
                    atvt.softItem.apkMd5 = softItem.apkMd5;
                }
                if (TextUtils.isEmpty(atvt.softItem.packageName)) {
                    atvt.softItem.packageName = softItem.packageName;
                }
                if (TextUtils.isEmpty(atvt.softItem.versionName)) {
                    atvt.softItem.versionName = softItem.versionName;
                }
                if (TextUtils.isEmpty(atvt.softItem.category)) {
                    atvt.softItem.category = softItem.category;
                }
                if (TextUtils.isEmpty(atvt.softItem.developer)) {
                    atvt.softItem.developer = softItem.developer;
                }
                if (TextUtils.isEmpty(atvt.softItem.language)) {
                    atvt.softItem.language = softItem.language;
                }
                if (TextUtils.isEmpty(atvt.softItem.tagText)) {
                    atvt.softItem.tagText = softItem.tagText;
                }
                // categoryId, set in onCreate from a nonzero CATEGORYID extra, always overrides
                // updateLog; only when it is empty does the fetched updateLog fill an empty one.
                if (!TextUtils.isEmpty(loadTask.activity.categoryId)) {
                    atvt.softItem.updateLog = loadTask.activity.categoryId;
                } else if (TextUtils.isEmpty(atvt.softItem.updateLog)) {
                    atvt.softItem.updateLog = softItem.updateLog;
                }
                if (TextUtils.isEmpty(atvt.softItem.sourceTag)) {
                    atvt.softItem.sourceTag = softItem.sourceTag;
                }
                if (TextUtils.isEmpty(atvt.softItem.permissionText)) {
                    atvt.softItem.permissionText = softItem.permissionText;
                }
                if (TextUtils.isEmpty(atvt.softItem.privacyText)) {
                    atvt.softItem.privacyText = softItem.privacyText;
                }
                if (TextUtils.isEmpty(atvt.softItem.signature)) {
                    atvt.softItem.signature = softItem.signature;
                }
                if (TextUtils.isEmpty(atvt.softItem.bannerUrl)) {
                    atvt.softItem.bannerUrl = softItem.bannerUrl;
                }
                if (TextUtils.isEmpty(atvt.softItem.sizeText)) {
                    atvt.softItem.sizeText = softItem.sizeText;
                }
                if (TextUtils.isEmpty(atvt.softItem.extraInfo)) {
                    atvt.softItem.extraInfo = softItem.extraInfo;
                }
                if (TextUtils.isEmpty(atvt.softItem.editorComment)) {
                    atvt.softItem.editorComment = softItem.editorComment;
                }
                if (TextUtils.isEmpty(atvt.softItem.installSource)) {
                    atvt.softItem.installSource = softItem.installSource;
                }
                if (TextUtils.isEmpty(atvt.softItem.fullName)) {
                    atvt.softItem.fullName = softItem.fullName;
                }
                if (TextUtils.isEmpty(atvt.softItem.tagOne)) {
                    atvt.softItem.tagOne = softItem.tagOne;
                }
                if (TextUtils.isEmpty(atvt.softItem.tagTwo)) {
                    atvt.softItem.tagTwo = softItem.tagTwo;
                }
                // installState is taken only when the existing value is zero or negative and the
                // fetched one is nonzero: existing 0 and fetched 4 gives 4, existing 3 keeps 3,
                // existing -1 with fetched 0 stays -1.
                if (atvt.softItem.installState <= 0 && softItem.installState != 0) {
                    atvt.softItem.installState = softItem.installState;
                }
                // Unlike the other fields, score replaces the existing value whenever the fetched
                // score is zero or more.
                if (softItem.score >= 0.0f) {
                    atvt.softItem.score = softItem.score;
                }
                if (TextUtils.isEmpty(atvt.softItem.shortName)) {
                    atvt.softItem.shortName = softItem.shortName;
                }

                // recommendReason also gates extraText and privacySummary, which are copied along
                // with it even if the existing item already has them.
                if (TextUtils.isEmpty(atvt.softItem.recommendReason)) {
                    atvt.softItem.recommendReason = softItem.recommendReason;
                    atvt.softItem.extraText = softItem.extraText;
                    atvt.softItem.privacySummary = softItem.privacySummary;
                }
            }
            // After merging, summary (title), apkMd5 (logo) and iconUrl must all be non-empty;
            // runOnUiThread moves the toast and onBackPressed onto the main thread whatever thread
            // delivers this callback.
            if (TextUtils.isEmpty(loadTask.activity.softItem.summary)||TextUtils.isEmpty(loadTask.activity.softItem.apkMd5)||TextUtils.isEmpty(loadTask.activity.softItem.iconUrl)) {
                loadTask.activity.runOnUiThread(new LoadErrorToastTask(this));
                return;
            }
            // Message.obtain takes a pooled Message; what 4 is the code ActivityHandler handles as
            // detail loaded, calling dismissLoadingDialog and populateViews on the main thread
            // where the handler was created.
            Message msg = Message.obtain();
            msg.what = 4;
            atvt.handler.sendMessage(msg);
            return;
        }
        // No app info came back: the page is left only when the activity has no item or no
        // iconUrl, so an item that already has an icon URL stays on screen unchanged.
        if (loadTask.activity.softItem == null || TextUtils.isEmpty(loadTask.activity.softItem.iconUrl))
            loadTask.activity.runOnUiThread(new LoadErrorToastRetryTask(this));
    }
}
