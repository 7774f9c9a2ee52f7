/*
 * Builds the clean-tool recommendation activity with no extras and counts the pages its ViewPager
 * adapter offers. It then clicks the back view and expects the activity to be finishing.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.tencent.transfer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clean tool's recommendation: three pages to swipe, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class RecommendScreensTest {

    @Test
    public void cleanMasterShowsItsPages() {
        RecommendCleanMasterActivity activity = Robolectric.buildActivity(RecommendCleanMasterActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.activity_recommend_clean_master_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The click is handled synchronously, so finish() must already have been called when
        // performClick returns.
        activity.findViewById(R.id.activity_recommend_clean_master_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
