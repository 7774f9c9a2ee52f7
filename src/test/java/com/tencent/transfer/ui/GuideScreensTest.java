package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.transfer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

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
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
