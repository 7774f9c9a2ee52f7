/*
 * Shows an image splash ad. setMetaData adds the view to the caller's container and sets the
 * bitmap. It records a display with the AdReporter and attaches SplashClickListener handlers to
 * the view and, through SplashAdHelper, to the inner ad container. It then hands the model and
 * config to BaseSplashView. For template type 324 it builds a SplashInfo from model.text1, which
 * decides whether the preload tip is shown.
 */
package com.tencent.ep.splashAD.adpublic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.ep.splashAD.R;
import com.tencent.ep.splashAD.core.BaseSplashView;
import com.tencent.ep.splashAD.core.SplashAdHelper;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdReporter;

public class ADSplashView extends BaseSplashView {

    private ViewGroup adContainer;
    private AdReporter reporter;


    SplashInfo splashInfo;

    public ADSplashView(Context context) {
        super(context,null);
    }

    public ADSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADSplashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMetaData(Activity activity,AdDisplayModel model,AdReporter reporter,SplashAdConfig adConfig,ViewGroup container,Bitmap bitmap,View bottomView,TipTextListener tipTextListener){
        // Must be set before bindImage, which reports the display through this field.
        this.reporter = reporter;
        // Built before bindImage so that bindImage can pass it to splashInfoHandler; for other
        // template types splashInfo keeps its previous value.
        if(model.templateType == 324){
            splashInfo = new SplashInfo(model.text1);
        }
        this.adContainer = (ViewGroup)findViewById(R.id.adContainer);
        bindImage(model,bitmap);
        container.addView(this);

        if(model.showLogo){
            showPreloadTip(model,activity,bottomView,tipTextListener);
        }

        SplashAdHelper.bindAdContainer(activity,model,this,adContainer,createClickListener(model,reporter));


        // Called last, after the view is in the container and its listeners are attached.
        super.setMetaData(model,adConfig);


    }


    protected void bindImage(AdDisplayModel adItem,Bitmap bitmap) {
        ImageView adPicIv = (ImageView) findViewById(R.id.adPic);
        adPicIv.setImageBitmap(bitmap);

        if(adItem.templateType == 324){
            splashInfoHandler.setSplashInfo(splashInfo);

        }

        // Each call reports one display.
        this.reporter.reportDisplay(adItem);
        // 注册点击事件
        setOnClickListener(createClickListener(adItem,reporter));
    }


    private OnClickListener createClickListener(AdDisplayModel adDisplayModel,AdReporter reporter){
        return new SplashClickListener(this,adDisplayModel,reporter);
    }

    /**
     * 显示“广告 ┃ 已WiFi预加载”提示
     */
    private void showPreloadTip(AdDisplayModel model, Activity activity, View bottomView,TipTextListener listener){
        if(bottomView == null){
            return ;
        }
        // For template 324 the tip is hidden only when a SplashInfo exists and is not preloaded; a
        // null SplashInfo still lets the tip show.
        if(model.templateType == 324){
            if(splashInfo != null && !splashInfo.preloaded){
                return;
            }
        }

        if(listener != null){
            listener.setTipText("广告 ┃"+" 已WiFi预加载");
        }
    }
}
