/*
 * Builds AppRecommendActivity with the new-phone extra and the stored switch off, then checks that
 * it closes itself and starts FinishActivity with the sender flag cleared.
 */
package com.tencent.transfer.apps.apprecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.transfer.ui.module.shiftresult.FinishActivity;
import com.tencent.wscl.device.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With the recommendation switch off, the page hands the transfer result on to the finish page. */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendActivityTest {

    @Test
    public void switchedOffPageGoesStraightToTheFinishPage() {
        PrefsUtil.putBoolean("k_s_w", false); // the settings stay loaded from earlier tests in this JVM
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppRecommendActivity.class)
                .putExtra("INTENT_EXTRA_IS_NEW_PHONE", true);
        AppRecommendActivity page = Robolectric.buildActivity(AppRecommendActivity.class, intent).setup().get();
        // isFinishing is already true right after setup, so the page closes during its own
        // creation.
        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so the check fails if the extra is missing and passes only if the
        // page wrote false.
        assertFalse(next.getBooleanExtra("INTENT_EXTRA_IS_SENDER", true));
    }
}
