/*
 * Shows the sender-side screen after resources are packed: a QR code built from the intent's QR
 * string, a coloured summary of total size and estimated time, and a top bar whose texts depend on
 * where the send started. onCreate reads hotspot and data extras and points the static sharedItems
 * at one of two selection lists according to senderSrc. It also reports usage counts, posts an
 * init runnable, and applies a display-sized QR bitmap through a UI-thread runnable. Leaving goes
 * through exitSender, which asks for confirmation while the ARP table has entries and otherwise
 * tears down the connection through clientLogic before finishing. Static helpers work on an
 * activity passed in and read its package-visible fields.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.ap5G.support.Ap5GSupport;
import com.tencent.transfer.apps.mainpage.ui.dailytransfer.DailyTransferFragment;
import com.tencent.transfer.apps.qrcode.QrBitmapEncoder;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.connlogic.HotspotHelper;
import com.tencent.transfer.sdk.access.IClientLogic;
import com.tencent.transfer.sdk.access.ILogicObsv;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.logic.ClientTransferLogic;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.module.shift.ShiftingActivity;
import com.tencent.transfer.ui.transfer.TransferItem;
import com.tencent.transfer.ui.util.ArpTableReader;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wifi.WifiController;
import com.tencent.wscl.device.CrashReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源打包完成后展示二维码的界面
 */
public class ResourcePackActivity extends Activity implements ILogicObsv {
    
    // 发送的数据列表
    public static List<TransferItem> sharedItems = new ArrayList<TransferItem>();

    // 二维码内容
    String qrString = null;
    // ssid
    String ssid = null;
    private String extraText1 = null;
    // 密码
    String password = null;
    private String extraText2 = null;
    private String extraText3 = null;
    private String extraText4 = null;
    private String extraText5 = null;
    private String extraText6 = null;
    private String extraText7 = null;

    // 预估时间
    private String totalTime = null;
    // 发送大小
    private String totalSize = null;

    // 数据数量
    int dataCount;
    // 是否为5G连接
    boolean is5G = false;
    /**
     * Read from INTENT_EXTRA_EXIST_MODE_5G and forwarded unchanged to ShiftingActivity.
     */
    boolean existMode5G = false;
    private int extraCounter = 0;

    // 二维码容器
    ImageView qrImage;
    private ProgressDialog progressDialog = null;
    
    private boolean extraFlag = false;

    // 发送方来源，1：文件中心
    int senderSrc = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ---- 解析接收的数据
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default: the flags stay false, the strings stay
        // null, dataCount stays 0, and sharedItems keeps whatever list it pointed to before.
        if (bundle != null) {
            is5G = bundle.getBoolean("INTENT_EXTRA_AP_5G", false);
            existMode5G = bundle.getBoolean("INTENT_EXTRA_EXIST_MODE_5G", false);
            ssid = bundle.getString("INTENT_EXTRA_SSID");
            password = bundle.getString("INTENT_EXTRA_PASSWORD");
            // A missing password becomes an empty string, so later readers of this field need not
            // handle null.
            if (password == null) {
                password = "";
            }
            totalTime = bundle.getString("INTENT_EXTRA_TOTAL_TIME");
            totalSize = bundle.getString("INTENT_EXTRA_TOTAL_SIZE");
            // Defaults to 0 when the extra is absent; it is later forwarded to ShiftingActivity.
            dataCount = bundle.getInt("INTENT_DATA_COUNT");
            
            senderSrc = bundle.getInt("intent_extra_sender_src", 0);
            // Assignment shares the other screen's list object rather than copying it, so changes
            // made through either reference show in both.
            if (senderSrc == 1) {
                sharedItems = DailyTransferFragment.selectedItems;
            } else {
                sharedItems = PackActivity.selectedMediaLists;
            }
        }
        // 5G热点支持的情况下
        if (is5G) {
            ToastUtil.showToast(SdkGlobals.appContext.getString(R.string.transfer_5g_qrcode_toast), Toast.LENGTH_SHORT);
        }
        // Count 91324 is reported only when 5G support is both enabled and active; 91341 is
        // reported whenever it is enabled.
        if (Ap5GSupport.getEnabled()) {
            StatReporter.reportCount(91341);
            if (Ap5GSupport.getActive()) {
                StatReporter.reportCount(91324);
            }
        }

        // May be null or empty, in which case no QR bitmap is built below.
        qrString = this.getIntent().getStringExtra("QRSTRING");
        setContentView(R.layout.activity_resource_pack);
        
        qrImage = (ImageView) findViewById(R.id.two_dimensional_image);
        
        // 屏幕高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int imageSize;
        if (height <= 430) {
        	imageSize = dm.heightPixels;
        } else {
        	imageSize = dm.heightPixels;
        }
        
