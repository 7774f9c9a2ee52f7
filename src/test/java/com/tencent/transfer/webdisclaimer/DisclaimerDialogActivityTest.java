/*
 * Robolectric checks of the disclaimer flow. The helper's host test decides which URLs need the
 * dialog. Each dialog case builds the activity with url and title extras, clicks one of its two
 * buttons, and inspects the started intent recorded by the shadow and whether the activity is
 * finishing.
 */
package com.tencent.transfer.webdisclaimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.TransferWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Web disclaimer: pages outside the whitelist get the disclaimer first; agreeing opens the page in
 * the app's web view, declining only closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DisclaimerDialogActivityTest {

    /**
     * setup runs create, start and resume, so findViewById finds the inflated buttons; each call
     * gives a separate instance.
     */
    private static DisclaimerDialogActivity open(String url) {
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "T");
        return Robolectric.buildActivity(DisclaimerDialogActivity.class, intent).setup().get();
    }

    @Test
    public void onlyForeignPagesNeedTheDisclaimer() {
        assertFalse(DisclaimerHelper.shouldShowDisclaimer("https://kf.qq.com/faq.html"));
        assertTrue(DisclaimerHelper.shouldShowDisclaimer("https://example.com/page"));
    }

    @Test
    public void agreeingOpensThePageAndDecliningOnlyCloses() {
        DisclaimerDialogActivity agree = open("https://example.com/page");
        agree.findViewById(R.id.disclaimer_positive_btn).performClick();
        // The shadow hands back started intents in order, so this is the one the positive click
        // fired, and it must carry the same url extra.
        Intent web = shadowOf(agree).getNextStartedActivity();
        assertEquals(TransferWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/page", web.getStringExtra("url"));
        assertTrue(agree.isFinishing());

        DisclaimerDialogActivity decline = open("https://example.com/page");
        decline.findViewById(R.id.disclaimer_negative_btn).performClick();
        // Null here means the negative click started no activity at all.
        assertNull(shadowOf(decline).getNextStartedActivity());
        assertTrue(decline.isFinishing());
    }
}
