/*
 * Fills the folder at WechatFileProvider.WECHAT_FILE_PATH with two pictures and a text file, opens
 * the browse page, runs the main looper, and checks that the page's list is visible and holds only
 * the two pictures.
 */
package com.tencent.transfer.apps.file.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.transfer.R;
import com.tencent.transfer.services.dataprovider.media.dataProcess.WechatFileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The WeChat file page lists the received pictures, and no other files, on its first tab. */
@RunWith(RobolectricTestRunner.class)
public class WechatFileBrowseActivityTest {

    @Test
    public void receivedPicturesAreListed() throws Exception {
        File dir = new File(WechatFileProvider.WECHAT_FILE_PATH);
        dir.mkdirs();
        // Every file is 64 bytes, so on this page the count depends on the file type alone, with
        // no size limit.
        for (String name : new String[] {"a.jpg", "b.png", "notes.txt"}) {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            out.write(new byte[64]);
            out.close();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WechatFileBrowseActivity.class).putExtra("src", "more");
        WechatFileBrowseActivity activity = Robolectric.buildActivity(WechatFileBrowseActivity.class, intent).setup().get();
        // Runs the tasks posted during setup, so a list filled after creation is counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.activity_wechat_file_recycler_view);
        assertTrue(list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Two items are expected: a.jpg and b.png. notes.txt is left out.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
