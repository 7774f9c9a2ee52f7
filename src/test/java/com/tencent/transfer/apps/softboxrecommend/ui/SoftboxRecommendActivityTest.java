/*
 * Covers the softbox recommendation flow through Robolectric. A receive result screen's continue
 * button opens the recommendation, and its cached check topic is shown, unpicked and partly
 * queued; the notice screen is then checked. Other tests cover a button-card app that was already
 * downloaded and a messages result that must ask for nothing. SoftboxCache's static topic lists
 * and the DownloadManager singleton are shared, so each test clears the caches and removes the
 * tasks it made. releaseRecommendLoads runs first so that a load left over from an earlier test
 * does not block this one.
 */
package com.tencent.transfer.apps.softboxrecommend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.softboxrecommend.cache.SoftboxCache;
import com.tencent.transfer.apps.softboxrecommend.object.TopicInfo;
import com.tencent.transfer.apps.softboxrecommend.protocol.AppInfo;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.DownloadService;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferRes;
import com.tencent.transfer.ui.ServerFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The receive result's continue button opens the softbox recommendation, which lists the known
 * topic's apps as picked, lets select-all unpick them, and queues a picked app for download; the
 * notice screen then counts the downloads and goes back to the role choice.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftboxRecommendActivityTest {

    /**
     * Builds an app with version 1.0, size 2048 and a URL taken from its package. The download key
     * later works out to name plus version plus ".apk", so "Maps" gives "Maps1.0.apk".
     */
    private static AppInfo app(String name, String pkg) {
        AppInfo info = new AppInfo();
        info.setAppName(name);
        info.setPackageName(pkg);
        info.setVersionName("1.0");
        info.setDownloadUrl("http://127.0.0.1/" + pkg + ".apk");
        info.setFileSize(2048);
        return info;
    }

    /**
     * A recommendation load that an earlier test started may wait for ever on an answer that test's
     * main looper never handed on; it holds the loaders' single thread, so it is let go.
     */
    static void releaseRecommendLoads() {
        // getAllStackTraces takes a snapshot of the live threads. A thread that starts after it is
        // not examined.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                // The pattern matches exactly two class names. Each matching thread is interrupted
                // once, and break stops it from being interrupted again for later frames.
                if (frame.getClassName().matches("com\\.tencent\\.transfer\\.business\\.(RecommendFetchTask|LocalLoadTask)")) {
                    // An interrupt only ends the wait if the thread is blocked in a call that
                    // responds to interruption.
                    thread.interrupt();
                    break;
                }
            }
        }
    }

    @Test
    public void continueOpensRecommendationThatQueuesPickedApps() {
        releaseRecommendLoads();
        // The real service's binder is registered so the downloads queued below go through this
        // instance.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(new Intent()));
        TopicInfo topic = new TopicInfo();
        topic.tag = "Apps for the new phone";
        topic.apps = new ArrayList<AppInfo>();
        topic.apps.add(app("Notes", "com.example.notes"));
        topic.apps.add(app("Maps", "com.example.maps"));
        // Only a check topic is cached and there is no button topic, so the activity shows the
        // check card and later opens the notice screen.
        SoftboxCache.buttonTopics.clear();
        SoftboxCache.checkTopics.clear();
        SoftboxCache.checkTopics.add(topic);

        ServerFinishActivity finish = Robolectric.buildActivity(ServerFinishActivity.class).setup().get();
        // The continue button must start the recommendation and also finish the result screen.
        finish.findViewById(R.id.btn_continue_2_improve_phone).performClick();
        Intent next = shadowOf(finish).getNextStartedActivity();
        assertEquals(SoftboxRecommendActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(finish.isFinishing());

        // Built from the recorded intent, so the activity gets whatever extras the result screen
        // set.
        SoftboxRecommendActivity activity = Robolectric.buildActivity(SoftboxRecommendActivity.class, next).setup().get();
        // The topic loader finds no recommendation here and falls back to the cached topic.
        long end = System.currentTimeMillis() + 15000;
        while (activity.checkAdapter == null && System.currentTimeMillis() < end) {
            SystemClock.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two entries, matching the two apps in the cached topic.
        assertEquals(2, activity.mCheckcardMgrView.getAdapter().getCount());
        assertTrue(activity.checkAdapter.isAllSelected());

        // With every entry picked, select-all toggles all of them off.
        activity.findViewById(R.id.selectall).performClick();
        assertFalse(activity.mCheckItems.get(0).selected);
        assertFalse(activity.mCheckItems.get(1).selected);

        // Picks only the second entry by setting its field directly, without a tap.
        activity.mCheckItems.get(1).selected = true;
        // Storage must report mounted before the footer click, or the download path cannot
        // proceed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.checkcard_footer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String key = activity.mCheckItems.get(1).key;
        // The key is the app name "Maps" plus version "1.0" plus ".apk".
        assertEquals("Maps1.0.apk", key);
        assertTrue(DownloadManager.getInstance().containsTask(key));
        // The unpicked first app must not be queued.
        assertFalse(DownloadManager.getInstance().containsTask(activity.mCheckItems.get(0).key));

        // With no button card, the notice screen follows and counts the downloads.
        Intent notice = shadowOf(activity).getNextStartedActivity();
        // No button card was cached, so the notice screen is the next start.
        assertEquals(SoftRecommendNoticeActivity.class.getName(), notice.getComponent().getClassName());
        SoftRecommendNoticeActivity noticeActivity = Robolectric.buildActivity(SoftRecommendNoticeActivity.class, notice)
                .setup().get();
        // The expected text is built from the same string resource with the current size of the
        // download list. The page adds two spaces and ">" after it.
        String count = noticeActivity.getString(R.string.softbox_downloading_x_software,
                DownloadManager.getInstance().getDownloadList().size());
        assertEquals(count + "  >", ((TextView) noticeActivity.findViewById(R.id.srn_wording)).getText().toString());
        // The notice button must lead to the role choice screen, named here by its class name
        // string.
        noticeActivity.findViewById(R.id.srn_button).performClick();
        assertEquals("com.tencent.transfer.ui.ChooseActivity",
                shadowOf(noticeActivity).getNextStartedActivity().getComponent().getClassName());
        // Removes the queued task so the shared DownloadManager is empty for later tests.
        DownloadManager.getInstance().delete(key);
    }

    /** A button-card app downloaded on an earlier visit goes to the installer on a tap, not back to be downloaded. */
    @Test
    @SuppressWarnings("unchecked")
    public void buttonAppDownloadedBeforeInstallsOnTap() throws Exception {
        // Adds a finished item directly into the manager's private downloadItems list by
        // reflection, with no download run. Its key matches the one app("Notes", …) produces, and
        // its apkPath is a real temporary file.
        releaseRecommendLoads();
        DownloadItem done = new DownloadItem();
        done.key = "Notes1.0.apk";
        done.title = "Notes";
        done.state = DownloadState.FINISH;
        done.apkPath = File.createTempFile("Notes", ".apk").getPath();
        Field tasks = DownloadManager.class.getDeclaredField("downloadItems");
        tasks.setAccessible(true);
        ((List<DownloadItem>) tasks.get(DownloadManager.getInstance())).add(done);
        TopicInfo topic = new TopicInfo();
        topic.apps = new ArrayList<AppInfo>();
        topic.apps.add(app("Notes", "com.example.notes"));
        // Only a button topic is cached this time.
        SoftboxCache.checkTopics.clear();
        SoftboxCache.buttonTopics.clear();
        SoftboxCache.buttonTopics.add(topic);

        SoftboxRecommendActivity activity = Robolectric.buildActivity(SoftboxRecommendActivity.class).setup().get();
        long end = System.currentTimeMillis() + 15000;
        // Waits up to 15 seconds for the button card adapter, in the same way as the check-card
        // wait above.
        while (activity.buttonAdapter == null && System.currentTimeMillis() < end) {
            SystemClock.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Taps position 0 with a null view and an id of 0.
        activity.mButtonCardGridView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The state is read before cleanup, and cleanup runs before the assertion, so a failing
        // check still removes the item, the file and the cached topic.
        DownloadState state = activity.mButtonItems.get(0).state;
        DownloadManager.getInstance().delete(done.key);
        new File(done.apkPath).delete();
        SoftboxCache.buttonTopics.clear();
        // FINISH means the tap sent the app to install and did not queue it for download again.
        assertEquals(DownloadState.FINISH, state);
    }

    /** Received messages on a phone with no message store need no SMS role: nothing asks for it. */
    @Test
    public void receivedMessagesWithoutMessageStoreAskForNoRole() {
        // One messages result, marked as transferred, with three items received.
        TransferResult sms = new TransferResult();
        sms.setDataType(UTransferDataType.TRANSFER_SMS);
        sms.setResult(UTransferRes.TRANSFER_SUCC);
        sms.setSuccNum(3);
        sms.setTransferEd(true);
        ArrayList<TransferResult> results = new ArrayList<TransferResult>();
        results.add(sms);
        TransferStatusMsg msg = new TransferStatusMsg();
        msg.setFinalResult(UTransferRes.TRANSFER_SUCC);
        msg.setResult(results);
        Intent intent = new Intent().putExtra("INTENT_EXTRA_RESULT_MESSAGE", msg);

        ServerFinishActivity finish = Robolectric.buildActivity(ServerFinishActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog and no started activity are expected, since a phone with no message store
        // needs no SMS role.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(finish).getNextStartedActivity());
    }
}
