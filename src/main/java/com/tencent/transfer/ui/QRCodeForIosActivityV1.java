/*
 * Shows the receive-from-iOS screen. It draws a QR code from the string passed in the qrString
 * extra and shows the Wi-Fi name and password parsed from that same string. It then waits for the
 * client logic to report a new-phone result, and on success it opens ShiftingActivity flagged as
 * receiving from iOS. Back, or a cancel delivered through ConnManager's user action controller,
 * runs goToMainPage. That method tears down the connection state before opening the main page. The
 * top bar carries feedback and FAQ links, and the tips area opens a download page.
 */
package com.tencent.transfer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.qqpim.sdk.core.app.AppContext;
import com.tencent.wscl.device.LogUtil;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.apprecommend.ClickableColorSpan;
import com.tencent.transfer.apps.mainpage.MainPageActivity;
import com.tencent.transfer.apps.qrcode.encoder.QrCodeEncoder;
import com.tencent.transfer.connect.ConnectResult;
import com.tencent.transfer.connect.network.NetworkRestorer;
import com.tencent.transfer.connect.qrcode.QrCodeParser;
import com.tencent.transfer.connlogic.ConnManager;
import com.tencent.transfer.connlogic.UserActionController;
import com.tencent.transfer.sdk.access.IClientLogic;
import com.tencent.transfer.sdk.access.NewPhoneOpListener;
import com.tencent.transfer.sdk.impl.ClientLogicImpl;
import com.tencent.transfer.stat.ReportUtil;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.module.shift.ShiftingActivity;
import com.tencent.transfer.ui.util.ApKeepUtil;
import com.tencent.wscl.wslib.platform.BaseActivity;
import com.tencent.wscl.wslib.platform.StatusBarHelper;

public class QRCodeForIosActivityV1 extends BaseActivity
{

