/*
 * Drives the main page through Robolectric. It checks the pager's two pages, delivers the return
 * from a finished transfer with and without an installed store package, taps the two phone
 * entries, presses back once, and opens the photo-clean recommendation. Each test builds its own
 * activity. The score guide test keeps its controller so it can deliver a new intent to the same
 * instance twice.
 */
package com.tencent.transfer.apps.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.mainpage.mainpagerecommend.MainPagePhotoCleanRecommendActivity;
import com.tencent.transfer.apps.scoreguide.ScoreGuideActivity;
import com.tencent.transfer.ui.DateSortPhotoActivity;
import com.tencent.transfer.ui.PackActivity;
import com.tencent.transfer.ui.PlatformSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main page opens on phone transfer with its two pages; coming back from a finished
 * transfer it offers the score guide once an app store from the guide's list is installed. The
 * photo-clean recommendation opens the photo clean.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {

    @Test
    public void mainPageShowsBothPagesAndOffersTheScoreGuideAfterATransfer() {
        // The controller is kept because newIntent must reach this same instance later on.
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter must report two pages, and the pager must open on the first one, index 0.
        assertEquals(2, page.viewPager.getAdapter().getCount());
        assertEquals(0, page.viewPager.getCurrentItem());

        Intent back = new Intent(page, MainPageActivity.class).putExtra("INTENT_EXTRA_FROM_TRANSFER_SUCC", true);
        // newIntent passes the intent to the running activity through onNewIntent rather than
        // creating a new one.
        controller.newIntent(back);
        Intent started;
        // Drains the recorded starts and skips every one that is not the score guide. The loop
        // stops at the first score guide start or when the queue is empty.
        while ((started = shadowOf(page).getNextStartedActivity()) != null
                && !ScoreGuideActivity.class.getName().equals(started.getComponent().getClassName())) {
        }
        // A null result means the queue ran out without a score guide start, because no listed
        // store is installed yet.
        assertNull(started);

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Installs a package with the name set above, so the next return finds a store from the
        // guide's list.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        controller.newIntent(back);
        // The queue was already drained above, so the very next start must be the score guide.
        started = shadowOf(page).getNextStartedActivity();
        assertEquals(ScoreGuideActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The phone transfer page shows its labelled old and new phone entries; old opens the pack screen, new the platform choice. */
    @Test
    public void phoneEntriesShowAndOpenTheirFlows() {
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View oldPhone = page.findViewById(R.id.old_phone_layout);
        View newPhone = page.findViewById(R.id.new_phone_layout);
        // Heights above zero check that both entries were laid out and not just inflated.
        assertTrue(oldPhone.isShown() && oldPhone.getHeight() > 0 && newPhone.getHeight() > 0);
        // Each label is read as the first child of its entry layout, so the label must stay the
        // first child.
        assertEquals(page.getString(R.string.str_old_phone), ((TextView) ((ViewGroup) oldPhone).getChildAt(0)).getText().toString());
        assertEquals(page.getString(R.string.str_new_phone), ((TextView) ((ViewGroup) newPhone).getChildAt(0)).getText().toString());

        oldPhone.performClick();
        // Clicking the old-phone entry must start the pack screen as the very next recorded
        // activity.
        assertEquals(PackActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        newPhone.performClick();
        // getLatestDialog returns the dialog shown most recently, which must be the platform
        // choice opened by the new-phone click.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlatformSelectDialog);
    }

    /** A single back press keeps the main page open; only a second one within two seconds leaves. */
    @Test
    public void oneBackPressKeepsTheMainPage() {
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // Only one press is made, with no time passing, so the test checks just that the first
        // press does not finish the page.
        page.onBackPressed();
        assertFalse(page.isFinishing());
    }

    @Test
    public void photoCleanRecommendationShowsItsTitleAndOpensThePhotoClean() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPagePhotoCleanRecommendActivity.class)
                .putExtra("INTENT_TITLE", "Blurred photos").putExtra("INTENT_SUB_TITLE", "Free some space");
        MainPagePhotoCleanRecommendActivity dialog = Robolectric.buildActivity(MainPagePhotoCleanRecommendActivity.class, intent).setup().get();
        assertEquals("Blurred photos", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Confirming must start the photo clean screen and also finish this dialog.
        assertEquals(DateSortPhotoActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());
    }
}
