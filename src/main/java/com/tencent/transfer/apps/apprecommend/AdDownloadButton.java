/*
 * A compound view that inflates ad_download_button into itself and maps three kinds of download
 * state onto one DownloadProgressButton plus a pause overlay. setGdtAdDownloadStatus reads a
 * numeric app status from the item's gdtAd, setAdDownloadStatus switches on the item's
 * downloadStatus enum, and setCloudAdDownloadStatus takes a CloudAdDownloadManager state with a
 * separate progress value. Across the branches, type 0 is paired with a plain label and type 1
 * with a progress value. Clicks on the close icon go to the listener given to
 * setOnCancelClickListener, which is read at click time, so it can be set before or after
 * inflation.
 */
package com.tencent.transfer.apps.apprecommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.services.apps.AppInstallUtil;
import com.tencent.transfer.ui.component.DownloadProgressButton;

public class AdDownloadButton extends FrameLayout {

    private final DownloadProgressButton progressButton;
    private final LinearLayout cancelContainer;
    private final FrameLayout cancelFrame;
    private final TextView buttonText;
    /**
     * Null until setOnCancelClickListener is called; onCloseClick then does nothing.
     */
    private OnClickListener cancelClickListener;

    public void setOnCancelClickListener(OnClickListener listener) {
        cancelClickListener = listener;
    }

    public AdDownloadButton(Context context) {
        this(context, null);
    }

    public AdDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the children just added to this frame.
        View rootView = LayoutInflater.from(context).inflate(R.layout.ad_download_button, this, true);

