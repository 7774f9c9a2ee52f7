/*
 * Drives the local app recommendation screen under Robolectric. It is started with an empty result
 * message and the new-phone flag, handed two recommendation entries directly through
 * showRecommendList, and then judged by its action button's label and its adapter's checked items.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.TransferStatusMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import jce.info.AppInfo;
import jce.info.FileInfo;
import jce.info.RecommendEntry;

/** The auto-app recommendation screen: a fetched list shows with the first pick ticked; select-all ticks all. */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendLocalScreenTest {

    @Test
    public void selectAllTicksEveryApp() {
        // Both extras go under the keys the result screens use. The message itself carries no
        // result.
        Intent intent = new Intent().putExtra("INTENT_EXTRA_RESULT_MESSAGE", new TransferStatusMsg())
                .putExtra("INTENT_EXTRA_IS_NEW_PHONE", true);
        AppRecommendLocalActivity activity = Robolectric.buildActivity(AppRecommendLocalActivity.class, intent).setup().get();
        ArrayList<RecommendEntry> list = new ArrayList<RecommendEntry>();
        // Two entries with distinct package names. Each also gets an empty FileInfo, so the list
        // holds two selectable apps.
        for (String name : new String[] {"com.example.a", "com.example.b"}) {
            RecommendEntry entry = new RecommendEntry();
            entry.appInfo = new AppInfo();
            entry.appInfo.packageName = name;
            entry.fileInfo = new FileInfo();
            list.add(entry);
        }
        // The second argument is 1, and the label checked next shows a count of 1 while the list
        // holds two entries. So only one entry starts ticked before select-all.
        activity.showRecommendList(list, 1);
        Button action = activity.findViewById(R.id.activity_app_recommend_local_btn);
        assertEquals("安装选中(1)", action.getText().toString());

        // After this click the checked count goes from 1 to 2, the whole list.
        activity.findViewById(R.id.activity_app_recommend_local_select_all).performClick();
        assertEquals(2, activity.adapter.getCheckedItems().size());
    }
}
