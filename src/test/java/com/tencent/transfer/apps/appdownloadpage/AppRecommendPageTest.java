/*
 * Calls AppRecommendPage.start twice on the Robolectric application, first with an empty title and
 * then with a real one. The Intent from the second call is replayed through buildActivity, and the
 * set-up page is checked through its package-visible fields and through views looked up by
 * resource id.
 */
package com.tencent.transfer.apps.appdownloadpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.transfer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * App recommend page: start() hands title, button text and the picture pages to the screen, which
 * builds one page and one dot per item; a blank title opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendPageTest {

    @Test
    public void startOpensPageWithOnePagePerItem() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<AppRecommendPageItemInfo> items = new ArrayList<>();
        items.add(new AppRecommendPageItemInfo("/no/image1.png", "Backup", "Keep photos"));
        items.add(new AppRecommendPageItemInfo("/no/image2.png", "Space", "Free room"));

        // With an empty title nothing is queued, so getNextStartedActivity gives null.
        AppRecommendPage.start(app, "", "Use", "http://localhost/a.apk", "com.x", "X", "", items);
        assertNull(shadowOf(app).getNextStartedActivity());

        AppRecommendPage.start(app, "Try X", "Use now", "http://localhost/a.apk", "com.x", "X", "", items);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Building from the captured Intent means the page reads exactly the extras that start()
        // wrote.
        AppRecommendPage page = Robolectric.buildActivity(AppRecommendPage.class, intent).setup().get();

        assertEquals("com.x", page.packageName);
        // Two items give two page views and two indicator dots.
        assertEquals(2, page.pageViews.size());
        assertEquals(2, page.indicatorGroup.getChildCount());
        assertEquals("Use now", page.button.getText().toString());
        assertEquals("Try X", ((TextView) page.findViewById(R.id.activity_recommend_template_title)).getText().toString());
        // Index 1 is the second item, whose third constructor argument appears in that page's
        // second text view.
        View second = page.pageViews.get(1);
        assertEquals("Free room", ((TextView) second.findViewById(R.id.activity_recommend_gallery_manager_text2)).getText().toString());
    }
}
