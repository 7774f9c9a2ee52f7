/*
 * Renders a single-image banner whose action button is driven either by bound ad data or by a
 * plain call-to-action string. setData only stores the ad data, so it has to run before
 * setSingleData or setBannerData for the button to use it. setBannerData shrinks the image to a
 * 50dp square and then delegates to setSingleData. setSingleData loads the image, sets both text
 * lines, configures the button and wires the close button.
 */
package com.tencent.ep.commonAD.views;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.tg.nativ.NativeUnifiedADData;
import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.image.ImageService;
import com.tencent.ep.commonAD.MixADEventListener;
import com.tencent.ep.commonAD.R;
import com.tencent.ep.commonAD.base.AdStyleView;
import com.tencent.ep.commonbase.util.DensityUtil;

/**
 * 单图banner
 */
public class SingleImageStyle extends RelativeLayout implements AdStyleView, ShowStateView
{
    NativeUnifiedADData adData;

    /**
     * Starts false and is the value isAdShown reports.
     */
    boolean shown = false;

    public SingleImageStyle(Context context) {
        super(context);
    }

    public SingleImageStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleImageStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isAdShown() {
        return shown;
    }

    @Override
    public void refreshAdButton() {
        ((ADBtn) findViewById(R.id.ad_btn)).refresh();
    }

    public void setBannerData(String imageUrl, String desc, String title, String cta, MixADEventListener listener)
    {
        ImageView imageView = (ImageView) findViewById(R.id.single_image);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Overrides whatever size the layout gave the image, making it 50dp by 50dp before the
        // shared setup runs.
        lp.width = DensityUtil.dip2px(getContext(), 50.0F);
        lp.height = DensityUtil.dip2px(getContext(), 50.0F);
        imageView.setLayoutParams(lp);
        setSingleData(imageUrl, desc, title, cta, listener);
    }

    public void setData(NativeUnifiedADData unifiedADData) {
        adData = unifiedADData;
    }

    public void setSingleData(String imageUrl, String desc, String title, String cta, MixADEventListener listener)
    {
        ImageView imageView = (ImageView) findViewById(R.id.single_image);
        ImageService imageService = ServiceCenter.getService(ImageService.class);
        imageService.load(Uri.parse(imageUrl)).resize(-1, -1).prepare().build().into(imageView);

        ((TextView) findViewById(R.id.primary_text)).setText(desc);

        ((TextView) findViewById(R.id.secondary_text)).setText(title);

        ADBtn adBtn = (ADBtn) findViewById(R.id.ad_btn);
        // Ad data wins: with it, the button is bound and refreshed and cta is ignored. Without it,
        // a non-empty cta sets the text, and an empty or null cta leaves the button as it was.
        if (adData != null) {
            adBtn.setNativeUnifiedADData(adData);
            adBtn.refresh();
        } else if (!TextUtils.isEmpty(cta)) {
            adBtn.setCta(cta);
        }

        // The close button gets a click handler only when a listener is given.
        if (listener != null) {
            View closeBtn = findViewById(R.id.close_btn);
            closeBtn.setOnClickListener(new SingleImageCloseListener(this, listener, closeBtn));
        }
    }

}
