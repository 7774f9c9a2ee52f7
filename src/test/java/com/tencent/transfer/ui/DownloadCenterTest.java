/*
 * Runs the download center against a real DownloadService bound through the shadow application, so
 * the screen and the test share the DownloadManager singleton. The test first empties that
 * singleton and starts the screen through its own start helper from a plain host activity, then
 * checks the empty hint. It then adds one item and idles the main looper before checking the list.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.tencent.transfer.R;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.DownloadService;
import com.tencent.transfer.download.object.DownloadItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The download center shows the hint while nothing downloads, and lists a download once it is added. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCenterTest {

    @Test
    public void listsDownloadsAsTheyAreAdded() {
        Application app = RuntimeEnvironment.getApplication();
        // Binding does not really happen under Robolectric. Registering this service's binder for
        // its component name makes a bindService call for DownloadService receive this instance.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent()));
        // Downloads left by earlier tests in this JVM are dropped, so the center opens empty.
        ArrayList<String> keys = new ArrayList<String>();
        // Keys are gathered first and deleted in one call afterwards, not inside the loop over the
        // manager's own list.
        for (DownloadItem left : DownloadManager.getInstance().getDownloadItems()) {
            keys.add(left.key);
        }
        DownloadManager.getInstance().deleteDownloads(keys);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent that start sends from host is taken from the host's shadow. The screen is
        // then built with exactly the extras start puts in, scene RECOVER included.
        SoftboxManageCenterActivity.start(host, DownloadItem.Scene.RECOVER);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SoftboxManageCenterActivity activity = Robolectric.buildActivity(SoftboxManageCenterActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.softbox_manage_listview);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.softbox_manage_content_null).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        DownloadItem item = new DownloadItem();
        item.key = "center.apk";
        item.title = "Center";
        item.packageName = "com.example.center";
        ArrayList<DownloadItem> items = new ArrayList<DownloadItem>();
        items.add(item);
        DownloadManager.getInstance().addTasks(items);
        // Idling runs whatever the add posted to the main looper before the list's visibility and
        // count are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        // The screen is closed first, then the item is removed by the same key set above.
        activity.finish();
        DownloadManager.getInstance().delete("center.apk");
    }
}
