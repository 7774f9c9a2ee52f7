/*
 * Checks the transfer result screen built from a TransferStatusMsg. result() makes one
 * TransferResult per data type, the message goes in as an Intent extra, and the title and the
 * success and failure buttons are read back. A third test opens the screen with no extras and
 * clicks the SMS write guide's confirm button to see which Intent it starts.
 */
package com.tencent.transfer.ui.module.shiftresult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.role.RoleManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FinishScreenTest {

    /**
     * Builds a TransferResult from a data type, an outcome and a success count. Every non-success
     * case here passes a count of 0.
     */
    private static TransferResult result(UTransferDataType type, UTransferRes res, int succ) {
        TransferResult r = new TransferResult();
        r.setDataType(type);
        r.setResult(res);
        r.setSuccNum(succ);
        return r;
    }

    /** A cancelled type and a plainly failed one count as failed: the sender sees the failure title and the retry button. */
    @Test
    public void showsFailedTypes() {
        List<TransferResult> results = new ArrayList<TransferResult>();
        // One success and two non-successes, the cancelled photos and the failed SMS, so the
        // title's count should be 2.
        results.add(result(UTransferDataType.TRANSFER_CONTACT, UTransferRes.TRANSFER_SUCC, 10));
        results.add(result(UTransferDataType.TRANSFER_PHOTO, UTransferRes.TRANSFER_CANCEL, 0));
        results.add(result(UTransferDataType.TRANSFER_SMS, UTransferRes.TRANSFER_FAILED, 0));
        TransferStatusMsg msg = new TransferStatusMsg();
        msg.setResult(results);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishActivity.class);
        intent.putExtra("INTENT_EXTRA_IS_SENDER", true);
        intent.putExtra("INTENT_EXTRA_RESULT_MESSAGE", msg);

        FinishActivity activity = Robolectric.buildActivity(FinishActivity.class, intent).setup().get();

        // The expected title comes from the same format resource with 2, so the check follows the
        // resource's wording rather than a fixed text.
        assertEquals(activity.getString(R.string.str_transfer_N_data_fail, 2),
                ((TextView) activity.findViewById(R.id.finish_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finish_btn_fail).getVisibility());
        // With failures present, the failure button shows and the success button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.finish_btn_succ).getVisibility());
    }

    /** On the receiving phone a refused software result hides nothing: a cancelled type still shows as failed. */
    @Test
    public void receiverShowsFailedTypeBesideRefusedSoftware() {
        List<TransferResult> results = new ArrayList<TransferResult>();
        // No INTENT_EXTRA_IS_SENDER extra, so this run is the receiving phone. Only the cancelled
        // photos count, giving 1 in the title; the refused software adds nothing.
        results.add(result(UTransferDataType.TRANSFER_SOFTWARE, UTransferRes.TRANSFER_REFUSED, 0));
        results.add(result(UTransferDataType.TRANSFER_PHOTO, UTransferRes.TRANSFER_CANCEL, 0));
        TransferStatusMsg msg = new TransferStatusMsg();
        msg.setResult(results);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishActivity.class);
        intent.putExtra("INTENT_EXTRA_RESULT_MESSAGE", msg);

        FinishActivity activity = Robolectric.buildActivity(FinishActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.str_transfer_N_data_fail, 1),
                ((TextView) activity.findViewById(R.id.finish_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finish_btn_fail).getVisibility());
    }

    /** Confirming the SMS write guide without the SMS permission yet asks to become the default SMS app. */
    @Test
    public void smsGuideAsksForTheSmsRoleWithoutSmsPermission() {
        // Built with no extras: only the dialog is needed, not any results.
        FinishActivity activity = Robolectric.buildActivity(FinishActivity.class).setup().get();
        // Robolectric grants no runtime permissions unless told to, so the SMS permission is
        // missing here as the case requires.
        activity.showSmsWriteGuideDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.oneButton).performClick();

        // ACTION_REQUEST_ROLE is the action of the Intent RoleManager.createRequestRoleIntent
        // returns.
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
