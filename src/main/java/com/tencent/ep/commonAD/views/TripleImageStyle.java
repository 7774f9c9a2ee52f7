/*
 * Shows a three-image banner with an icon, two text lines and an action button. setData with the
 * ad object unpacks it into the list-based setData and then binds the ad data to the button. As a
 * result, the button first receives the plain call-to-action text and then the ad data. Each of
 * the three images is loaded through its own global layout listener rather than at once.
 */
package com.tencent.ep.commonAD.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.tg.nativ.NativeUnifiedADData;
import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.image.ImageService;
import com.tencent.ep.commonAD.MixADEventListener;
import com.tencent.ep.commonAD.R;
import com.tencent.ep.commonAD.base.AdStyleView;

import java.util.List;

/**
 * 三图banner
 */
public class TripleImageStyle extends LinearLayout implements AdStyleView
{

    int pictureWidth;
    int pictureHeight;

    NativeUnifiedADData adData;

    public TripleImageStyle(Context context) {
        super(context);
    }

    public TripleImageStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripleImageStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshAdButton() {
        ((ADBtn) findViewById(R.id.ad_btn)).refresh();
    }

    /**
     * A null listener leaves the close button without a new click handler.
     */
    public void setCloseListener(MixADEventListener listener)
    {
        if (listener != null) {
            View closeBtn = findViewById(R.id.close_btn);
            closeBtn.setOnClickListener(new TripleImageCloseListener(this, listener, closeBtn));
        }
    }

    public void setData(NativeUnifiedADData unifiedADData) {
        setData(unifiedADData.getImgList(), unifiedADData.getIconUrl(),
                unifiedADData.getTitle(), unifiedADData.getDesc(), unifiedADData.getPictureWidth(),
                unifiedADData.getPictureHeight(), unifiedADData.getCTAText());

        ADBtn adBtn = (ADBtn) findViewById(R.id.ad_btn);
        adBtn.setNativeUnifiedADData(unifiedADData);
        // Stored last, after the list-based overload has filled in the views.
        adData = unifiedADData;
    }

    // 布局完成后再按控件尺寸加载图片
    private void loadImageOnLayout(ImageView imageView, final String imageUrl) {
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new TripleImageLayoutListener(this, imageView, imageUrl));
    }

    public void setData(List<String> imgUrl, String logoUrl, String title, String desc, int pictureWidth, int pictureHeight, String cta) {
        // Sizes are stored before any layout listener that receives this view is registered.
        this.pictureWidth = pictureWidth;
        this.pictureHeight = pictureHeight;

        ((TextView) findViewById(R.id.primary_text)).setText(title);
        ((TextView) findViewById(R.id.secondary_text)).setText(desc);

        final ImageService imageService = ServiceCenter.getService(ImageService.class);

        ImageView iconIV = (ImageView) findViewById(R.id.ad_icon);
        imageService.load(Uri.parse(logoUrl)).resize(-1, -1).prepare().build().into(iconIV);

        // Images load only when the list has at least three URLs, and only the first three are
        // used. With a null list or only two URLs, all three image views stay as they were.
        if (imgUrl != null && imgUrl.size() >= 3) {
            loadImageOnLayout((ImageView) findViewById(R.id.image_left), imgUrl.get(0));
            loadImageOnLayout((ImageView) findViewById(R.id.image_middle), imgUrl.get(1));
            loadImageOnLayout((ImageView) findViewById(R.id.image_right), imgUrl.get(2));
        }
        ((ADBtn) findViewById(R.id.ad_btn)).setCta(cta);
    }
}
