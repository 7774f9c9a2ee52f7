/*
 * Runs the old phone's start in Robolectric, from the choose screen through to the send screen.
 * The test plays every system step the app waits for. It clicks through the two dialogs by their
 * button text and broadcasts Wi-Fi turning off. It calls the hotspot-started callback on the proxy
 * that the app's local-only hotspot request leaves in WifiManager, then broadcasts the AP state
 * change. Finally it checks the QR payload against the SSID and passphrase it supplied, and
 * connects over loopback to port 8124 until the QR screen starts ShiftingActivity.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.ui.module.shift.ShiftingActivity;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.transfer.wifi.WifiController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;

/**
 * The old phone's start: after the Wi-Fi-off confirm the app opens a local-only hotspot (the
 * system's answers are played here), shows the QR screen with the text the new phone reads, and
 * listens on port 8124.
 */
@RunWith(RobolectricTestRunner.class)
public class PackStartTest {

    @After
    public void releaseNewPhone() {
        // Runs after every test, so whatever the shared manager holds does not carry into the next
        // test in this JVM.
        ApConnectManager.getInstance().release();
    }

    private static void idle() throws Exception {
        // One polling step: 100 ms of real time for background threads, then 100 ms of main-looper
        // time.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Searches the view tree depth-first for the first TextView whose text equals text exactly,
     * and clicks it. Returns false if there is no such view or if performClick reports that no
     * handler ran.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets a private static field to null by reflection, clearing the class's cached instance
     * before the SDK is initialised again.
     */
    private static void reset(Class<?> singleton, String field) throws Exception {
        Field f = singleton.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void startShowsTheQrAndListensOn8124() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // One installed app with a 2048-byte apk gives the pack screen data to count.
        File apk = new File(context.getFilesDir(), "Notes.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[2048]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        // the phone: Wi-Fi on, location on and allowed
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The order matters: release the manager and clear the cached instances first, then
        // initialise the SDK, so it starts against this test's Wi-Fi, location and storage setup.
        ApConnectManager.getInstance().release();
        reset(ConnectionControllerFactory.class, "controller");
        reset(WifiController.class, "instance");
        TApplication.initTransferSdk();

        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        // Tapping the old-phone area starts the pack screen, which is built here from the intent
        // that was recorded.
        choose.findViewById(R.id.old_phone_layout).performClick();
        PackActivity pack = Robolectric.buildActivity(PackActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        // Waits up to 50 steps for dataCount to become nonzero before pressing shift.
        for (int i = 0; i < 50 && pack.dataCount == 0; i++) {
            idle();
        }
        pack.findViewById(R.id.btn_shift_data).performClick();
        // the location notice, then the Wi-Fi-off confirm
        Dialog agree = null;
        // Polls the latest dialog and clicks its 同意 button once that dialog is showing. If no
        // dialog offers it within 50 steps, agree stays null, and nothing checks it.
        for (int i = 0; i < 50 && agree == null; i++) {
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && clickText(d.getWindow().getDecorView(), "同意")) {
                agree = d;
            }
        }
        Dialog confirm = null;
        // Polls the same way for the 确定 button of the Wi-Fi-off confirm; this dialog must appear.
        for (int i = 0; i < 50 && confirm == null; i++) {
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && clickText(d.getWindow().getDecorView(), "确定")) {
                confirm = d;
            }
        }
        assertNotNull(confirm);
        // the system: Wi-Fi goes off, the local-only hotspot starts, the AP reports enabled
        for (int i = 0; i < 10; i++) {
            idle();
        }
        // Plays Wi-Fi moving from disabling to disabled.
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)
                .putExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING));
        Object proxy = null;
        // The app's local-only hotspot request leaves its callback proxy in this private
        // WifiManager field. Seeing the field become non-null is how the test knows the request
        // was made.
        Field proxyField = WifiManager.class.getDeclaredField("mLOHSCallbackProxy");
        proxyField.setAccessible(true);
        for (int i = 0; i < 50 && proxy == null; i++) {
            idle();
            proxy = proxyField.get(wifi);
        }
        assertNotNull("the app asks for the hotspot", proxy);
        // These SSID and passphrase values are what the QR payload must carry back.
        SoftApConfiguration config = new SoftApConfiguration.Builder().setSsid("AndroidShare_1234")
                .setPassphrase("secret123", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build();
        // The method is looked up on the proxy's runtime class, and setAccessible is called before
        // invoking it.
        Method started = proxy.getClass().getMethod("onHotspotStarted", SoftApConfiguration.class);
        started.setAccessible(true);
        started.invoke(proxy, config);
        // The AP state action and its extras are given as literal strings.
        context.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED")
                .putExtra("wifi_state", 13).putExtra("previous_wifi_state", 12));

        Intent qr = null;
        for (int i = 0; i < 50 && qr == null; i++) {
            idle();
            // getNextStartedActivity consumes each recorded intent, so the first non-null one it
            // returns is taken as the QR screen.
            qr = shadowOf(pack).getNextStartedActivity();
        }
        assertNotNull("the QR screen opens", qr);
        assertEquals(ResourcePackActivity.class.getName(), qr.getComponent().getClassName());
        // The QR text travels in the QRSTRING extra and is parsed with the same helper the payload
        // is built for.
        HuanjiQrUtil.QrPayload payload = HuanjiQrUtil.parseQrPayload(qr.getStringExtra("QRSTRING"));
        assertEquals("AndroidShare_1234", payload.token);
        assertEquals("secret123", payload.password);

        // the old phone listens on 8124: a phone connecting there moves its QR screen on to the send screen
        ResourcePackActivity qrScreen = Robolectric.buildActivity(ResourcePackActivity.class, qr).setup().get();
        Intent send = null;
        for (int i = 0; i < 50 && send == null; i++) {
            idle();
            // The connection is refused until the listener is up. The IOException is ignored and
            // the loop tries again on the next step.
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), 8124)) {
                idle();
            } catch (java.io.IOException notYet) {
            }
            send = shadowOf(qrScreen).getNextStartedActivity();
        }
        assertEquals(ShiftingActivity.class.getName(), send.getComponent().getClassName());
    }
}
