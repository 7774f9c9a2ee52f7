package com.tencent.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.transfer.apps.privacyremind.PrivacyDialogActivity;
import com.tencent.wscl.prefs.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric, as the app's host, creates the application from the manifest, then the
 * launcher activity, and follows the screens it leads to, agreeing to the privacy dialog of a first
 * run. It prints the visible texts of the screen it reaches and writes its screenshot to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private static final String APPLICATION = "com.tencent.transfer.TApplication";
    private static final String LAUNCHER = "com.tencent.transfer.ui.FirstActivity";

    @Test
    public void applicationAndLauncherComeUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(APPLICATION, app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(LAUNCHER, launch.getComponent().getClassName());
        // Storage is allowed, so the guide's permission request goes on to the main page.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = start(launch);
        assertEquals(LAUNCHER, activity.getClass().getName());
        // Each screen may start the next one from a posted task or a background thread.
        Activity previous = null;
        for (int screens = 0; screens < 6; screens++) {
            Intent next = nextStarted(activity, 5000);
            if (next == null && activity instanceof PrivacyDialogActivity) {
                // A first run asks for consent: the user agrees, and the dialog answers the guide.
                activity.findViewById(R.id.privacy_confirm).performClick();
                shadowOf(previous).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), null);
                activity = previous;
                continue;
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            previous = activity;
            activity = start(next);
        }
        // The consent is stored and the setup that TApplication gates on it has run (channels, among others).
        assertTrue(SettingsManager.getInstance().getBoolean("KY_HA_AW_PC"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("CHANEL_IMPORTANCE"));
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : visibleTexts(root, new ArrayList<>())) {
            System.out.println("  " + text);
        }
        screenshot(root, new File("target/start-screen.png"));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent nextStarted(Activity activity, long waitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static List<String> visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static void screenshot(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
