/*
 * Builds a failed result message, passes it in the result-message extra, and checks the sender's
 * two result text views against the app's own string resources.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sender's result screen, handed the result message as the result screens get it: a timeout shows as a failure. */
@RunWith(RobolectricTestRunner.class)
public class ClientFinishScreenTest {

    @Test
    public void failedSendShowsTheReason() {
        TransferStatusMsg msg = new TransferStatusMsg();
        // TRANSFER_FAILED selects the failure title. Result code 10000 is the one whose sub-result
        // this test expects to read as the timeout text.
        msg.setFinalResult(UTransferRes.TRANSFER_FAILED);
        msg.setResultCode(10000);
        Intent intent = new Intent().putExtra("INTENT_EXTRA_RESULT_MESSAGE", msg);
        ClientFinishActivity activity = Robolectric.buildActivity(ClientFinishActivity.class, intent).setup().get();

        // The title is the send string followed directly by the error string, with nothing between
        // them, so any separator added in either resource or in the screen would break this.
        assertEquals(activity.getString(R.string.shiftfinish_send) + activity.getString(R.string.shiftfinish_error),
                ((TextView) activity.findViewById(R.id.c_shiftfinish_result)).getText().toString());
        assertEquals(activity.getString(R.string.net_error_timeout),
                ((TextView) activity.findViewById(R.id.c_shiftfinish_sub_result)).getText().toString());
    }
}
