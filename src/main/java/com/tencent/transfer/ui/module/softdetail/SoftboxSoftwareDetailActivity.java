/*
 * Shows details of one recommended app from the SoftItem held in softItem, which other classes in
 * this package read and fill. onCreate takes the item from the ITEM extra or builds a stub from
 * PACKAGENAME and CATEGORYID; if checkSoftItem finds it incomplete, it opens a loading dialog and
 * runs DetailLoadTask on CustomThreadPool. It then binds the views and calls populateViews with
 * what it already has. After DetailResponseCallback merges server data into softItem, it sends
 * message 4 to ActivityHandler, which closes the dialog and calls populateViews again; error paths
 * leave through onBackPressed, which can also open a target activity.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.threads.CustomThreadPool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 推荐应用详情页
 */
public class SoftboxSoftwareDetailActivity extends Activity {

    private TextView nameView;
    private TextView downloadSizeView;
    private TextView versionView;
    private TextView timeView;
    private TextView officialView;
    private TextView safetyView;
    private ScreenShotAdapter screenshotAdapter;
    private TextView installProgressView;
    private TextView apkSizeView;
    private ProgressBar installProgressBar;
    private Button installButton;
    private View downloadView;
    private com.bumptech.glide.request.RequestOptions requestOptions;
    private ImageView logoView;
    private SoftDetailRatingBar scoreBar;
    private GridView screenshotGrid;
    private CollapsibleTextViewButtonLayout descView;
    private Dialog loadingDialog;
    private View marketScoreView;
    private RatingBar myScoreBar;

    /**
     * Shared with DetailResponseCallback, which merges fetched data into it, and with
     * ScreenshotClickListener, which reads its tags by index.
     */
    SoftItem softItem;
    private int position;
    private boolean detailRequested = false;
    private boolean fromMarket = false;
    private boolean showDownloadButton = true;

    /**
     * Filled from a nonzero CATEGORYID extra; DetailResponseCallback lets a non-empty value
     * override the fetched updateLog.
     */
    String categoryId = "";

    /**
     * Created in onCreate on the main thread, so its messages are handled on that thread.
     */
    ActivityHandler handler;
    private ScreenShotAdapter.ScreenShotListener screenshotListener = new ScreenshotClickListener(this);

    private View.OnClickListener downloadClickListener = new DownloadClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler must exist before DetailLoadTask is queued, because the success path posts
        // to it.
        handler = new ActivityHandler(this);

        if (softItem == null) {
            softItem = getIntent().getParcelableExtra("ITEM");
        }
        position = getIntent().getIntExtra("POSITION", 0);
        fromMarket = getIntent().getBooleanExtra("FROM_MARKET", false);
        showDownloadButton = getIntent().getBooleanExtra("SHOW_DOWNLOAD_BUTTON", true);

        // Without an ITEM extra, a stub item is built holding only the package name and category.
        if (softItem == null) {
            softItem = new SoftItem();
            String packageName = getIntent().getStringExtra("PACKAGENAME");
            if (!StringUtil.isBlank(packageName)) {
                softItem.name = packageName;
            }
            String cateID = "";
            // CATEGORYID 0 means absent; 12 becomes "12" and is stored in both categoryId and
            // updateLog.
            int tmpID = getIntent().getIntExtra("CATEGORYID", 0);

            if (tmpID != 0) {
                cateID = String.valueOf(tmpID);
            }
            if (!StringUtil.isBlank(cateID)) {
                categoryId = cateID;
                softItem.updateLog = categoryId;
            }
        }
        // A fetch starts only when the item lacks name, tags or shortName. Although queued before
        // setContentView, its success message goes through the main-thread handler, so it cannot
        // be handled before onCreate returns.
        if (softItem != null && !checkSoftItem(softItem)) {
            String loadingText = getString(R.string.str_mobileregister_waiting);
            if(!isFinishing()){
                // A dialog that is already showing is reused rather than stacked, and none is
                // opened while the activity is finishing.
                if(loadingDialog==null ||!loadingDialog.isShowing()){
                    loadingDialog = DialogUtil.showLoadingDialog(this, loadingText,
                            true, true);
                }
            }
            // The item's name is the package name the callback looks up.
            CustomThreadPool.getInstance().execute(new DetailLoadTask(this,
                    softItem.name));
        }

