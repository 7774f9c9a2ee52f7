// Stand-in for the maker's ad SDK (AMS) download card, not served: the card's parts that its listeners touch.
package com.tencent.ams.fusion.widget.downloadcard;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class DownloadCardView extends FrameLayout {

    /** What the card tells its host. */
    public interface DownloadCardListener {
        void onViewShow();

        void onFeatureListWebViewDismiss();

        void onPermissionWebViewDismiss();

        void onAgreementWebViewDismiss();

        void onICPInfoWebViewDismiss();

        void onCancelViewCancelButtonClick();

        void onCancelViewConfirmButtonClick();
    }

    public DownloadCardListener mListener;
    public TextView mTipsView;
    public ImageView mAppIconView;
    public DownloadHandler mDownloadHandler;
    public DownloadInfo mDownloadInfo;
    private DownloadStatus status;
    private boolean pauseAndCancelVisible;

    public DownloadCardView(Context context) {
        super(context);
    }

    public void updateDownloadButtonStatus(DownloadStatus status) {
        this.status = status;
    }

    public void showTipsToast(String tips) {
        Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
    }

    public void setPauseAndCancelViewVisible(boolean pauseVisible, boolean cancelVisible) {
        pauseAndCancelVisible = pauseVisible || cancelVisible;
    }
}
