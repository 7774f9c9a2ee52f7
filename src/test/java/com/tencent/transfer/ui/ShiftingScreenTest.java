/*
 * Drives the transfer progress activity by hand. Instead of a live transfer, status() builds
 * Messages that are passed straight to notifyMessage. The sender case reaches the activity as the
 * app does: through the QR page's jumpToShifting and the Intent it starts, with the selected items
 * taken from PackActivity's static list. The receiver case only creates the activity. Results are
 * read back through the list adapter's row view and the progress bar.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferState;
import com.tencent.transfer.ui.module.shift.ShiftingActivity;
import com.tencent.transfer.ui.transfer.TransferItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old phone's send screen, opened from its QR page: the transfer listener's status moves the row on. */
@RunWith(RobolectricTestRunner.class)
public class ShiftingScreenTest {

    @Test
    public void sendScreenShowsProgress() {
        StorageStats stats = new StorageStats();
        stats.count = 3;
        // selectedMediaLists is static and outlives each test, so it is cleared first. The single
        // contacts item with a count of 3 gives the row's total.
        PackActivity.selectedMediaLists.clear();
        PackActivity.selectedMediaLists.add(new TransferItem(0, stats, UTransferDataType.TRANSFER_CONTACT));
        Intent qr = new Intent().putExtra("INTENT_EXTRA_SSID", "Transfer-1").putExtra("INTENT_EXTRA_TOTAL_SIZE", "1KB")
                .putExtra("INTENT_EXTRA_TOTAL_TIME", "1分钟").putExtra("QRSTRING", "ssid=Transfer-1;key=");
        ResourcePackActivity pack = Robolectric.buildActivity(ResourcePackActivity.class, qr).setup().get();
        ResourcePackActivity.jumpToShifting(pack);
        // The Intent jumpToShifting started is captured rather than rebuilt, so the send screen
        // gets whatever extras the app put in.
        Intent open = shadowOf(pack).getNextStartedActivity();
        ShiftingActivity activity = Robolectric.buildActivity(ShiftingActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // BEGIN goes before TRANSFERRING, in a transfer's order. Index 2 of the 3 contacts gives
        // the row text 2/3.
        activity.notifyMessage(status(UTransferState.TRANSFER_DATA_BEGIN, 0));
        activity.notifyMessage(status(UTransferState.TRANSFER_DATA_TRANSFERRING, 2));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.transfer_list);
        // getView builds row 0 from the adapter's current data, so the check does not depend on
        // the ListView having laid itself out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2/3", ((TextView) row.findViewById(R.id.num)).getText().toString());
        assertEquals(activity.getString(R.string.str_sending), ((TextView) row.findViewById(R.id.state_wording)).getText().toString());
        activity.finish();
    }

    /** The new phone's screen takes an init end that carries no summaries: its bar then runs on its own. */
    @Test
    public void receiveScreenTakesInitEndWithoutSummaries() {
        // Only create() runs, not setup(), so the message arrives before start and resume.
        ShiftingActivity activity = Robolectric.buildActivity(ShiftingActivity.class,
                new Intent().putExtra("INTENT_EXTRA_IS_NEW_PHONE", true)).create().get();

        activity.notifyMessage(status(UTransferState.TRANSFER_INIT_END, 0));
        // With no summaries to size it from, the bar's maximum is expected to be 100.
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getMax());
        activity.finish();
    }

    /**
     * Wraps a state for the contacts type into a Message, with what set to 9 and the
     * TransferStatusMsg as obj. current becomes the message's current index: 2 gives the 2 of 2/3
     * above.
     */
    private static Message status(UTransferState state, int current) {
        TransferStatusMsg msg = new TransferStatusMsg();
        msg.setStatus(state);
        msg.setDataType(UTransferDataType.TRANSFER_CONTACT);
        msg.setCurrentIndex(current);
        Message message = Message.obtain();
        message.what = 9;
        message.obj = msg;
        return message;
    }
}