        setContentView(R.layout.activity_software_detail);

        findViewById(R.id.permission_layout).setOnClickListener(new PermissionClickListener(this));
        findViewById(R.id.privacy_layout).setOnClickListener(new PrivacyClickListener(this));

        if (softItem == null) {
            onBackPressed();
            return;
        }

        findViewById(R.id.topbar_left_image).setOnClickListener(
                new BackClickListener(this));

        marketScoreView = findViewById(R.id.marketscore);
        myScoreBar = (RatingBar)findViewById(R.id.rb_my_score);

        downloadView = findViewById(R.id.softdetail_download);
        // The same listener serves the download area and the install button.
        downloadView.setOnClickListener(downloadClickListener);
        if (showDownloadButton) {
            downloadView.setVisibility(View.VISIBLE);
        } else {
            downloadView.setVisibility(View.GONE);
        }

        logoView = (ImageView)findViewById(R.id.iv_logo);
        nameView = (TextView)findViewById(R.id.tv_soft_name);
        downloadSizeView = (TextView)findViewById(R.id.tv_download_size);
        scoreBar = (SoftDetailRatingBar)findViewById(R.id.rb_score);
        officialView = (TextView)findViewById(R.id.tv_soft_offical);
        safetyView = (TextView)findViewById(R.id.tv_soft_safety);
        screenshotGrid = (GridView)findViewById(R.id.item_screen_shot_gridview);
        
        versionView = (TextView)findViewById(R.id.tv_soft_version);
        timeView = (TextView)findViewById(R.id.tv_soft_time);
        descView = (CollapsibleTextViewButtonLayout)findViewById(R.id.desc_collapse_tv);

        descView.setTextColor(getResources().getColor(R.color.soft_detail_textcolor));
        installProgressBar = (ProgressBar)findViewById(R.id.app_install_progressBar);
        apkSizeView = (TextView)findViewById(R.id.tv_soft_apk_size);

        // The progress bar and its text start hidden at zero, leaving the install button as the
        // visible action.
        installProgressBar.setProgress(0);
        installProgressBar.setVisibility(View.INVISIBLE);
        installProgressView = (TextView)findViewById(R.id.app_install_progress_tv);
        installProgressView.setVisibility(View.INVISIBLE);
        installButton = (Button)findViewById(R.id.app_install_downloadbutton);
        installButton.setVisibility(View.VISIBLE);
        installButton.setOnClickListener(downloadClickListener);

        // This first pass uses whatever the item already holds; ActivityHandler repeats it after
        // the fetch merges new data.
        populateViews();

        // A rank of -1 is replaced by the POSITION extra, which defaults to 0.
        if (softItem.rank == -1) {
            softItem.rank = position;
        }

        myScoreBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

        // The market score block is only ever made visible here; otherwise it keeps its layout
        // visibility.
        if (fromMarket) {
            marketScoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Whether the item already carries enough detail to be shown without a server query.
     */
    private static boolean checkSoftItem(SoftItem item) {
        // tags feeds the screenshot grid and shortName the privacy link, so an item missing either
        // one triggers a fetch.
        return !TextUtils.isEmpty(item.name) && item.tags != null && item.tags.size() != 0
                && !TextUtils.isEmpty(item.shortName);
    }

    @Override
    public void onBackPressed() {
        // An optional Class in the target extra is started before this activity finishes, so
        // leaving can land on a chosen screen.
        Class<?> tager = (Class<?>)getIntent().getSerializableExtra("target");
        if (tager != null) {
            Intent intent = new Intent(this, tager);
            startActivity(intent);
        }

        // The loading dialog is closed first so it does not outlive this window.
        dismissLoadingDialog();
        // Exceptions from the platform's back handling are reported through CrashReport instead of
        // ending the process.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            CrashReport.handleCatchException(Thread.currentThread(), e, e.toString(), null);
        }
    }

