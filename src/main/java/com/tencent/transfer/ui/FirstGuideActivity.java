package com.tencent.transfer.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.apps.mainpage.MainPageActivity;
import com.tencent.transfer.apps.privacyremind.PrivacyDialogActivity;
import com.tencent.wscl.prefs.SettingsManager;

import java.lang.ref.WeakReference;

/**
 * First-run guide: asks for the user's consent through the privacy dialog (stored under
 * "KY_HA_AW_PC", the flag that TApplication and the splash read, and followed by the setup that
 * TApplication runs when it starts with it), then requests the storage permission and goes on to
 * the main page, granted or not. A cancelled dialog leaves the guide up to ask again.
 */
public class FirstGuideActivity extends Activity implements View.OnClickListener {

    static final String KEY_AGREED = "KY_HA_AW_PC";

    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** True once consent is stored; set by prepare() when the application starts with it. */
    static boolean sAgreed;

    /** True once the guide's permission request was granted. */
    static boolean sGranted;

    private static WeakReference<FirstGuideActivity> sCurrent = new WeakReference<>(null);

    /**
     * Called by TApplication when it starts with consent already stored.
     */
    public static void prepare() {
        sAgreed = true;
        sGranted = false;
    }

    static void handleGranted() {
        sGranted = true;
    }

    /**
     * Leaves the guide for the main page.
     */
    static void proceed() {
        FirstGuideActivity activity = sCurrent.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, MainPageActivity.class));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sCurrent = new WeakReference<>(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("请允许读取存储以迁移照片、视频等数据。");
        text.setGravity(Gravity.CENTER);
        Button button = new Button(this);
        button.setId(android.R.id.button1);
        button.setText("继续");
        button.setOnClickListener(this);
        root.addView(text);
        root.addView(button);
        setContentView(root);
        if (!sAgreed && savedInstanceState == null) {
            PrivacyDialogActivity.start(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (!sAgreed) {
            PrivacyDialogActivity.start(this);
            return;
        }
        requestPermissions();
    }

    /**
     * The privacy dialog answers request 111 with 2 on confirm and 3 on cancel; a cancel keeps
     * the guide.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 111 || resultCode != 2) {
            return;
        }
        SettingsManager.getInstance().putBoolean(KEY_AGREED, true);
        prepare();
        TApplication.initTransferSdk();
        TApplication.initCommonModule();
        TApplication.initEventReporter();
        TApplication.initCommonStarter();
        TApplication.registerInstallReceiver();
        TApplication.initPermissions();
        TApplication.initProtection(SdkGlobals.appContext);
        requestPermissions();
    }

    private void requestPermissions() {
        new PermissionRequester.RequestBuilder().setActivity(this).setPermissions(PERMISSIONS)
                .setCallback(new PermissionCallback(this)).build().request();
    }

    @Override
    protected void onDestroy() {
        if (sCurrent.get() == this) {
            sCurrent.clear();
        }
        super.onDestroy();
    }
}
