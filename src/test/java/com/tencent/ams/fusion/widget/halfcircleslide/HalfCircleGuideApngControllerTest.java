/*
 * Checks under Robolectric that a HalfCircleGuideApngController can be restarted: it is set up on
 * an ImageView, started, stopped and started again, and the view must then hold a drawable.
 */
package com.tencent.ams.fusion.widget.halfcircleslide;

import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HalfCircleGuideApngControllerTest {

    /** A guide started again after stop() shows its animation again. */
    @Test
    public void guideShowsAgainWhenStartedAfterStop() {
        ImageView guide = new ImageView(RuntimeEnvironment.getApplication());
        HalfCircleGuideApngController controller = new HalfCircleGuideApngController();
        controller.setup(guide);
        controller.start();
        controller.stop();

        // The second start on the same controller and view is the case under test, and the
        // drawable is read only after it.
        controller.start();

        assertNotNull(guide.getDrawable());
    }
}
