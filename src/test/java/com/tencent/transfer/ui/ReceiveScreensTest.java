/*
 * Two Robolectric checks on receiving-side screens. Each builds the Activity from an Intent
 * carrying what the screen is opened with, then reads its views. The QR screen is checked only for
 * having produced a bitmap. The results screen is checked for how many rows and what download
 * banner text a TransferStatusMsg yields.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

/** The new phone's QR screen for an iPhone sender and its results screen. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveScreensTest {

    @Test
    public void qrScreenShowsTheCode() {
        Intent intent = new Intent().putExtra(QRCodeForIosActivity.EXTRA_QR_STRING, "ssid=Transfer;key=1234");
        QRCodeForIosActivity activity = Robolectric.buildActivity(QRCodeForIosActivity.class, intent).setup().get();
        // Runs work queued on the main looper during setup before the image is read. If there were
        // no drawable, the cast and getBitmap below would throw rather than the assert failing.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ImageView image = activity.findViewById(R.id.qrcode_ios_image);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    /** Data types get one row each (apps are left to the download banner). */
    @Test
    public void resultsListReceivedTypes() {
        ArrayList<TransferResult> results = new ArrayList<>();
        // Three results of 3 items each. The third is the software type, which makes no row of its
        // own.
        for (UTransferDataType type : new UTransferDataType[] {UTransferDataType.TRANSFER_CONTACT,
                UTransferDataType.TRANSFER_PHOTO, UTransferDataType.TRANSFER_SOFTWARE}) {
            TransferResult result = new TransferResult();
            result.setDataType(type);
            result.setSuccNum(3);
            results.add(result);
        }
        TransferStatusMsg msg = new TransferStatusMsg();
        msg.setResult(results);
        // The banner reports softCount, not the software result's succNum: 2 here against 3, and
        // the expected text below contains 2.
        msg.softCount = 2;
        Intent intent = new Intent().putExtra("INTENT_EXTRA_RESULT_MESSAGE", msg);
        ReceiveFinishActivity activity = Robolectric.buildActivity(ReceiveFinishActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.receive_finish_recyclerview);
        // 3 results minus the software one give 2 rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.receive_finish_download).getVisibility());
        assertEquals("你的2个应用正在下载", ((TextView) activity.findViewById(R.id.receive_finish_downloading)).getText().toString());
    }
}
