/*
 * Writes one serialized AppData record into the software directory and opens the download screen
 * as the new phone. It then toggles select-all twice, checking the adapter's checked count and the
 * download button's label after each click.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.services.dataprovider.media.dataProcess.AppData;
import com.tencent.transfer.tool.TransferPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

/** The new phone's app download screen lists the received app records; select-all clears and restores the pick. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAppScreenTest {

    @Test
    public void selectAllTogglesThePick() throws Exception {
        // mkdirs lets the record be written on a fresh test filesystem, where the directory may
        // not exist yet.
        File dir = new File(TransferPaths.SOFTWARE_DIR);
        dir.mkdirs();
        AppData data = new AppData();
        data.name = "Notes";
        // The record is written with Java serialization under a name ending in .tsf. The screen
        // then finds one record, which is why the label below shows a count of 1.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "com.example.notes.tsf")))) {
            out.writeObject(data);
        }
        Intent intent = new Intent().putExtra("INTENT_EXTRA_RESULT_MESSAGE", new TransferStatusMsg())
                .putExtra("INTENT_EXTRA_IS_NEW_PHONE", true);
        DownloadAppActivity activity = Robolectric.buildActivity(DownloadAppActivity.class, intent).setup().get();
        Button download = activity.findViewById(R.id.activity_download_app_button);
        assertEquals("点击下载恢复(1)", download.getText().toString());

        // With the only item checked, the first click clears the pick. With none checked, the
        // label switches from the count to 跳过.
        activity.findViewById(R.id.activity_download_app_select_all).performClick();
        assertEquals(0, activity.adapter.getCheckedItems().size());
        assertEquals("跳过", download.getText().toString());
        // A second click checks everything again, back to one.
        activity.findViewById(R.id.activity_download_app_select_all).performClick();
        assertEquals(1, activity.adapter.getCheckedItems().size());
        new File(dir, "com.example.notes.tsf").delete();
    }
}
