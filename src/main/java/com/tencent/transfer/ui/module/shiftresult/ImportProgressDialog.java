/*
 * Shows a modal dialog while one data category is being imported. The title names the category,
 * and most categories also get a Lottie animation. setDataType must be called before the dialog is
 * first shown, because onCreate reads dataType only once to choose the title and animation. The
 * import count is shown in numView, which TransferNumUpdater sets when it runs.
 */
package com.tencent.transfer.ui.module.shiftresult;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.UTransferDataType;

/**
 * 数据导入界面
 * 
 */
public final class ImportProgressDialog extends Dialog {
    /**
     * Defaults to TRANSFER_NONE, which matches no case in onCreate, so the title and animation
     * stay as the layout defines them.
     */
    private UTransferDataType   dataType;
    private TextView            titleView;
    /**
     * Package-private so that TransferNumUpdater, in the same package, can write the "done of
     * total" text.
     */
    TextView            numView;
    private LottieAnimationView animationView;

    public ImportProgressDialog(Context context) {
        super(context, R.style.customDialog);
        // 默认值
        dataType = UTransferDataType.TRANSFER_NONE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_import);
        // With both flags off, touches outside the dialog and the back key are ignored, so only
        // code can dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        titleView = (TextView) findViewById(R.id.import_dialog_title);
        numView = (TextView) findViewById(R.id.import_num);
        animationView = (LottieAnimationView) findViewById(R.id.import_animation);

        // Image assets referenced by the animation files are looked up in this assets folder.
        animationView.setImageAssetsFolder("transfer/");

        // 按数据类型设置标题和动画
        switch (dataType) {
            case TRANSFER_SMS:
                titleView.setText(SdkGlobals.appContext.getString(
                        R.string.str_dialog_importing_title, SdkGlobals.appContext.getString(R.string.sms)));
                animationView.setAnimation("transfer/leadin_message.json");
                animationView.playAnimation();
                break;
            case TRANSFER_CALLLOG:
                titleView.setText(SdkGlobals.appContext.getString(
                        R.string.str_dialog_importing_title, SdkGlobals.appContext.getString(R.string.callLog)));
                animationView.setAnimation("transfer/leadin_calllog.json");
                animationView.playAnimation();
                break;
            case TRANSFER_CONTACT_PHOTO:
                titleView.setText(SdkGlobals.appContext.getString(R.string.str_dialog_importing_title,
                        SdkGlobals.appContext.getString(R.string.shift_contact_photo)));
                animationView.setAnimation("transfer/leadin_contacts.json");
                animationView.playAnimation();
                break;
            case TRANSFER_CONTACT:
                titleView.setText(SdkGlobals.appContext.getString(
                        R.string.str_dialog_importing_title, SdkGlobals.appContext.getString(R.string.contact)));
                animationView.setAnimation("transfer/leadin_contacts.json");
                animationView.playAnimation();
                break;
            case TRANSFER_PHOTO:
                titleView.setText(SdkGlobals.appContext.getString(
                        R.string.str_dialog_importing_title, SdkGlobals.appContext.getString(R.string.picture)));
                animationView.setAnimation("transfer/leadin_image.json");
                animationView.playAnimation();
                break;
            case TRANSFER_MUSIC:
                titleView.setText(SdkGlobals.appContext.getString(
                        R.string.str_dialog_importing_title, SdkGlobals.appContext.getString(R.string.music)));
                break;
            case TRANSFER_VIDEO:
                titleView.setText(SdkGlobals.appContext.getString(
                        R.string.str_dialog_importing_title, SdkGlobals.appContext.getString(R.string.video)));
                break;
            case TRANSFER_WECHAT_FILE:
                titleView.setText(SdkGlobals.appContext.getString(
                        R.string.str_dialog_importing_title, SdkGlobals.appContext.getString(R.string.wechat_file)));
                animationView.setAnimation("transfer/leadin_contacts.json");
                animationView.playAnimation();
                break;
            case TRANSFER_CALENDAR:
                titleView.setText(SdkGlobals.appContext.getString(
                        R.string.str_dialog_importing_title, SdkGlobals.appContext.getString(R.string.cal)));
                animationView.setAnimation("transfer/leadin_date.json");
                animationView.playAnimation();
                break;
        }
    }

    /**
     * 设置传递数据类型
     * 
     * @param dataType 数据类型
     * @return 为方便多次调用，返回自身
     */
    public ImportProgressDialog setDataType(UTransferDataType dataType) {
        // Only takes effect if called before the dialog is first shown, when onCreate runs.
        // Returning this allows chaining, e.g. new
        // ImportProgressDialog(ctx).setDataType(TRANSFER_SMS).show().
        this.dataType = dataType;
        return this;
    }
    
}
