/*
 * Each test builds one guide or help screen, clicks a single control, and checks the outcome
 * through the activity's shadow. The outcome is a started intent, the finishing flag or, for the
 * first-run guide, a result round trip through the privacy dialog.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.privacyremind.PrivacyDialogActivity;
import com.tencent.wscl.prefs.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * FirstGuideActivity.sAgreed and the SettingsManager instance are static state that outlive a
 * single test in the same JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {

    /** The usage help's download help leads to the page on getting the app onto the other phone. */
    @Test
    public void downloadHelpOpensDownloadPage() {
        ClientGuideActivity activity = Robolectric.buildActivity(ClientGuideActivity.class).setup().get();
        activity.findViewById(R.id.client_download_help).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadWeshiftActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The title bar's back button closes the help screen. */
    @Test
    public void topBarBackCloses() {
        ServerGuideActivity activity = Robolectric.buildActivity(ServerGuideActivity.class).setup().get();
        activity.findViewById(R.id.custom_topbar_btn_left).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Closing the location guide dialog ends it without opening the settings. */
    @Test
    public void locationGuideCloseFinishes() {
        OpenLocalServiceGuideDialogActivity activity =
                Robolectric.buildActivity(OpenLocalServiceGuideDialogActivity.class).setup().get();
        activity.findViewById(R.id.dialog_btn_close).performClick();
        assertTrue(activity.isFinishing());
        // A null next intent shows that closing started nothing, the settings page included.
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /** The first-run guide asks through the privacy dialog; a cancel keeps the guide, unagreed, to ask again. */
    @Test
    public void privacyCancelKeepsTheGuide() {
        // sAgreed is static and may be left true by an earlier test. Resetting it makes the guide
        // ask for consent during setup.
        FirstGuideActivity.sAgreed = false;
        FirstGuideActivity guide = Robolectric.buildActivity(FirstGuideActivity.class).setup().get();
        // The guide starts the privacy dialog for a result with request code 111, which the round
        // trip below checks.
        ShadowActivity.IntentForResult ask = Shadows.shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(111, ask.requestCode);
        PrivacyDialogActivity dialog = Robolectric.buildActivity(PrivacyDialogActivity.class, ask.intent).setup().get();
        dialog.findViewById(R.id.privacy_cancel).performClick();
        // Robolectric does not deliver the dialog's result by itself. receiveResult feeds the code
        // set by the cancel click back into the guide, together with the original request intent.
        Shadows.shadowOf(guide).receiveResult(ask.intent, Shadows.shadowOf(dialog).getResultCode(), null);

        assertEquals(guide.getString(R.string.on_privacy_denied), ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());
        // The value under KY_HA_AW_PC stays false after a cancel.
        assertFalse(SettingsManager.getInstance().getBoolean("KY_HA_AW_PC"));
        // After a cancel, button1 is how the guide asks again: it starts the privacy dialog once
        // more.
        guide.findViewById(android.R.id.button1).performClick();
        assertEquals(PrivacyDialogActivity.class.getName(),
                Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
