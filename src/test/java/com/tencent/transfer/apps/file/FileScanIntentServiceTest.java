/*
 * Exercises the image scan and the file-type scan against real files on the test file system. The
 * first test writes one large and one small picture under FileCollector.weChatRootPath, runs the
 * scan service, polls FileCollector's image list, then opens the send page and expects one entry.
 * The second test writes one document under each of the two roots, runs FileScanner and waits on a
 * latch. Both tests read FileCollector's static lists, so they see whatever the latest scan left
 * there.
 */
package com.tencent.transfer.apps.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqpim.filescanner.FileCollector;
import com.tencent.qqpim.filescanner.FileScanner;
import com.tencent.qqpim.filescanner.LocalFileInfo;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.file.wechat.WechatFileSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Picking WeChat pictures to send: the file scan service finds the pictures in WeChat's folders
 * and the send page lists those of at least 512 KB.
 */
@RunWith(RobolectricTestRunner.class)
public class FileScanIntentServiceTest {

    /**
     * Walks FileCollector.getImageFiles() in order and stops at the first exact string match, so a
     * path written in a different form, such as relative rather than absolute, is not found.
     */
    private static boolean scanned(String path) {
        for (LocalFileInfo info : FileCollector.getImageFiles()) {
            if (path.equals(info.path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * No assertion runs until the page's list is read, so a scan that never finds the picture
     * shows up only as a failed count.
     */
    @Test
    public void scanServiceFindsWechatPicturesAndTheSendPageListsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A false result from mkdirs is ignored, because on a rerun the folder already exists.
        File dir = new File(FileCollector.weChatRootPath, "WeiXin");
        dir.mkdirs();
        File picture = new File(dir, "wx_1.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        // 600 × 1024 = 614400 bytes, which is above the 524288 bytes of 512 KB, so this picture
        // should be listed.
        out.write(new byte[600 * 1024]);
        out.close();
        // Pictures under 512 KB are left out.
        out = new FileOutputStream(new File(dir, "wx_small.jpg"));
        // At 1024 bytes this file is far under the limit, so it should not appear in the count
        // below.
        out.write(new byte[1024]);
        out.close();

        // Calling onHandleIntent by hand runs the scan request on the test thread, because
        // Robolectric only records startService calls and does not run them.
        Intent scan = new Intent(app, FileScanIntentService.class).setAction(FileScanIntentService.ACTION_SCAN);
        FileScanIntentService service = Robolectric.setupService(FileScanIntentService.class);
        service.onHandleIntent(scan);
        // Polls at most 200 times at 10 ms each, about two seconds. It ends quietly on timeout,
        // and the count check below then catches a missing picture.
        for (int i = 0; i < 200 && !scanned(picture.getPath()); i++) {
            Thread.sleep(10);
        }

        Intent intent = new Intent(app, WechatFileSendActivity.class).putExtra("dataType", 1);
        WechatFileSendActivity page = Robolectric.buildActivity(WechatFileSendActivity.class, intent).setup().get();
        // Unless an earlier scan is over, the page's scan starts the service again.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            // Each recorded start is handed to the service by hand until getNextStartedService
            // returns null and the queue is empty.
            service.onHandleIntent(started);
        }
        RecyclerView list = page.findViewById(R.id.activity_wechat_file_recycler_view);
        assertNotNull(list);
        // Up to 500 rounds of about 10 ms. Each round runs the main looper's pending tasks, which
        // is where the page can set the list's adapter.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One item is expected: wx_1.jpg passes the size limit and wx_small.jpg does not.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** A chat folder found under both WeChat roots gives each of its files once. */
    @Test
    public void chatFolderUnderBothRootsListsEachFileOnce() throws Exception {
        String chat = "0123456789abcdef0123456789abcdef";
        // Gives weChatRootPath/<chat>/attachment/notes.txt, the copy of the chat folder under the
        // first root.
        File inRoot = new File(FileCollector.weChatRootPath + "/" + chat + "/attachment", "notes.txt");
        // The chat name is joined straight onto attachmentRootPath with no separator, so the file
        // lands in a chat subfolder only if that root ends in one.
        File inData = new File(FileCollector.attachmentRootPath + chat, "plan.txt");
        for (File file : new File[] {inRoot, inData}) {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[16]);
            out.close();
        }

        // The scan's callback counts the latch down once. If no callback comes within 10 seconds,
        // await returns false and assertTrue fails.
        CountDownLatch done = new CountDownLatch(1);
        new FileScanner().scan(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        int listed = 0;
        for (LocalFileInfo info : FileCollector.getDocumentFiles()) {
            if (info.path.equals(inRoot.getAbsolutePath()) || info.path.equals(inData.getAbsolutePath())) {
                listed++;
            }
        }
        // Two matches means each file was listed exactly once. A file listed twice gives three or
        // more, and a missing one gives fewer.
        assertEquals(2, listed);
    }
}
