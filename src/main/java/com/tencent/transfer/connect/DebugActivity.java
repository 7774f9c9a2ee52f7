/*
 * Debug screen that shows the build time and feature list, plays a looping bird animation and a
 * two-view fly sequence, and offers buttons that open transfer screens and system settings. The
 * fly sequence is staged by the shared phase flags. onCreate posts its start 500 ms later, and
 * BirdAnimationListener picks the next frame range each time a segment ends.
 * EnableSecondPhaseRunnable sets firstPhaseDone after 10 seconds, which lets the sequence move to
 * its last segments. onResume shows the hotspot state in a toast.
 */
package com.tencent.transfer.connect;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqpim.feature.FeatureInfo;
import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.apprecommend.AppRecommendActivity;
import com.tencent.transfer.apps.mainpage.MainPageActivity;
import com.tencent.transfer.bluetooth.BluetoothDeviceInfo;
import com.tencent.transfer.bluetooth.ResultSource;
import com.tencent.transfer.tool.MainThreadUtil;
import com.tencent.transfer.ui.ChooseActivity;
import com.tencent.transfer.ui.WifiManualOpGuideActivity;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.transfer.wifi.TransferController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DebugActivity extends Activity {

    private ResultSource bluetoothManager;
    /**
     * Set by EnableSecondPhaseRunnable 10 s after onCreate. Until then, each end of the fly
     * animation replays frames 200–252.
     */
    boolean firstPhaseDone = false;
    /**
     * Set by BirdAnimationListener when it starts frames 253–292, so the next end clears both
     * animations.
     */
    boolean secondPhaseDone = false;

    /**
     * Formats a fixed millisecond timestamp as yyyyMMddHHmmss in the default time zone. On any
     * error the label shows an empty value.
     */
    private static String getBuildTime() {
        String ret = "";
        try {
            ret = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(1637030426489L));
        } catch (Throwable e) {
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_debug);
        ((TextView) findViewById(R.id.buildTime)).setText("buildTime=" + getBuildTime());

        // The bird image animation loops endlessly, with its images loaded from the transfer asset
        // folder.
        LottieAnimationView three = (LottieAnimationView) this.findViewById(R.id.animation_view);
        three.setImageAssetsFolder("transfer/");
        three.setAnimation("transfer/birdimage.json");
        three.loop(true);
        three.playAnimation();

        final LottieAnimationView backgroundView = (LottieAnimationView) this.findViewById(R.id.anim_5g_bg_view);
        backgroundView.setImageAssetsFolder("transfer/");
        backgroundView.setAnimation("transfer/birdflybg1.json");
        // The background is limited to frames 0–106 and is started 500 ms later by
        // DelayedAnimationStartRunnable.
        backgroundView.setMinAndMaxFrame(0, 106);
        backgroundView.addAnimatorListener(new BirdBgAnimationListener(this, backgroundView));
        backgroundView.postDelayed(new DelayedAnimationStartRunnable(this, backgroundView), 500);

        final LottieAnimationView flyView = (LottieAnimationView) this.findViewById(R.id.anim_5g_view);
        flyView.setImageAssetsFolder("transfer/");
        flyView.setAnimation("transfer/birdflyanimation.json");
        // The first fly segment covers frames 0–199 without looping, so its end reaches
        // BirdAnimationListener, which chains the later segments.
        flyView.setMinAndMaxFrame(0, 199);
        flyView.loop(false);
        backgroundView.addAnimatorUpdateListener(new NoopAnimatorUpdateListener(this));
        flyView.addAnimatorListener(new BirdAnimationListener(this, flyView, backgroundView));
        flyView.postDelayed(new DelayedAnimationPlayRunnable(this, flyView), 500);

        ViewGroup.LayoutParams params = flyView.getLayoutParams();
        ViewGroup.LayoutParams backgroundParams = backgroundView.getLayoutParams();
        // Both views get a height of screenWidth × 660/750 + 8 pixels. For example, a 1080 px
        // width gives 950 + 8 = 958.
        params.height = (int) (ScreenUtils.getScreenWidth() * 660.0f / 750.0f) + 8;
        backgroundParams.height = (int) (ScreenUtils.getScreenWidth() * 660.0f / 750.0f) + 8;

        // After 10 s the fly sequence can leave its 200–252 loop.
        flyView.postDelayed(new EnableSecondPhaseRunnable(this), 10000);

        TextView feat = (TextView) findViewById(R.id.addFeature);
        FeatureInfo info = new FeatureInfo();
        feat.setText(info.getFeatures().toString());
    }

    @Override
    protected void onResume() {
        // The toast reports whether the hotspot is on and is shown only on Android 8.0 (API
        // 26) and later.
        final TransferController wifi = ConnectionControllerFactory.create(SdkGlobals.appContext);
        final boolean apEnabled = wifi.isWifiApEnabled();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26, Android 8.0
            MainThreadUtil.runOnUiThread(new ApOpenToastRunnable(this, apEnabled));

        }
        super.onResume();
    }

    /**
     * Dispatches on the clicked view's id. The openAP case throws a checked Exception, which is
     * why the method declares one.
     */
    public void onClick(View v) throws Exception {
        switch (v.getId()) {
            case R.id.openWiFi: {
            }
            break;
            case R.id.broadcast: { // 广播
                // 测试获取蓝牙用户信息
                ArrayList<BluetoothDeviceInfo> devices = bluetoothManager != null ? bluetoothManager.getItems() : null;
                StringBuilder sb = new StringBuilder();
                sb.append(devices);
            }
            // falls through
            case R.id.get_LAN_Device: { // 获取局域网设备
                // Sends message 1 to ChooseActivity's handler, then opens the manual Wi-Fi guide.
                ChooseActivity.getHandler().sendEmptyMessage(1);
                Intent intent = new Intent(this, WifiManualOpGuideActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.openAP: {
                throw new Exception("whats that");
            }
            case R.id.button_jump_handle_ap_with_accessibility: {

                openAppRecommend();
            }
            break;
            case R.id.button_jump_setting: {
                openAppRecommend();
            }
            break;
            case R.id.button_jump_setting_ap: {
                Intent intent = new Intent();
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setAction(Intent.ACTION_MAIN);
                // Explicit component for the system Settings tethering page. startActivity throws
                // ActivityNotFoundException if no such activity exists on the device.
                ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.Settings$TetherSettingsActivity");
                intent.setComponent(cm);
                startActivity(intent);
            }
            break;
            case R.id.button_jump_setting_net: {
                Intent intent = new Intent(this, MainPageActivity.class);
                // Opens the main page, flagged as arriving from a successful transfer, and closes
                // this screen.
                intent.putExtra("INTENT_EXTRA_FROM_TRANSFER_SUCC", true);
                startActivity(intent);
                finish();
            }
            break;
            case R.id.button_accessibility_permission: {
                // If accessibility is already granted, only a toast appears. Otherwise the
                // accessibility settings open with request code 111.
                boolean granted = com.tencent.qqpim.mpermission.mpermission.core.check.util.PermissionChecker.hasPermission(SdkGlobals.appContext, "ACCESSIBILITY_SERVICE");
                if (granted) {
                    ToastUtil.showToast("辅助点击已开启", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivityForResult(intent, 111);
            }
            default:
                break;
        }
    }

    /**
     * Opens the app recommendation screen as the new phone with auto-app off. Two buttons share
     * this method.
     */
    private void openAppRecommend() {
        Intent intent;
        intent = new Intent(this, AppRecommendActivity.class);
        Bundle extras = new Bundle();
        extras.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", true);
        extras.putBoolean("INTENT_EXTRA_IS_AUTO_APP", false);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
