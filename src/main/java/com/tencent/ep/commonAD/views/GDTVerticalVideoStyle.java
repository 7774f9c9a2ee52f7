/*
 * Lays out a vertical video ad. attachAdView pins a supplied NativeAdView to the top-right corner
 * of the content layout. setData fills the title, description, action button and icon, then stores
 * the media, image and cover views in package-visible fields. Work that needs a finished layout is
 * deferred: a global layout listener receives this view, the image service and the image URL, and
 * an init runnable is posted to the handler. Click events reach the caller only if attachAdView
 * has already set adView.
 */
package com.tencent.ep.commonAD.views;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.tg.nativ.MediaView;
import com.qq.e.tg.nativ.NativeUnifiedADData;
import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.image.ImageService;
import com.tencent.ep.common.adapt.iservice.image.Target;
import com.tencent.ep.commonAD.MixADEventListener;
import com.tencent.ep.commonAD.R;
import com.tencent.ep.commonAD.base.AdStyleView;
import com.tencent.ep.commonbase.util.DensityUtil;

public class GDTVerticalVideoStyle extends LinearLayout implements AdStyleView
{

    /**
     * Set only by attachAdView; while it is null, setMixADEventListener returns without doing
     * anything.
     */
    NativeAdView adView;
    RelativeLayout adContainer;

    FrameLayout frameContainer;

    MediaView mediaView;

    ImageView imageView;

    ImageView iconView;

    NativeUnifiedADData adData;

    /**
     * Kept in a field so this view holds a reference to the current target while the image service
     * loads into it; each loadImageWithTarget call replaces it.
     */
    private Target imageTarget;

    /**
     * Created with the constructing thread's looper, so posted runnables run on that thread after
     * the current message finishes.
     */
    private Handler handler = new Handler();

    public GDTVerticalVideoStyle(Context context) {
        super(context);
    }

    public GDTVerticalVideoStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDTVerticalVideoStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachAdView(NativeAdView adView) {
        this.adView = adView;
        adContainer = (RelativeLayout) findViewById(R.id.content_layout);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the ad badge to the top-right corner, inset 5dp from the top and right edges.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.topMargin = DensityUtil.dip2px(getContext(), 5.0F);
        lp.rightMargin = DensityUtil.dip2px(getContext(), 5.0F);

        adContainer.addView(adView, lp);
    }

    @Override
    public void refreshAdButton() {
        ((ADBtn) findViewById(R.id.ad_btn)).refresh();
    }

    public void setData(NativeUnifiedADData adData) {

        this.adData = adData;

        ((TextView) findViewById(R.id.primary_text)).setText(adData.getTitle());
        ((TextView) findViewById(R.id.secondary_text)).setText(adData.getDesc());

        ADBtn adBtn = (ADBtn) findViewById(R.id.ad_btn);
        adBtn.setNativeUnifiedADData(adData);

        // Refreshed right after the ad data is bound, the same call that refreshAdButton makes.
        adBtn.refresh();

        ImageService imageService = ServiceCenter.getService(ImageService.class);

        ImageView iconIV = (ImageView) findViewById(R.id.ad_icon);
        loadImage(imageService, adData.getIconUrl(), iconIV, -1, -1);

        // Looked up again even if attachAdView already set it, so setData works without a prior
        // attachAdView.
        adContainer = (RelativeLayout) findViewById(R.id.content_layout);
        frameContainer = (FrameLayout) findViewById(R.id.media_frame);
        mediaView = (MediaView) findViewById(R.id.media_view);
        imageView = (ImageView) findViewById(R.id.ad_image);
        iconView = (ImageView) findViewById(R.id.cover_image);

        final String imgUrl = adData.getImgUrl();
        // Registered before the post below; the listener gets only the image URL, which leaves
        // loading the big image to a layout pass.
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new VerticalVideoLayoutListener(this, imageService, imgUrl));

        handler.post(new VerticalVideoInitRunnable(this));
    }

    public void setMixADEventListener(final MixADEventListener listener)
    {
        if (adView == null) {
            return;
        }

        adView.setEventListener(new VerticalVideoEventListener(this, listener));
    }
    final void loadImage(ImageService imageService, String url, ImageView imageView, int width, int height) {
        // Does nothing when the service or view is null or the URL is null or empty, so a missing
        // icon URL leaves the view untouched.
        if (imageService != null && imageView != null && !TextUtils.isEmpty(url)) {
            imageService.load(Uri.parse(url)).resize(width, height).prepare().build().into(imageView);
        }
    }

    final void loadImageWithTarget(ImageService imageService, String url, ImageView imageView, int width, int height) {
        if (imageService != null && imageView != null && !TextUtils.isEmpty(url)) {
            imageTarget = new VerticalVideoImageTarget(this, imageView);
            imageService.load(Uri.parse(url)).resize(width, height).prepare().build().into(imageTarget, true);
        }
    }
}