        progressButton = (DownloadProgressButton) rootView.findViewById(R.id.btn_download_progress);
        cancelContainer = (LinearLayout) rootView.findViewById(R.id.ll_cancel_container);
        cancelFrame = (FrameLayout) rootView.findViewById(R.id.fl_cancel_container);
        buttonText = (TextView) rootView.findViewById(R.id.tv_btn_text);
        final View cancel = rootView.findViewById(R.id.iv_close);
        // The lambda captures the close icon so the listener receives that view as the clicked
        // one.
        cancel.setOnClickListener((e) -> onCloseClick(cancel));
    }

    private void onCloseClick(View view) {
        if (cancelClickListener != null) {
            cancelClickListener.onClick(view);
        }
    }

    public void setGdtAdDownloadStatus(AppRecommendItem item) {

        // Both overlays are hidden first, so only status 32 shows the pause container again, and
        // cancelFrame stays hidden in this path.
        cancelContainer.setVisibility(View.GONE);
        cancelFrame.setVisibility(View.GONE);

        if (item.gdtAd != null && item.gdtAd.isAppAd()) {
            // numeric app state of the ad item
            final int appStatus = item.gdtAd.getAppStatus();
            // Status 1 shows one of two labels, depending on whether AppInstallUtil reports the
            // ad's package as installed.
            if (appStatus == 1) {

                progressButton.setCurrentType(0);

                if (AppInstallUtil.isInstalled(item.gdtAd.getPkgName())) {
                    progressButton.setText(SdkGlobals.context.getString(
                            R.string.recommend_gdt_app_have_install));
                } else {
                    progressButton.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_install));
                }

            } else if (appStatus == 2) {
                progressButton.setCurrentType(0);
                progressButton.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_update));

            } else if (appStatus == 4) {

                // Progress is read once so the bar and the label agree; 45 gives a bar at 45 and
                // the text "45%".
                final int progress = item.gdtAd.getProgress();
                progressButton.setCurrentType(1);
                progressButton.setCurrentProgress(progress);
                progressButton.setText(progress + "%");

            } else if (appStatus == 0 || appStatus == 8 || appStatus == 64) {

                progressButton.setCurrentType(0);
                progressButton.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_install));

            } else if (appStatus == 16) {

                progressButton.setCurrentType(0);
                progressButton.setText(SdkGlobals.context.getString(
                        R.string.recommend_gdt_app_download_fail));

            } else if (appStatus == 32) {

                // The progress button's own text is cleared and the pause label goes into
                // buttonText inside the visible container, so the bar still shows progress under
                // the overlay.
                cancelContainer.setVisibility(View.VISIBLE);
                progressButton.setText("");
                progressButton.setCurrentType(1);
                progressButton.setCurrentProgress(item.gdtAd.getProgress());
                buttonText.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_pause));

            } else if (!item.gdtAd.isWeChatCanvasAd()) {
                progressButton.setText(
                        SdkGlobals.context.getString(R.string.recommend_gdt_app_download));
            } else {
                progressButton.setText(item.gdtAd.getButtonTxt());
            }
        } else {
            // Reached when gdtAd is null or is not an app ad; only a non-null canvas ad supplies
            // its own text.
            progressButton.setCurrentType(0);
            if (item.gdtAd != null && item.gdtAd.isWeChatCanvasAd()) {
                progressButton.setText(item.gdtAd.getButtonTxt());
            } else {
                progressButton.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_view));
            }
        }
    }

    /**
     * Only DOWNLOADING and PAUSE hide cancelContainer here, and cancelFrame and buttonText are
     * never touched; status and its downloadStatus must be non-null, because switching on a null
     * enum throws NullPointerException.
     */
    public void setAdDownloadStatus(AppRecommendItem status) {
        switch (status.downloadStatus) {
        case DOWNLOAD:
            progressButton.setCurrentType(0);
            progressButton.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_download));
            break;
        case WAITING:
            progressButton.setCurrentType(0);
            progressButton.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_waiting));
            break;
        case DOWNLOADING: {
            final int progress = status.progress;
            progressButton.setCurrentType(1);
            progressButton.setCurrentProgress(progress);
            progressButton.setText(progress + "%");
            cancelContainer.setVisibility(View.GONE);
            break;
        }
        case PAUSE:
            // Unlike the other two paths, the pause label is written on the progress button
            // itself, over the bar.
            progressButton.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_pause));
            progressButton.setCurrentType(1);
            progressButton.setCurrentProgress(status.progress);
            cancelContainer.setVisibility(View.GONE);
            break;
        case DOWNLOADED:
        case INSTALL:
            progressButton.setCurrentType(0);
            progressButton.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_install));
            break;
        case DOWNLOADFAILED:
            progressButton.setCurrentType(0);
            progressButton.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_download_fail));
            break;
        case INSTALLING:
            progressButton.setCurrentType(0);
            progressButton.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_installing));
            break;
        // The same INSTALLED state shows the open label when the item carries a gdtAd, and the
        // installed label otherwise.
        case INSTALLED:
            progressButton.setCurrentType(0);
            progressButton.setText(SdkGlobals.context.getString(
                    status.gdtAd != null ? R.string.str_open : R.string.recommend_gdt_app_installed));
            break;
        // Any other enum constant falls back to the download label.
        default:
            progressButton.setCurrentType(0);
            progressButton.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_download));
        }
    }

    public void setCloudAdDownloadStatus(CloudAdDownloadManager.DownloadState downloadStatus, int progress) {

        cancelContainer.setVisibility(View.GONE);
        // cancelFrame is made visible in this path, while setGdtAdDownloadStatus hides it.
        cancelFrame.setVisibility(VISIBLE);

        switch (downloadStatus) {
        case INSTALLED:
            progressButton.setCurrentType(0);
            progressButton.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_have_install));
            break;
        case DOWNLOADED:
            progressButton.setCurrentType(0);
            progressButton.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_install));
            break;
        // The progress argument feeds both bar and label; 70 gives a bar at 70 and "70%".
        case DOWNLOADING:
            progressButton.setCurrentType(1);
            progressButton.setCurrentProgress(progress);
            progressButton.setText(progress + "%");
            break;
        case PAUSE:
            cancelContainer.setVisibility(View.VISIBLE);
            progressButton.setText("");
            progressButton.setCurrentType(1);
            progressButton.setCurrentProgress(progress);
            buttonText.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_pause));
            break;
        case DOWNLOADFAILED:
            progressButton.setCurrentType(0);
            progressButton.setText(SdkGlobals.context.getString(
                    R.string.recommend_gdt_app_download_fail));
            break;
        case DOWNLOAD:
            progressButton.setCurrentType(0);
            progressButton.setText(SdkGlobals.context.getString(R.string.recommend_gdt_app_install));
            break;
        // WAITING uses type 1 with the bar forced to 0 and a literal label, ignoring the progress
        // argument.
        case WAITING:
            progressButton.setCurrentType(1);
            progressButton.setCurrentProgress(0);
            progressButton.setText("等待下载");
            break;

        // Other states only apply the visibility changes above and leave the button's type and
        // text as they were.
        default:
            break;
        }

    }

    /**
     * Shows progress directly without a state; 30 gives a bar at 30 and the text "30%".
     */
    public void setProgress(int progress) {
        cancelContainer.setVisibility(View.GONE);
        progressButton.setCurrentType(1);
        progressButton.setCurrentProgress(progress);
        progressButton.setText(progress + "%");
    }

    /**
     * The type is passed straight to the progress button with no range check.
     */
    public void setText(int type, String text) {
        cancelContainer.setVisibility(View.GONE);
        progressButton.setCurrentType(type);
        progressButton.setText(text);
    }

}
