/*
 * Shows a read-only list of device identifiers and specs. IMEI, GUID and Android ID are masked
 * down to their last six characters, while model, manufacturer, OS version and storage sizes are
 * appended after each row's layout label. onCreate fills every row once from DeviceInfo,
 * SharkManager and StorageInfo, and hides any row whose value is blank. It then attaches
 * long-press copy listeners to the model, vendor, version and storage rows, giving the storage
 * listener the same byte count that was displayed. The page title comes from the "title" extra set
 * by launch.
 */
package com.tencent.transfer.ui.privacysetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.wscl.device.DeviceInfo;
import com.tencent.wscl.device.StatusBarUtil;
import com.tencent.wscl.device.ByteSizeFormatUtil;
import com.tencent.wscl.common.device.StorageInfo;
import com.tencent.wscl.device.StringUtil;
import com.tencent.shark.network.SharkManager;

/**
 * 当前设备信息页
 */
public class CurDeviceInfoActivity extends Activity {

    private TextView imeiView;

    private TextView guidView;

    private TextView androidIdView;

    private TextView telModelView;

    private TextView systemNameView;

    private TextView systemVersionView;

    private TextView storageView;

    private TextView storageSdView;

    private static final String[] modelBlacklist = new String[]{
            "MI 2"
    };

    /**
     * 启动Activity
     */
    public static void launch(Activity activity, String title) {
        // The caller chooses the title, which lets PrivacySettingActivity open this same page
        // under two different headings.
        Intent intent = new Intent(activity, CurDeviceInfoActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cur_device_info);

        // This is null when the activity is started without the extra, and the value is passed
        // straight to the top bar.
        String title = getIntent().getStringExtra("title");
        TopBar topBar = (TopBar) findViewById(R.id.activity_more_top_bar);
        topBar.setBackgroundColor(getResources().getColor(R.color.pack_background));
        topBar.setTitleText(title, R.color.common_gray);
        topBar.setLeftButton(true, new CurDeviceInfoBackClickListener(this), R.drawable.bg_btn_back);

        StatusBarTint.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setStatusBarDarkMode(this);

        imeiView = (TextView) findViewById(R.id.imei);
        guidView = (TextView) findViewById(R.id.guid);
        androidIdView = (TextView) findViewById(R.id.androidid);
        telModelView = (TextView) findViewById(R.id.tel_model);
        systemNameView = (TextView) findViewById(R.id.system_name);
        systemVersionView = (TextView) findViewById(R.id.system_version);
        storageView = (TextView) findViewById(R.id.storage);
        storageSdView = (TextView) findViewById(R.id.storage_sd);

        setMaskedText(imeiView, DeviceInfo.getImei());
        String guid = SharkManager.getInstance().getGuid();
        setMaskedText(guidView, guid);
        // An Android ID equal to the literal "android_id" is treated as absent and replaced by an
        // empty string before masking.
        String androidId = "android_id".equals(DeviceInfo.getAndroidId()) ? "" : DeviceInfo.getAndroidId();
        setMaskedText(androidIdView, androidId);
        appendText(telModelView, DeviceInfo.getModel());
        appendText(systemNameView, DeviceInfo.getManufacturer());
        appendText(systemVersionView, DeviceInfo.getOsVersion());

        long storageBytes;
        String storageStr;
        // Android O and newer use the Context-taking StorageInfo overload, older versions the
        // no-argument one; both results go through the same decimal formatter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            storageBytes = StorageInfo.getStorageBytes(this);
            storageStr = ByteSizeFormatUtil.formatDecimalSize(storageBytes);
        } else {
            storageBytes = StorageInfo.getStorageBytes();
            storageStr = ByteSizeFormatUtil.formatDecimalSize(storageBytes);
        }
        appendText(storageView, storageStr);
        // The SD-card row appears only for a positive byte count and uses the binary-size
        // formatter, unlike internal storage; a zero or negative count hides it.
        long sdCardStorageBytes = StorageInfo.getSdCardBytes();
        if (sdCardStorageBytes > 0) {
            storageSdView.setVisibility(View.VISIBLE);
            appendText(storageSdView, ByteSizeFormatUtil.formatBinarySize(sdCardStorageBytes));
        } else {
            storageSdView.setVisibility(View.GONE);
        }

        // Only these four rows get copy listeners; the masked identifier rows have none.
        telModelView.setOnLongClickListener(new CopyModelLongClickListener(this));
        systemNameView.setOnLongClickListener(new CopyVendorLongClickListener(this));
        systemVersionView.setOnLongClickListener(new CopySystemVersionLongClickListener(this));
        // The displayed byte count is passed along so the copied text is formatted from exactly
        // the number shown.
        storageView.setOnLongClickListener(new CopyStorageLongClickListener(this, storageBytes));
    }

    /**
     * Appends the value after the label already in the view, so a second call on the same view
     * would append again. A blank value hides the whole row and leaves its text unchanged.
     */
    private static void appendText(TextView textView, String text) {
        if (StringUtil.isBlank(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(textView.getText().toString() + text);
        }
    }

    /**
     * 只显示最后6位，其余以****代替
     */
    private static void setMaskedText(TextView textView, String text) {
        // Example: with existing label text L, the 15-character value 123456789012345 becomes
        // L****012345 (substring from index 9 to 15). The 4-character value abcd becomes
        // L****abcd, so values shorter than six are shown in full after the stars.
        if (StringUtil.isBlank(text)) {
            textView.setVisibility(View.GONE);
        } else {
            String textMasked = textView.getText().toString() + "****";
            if (text.length() >= 6) {
                textMasked += text.substring(text.length() - 6, text.length());
            } else {
                textMasked += text;
            }
            textView.setText(textMasked);
        }
    }

}
