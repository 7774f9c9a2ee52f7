/*
 * Checks the recommended-app screen through three answers in a row. First it builds the activity
 * with com.b marked as already downloading and waits until the screen's own request has given up
 * and shows the refresh label. Then it hands RecommendCallback.onResult one reply holding three
 * entries and checks the list and the install label. Last it hands an empty container, which must
 * bring back the refresh label. Each step depends on the activity state left by the one before, so
 * the order matters.
 */
package com.tencent.transfer.apps.yyb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.transfer.apps.apprecommend.RecommendItem;

import info.RecommendReply;
import jce.batch.ItemContainerA;
import jce.info.AppInfo;
import jce.info.FileInfo;
import jce.info.RecommendEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Recommended apps: a server answer with entries fills the list (skipping apps already being
 * downloaded), all checked; a failed request or an answer without entries, after the retries,
 * shows "refresh".
 */
@RunWith(RobolectricTestRunner.class)
public class YybBusinessActivityTest {

    /**
     * Builds one entry with the AppInfo and FileInfo fields the screen reads. The description is
     * derived from the name, so "A" gives "A desc", and the version is always "1.0".
     */
    private static RecommendEntry entry(String pkg, String name, long size) {
        RecommendEntry e = new RecommendEntry();
        e.appInfo = new AppInfo();
        e.appInfo.packageName = pkg;
        e.appInfo.appName = name;
        e.appInfo.versionName = "1.0";
        e.fileInfo = new FileInfo();
        e.fileInfo.softName = name + " desc";
        e.fileInfo.fileSize = size;
        return e;
    }

    @Test
    public void answerFillsListAndEmptyAnswersEndInRefresh() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YybBusinessActivity.class);
        ArrayList<String> downloading = new ArrayList<>();
        downloading.add("com.b");
        // Because com.b is listed as downloading, the three-entry answer below should leave only
        // com.a and com.c on screen.
        intent.putStringArrayListExtra("DOWNLOAD_LIST", downloading);
        // setup() runs create, start and resume, so the activity's own request is already under
        // way when this returns.
        YybBusinessActivity activity = Robolectric.buildActivity(YybBusinessActivity.class, intent).setup().get();
        // The screen's own request finds no server here; after its retries it offers "refresh".
        for (int i = 0; i < 400 && !"刷新".equals(activity.installButton.getText().toString()); i++) {
            // Each round sleeps so the request thread can progress, then idles the main looper to
            // run the UI updates it posted. 400 rounds of 50 ms bound the wait at about 20
            // seconds.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop ends quietly on timeout, so this assertion is what fails if the refresh label
        // never appeared.
        assertEquals("刷新", activity.installButton.getText().toString());

        ItemContainerA answer = new ItemContainerA();
        RecommendReply reply = new RecommendReply();
        reply.entries = new ArrayList<>();
        reply.entries.add(entry("com.a", "A", 1000L));
        reply.entries.add(entry("com.b", "B", 2000L));
        reply.entries.add(entry("com.c", "C", 3000L));
        answer.replies = new ArrayList<>();
        answer.replies.add(reply);
        // The answer uses the same nesting the callback reads: a container whose replies list
        // holds one reply whose entries are the apps.
        new RecommendCallback(activity, null).onResult(2452, 0, 0, 0, answer);
        // The callback's screen updates are posted to the main looper, so they run only when it is
        // idled here.
        shadowOf(Looper.getMainLooper()).idle();

        // Three entries minus the downloading com.b leaves 2 rows.
        assertEquals(2, activity.adapter.getItemCount());
        ArrayList<RecommendItem> checked = activity.adapter.getCheckedItems();
        // com.a and com.c keep the server's order, so com.c is at index 1, and its 3000-byte size
        // is carried into the item.
        assertEquals("com.c", checked.get(1).detailId);
        assertEquals(3000L, checked.get(1).fileSize);
        // The number in brackets follows the two checked items.
        assertEquals("安装选中(2)", activity.installButton.getText().toString());

        ItemContainerA empty = new ItemContainerA();
        // Setting recordCount to 2 puts the activity at the end of its retries, so the empty
        // answer below goes straight to refresh.
        activity.recordCount = 2;
        // This container's replies were never set, so the callback finds no entries.
        new RecommendCallback(activity, null).onResult(2452, 0, 0, 0, empty);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("刷新", activity.installButton.getText().toString());
    }
}
