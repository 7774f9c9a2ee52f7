/*
 * Opens the pack QR activity with the four extras it reads and lets queued main-looper work run.
 * It then checks the detail text and that a QR bitmap was set into the image view.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.transfer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The old phone's QR page, as the pack screen opens it: the size and time to send, and the code. */
@RunWith(RobolectricTestRunner.class)
public class SendScreensTest {

    @Test
    public void packQrShowsSizeTimeAndCode() {
        Intent intent = new Intent()
                .putExtra("INTENT_EXTRA_SSID", "Transfer-1")
                .putExtra("INTENT_EXTRA_TOTAL_SIZE", "12MB")
                .putExtra("INTENT_EXTRA_TOTAL_TIME", "1分钟")
                .putExtra("QRSTRING", "ssid=Transfer-1;key=");
        ResourcePackActivity activity = Robolectric.buildActivity(ResourcePackActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        String detail = ((TextView) activity.findViewById(R.id.resource_detail)).getText().toString();
        // The detail text is passed as the assert message, so a failing run prints what the screen
        // showed. The size may appear anywhere, but the time must come last.
        assertTrue(detail, detail.contains("12MB") && detail.endsWith("1分钟"));
        ImageView qr = activity.findViewById(R.id.two_dimensional_image);
        // A missing drawable makes the cast and getBitmap throw instead of the assert failing.
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }
}
