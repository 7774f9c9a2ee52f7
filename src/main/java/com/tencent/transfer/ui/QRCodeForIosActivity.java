/*
 * Shows a QR code built from the "qrString" intent extra and waits for a connection. The code's
 * size is scaled to the screen width, and a state listener is registered with ApConnectManager so
 * that startShifting can open ShiftingActivity once connected. The ClientTransferLogic singleton
 * obtained in onCreate is used by the later lifecycle methods: onStart adds a failure listener,
 * and both onBackPressed and onStop call startStateMachine. Pressing back also cancels the hotspot
 * connection before the activity closes.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.qrcode.QrBitmapEncoder;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.connlogic.HotspotHelper;
import com.tencent.transfer.sdk.access.IClientLogic;
import com.tencent.transfer.sdk.logic.ClientTransferLogic;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.module.shift.ShiftingActivity;
import com.tencent.wscl.device.StatusBarUtil;

/**
 * 显示二维码界面Activity
 */
public class QRCodeForIosActivity extends Activity {
    ImageView qrImageView;

    /**
     * Intent extra key under which callers pass the text to encode.
     */
    public static String EXTRA_QR_STRING = "qrString";

    private String qrContent;

    private IClientLogic clientLogic;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qrcode_for_ios);
        StatusBarTint.setStatusBarColor(this, 0xfff7f7f9);
        StatusBarUtil.setStatusBarDarkMode(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TopBar topBar = (TopBar)findViewById(R.id.topbar);
        topBar.setBackgroundTransparent();
        topBar.setTitleText(getString(R.string.ios_file_receive), R.color.black);
        topBar.setLeftButton(true, new BackPressOnClickListener(this), R.drawable.removeback);

        qrImageView = (ImageView)findViewById(R.id.qrcode_ios_image);

        qrContent = getIntent().getStringExtra(EXTRA_QR_STRING);

        // With a null or empty extra no bitmap is made, but both listeners below are still set up.
        if (!TextUtils.isEmpty(qrContent)) {
            try {
                Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

                new StringBuilder("width:").append(display.getWidth());
                Bitmap resultBitmap = null;
                // Integer arithmetic sets the side length, e.g. a 320 px wide screen gives 320*5/8
                // = 200 px, while a 720 px screen gives 720*3/4 = 540 px.
                if (display.getWidth() < 350) {
                    resultBitmap = QrBitmapEncoder.createQrBitmap(qrContent, display.getWidth() * 5 / 8);
                } else {
                    resultBitmap = QrBitmapEncoder.createQrBitmap(qrContent, display.getWidth() * 3 / 4);
                }
                // The bitmap is handed over through the image view's message queue rather than set
                // directly.
                qrImageView.post(new SetQrBitmapRunnable(this, resultBitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ApConnectManager.getInstance().registerStateListener(new QRConnectStateListener(this));
        clientLogic = ClientTransferLogic.getInstance(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((ClientTransferLogic)clientLogic).addListener(new ApFailCallback(this));
    }

    @Override
    public void onBackPressed() {
        // The connection is cancelled before super.onBackPressed closes the activity.
        ApConnectManager.getInstance().cancelConnect((HotspotHelper)null);
        ((ClientTransferLogic)clientLogic).startStateMachine();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ((ClientTransferLogic)clientLogic).startStateMachine();
    }

    // 连接成功后进入接收界面
    static void startShifting(QRCodeForIosActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ShiftingActivity.class);
        Bundle bundle = new Bundle();
        // ShiftingActivity receives these three flags, all set to true.
        bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", true);
        bundle.putBoolean("INTENT_EXTRA_IS_AUTO_APP", true);
        bundle.putBoolean("INTENT_EXTRA_IS_RECEIVE_FROM_IOS", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

}
