/*
 * Checks two screens for one app from the software box. The detail activity is opened with the
 * Intent its own createIntent builds from a SoftItem, and its text views are read. The big-picture
 * activity is pointed at a loopback HttpServer that serves generated PNGs. open() sleeps, pumps
 * the main looper and draws frames until the image is ready or the activity finishes.
 */
package com.tencent.transfer.ui.module.softdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.transfer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SoftDetailScreenTest {

    /** The item handed in by createIntent is shown: name, version, download count and screenshots. */
    @Test
    public void showsTheGivenApp() {
        // The asserts below fix where fields land: summary shows as the name, downloadUrl fills
        // the version line, extraInfo is the size text, and tags are the screenshot URLs.
        SoftItem item = new SoftItem();
        item.name = "com.example.notes";
        item.summary = "Notes";
        item.iconUrl = "https://apps.example/notes.apk";
        item.apkMd5 = "https://apps.example/notes.png";
        item.downloadUrl = "2.1";
        item.extraInfo = "fast and small";
        item.tags = new ArrayList<String>(Arrays.asList("https://apps.example/1.png", "https://apps.example/2.png"));
        Intent intent = SoftboxSoftwareDetailActivity.createIntent(RuntimeEnvironment.getApplication(), item);

        SoftboxSoftwareDetailActivity activity =
                Robolectric.buildActivity(SoftboxSoftwareDetailActivity.class, intent).setup().get();

        // Not finishing shows the Intent carried an item the screen could use.
        assertFalse(activity.isFinishing());
        assertEquals("Notes", ((TextView) activity.findViewById(R.id.tv_soft_name)).getText().toString());
        assertEquals(activity.getString(R.string.detail_version, "2.1"),
                ((TextView) activity.findViewById(R.id.tv_soft_version)).getText().toString());
        assertEquals("fast and small", ((TextView) activity.findViewById(R.id.tv_download_size)).getText().toString());
        // Only the screenshot block's visibility is checked, not that any screenshot loaded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_block).getVisibility());
    }

    /** Screenshots from a loopback server open at the scale that fits the 320 px screen's width; a missing one closes the screen. */
    @Test
    public void bigPictureShowsScreenshotsAtFitScale() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the base URL. A
        // backlog of 0 leaves the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The two sizes give the fit scales checked below: 320/160 = 2.0 and 320/640 = 0.5.
            // Any other path gets a 404 with no body, marked by the length -1.
            byte[] body = path.equals("/small.png") ? png(160, 200) : path.equals("/big.png") ? png(640, 1000) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The server stops in finally, so a failed assert does not leave it bound to its port.
        try {
            assertEquals(2.0f, open(base + "small.png").imageView.getScale(), 0.001f);
            assertEquals(0.5f, open(base + "big.png").imageView.getScale(), 0.001f);
            // missing.png gets the 404, so the screen is expected to show the toast and finish.
            BigPicureDialogActivity missing = open(base + "missing.png");
            assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
            assertTrue(missing.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    /** Opens the screen with the intent the app builds and runs it until the image is shown or the screen closes. */
    private static BigPicureDialogActivity open(String url) throws Exception {
        // launchFromContext starts the screen from the application context. The shadow records
        // that Intent, and the activity is built from what the app produced.
        BigPicureDialogActivity.launchFromContext(RuntimeEnvironment.getApplication(), url);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BigPicureDialogActivity activity = Robolectric.buildActivity(BigPicureDialogActivity.class, intent).setup().get();
        // At most 500 rounds of about 10 ms, roughly 5 s. Each round sleeps so the HTTP load can
        // progress, then runs queued main-looper work.
        for (int i = 0; i < 500 && !activity.imageView.isReady() && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            activity.imageView.draw(new Canvas()); // the frame a phone would draw: the view loads its tiles from onDraw
        }
        return activity;
    }

    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An all-black RGB image of the given size; only its dimensions matter to the scale
        // checks.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