        String text1 = getString(R.string.resource_pack_detail_wording1);
        String text2 = getString(R.string.resource_pack_detail_wording2);
        // The summary is text1 + size + text2 + time; the span offsets below call
        // totalSize.length(), so the size extra must be present.
        String allText = text1 + totalSize + text2 + totalTime;
        
        SpannableString spanString = new SpannableString(allText);
        // Worked example: if text1 has 5 characters, totalSize is 12MB (4) and text2 has 6, the
        // spans are [0,5) plain, [5,9) blue, [9,15) plain, and [15,end) blue for the time.
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text)),
                0, 
                text1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_blue)),
                text1.length(), 
                text1.length() + totalSize.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text)),
                text1.length() + totalSize.length(), 
                text1.length() + totalSize.length() + text2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last span ends at the full length, so it covers the time text whatever its length.
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_blue)),
                text1.length() + totalSize.length() + text2.length(),
                spanString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        TextView resourceSizeTV = (TextView) findViewById(R.id.resource_detail);
        resourceSizeTV.setText(spanString);
        
        // senderSrc 1 swaps in the file-send title and both wording texts; any other value keeps
        // the layout's wording and uses the resource-pack title.
        if (senderSrc == 1) {
            setTopBarTitle(R.string.file_send_title);
            ((TextView) findViewById(R.id.tv_wording1)).setText(R.string.file_send_wording1);
            ((TextView) findViewById(R.id.tv_wording2)).setText(R.string.file_send_wording2);
        } else {
            setTopBarTitle(R.string.resource_pack_topbar_title);
        }
        // The tips area and the top bar's left button share tipsClickListener, which is a field
        // initializer and so already exists before onCreate runs.
        findViewById(R.id.tips_layout).setOnClickListener(tipsClickListener);

        this.getWindow().getDecorView().post(new ResourcePackInitRunnable(this));
        
        StatReporter.reportCount(90190);
        // Only session values 0 and 1 are counted, with a different count each; any other value
        // reports nothing here.
        int sessionState = ApConnectManager.getInstance().getSessionId();
        if (sessionState == 0) {
            StatReporter.reportCount(90908);
        } else if (sessionState == 1) {
            StatReporter.reportCount(90907);
        }
        if(!TextUtils.isEmpty(qrString)){
            
            try {
                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Bitmap bitmap ;
                // Narrow screens use 5/8 of the width, for example 320 gives 200. Otherwise the
                // size is the smaller of 3/4 width and 3/8 height, so a 1080x1920 screen gets
                // min(810, 720) = 720.
                if(display.getWidth() < 350){
                     bitmap = QrBitmapEncoder.createQrBitmap(qrString, ( display.getWidth() * 5 / 8));
                }else{
                	bitmap = QrBitmapEncoder
                             .createQrBitmap(qrString,
                                     Math.min(
                                             (display.getWidth() * 3 / 4),
                                             (display.getHeight() * 3 / 8)));
                }
                final Bitmap finalBitmap = bitmap;

                // onCreate already runs on the UI thread, so runOnUiThread executes the runnable
                // immediately rather than queuing it.
                ResourcePackActivity.this.runOnUiThread(new QrBitmapRunnable(this, finalBitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        if (senderSrc == 1) {
            StatReporter.reportCount(91215);
        }
        
        ApConnectManager.getInstance().unregisterStateListener(new ConnectionCallback(this));
        
        // Four counts split devices by whether they run Android O or later, and then by whether
        // the reflective dual-band check returned true.
        boolean is5GSupported = isDualBandSupported();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StatReporter.reportCount(91292);
            if (is5GSupported) {
                StatReporter.reportCount(91294);
            }
        } else {
            StatReporter.reportCount(91293);
            if (is5GSupported) {
                StatReporter.reportCount(91295);
            }
        }
        
    }
    
    @Override
    protected void onStart() {
        super.onStart(); 
    }
    
    @Override
    public void notifyMessage(Message msg) {

    }
    
    /**
     * 已选择的数据中传输助手是否被选中
     */
    public static boolean hasTransferSoftware() {
        // Returns the selection state of the first non-null item of the transfer-software type;
        // later items of that type are not checked, and no such item gives false.
        if (sharedItems == null) {
            return false;
        }
        for (TransferItem item : sharedItems) {
            if (item != null && item.getType() == UTransferDataType.TRANSFER_SOFTWARE) {
                return item.isSelected();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cast requires clientLogic to be a ClientTransferLogic; the null check means nothing
        // happens while it is unset.
        if (clientLogic != null) {
            ((ClientTransferLogic) clientLogic).startStateMachine();
        }
    }
    
    /**
     * The back button in the top bar reuses tipsClickListener, so it takes the same path as the
     * tips area.
     */
    private void setTopBarTitle(int textId) {
        TopBar topbar = (TopBar) findViewById(R.id.resource_pack_topbar);
        topbar.setTitleTextId(textId, R.color.common_gray);
        topbar.setLeftButton(true, tipsClickListener, R.drawable.bg_btn_back);
        topbar.setBackgroundTransparent();
    }
    
    /**
     * 有已连接的客户端时弹框确认，否则直接退出界面
     */
    final void exitSender() {
        // A Throwable from any step still reports count 90176 and finishes the screen, so an error
        // here cannot leave the user stuck on it.
        try {
            if (ArpTableReader.readArpEntries().size() > 0) {
                Dialog dialogx = DialogUtil.showMessageDialog(ResourcePackActivity.this, "", "",
                        getString(R.string.sender_exist_has_connetct),
                        getString(R.string.sender_confirm_exist_btn),
                        getString(R.string.sender_cancel_exist),
                        new ExistConnectDialogListener(this),
                        false);
                // The dialog is shown only if it was created and the activity is not finishing;
                // either way the method returns without finishing.
                if (dialogx != null) {
                    if (!isFinishing()) {
                        dialogx.show();                     
                    }
                }
                return;
            } else {
                // Teardown order: disconnect, then close the hotspot only if the state machine is
                // started and the AP is open, then senderExit, and finally finish.
                if (clientLogic != null) {
                    clientLogic.disConnect();
                    if (clientLogic.isStateMachineStart() && clientLogic.isApOpen()) {
                        clientLogic.closeAp();
                    }
                    clientLogic.senderExit();
                }
                this.finish();
            }
        } catch (Throwable e) {
            StatReporter.reportCount(90176);
            this.finish();
            e.printStackTrace();
        }
    }
    
    @Override
    public void onBackPressed() {
        // The state machine is restarted before exitSender, which may either show the confirmation
        // dialog or finish the screen.
        if (clientLogic != null) {
            ((ClientTransferLogic) clientLogic).startStateMachine();
        }
        StatReporter.reportCount(90704);
        exitSender();
        // The cast tells the compiler which cancelConnect overload the null argument goes to.
        ApConnectManager.getInstance().cancelConnect((HotspotHelper)null);
    }
    
    /**
     * Every use in this class checks it for null first.
     */
    IClientLogic clientLogic;
    /**
     * As a field initializer it is created during construction, before onCreate wires it to the
     * tips area and the top bar.
     */
    protected final View.OnClickListener tipsClickListener = new TipsClickListener(this);
    
    /**
     * 判断是否支持5G热点
     */
    private static boolean isDualBandSupported() {
        // The method is looked up by name through reflection. Any failure, including a missing
        // method or a null result that fails to unbox, is reported and gives false.
        Context context = SdkGlobals.appContext;
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
            java.lang.reflect.Method isDualBandSupportedMethod = wm.getClass().getMethod("isDualBandSupported");
            Boolean isDualBandSupported = (Boolean) isDualBandSupportedMethod.invoke(wm);
            return isDualBandSupported.booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportException(e);
        } 
        return false;
    }

    /**
     * 根据二维码中的热点信息取网络id
     */
    static int getQrNetworkId(ResourcePackActivity activity) {
        // A null payload falls back to an empty token, so the network lookup still receives a
        // non-null string.
        HuanjiQrUtil.QrPayload qrInfo = HuanjiQrUtil.parseQrPayload(activity.qrString);
        return WifiController.getInstance(activity.getApplicationContext()).getNetworkId(qrInfo == null ? "" : qrInfo.token);
    }

    /**
     * 跳转到传输界面
     */
    static void jumpToShifting(ResourcePackActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ShiftingActivity.class);
        Bundle bundle = new Bundle();
        // False tells ShiftingActivity that this device is not the new phone; the remaining extras
        // pass the 5G flags and the data count through unchanged.
        bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", false);
        bundle.putBoolean("INTENT_EXTRA_AP_5G", activity.is5G);
        bundle.putBoolean("INTENT_EXTRA_EXIST_MODE_5G", activity.existMode5G);
        bundle.putInt("INTENT_DATA_COUNT", activity.dataCount);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Finishing after the start keeps the back stack from returning to the QR screen.
        activity.finish();
    }

    /**
     * 跳转到下载页
     */
    static void jumpToDownloadWeshift(ResourcePackActivity activity) {
        StatReporter.reportCount(90170);
        Intent intent = new Intent(activity, DownloadWeshiftActivity.class);
        // CLEAR_TOP clears any activities above an existing DownloadWeshiftActivity in the task;
        // this screen itself is not finished here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