    /**
     * Copies the item's fields into the views and rebuilds the screenshot adapter, so it can run
     * again after the fetch merges new data.
     */
    private void populateViews() {

        // tagTwo feeds the permission link and shortName the privacy link.
        descView.setPermissionURL(softItem.tagTwo);
        descView.setPrivacyURL(softItem.shortName);
        // pinned decides whether the official badge is shown.
        if (!softItem.pinned) {
            officialView.setVisibility(View.GONE);
        } else {
            officialView.setVisibility(View.VISIBLE);
        }

        // The logo is loaded from apkMd5 through Glide with the app context, using centerCrop and
        // rounded corners; nullToEmpty keeps null from reaching load.
        com.bumptech.glide.Glide.with(SdkGlobals.appContext).load(StringUtil.nullToEmpty(softItem.apkMd5)).apply(getOptions())
                .into(logoView);
        // fileSize is divided by 1024 before formatting and element 1 of the returned list is
        // shown; 2,097,152 is passed as 2048.
        apkSizeView.setText(SizeFormatter.formatSize(softItem.fileSize / 1024L).get(1));

        nameView.setText(softItem.summary);
        // extraInfo picks the download count text: empty shows a default string, all digits such
        // as "15230" goes through DownloadCountFormatter, and anything else is shown as is.
        if (TextUtils.isEmpty(softItem.extraInfo)) {
            downloadSizeView.setText(R.string.syncinit_remenxiazai);
        } else if(TextUtils.isDigitsOnly(softItem.extraInfo)) {
            downloadSizeView.setText(DownloadCountFormatter.formatCount(softItem.extraInfo));
        } else {
            downloadSizeView.setText(softItem.extraInfo);
        }
        versionView.setText(getString(R.string.detail_version, softItem.downloadUrl));
        // The time row is hidden when editorComment is empty.
        if (TextUtils.isEmpty(softItem.editorComment)) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(getString(R.string.detail_time, softItem.editorComment));
        }
        // isBlank also hides the operator row for whitespace-only names.
        if (StringUtil.isBlank(softItem.fullName)) {
            ((TextView)findViewById(R.id.tv_soft_operator)).setVisibility(View.GONE);
        } else {
            ((TextView)findViewById(R.id.tv_soft_operator)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_soft_operator)).setText(getString(R.string.detail_app_operator, softItem.fullName));
        }
        // tags must be non-null because the adapter and ScreenshotClickListener index into it.
        if (softItem.tags == null) {
            softItem.tags = new ArrayList<String>();
        }
        screenshotAdapter = new ScreenShotAdapter(SoftboxSoftwareDetailActivity.this, softItem.tags,
                screenshotListener);
        // One column per screenshot: 150 dp per image plus 5 dp gaps on both sides, so 3 images
        // give 3×150 + 4×5 = 470 dp, converted to pixels, at a fixed height of 270 dp.
        if (softItem.tags.size() != 0) {
            int numColumns = softItem.tags.size();
            int gridWidth = ScreenUtils.dpToPx(numColumns * 150 + (numColumns + 1) * 5);
            int imgHeight = ScreenUtils.dpToPx(270.0f);

            ViewGroup.LayoutParams para = null;
            para = screenshotGrid.getLayoutParams();
            para.width = gridWidth;
            para.height = imgHeight;
            screenshotGrid.setLayoutParams(para);
            screenshotGrid.setNumColumns(numColumns);
            screenshotGrid.setAdapter(screenshotAdapter);
            screenshotAdapter.notifyDataSetChanged();
            findViewById(R.id.img_block).setVisibility(View.VISIBLE);
        } else {
            // Without screenshots the whole image block is hidden.
            findViewById(R.id.img_block).setVisibility(View.GONE);
        }
        // A nonzero score is shown; otherwise a nonzero installState is shown as the score;
        // otherwise the bar is hidden but keeps its space.
        if (softItem.score != 0.0f) {
            scoreBar.setVisibility(View.VISIBLE);
            scoreBar.setScore(softItem.score);
        } else if (softItem.installState != 0) {
            scoreBar.setVisibility(View.VISIBLE);
            scoreBar.setScore(softItem.installState);
        } else {
            scoreBar.setVisibility(View.INVISIBLE);
        }

        // The description is sizeText followed by tagOne after a blank line, so "Intro" and
        // "Fixes" give "Intro\n\nFixes"; with no sizeText, only tagOne is shown.
        String mergedInfo = StringUtil.nullToEmpty(softItem.sizeText);
        if (!TextUtils.isEmpty(softItem.tagOne)) {
            if (TextUtils.isEmpty(mergedInfo)) {
                // 此时只有更新日志
                mergedInfo += (TextUtils.isEmpty(softItem.tagOne) ? "\n\n" : softItem.tagOne);
            } else {
                // 附加更新日志
                mergedInfo += "\n\n" + softItem.tagOne;
            }

        }
        ((TextView)findViewById(R.id.tv_soft_pname)).setText(
                SoftboxSoftwareDetailActivity.this.getString(R.string.detail_pname, softItem.installSource));
        descView.setText(mergedInfo);
    }

    /**
     * Dismisses only a showing dialog while the activity is not finishing, leaving the finishing
     * case to onDestroy; any Throwable from dismiss is printed, not rethrown.
     */
    private void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Builds new options on every call: centerCrop followed by RoundedCornerTransform.
     */
    private com.bumptech.glide.request.RequestOptions getOptions() {
        getViewSize(logoView);
        requestOptions = new com.bumptech.glide.request.RequestOptions().centerCrop();
        requestOptions = requestOptions.transform(new RoundedCornerTransform());
        return requestOptions;
    }

    @Override
    protected void onDestroy() {
        // Unlike dismissLoadingDialog, this ignores finishing state, and the reference is dropped
        // either way.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroy();
    }

    /**
     * Negative layout sizes such as MATCH_PARENT (-1) and WRAP_CONTENT (-2), and missing layout
     * params, become 0.
     */
    private static Point getViewSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = lp != null ? lp.width : 0;
        if (width < 0)
            width = 0;
        int height = lp != null ? lp.height : 0;
        if (height < 0)
            height = 0;
        return new Point(width, height);
    }


    /**
     * The item is passed whole, with POSITION 0 and FROM_MARKET false; FLAG_ACTIVITY_NEW_TASK lets
     * a non-Activity context start it.
     */
    public static Intent createIntent(Context context, SoftItem softItem) {
        Intent intent = new Intent(context, SoftboxSoftwareDetailActivity.class);
        intent.putExtra("ITEM", softItem);
        intent.putExtra("POSITION", 0);
        intent.putExtra("FROM_MARKET", false);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a closed activity
     * alive; a message arriving after the activity is collected is dropped.
     */
    final static class ActivityHandler extends Handler {
        private WeakReference<SoftboxSoftwareDetailActivity> activityRef;
        public ActivityHandler(SoftboxSoftwareDetailActivity activity) {
            activityRef = new WeakReference<SoftboxSoftwareDetailActivity>(activity);
        }

        @Override
        public final void handleMessage(Message message) {
            final SoftboxSoftwareDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (message.what) {
                // detail data has been loaded
                case 4:
                    // Closes the loading dialog and redraws every view from the merged item.
                    activity.dismissLoadingDialog();
                    activity.populateViews();
                    break;
            }
        }

    }
}
