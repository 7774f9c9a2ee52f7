package com.tencent.transfer.apps.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.transfer.apps.scoreguide.ScoreGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main page opens on phone transfer with its two pages; coming back from a finished
 * transfer it offers the score guide once an app store from the guide's list is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {

    @Test
    public void mainPageShowsBothPagesAndOffersTheScoreGuideAfterATransfer() {
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, page.viewPager.getAdapter().getCount());
        assertEquals(0, page.viewPager.getCurrentItem());

        Intent back = new Intent(page, MainPageActivity.class).putExtra("INTENT_EXTRA_FROM_TRANSFER_SUCC", true);
        controller.newIntent(back);
        Intent started;
        while ((started = shadowOf(page).getNextStartedActivity()) != null
                && !ScoreGuideActivity.class.getName().equals(started.getComponent().getClassName())) {
        }
        assertNull(started);

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        controller.newIntent(back);
        started = shadowOf(page).getNextStartedActivity();
        assertEquals(ScoreGuideActivity.class.getName(), started.getComponent().getClassName());
    }
}