    private String          qrString;
    private IClientLogic    clientLogic;
    ImageView               qrCodeImage;
    /**
     * Extra key under which callers pass the QR content.
     */
    public static String    qrStringExtra   = "qrString";
    /**
     * Read from the launch intent and passed on unchanged to the main page.
     */
    private boolean         isWifiOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qrcode_for_ios_v1);
        StatusBarTint.setStatusBarColor(this, 0xFFF7F7F9);
        StatusBarHelper.setLightMode(this, true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TopBar topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setBackgroundTransparent();
        topbar.setTitleText(getString(R.string.ios_file_receive), R.color.black);
        topbar.setLeftButton(true, new View.OnClickListener()
        {
            public void onClick(View v)
            {
                onBackPressed();
            }
        }, R.drawable.removeback);

        addFeedbackLink(topbar);

        qrCodeImage = (ImageView) findViewById(R.id.qrcode_ios_image);
        qrString = getIntent().getStringExtra(qrStringExtra);
        if (getIntent() != null)
        {
            isWifiOpen = getIntent().getBooleanExtra("INTENT_EXTRA_IS_WIFI_OPEN", false);
        }

        // A null or empty string leaves the QR image blank, since generateQrCode skips it.
        generateQrCode(qrString);

        // 显示wifi名称和密码
        ConnectResult result = QrCodeParser.parse(qrString);
        if (result != null && result.wifiInfo != null)
        {
            // With an empty SSID, the Wi-Fi text keeps its layout default; an empty password is
            // shown as a placeholder string instead.
            if (!result.wifiInfo.ssid.isEmpty())
            {
                TextView wifiTextView = (TextView) findViewById(R.id.resource_pack_manual_wifi);
                wifiTextView.setText(result.wifiInfo.ssid);
            }
            String password = result.wifiInfo.password;
            if (password.isEmpty())
            {
            	password = SdkGlobals.context.getString(R.string.resource_pack_manual_empty);
            }
            TextView passwordTextView = (TextView) findViewById(R.id.resource_pack_manual_password);
            passwordTextView.setText(password);
        }

        findViewById(R.id.tips_layout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openDownloadWeshift();
            }
        });

        // goToMainPage later clears this controller by passing null, so a cancel after leaving
        // does not call back into this screen.
        ConnManager.getInstance().setUserActionController(new UserActionController()
        {
            @Override
            public void onCancel(Context context)
            {
                goToMainPage();
            }
        });

        // onStart reads clientLogic, and onStart runs after onCreate, so it is set in time.
        clientLogic = ClientLogicImpl.getInstance(getApplicationContext());
    }

    private void addFeedbackLink(TopBar topbar)
    {
        TextView tv = new TextView(this);
        tv.setTextColor(0xff000000);
        tv.setTextSize(16f);
        try
        {
            // A transparent highlight avoids a colored box appearing when a link is pressed.
            tv.setHighlightColor(this.getResources().getColor(android.R.color.transparent));
        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }
        // Offsets into this text: positions 1 to 2 hold the feedback label (span 1 to 3) and
        // positions 6 to 9 hold the FAQ label (span 6 to 10). Changing the text means updating
        // both ranges.
        SpannableString spanableInfoFree = new SpannableString(" 反馈 | 常见问题");
        spanableInfoFree.setSpan(new ClickableColorSpan(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Intent intent = new Intent(QRCodeForIosActivityV1.this, FeedBackActivity.class);
                    QRCodeForIosActivityV1.this.startActivity(intent);
                }
                catch (Throwable th)
                {
                    th.printStackTrace();
                }

            }
        }, 0xff000000), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        new SpannableString(" 反馈 | 常见问题");
        final String faqLabel = "常见问题";
        spanableInfoFree.setSpan(new ClickableColorSpan(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // The FAQ page is opened through an implicit action intent; failures such as
                    // no matching activity are caught and printed.
                    Intent intent = new Intent("com.tencent.QZoneCommon.ACTION_FAQ_INDEX_PAGE");
                    intent.putExtra("PARAM_LABEL", faqLabel);
                    QRCodeForIosActivityV1.this.startActivity(intent);

                }
                catch (Throwable th)
                {
                    th.printStackTrace();
                }
            }
        }, 0xff000000), 6, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod, taps would not reach the clickable spans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spanableInfoFree);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ViewGroup feedbackViewGroup = topbar.setRightArea(true, null);
        feedbackViewGroup.addView(tv, params);

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        ((ClientLogicImpl) clientLogic).setNewPhoneOpListener(new NewPhoneOpListener()
        {
            @Override
            public void response(int err)
            {
                if (err == 0)
                {
                    startShiftingActivity(false);
                }
            }
        });
    }

    private void startShiftingActivity(final boolean iosApp)
    {
        Intent intent01 = new Intent();
        intent01.setClass(QRCodeForIosActivityV1.this, ShiftingActivity.class);
        Bundle b01 = new Bundle();
        b01.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", true);
        b01.putBoolean("INTENT_EXTRA_IS_AUTO_APP", iosApp);
        b01.putBoolean("INTENT_EXTRA_IS_RECEIVE_FROM_IOS", true);
        intent01.putExtras(b01);
        QRCodeForIosActivityV1.this.startActivity(intent01);
        // Finishing keeps this screen out of the back stack behind the transfer screen.
        finish();
    }

    /**
     * The steps run in this order: reset the connection state, drop the cancel controller, close
     * the hotspot unless it should be kept, restore the network if needed, and only then open the
     * main page.
     */
    final void goToMainPage()
    {
        ((ClientLogicImpl) clientLogic).resetConnectState();

        ConnManager.getInstance().setUserActionController((UserActionController) null);

        if (!ApKeepUtil.shouldKeepAp())
        {
            clientLogic.closeAp();
        }

        if (AppContext.shouldRestoreNetwork())
        {
            NetworkRestorer.getInstance().restore();
        }

        Intent intent = new Intent(this, MainPageActivity.class);
        intent.putExtra("INTENT_EXTRA_IS_WIFI_OPEN", isWifiOpen);
        this.startActivity(intent);
        finish();
    }

    private void generateQrCode(String content)
    {
        if (!TextUtils.isEmpty(content))
        {
            try
            {
                WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                final Display display = windowManager.getDefaultDisplay();
                LogUtil.e("resource", "width:" + display.getWidth());
                final Bitmap qrCodeBitmap;
                // The QR side is 5/8 of the width below 350 px and 3/4 otherwise. For example, 320
                // px gives 200 and 1080 px gives 810.
                if (display.getWidth() < 350)
                {
                    qrCodeBitmap = QrCodeEncoder.createQrCode(content, display.getWidth() * 5 / 8);
                }
                else
                {
                    qrCodeBitmap = QrCodeEncoder.createQrCode(content, display.getWidth() * 3 / 4);
                }
                // The bitmap is set through the view's message queue, so it is applied on the UI
                // thread.
                qrCodeImage.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        qrCodeImage.setImageBitmap(qrCodeBitmap);
                    }
                });

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back always leads to the main page through the same teardown, never to the previous
        // screen.
        goToMainPage();
    }

    /**
     * 打开下载微移的页面
     */
    final void openDownloadWeshift()
    {
        try
        {
            Intent intent = new Intent(this, DownloadWeshiftActivity.class);
            // CLEAR_TOP brings back an existing download page in the task instead of stacking a
            // new one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            ReportUtil.reportWithSource(91476, "QRCodeForIosActivityV1");
        }
        catch (Throwable thr)
        {
            thr.printStackTrace();
        }
    }
}
