/*
 * Binds a real DownloadService, opens the feature page for one SoftItem, and checks the wording
 * and the download button label. It then taps the button and checks that the task is queued and
 * the progress bar has replaced the button. The task is removed at the end because the
 * DownloadManager singleton outlives the test.
 */
package com.tencent.transfer.apps.softboxrecommend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.softboxrecommend.object.SoftItem;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The feature page shows the app's wording and its download button, which queues the app. */
@RunWith(RobolectricTestRunner.class)
public class ImproveFunctionShowActivityTest {

    @Test
    public void showsFeatureAndDownloadsFromItsButton() {
        // Registers the created service's binder, so any bindService for DownloadService connects
        // to this instance.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(new Intent()));
        // Storage is marked as mounted so the download path can proceed when the button is
        // clicked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SoftItem item = new SoftItem();
        item.name = "com.example.backup";
        item.key = "Backup2.0.apk";
        item.downloadUrl = "http://127.0.0.1/backup.apk";
        item.fileSize = 1024;
        // A pipe-separated info string. The wording checked below is its third field.
        item.improveInfo = "0|Back up|Keeps your photos safe|http://127.0.0.1/backup.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImproveFunctionShowActivity.class)
                .putExtra("SERIALIZABLE", item).putExtra("INDEX", 1);

        ImproveFunctionShowActivity activity = Robolectric.buildActivity(ImproveFunctionShowActivity.class, intent)
                .setup().get();
        // Runs the main looper's posted tasks so that text set after creation is in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Keeps your photos safe", ((TextView) activity.findViewById(R.id.ifs_wording)).getText().toString());
        Button button = activity.findViewById(R.id.ifs_button);
        assertEquals(activity.getString(R.string.more_recommend_download), button.getText().toString());

        button.performClick();
        // Runs the tasks the click posted, so the queue and the view changes are in effect before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DownloadManager.getInstance().containsTask("Backup2.0.apk"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ifs_progressbar).getVisibility());
        // After the click the button is INVISIBLE rather than GONE, and the progress bar shows in
        // its place.
        assertEquals(View.INVISIBLE, button.getVisibility());
        // Removes the task from the shared DownloadManager so it cannot leak into later tests.
        DownloadManager.getInstance().delete("Backup2.0.apk");
    }
}
