package com.tencent.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * launcher activity, and follows the screens it leads to. It prints the visible texts of the
 * screen it reaches and writes its screenshot to target/start-screen.png.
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
        Activity activity = start(launch);
        assertEquals(LAUNCHER, activity.getClass().getName());
        // Each screen may start the next one from a posted task or a background thread.
        for (int screens = 0; screens < 4; screens++) {
            Intent next = nextStarted(activity, 5000);
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = start(next);
        }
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
