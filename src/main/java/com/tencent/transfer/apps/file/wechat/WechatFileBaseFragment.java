/*
 * Base for the WeChat file tabs. It holds the display mode, the select-mode flag and the loading
 * views, and it defines the selection contract the send screen calls. Subclasses assign
 * contentLayout and loadingAnimation while building their view, then call showLoading before a
 * scan and hideLoading after it. Both methods skip any view that is still null.
 */
package com.tencent.transfer.apps.file.wechat;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.transfer.ui.component.AlbumBucket;

import java.util.ArrayList;
import java.util.List;

public abstract class WechatFileBaseFragment extends Fragment {

    public String mode;
    public boolean selectMode = false;

    public ViewGroup contentLayout;
    public LottieAnimationView loadingAnimation;

    /**
     * Loads the scan animation and its images from assets and loops it without end until
     * hideLoading cancels it.
     */
    public final void showLoading() {
        if (this.contentLayout != null) {
            this.contentLayout.setVisibility(View.VISIBLE);
        }
        if (this.loadingAnimation != null) {
            this.loadingAnimation.setAnimation("wechatfile/filescan.json");
            this.loadingAnimation.setImageAssetsFolder("wechatfile/");
            this.loadingAnimation.setRepeatMode(ValueAnimator.RESTART);
            this.loadingAnimation.setRepeatCount(ValueAnimator.INFINITE);
            this.loadingAnimation.playAnimation();
        }
    }

    public final void hideLoading() {
        if (this.contentLayout != null) {
            this.contentLayout.setVisibility(View.GONE);
        }
        if (this.loadingAnimation != null) {
            this.loadingAnimation.cancelAnimation();
        }
    }

    /**
     * Stores a saved selection and the all-selected flag. The video fragment matches the saved
     * list by path when its files load.
     */
    public abstract void applySelection(boolean allSelected, List<AlbumBucket> list);

    public abstract ArrayList<AlbumBucket> getSelectedItems();

    public abstract void toggleSelectAll();

}
