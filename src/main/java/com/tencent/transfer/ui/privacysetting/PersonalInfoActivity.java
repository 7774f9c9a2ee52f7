/*
 * Shows the same masked identifiers and device specs as CurDeviceInfoActivity, but under a fixed
 * title and with a single copy button instead of per-row long presses. onCreate fills each row
 * once, hiding blank ones. It then gives CopyPersonalInfoClickListener the unmasked guid, the
 * cleaned Android ID and the raw storage byte count, and exposes storageSdView so that listener
 * can read it. The OS row uses getOsRelease rather than getOsVersion.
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
 * 个人信息页
 */
public class PersonalInfoActivity extends Activity {

    private TextView imeiView;

    private TextView guidView;

    private TextView androidIdView;

    private TextView telModelView;

    private TextView systemNameView;

    private TextView systemVersionView;

    private TextView storageView;

    private TextView copyButton;

    /**
     * Package-private, unlike the other views, because CopyPersonalInfoClickListener reads its
     * visibility and text when building the copied summary.
     */
    TextView storageSdView;

    private static final String[] modelBlacklist = new String[]{
            "MI 2"
    };

    /**
     * 启动Activity
     */
    public static void launch(Activity activity) {
        // Takes no title; onCreate always uses a fixed string resource.
        activity.startActivity(
                new Intent(activity, PersonalInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);

        String title = getString(R.string.str_personal_msg_download);
        TopBar topBar = (TopBar) findViewById(R.id.activity_more_top_bar);
        topBar.setBackgroundColor(getResources().getColor(R.color.pack_background));
        topBar.setTitleText(title, R.color.common_gray);
        topBar.setLeftButton(true, new PersonalInfoBackClickListener(this), R.drawable.bg_btn_back);

        StatusBarTint.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setStatusBarDarkMode(this);

        imeiView = (TextView) findViewById(R.id.imei);
        guidView = (TextView) findViewById(R.id.guid);
        androidIdView = (TextView) findViewById(R.id.androidid);
        telModelView = (TextView) findViewById(R.id.tel_model);
        systemNameView = (TextView) findViewById(R.id.system_name);
        systemVersionView = (TextView) findViewById(R.id.system_version);
        storageView = (TextView) findViewById(R.id.storage);
        copyButton = (TextView) findViewById(R.id.copy);
        storageSdView = (TextView) findViewById(R.id.storage_sd);

        setMaskedText(imeiView, DeviceInfo.getImei());
        String guid = SharkManager.getInstance().getGuid();
        setMaskedText(guidView, guid);
        // The literal "android_id" counts as absent. This cleaned value is also what the copy
        // listener receives.
        String androidId = "android_id".equals(DeviceInfo.getAndroidId()) ? "" : DeviceInfo.getAndroidId();
        setMaskedText(androidIdView, androidId);
        appendText(telModelView, DeviceInfo.getModel());
        appendText(systemNameView, DeviceInfo.getManufacturer());
        // This shows the OS release, whereas CurDeviceInfoActivity shows getOsVersion. The copy
        // listener also reads getOsRelease, so display and copy agree.
        appendText(systemVersionView, DeviceInfo.getOsRelease());

        long storageBytes;
        String storageStr;
        // Android O and newer use the Context-taking StorageInfo overload, older versions the
        // no-argument one; both are formatted as decimal sizes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            storageBytes = StorageInfo.getStorageBytes(this);
            storageStr = ByteSizeFormatUtil.formatDecimalSize(storageBytes);
        } else {
            storageBytes = StorageInfo.getStorageBytes();
            storageStr = ByteSizeFormatUtil.formatDecimalSize(storageBytes);
        }
        appendText(storageView, storageStr);

        // The SD-card row is shown only for a positive byte count and formatted as a binary size.
        // Its visibility is what the copy listener checks before including it.
        long sdCardStorageBytes = StorageInfo.getSdCardBytes();
        if (sdCardStorageBytes > 0) {
            storageSdView.setVisibility(View.VISIBLE);
            appendText(storageSdView, ByteSizeFormatUtil.formatBinarySize(sdCardStorageBytes));
        } else {
            storageSdView.setVisibility(View.GONE);
        }

        // The listener gets unmasked values rather than the view text, so the clipboard holds full
        // identifiers.
        copyButton.setOnClickListener(new CopyPersonalInfoClickListener(this, guid, androidId, storageBytes));
    }

    /**
     * Appends the value after the layout label, or hides the row when the value is blank.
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
        // Example: with label text L, a value of 15 characters keeps only its last six after
        // L****. A value shorter than six, such as abcd, becomes L****abcd.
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
