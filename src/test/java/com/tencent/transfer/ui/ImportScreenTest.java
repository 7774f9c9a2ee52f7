/*
 * Starts the import screen with a result message holding one contact result whose local record
 * list is empty. After the main looper is idled, the test checks that the screen finishes and
 * passes the message on to FinishActivity.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.module.shiftresult.FinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

/** The new phone's import screen hands its result on to the results screen when done. */
@RunWith(RobolectricTestRunner.class)
public class ImportScreenTest {

    @Test
    public void nothingLeftToImportShowsResults() {
        TransferResult result = new TransferResult();
        result.setDataType(UTransferDataType.TRANSFER_CONTACT);
        // An empty record list leaves nothing to import for the only data type, and that is what
        // sends the screen straight on.
        result.setLocalDataRecord(new ArrayList<>());
        ArrayList<TransferResult> results = new ArrayList<>();
        results.add(result);
        TransferStatusMsg msg = new TransferStatusMsg();
        msg.setResult(results);
        // FROM_CHOOSE is set to true next to the result message, so the screen starts as if opened
        // from the choose flow.
        Intent intent = new Intent().putExtra("INTENT_EXTRA_RESULT_MESSAGE", msg).putExtra("FROM_CHOOSE", true);

        ImportingActivity activity = Robolectric.buildActivity(ImportingActivity.class, intent).setup().get();
        // Idling runs the work the screen posted. Without it, the finish and the next intent could
        // be checked before they happen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), next.getComponent().getClassName());
        // The forwarded message still holds its one result, so the hand-off passes the result list
        // on whole.
        assertEquals(1, ((TransferStatusMsg) next.getSerializableExtra("INTENT_EXTRA_RESULT_MESSAGE")).getResult().size());
    }
}
