package com.tencent.transfer.ui.module.softdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.transfer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SoftDetailScreenTest {

    /** The item handed in by createIntent is shown: name, version, download count and screenshots. */
    @Test
    public void showsTheGivenApp() {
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

        assertFalse(activity.isFinishing());
        assertEquals("Notes", ((TextView) activity.findViewById(R.id.tv_soft_name)).getText().toString());
        assertEquals(activity.getString(R.string.detail_version, "2.1"),
                ((TextView) activity.findViewById(R.id.tv_soft_version)).getText().toString());
        assertEquals("fast and small", ((TextView) activity.findViewById(R.id.tv_download_size)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_block).getVisibility());
    }
}
