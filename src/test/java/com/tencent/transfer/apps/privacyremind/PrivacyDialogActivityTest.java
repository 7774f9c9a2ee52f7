/*
 * Opens the privacy dialog twice with the same source extra, clicks cancel on the first and
 * confirm on the second, and checks each result code and the static agreed flag. The two instances
 * share that flag.
 */
package com.tencent.transfer.apps.privacyremind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.transfer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Privacy dialog: confirming records the agreement and answers 2 to the caller; cancelling
 * answers 3 and leaves the agreement unset.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogActivityTest {

    /**
     * Every call builds a fresh activity through its full setup, with EXTRA_SOURCE set to 1.
     */
    private static PrivacyDialogActivity open() {
        Intent intent = new Intent().putExtra(PrivacyDialogActivity.EXTRA_SOURCE, 1);
        return Robolectric.buildActivity(PrivacyDialogActivity.class, intent).setup().get();
    }

    @Test
    public void cancelAnswers3AndConfirmAgrees() {
        // agreed is static and outlives activities, so it is reset here to keep a value from an
        // earlier test from passing the cancel check.
        PrivacyDialogActivity.agreed = false;
        PrivacyDialogActivity cancel = open();
        cancel.findViewById(R.id.privacy_cancel).performClick();
        assertEquals(3, shadowOf(cancel).getResultCode());
        assertTrue(cancel.isFinishing());
        // Cancelling must leave the flag false, just as it was set above.
        assertFalse(PrivacyDialogActivity.agreed);

        // This second instance reads the same static flag, which is still false, so the confirm
        // check below sees only its own change.
        PrivacyDialogActivity confirm = open();
        confirm.findViewById(R.id.privacy_confirm).performClick();
        assertEquals(2, shadowOf(confirm).getResultCode());
        assertTrue(PrivacyDialogActivity.agreed);
    }
}
