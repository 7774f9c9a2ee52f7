/*
 * Shows a horizontal video ad. attachAdView pins a NativeAdView to the top-right corner of the
 * content layout. setData fills the text, action button and icon, records the picture size, and
 * defers the cover image and video setup. The cover image goes to a global layout listener only
 * when both picture dimensions are positive, and a runnable carrying the ad data is posted to the
 * handler to run after setData returns. setMixADEventListener forwards events through adView, so
 * attachAdView has to come first.
 */
package com.tencent.ep.commonAD.views;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.tg.nativ.MediaView;
import com.qq.e.tg.nativ.NativeUnifiedADData;
import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.image.ImageService;
import com.tencent.ep.commonAD.MixADEventListener;
import com.tencent.ep.commonAD.R;
import com.tencent.ep.commonAD.base.AdStyleView;
import com.tencent.ep.commonbase.util.DensityUtil;

/**
 * 广点通视频广告
 */
public class GDTVideoStyle extends LinearLayout implements AdStyleView
{

    NativeUnifiedADData adData;

    NativeAdView adView;

    MediaView mediaView;

    ImageView imageView;
    /**
     * Copied from the ad data in setData. Both must be above zero for the cover image listener to
     * be registered: 1280 by 720 registers it, while 1280 by 0 does not.
     */
    int pictureWidth;
    int pictureHeight;

    private Handler handler = new Handler();

    public GDTVideoStyle(Context context) {
        super(context);
    }

    public GDTVideoStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDTVideoStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachAdView(NativeAdView adView) {
        this.adView = adView;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.topMargin = DensityUtil.dip2px(getContext(), 5.0F);
        lp.rightMargin = DensityUtil.dip2px(getContext(), 5.0F);
        ((RelativeLayout) findViewById(R.id.content_layout)).addView(adView, lp);
    }

    @Override
    public void refreshAdButton() {
        ((ADBtn) findViewById(R.id.ad_btn)).refresh();
    }

    public void setData(NativeUnifiedADData adData) {

        // Stored first. Below, the primary line shows the description and the secondary line shows
        // the title, the reverse of the vertical style.
        this.adData = adData;

        ((TextView) findViewById(R.id.primary_text)).setText(adData.getDesc());
        ((TextView) findViewById(R.id.secondary_text)).setText(adData.getTitle());

        ADBtn adBtn = (ADBtn) findViewById(R.id.ad_btn);
        adBtn.setNativeUnifiedADData(adData);

        ImageService imageService = ServiceCenter.getService(ImageService.class);

        ImageView iconIV = (ImageView) findViewById(R.id.ad_icon);
        imageService.load(Uri.parse(adData.getIconUrl())).resize(-1, -1).prepare().build().into(iconIV);

        mediaView = (MediaView) findViewById(R.id.media_view);
        imageView = (ImageView) findViewById(R.id.cover_image);
        final String imgUrl = adData.getImgUrl();
        pictureHeight = adData.getPictureHeight();
        pictureWidth = adData.getPictureWidth();
        // 有图片尺寸时才在布局完成后按比例加载大图
        if (pictureHeight > 0 && pictureWidth > 0) {
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new VideoImageLayoutListener(this, imageService, imgUrl));
        }

        // Posted rather than run inline, so it runs after the current message, once this call has
        // returned.
        handler.post(new VideoInitRunnable(this, adData));
    }

    public void setMixADEventListener(final MixADEventListener listener)
    {
        // A null listener leaves any existing event listener on adView in place.
        if (listener == null) {
            return;
        }
        adView.setEventListener(new VideoEventListener(this, listener));
    }
}
