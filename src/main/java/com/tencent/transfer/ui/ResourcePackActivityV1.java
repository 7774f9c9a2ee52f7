/*
 * Runs the sender-side screen that shows a QR code and the manual Wi-Fi name and password, so that
 * another device can join, and then sends the user on to the next screen. onCreate reads the
 * intent extras (AP mode flags, SSID, password, size and time text, data count, sender source) and
 * points the static transferItems at one of two selection lists. It then builds the coloured
 * summary text, the top bar with feedback and FAQ links, and the QR bitmap, and registers a timer
 * callback with ConnectionManager. Back press goes through confirmExit, which either asks for
 * confirmation or calls exitToMainPage to tear down any client logic before the main page starts.
 * openShiftingPage forwards the mode flags and count to the shifting screen and closes this one.
 */
package com.tencent.transfer.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.wscl.device.LogUtil;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.apprecommend.ColorClickableSpan;
import com.tencent.transfer.apps.mainpage.MainPageActivity;
import com.tencent.transfer.common.config.TransferConfig;
import com.tencent.transfer.common.config.TransferConfig.EnvType;
import com.tencent.transfer.connect.ConnectInfo;
import com.tencent.transfer.connect.qr.ConnectInfoParser;
import com.tencent.transfer.connlogic.ConnectionManager;
import com.tencent.transfer.sdk.access.IClientLogic;
import com.tencent.transfer.sdk.access.ILogicObsv;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.impl.ClientLogicImpl;
import com.tencent.transfer.setting.TransferSettings;
import com.tencent.transfer.stats.StatsReporter;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.model.ShiftDataItem;
import com.tencent.transfer.ui.module.shift.ShiftingActivity;
import com.tencent.transfer.ui.module.shift.ShiftingActivityV1;
import com.tencent.transfer.ui.util.ApClientUtil;
import com.tencent.transfer.ui.util.ApUtil;
import com.tencent.transfer.ui.util.DialogUtils;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.wscl.wslib.platform.BaseActivity;
import com.tencent.wscl.device.CrashReporter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ResourcePackActivityV1 extends BaseActivity implements ILogicObsv {
    /**
     * Static, so it is shared across instances; onCreate points it at an existing selection list
     * rather than filling it, and hasSoftwareTransfer reads whichever list was assigned last.
     */
    public static List<ShiftDataItem> transferItems = new ArrayList<ShiftDataItem>();
    /**
     * Raw QR payload from the QRSTRING extra; it is parsed for the manual Wi-Fi fields, drawn as
     * the QR bitmap, and parsed again by connectToWifi.
     */
    private String qrString = null;
    String ssid = null;
    private String spareString = null;
    String password = null;
    private String spareString2 = null;
    private String spareString3 = null;
    private String spareString4 = null;
    private String spareString5 = null;
    private String spareString6 = null;
    private String spareString7 = null;
    private String totalTime = null;
    private String totalSize = null;

    /**
     * Set from the INTENT_EXTRA_AP_5G extra; it triggers the 5G toast and is passed on unchanged
     * to the shifting page.
     */
    boolean is5GApOpen = false;
    private boolean isExistMode5G = false;
    private boolean isWifiOpen;
    /**
     * A value of 1 means the selection came from FileSendSelection and the file-send titles and
     * wording are used; any other value means PackActivity's selection and the default title.
     */
    int senderSrc = 0;
    IClientLogic clientLogic;

	private int spareCount = 0;
	private ProgressDialog progressDialog = null;
	private boolean spareFlag = false;
	private int dataCount;
    /**
     * Compared against the raw heightPixels value, not against a density-independent height.
     */
    private static final int BIG_SCREEN_HEIGHT = 430;

    ImageView qrImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            is5GApOpen = bundle.getBoolean("INTENT_EXTRA_AP_5G", false);// 是否调用了5g ap
            isExistMode5G = bundle.getBoolean("INTENT_EXTRA_EXIST_MODE_5G", false);
            ssid = bundle.getString("INTENT_EXTRA_SSID");
            password = bundle.getString("INTENT_EXTRA_PASSWORD");
            // A missing password becomes an empty string, so this field is never null after a
            // bundle was present.
            if (password == null) {
            	password = "";
			}
			totalTime = bundle.getString("INTENT_EXTRA_TOTAL_TIME");
			totalSize = bundle.getString("INTENT_EXTRA_TOTAL_SIZE");
			// getInt yields 0 when the extra is absent; the value is only passed on to the
			// shifting page.
			dataCount = bundle.getInt("INTENT_DATA_COUNT");
			isWifiOpen = bundle.getBoolean("INTENT_EXTRA_IS_WIFI_OPEN", false);
            LogUtil.i("ResourcePackActivityV1", "isWifiOpen : " + isWifiOpen);
            senderSrc = bundle.getInt("intent_extra_sender_src", 0);
            // Only the reference is taken, so changes the selection screen makes to its list stay
            // visible through transferItems.
            if (senderSrc == 1) {
                transferItems = com.tencent.transfer.apps.mainpage.ui.select.FileSendSelection.selectedItems;
            } else {
                transferItems = PackActivity.selectedItems;
            }
        }
        if (is5GApOpen) {
            ToastUtil.show(com.tencent.qqpim.sdk.config.SdkGlobals.context.getString(R.string.transfer_5g_qrcode_toast), Toast.LENGTH_SHORT);
        }
        // The support check and its event run only on devices the helper reports as 5G-lock
        // devices.
        if (com.tencent.transfer.apps.ap5G.util.Ap5GLockHelper.isAp5GLockDevice()) {
            StatsReporter.report(91341);
            if (com.tencent.transfer.apps.ap5G.util.Ap5GLockHelper.isAp5GLockSupported()) {
                StatsReporter.report(91324);
            }
        }
        qrString = getIntent().getStringExtra("QRSTRING");

        // 设置内容视图
        setContentView(R.layout.activity_resource_pack_v1);

        qrImageView = (ImageView) findViewById(R.id.two_dimensional_image);

        // 获取屏幕密度对象
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = 0;

        screenHeight = displayMetrics.heightPixels;
        LogUtil.e("ResourcePackActivityV1", "" + screenHeight);
        // both branches only read the height; no layout is changed here
        if (screenHeight <= BIG_SCREEN_HEIGHT) {
            int height = displayMetrics.heightPixels;
        } else {
            int height = displayMetrics.heightPixels;
        }

		String detailStr1 = getString(R.string.resource_pack_detail_wording1);
		String detailStr2 = getString(R.string.resource_pack_detail_wording2);
        // The spans below index into this concatenation; for example, if detailStr1 has 4 chars,
        // totalSize is "12MB", detailStr2 has 3 chars and totalTime is "5min", the spans are 0-4
        // plain, 4-8 blue, 8-11 plain and 11-15 blue.
        String totalStr = detailStr1 + totalSize + detailStr2 + totalTime;
        SpannableString coloredStr = new SpannableString(totalStr);

		ForegroundColorSpan color1 = new ForegroundColorSpan(getResources().getColor(R.color.common_text));
        coloredStr.setSpan(color1, 0, detailStr1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        ForegroundColorSpan color2 = new ForegroundColorSpan(getResources().getColor(R.color.common_light_blue));
        coloredStr.setSpan(color2, detailStr1.length(), detailStr1.length() + totalSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        ForegroundColorSpan color3 = new ForegroundColorSpan(getResources().getColor(R.color.common_text));
        coloredStr.setSpan(color3, detailStr1.length() + totalSize.length(), detailStr1.length() + totalSize.length() + detailStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        ForegroundColorSpan color4 = new ForegroundColorSpan(getResources().getColor(R.color.common_light_blue));
        // The last span runs to the end of the string, so it covers all of totalTime whatever its
        // length.
        coloredStr.setSpan(color4, detailStr1.length() + totalSize.length() + detailStr2.length(), coloredStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        ((TextView) findViewById(R.id.resource_detail)).setText(coloredStr);

        if (senderSrc == 1) {
            setupTopBar(R.id.resource_pack_topbar, R.string.file_send_title);
            ((TextView) findViewById(R.id.tv_wording1)).setText(R.string.file_send_wording1);
            ((TextView) findViewById(R.id.tv_wording2)).setText(R.string.file_send_wording2);
        } else {
            setupTopBar(R.id.resource_pack_topbar, R.string.resource_pack_topbar_title);
        }

        // The tips area shares its listener with the top bar's back button, so both trigger the
        // same handler.
        findViewById(R.id.tips_layout).setOnClickListener(tipsClickListener);

        ConnectInfo connectionInfo = ConnectInfoParser.parse(qrString);
		if (connectionInfo != null) {
			if (connectionInfo.wifi != null) {
				// When the parsed SSID is empty the text view keeps whatever the layout defines.
				if (!connectionInfo.wifi.ssid.isEmpty()) {
					TextView wifiName = (TextView) findViewById(R.id.resource_pack_manual_wifi);
					wifiName.setText(connectionInfo.wifi.ssid);
				}
				String wifiPassword = connectionInfo.wifi.password;
				// An empty password is shown as a localized placeholder instead of a blank field.
				if (wifiPassword.isEmpty()) {
					wifiPassword = com.tencent.qqpim.sdk.config.SdkGlobals.context.getString(R.string.resource_pack_manual_empty);
				}
				TextView wifiPasswd = (TextView) findViewById(R.id.resource_pack_manual_password);
				wifiPasswd.setText(wifiPassword);
			}
		}

        // Posting to the decor view runs the runnable later on the UI thread, after onCreate has
        // returned, instead of during it.
        getWindow().getDecorView().post(new DecorViewLayoutRunnable(this));

        StatsReporter.report(90190);
        // Mode 0 and mode 1 each report their own event; any other mode reports nothing.
        int senderMode = ConnectionManager.getInstance().getSenderMode();
        LogUtil.i("ResourcePackActivityV1", "WaitForConnectQR " + senderMode);
        if (senderMode == 0) {
        	StatsReporter.report(90908);
        } else if (senderMode == 1) {
        	StatsReporter.report(90907);
        }
        
        showQrCode();
        if (senderSrc == 1) {
            StatsReporter.report(91215);
        }

        // The callback is given this activity so that connection timer events can reach the
        // screen.
        ConnectionManager.getInstance().setTimerCallback(new timercallback(this));
        reportDualBandSupport();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

	/**
	 * Uses its own locals, which shadow the ssid and password fields, so the values come only from
	 * QrWifiParser; if parsing returns null, empty strings are passed. The int result is whatever
	 * connectWifi returns.
	 */
	final int connectToWifi() {
		QrWifiParser.WifiInfo connectInfo = QrWifiParser.parse(qrString);
		String ssid = "";
		String password = "";
		if (connectInfo != null) {
			ssid = connectInfo.ssid;
			password = connectInfo.password;
		}
		return TransferSettings.getInstance(getApplicationContext()).connectWifi(ssid,
				password);
	}

    /**
     * 显示二维码
     */
    private void showQrCode() {
        // A null or empty payload leaves the image view unset.
        if (!TextUtils.isEmpty(qrString)) {
            try {
                WindowManager wm1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int width = wm1.getDefaultDisplay().getWidth();
                LogUtil.e("resource", "width:" + width);
                final Bitmap bitmap;
                // On narrow screens the side is 5/8 of the width, e.g. 320 px gives 200 px.
                // Otherwise it is the smaller of 3/4 width and 3/8 height, e.g. 1080x1920 gives
                // min(810, 720) = 720 px.
                if (width < 350) {
                    bitmap = com.tencent.transfer.apps.qrcode.encode.QrCodeEncoder.createQrBitmap(qrString, (wm1.getDefaultDisplay().getWidth() * 5) / 8);
                } else {
                    int minLen = Math.min((wm1.getDefaultDisplay().getWidth() * 3) / 4,
                            (wm1.getDefaultDisplay().getHeight() * 3) / 8);
                    bitmap = com.tencent.transfer.apps.qrcode.encode.QrCodeEncoder.createQrBitmap(qrString,
                            minLen);
                }
                // Called from onCreate on the UI thread, so runOnUiThread runs the runnable at
                // once; the wrapper keeps the method usable from other threads.
                runOnUiThread(new Runnable() {

					@Override
					public void run() {
						qrImageView.setImageBitmap(bitmap);
					}
				});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the selection state of the first software item found; later software items are
     * ignored, and a null list or one with no software item gives false.
     */
    public static boolean hasSoftwareTransfer() {
        List<ShiftDataItem> items = transferItems;
        if (items == null) {
            return false;
        }
        for (ShiftDataItem item : items) {
            if (item.getDataType() == UTransferDataType.TRANSFER_SOFTWARE) {
                return item.isSelected();
            }
        }
        return false;
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
        // clientLogic is cast to ClientLogicImpl so that stopWaiting, which the interface does not
        // declare, can be called.
        if (clientLogic != null) {
			((ClientLogicImpl) clientLogic).stopWaiting();
		}
	}

    /**
     * Order matters: disconnect first, then close the AP only if the state machine has started,
     * the AP is open and ApUtil does not ask to keep it, and finally senderExit. This method does
     * not finish the activity; its callers do.
     */
    final void exitToMainPage() {
        if (clientLogic != null) {
            clientLogic.disConnect();
            if (clientLogic.isStateMachineStart()) {
                if (clientLogic.isApOpen()) {
                    if (!ApUtil.shouldKeepAp()) {
                        clientLogic.closeAp();
                    }
                }
            }
            clientLogic.senderExit();
        }

		Intent activityIntent = new Intent(this, MainPageActivity.class);
		// The Wi-Fi-was-open flag received at creation is handed back so the main page knows the
		// earlier Wi-Fi state.
		activityIntent.putExtra("INTENT_EXTRA_IS_WIFI_OPEN", isWifiOpen);
		ResourcePackActivityV1.this.startActivity(activityIntent);
	}

    /**
     * 打开下载微搬的搬家页面
     */
	final void openDownloadWeshift() {
		StatsReporter.report(90170);
		Intent intent = new Intent(this, DownloadWeshiftActivity.class);
		// CLEAR_TOP reuses an existing DownloadWeshiftActivity in the task and drops the
		// activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		StatsReporter.report(91476, "ResourcePackActivityV1");
	}

    /**
     * 跳到搬家中页面
     */
	final void openShiftingPage() {
		Intent activityIntent = new Intent();
		// The TEST_B environment gets ShiftingActivity; every other environment gets
		// ShiftingActivityV1.
		activityIntent.setClass(this, TransferConfig.getInstance().getEnvType() == EnvType.TEST_B ? ShiftingActivity.class : ShiftingActivityV1.class);
		Bundle extra = new Bundle();
        extra.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", false);//是否是新机，否，是旧机
		extra.putBoolean("INTENT_EXTRA_AP_5G", is5GApOpen);
		extra.putBoolean("INTENT_EXTRA_EXIST_MODE_5G", isExistMode5G);
		extra.putInt("INTENT_DATA_COUNT", dataCount);
		extra.putBoolean("INTENT_EXTRA_IS_WIFI_OPEN", isWifiOpen);
		activityIntent.putExtras(extra);

		startActivity(activityIntent);
		// Finishing here means Back from the shifting page does not return to the QR screen.
		finish();
	}

	
	/* Topbar Start */

	protected final View.OnClickListener tipsClickListener = new ResourcePackClickListener(this);

	private void setupTopBar(int barId, int wordId) {
		final TopBar topBar = (TopBar) findViewById(barId);
        topBar.setTitleTextId(wordId, R.color.common_gray);
		// The back button uses tipsClickListener, the same listener as the tips layout.
		topBar.setLeftButton(true, tipsClickListener, R.drawable.bg_btn_back);
		topBar.setBackgroundTransparent();
        setupFeedbackLink(topBar);
    }

    /**
     * 设置topbar里反馈和常见问题的链接
     *
     * @param topBar
     */
    private void setupFeedbackLink(TopBar topBar) {
        TextView tipsTextView = new TextView(ResourcePackActivityV1.this);
        tipsTextView.setTextColor(Color.BLACK);
        tipsTextView.setTextSize(16);
        try {
            // A transparent highlight stops a coloured block from appearing when a link is tapped;
            // any failure is only printed.
            tipsTextView.setHighlightColor(this.getResources().getColor(android.R.color.transparent));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        SpannableString ss2 = new SpannableString(" 反馈 | 常见问题");
        int color = Color.BLACK;
        int start = 1;
        int end = 3;
        ColorClickableSpan feedbackSpan = new ColorClickableSpan(new FeedbackClickListener(this), color);
        // In " 反馈 | 常见问题" index 0 is a space and 1-2 hold the feedback word, so [1,3) covers only
        // that word.
        ss2.setSpan(feedbackSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        new SpannableString(" 反馈 | 常见问题");
        int color3 = Color.BLACK;
        int start2 = 6;
        int end2 = 10;
        ColorClickableSpan qaSpan = new ColorClickableSpan(new FaqClickListener(this, "常见问题"), color3);
        // Index 3 is a space, 4 the bar and 5 a space, so [6,10) covers the four FAQ characters.
        ss2.setSpan(qaSpan, start2, end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        tipsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsTextView.setText(ss2);

        // 中间显示使用的View，同时居中
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The link view is centred in the top bar's centre container.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        topBar.getCenterContainer(true, null).addView(tipsTextView, layoutParams);
    }


    /*
     * Dialog
     */
    final void confirmExit() {
		try {
			List<String> connList = ApClientUtil.getConnectedClients();
			// If any client is already connected, the user must confirm before leaving; with none,
			// the app exits straight to the main page.
			if (connList != null && connList.size() > 0) {
				Dialog dlg = DialogUtils.createDialog(
						ResourcePackActivityV1.this,
						"", "",
						getString(R.string.sender_exist_has_connetct), 0,
						getString(R.string.sender_confirm_exist_btn),
						getString(R.string.sender_cancel_exist), new ExitConfirmListener(this),
						null, false, false, Gravity.CENTER);
				 // The dialog is not shown once the activity is finishing, which would otherwise
				 // fail on a dying window.
				 if (dlg != null && !ResourcePackActivityV1.this.isFinishing()) {
					 dlg.show();
                 }
			} else {
				exitToMainPage();
				finish();
			}
		} catch (Throwable e) {
			StatsReporter.report(90176);
			exitToMainPage();
			finish();
			e.printStackTrace();
		}
	}

	/*
	 * listiners
	 */
	@Override
	public void notifyMessage(Message msg) {

	}

	@Override
	public void onBackPressed() {
        // Waiting is stopped before the exit decision, so it is stopped even if the user then
        // cancels the dialog.
        if (clientLogic != null) {
			((ClientLogicImpl) clientLogic).stopWaiting();
		}
        StatsReporter.report(90704);
		confirmExit();
	}

    /**
     * 上报设备双频wifi信息
     */
    private void reportDualBandSupport() {
        boolean isDualBandEnable = isDualBandSupported();
        LogUtil.i("ResourcePackActivityV1", "isDualBandSupported : " + isDualBandEnable);
        // Devices on API O and above report one pair of events and older devices another, so
        // dual-band support can be counted per API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StatsReporter.report(91292);
            if (isDualBandEnable) {
                StatsReporter.report(91294);
            }
        } else {
            StatsReporter.report(91293);
            if (isDualBandEnable) {
                StatsReporter.report(91295);
            }
        }
    }

    /**
     * 设备是否支持双频wifi
     *
     * @return true：支持双频wifi，否则反之
     */
    private boolean isDualBandSupported() {
        try {
            Context context = com.tencent.qqpim.sdk.config.SdkGlobals.context;
            WifiManager wifiManager = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            // hidden WifiManager API, reached through reflection
            Method method = wifiManager.getClass().getMethod("isDualBandSupported");
            // The result is unboxed to a boolean; a null return would throw here and also be
            // caught, giving false.
            boolean enable = (Boolean) method.invoke(wifiManager);
            LogUtil.i("ResourcePackActivityV1", "enable : " + enable);
            return enable;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("ResourcePackActivityV1", CrashReporter.getStackTraceString(e));
        }
        return false;
    }
}
