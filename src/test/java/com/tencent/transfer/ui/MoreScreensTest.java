/*
 * Enters More from the choose screen's top bar and drives More's entries, one per test. Each click
 * is checked through the intent the shadow recorded. Where the next screen matters, that screen is
 * then built from the recorded intent, so it gets exactly the extras it was sent. The feedback
 * test reads the URL the web view last loaded and checks the size of its decoded data. The toggle
 * test builds a second More to read back what the first one stored. The install test plays back a
 * result after installing a package through the package manager's shadow.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ExpandableListView;
import android.widget.ToggleButton;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.file.wechat.WechatFileBrowseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The role choice's More button, and what More opens. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    /** More's Q&A entry opens the Q&A screen, which lists its questions. */
    @Test
    public void moreOpensQuestions() {
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        // The top bar's right button is the More entry.
        choose.findViewById(R.id.custom_topbar_btn_right).performClick();
        Intent more = Shadows.shadowOf(choose).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());

        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class, more).setup().get();
        activity.findViewById(R.id.more_btn_faq).performClick();
        Intent qa = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(QAActivity.class.getName(), qa.getComponent().getClassName());

        // Built from the recorded intent, so the Q&A screen receives the extras More gave it.
        QAActivity questions = Robolectric.buildActivity(QAActivity.class, qa).setup().get();
        ExpandableListView list = questions.findViewById(R.id.qa_expand_list_view);
        // Any question group passes; the exact number comes from the resources.
        assertTrue(list.getExpandableListAdapter().getGroupCount() > 0);
    }

    /**
     * Feedback opens the feedback web page on the feedback address, its data the device details
     * encrypted with the page's RSA key: one 2048-bit block.
     */
    @Test
    public void feedbackLoadsItsPage() throws Exception {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        activity.findViewById(R.id.more_btn_feedback).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());

        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        String url = Shadows.shadowOf((android.webkit.WebView) feedback.findViewById(R.id.feed_back_web)).getLastLoadedUrl();
        // The URL must start with this exact text, appId and pid values included, so the base
        // address and the order of parameters have to stay as they are.
        String prefix = "https://h5.feedback.example/index?appId=YOUR_APP_ID&pid=1&data=";
        assertTrue(url, url.startsWith(prefix));
        // The data parameter is URL-decoded and then Base64-decoded. 256 bytes is 2048 bits
        // divided by 8, a single block for that key size.
        String data = java.net.URLDecoder.decode(url.substring(prefix.length()), "UTF-8");
        assertEquals(256, android.util.Base64.decode(data, android.util.Base64.DEFAULT).length);
    }

    /** Back from the QQ sync assistant's page once it is installed, More stays open. */
    @Test
    public void backFromInstalledQqpimKeepsMore() {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        activity.findViewById(R.id.recommend_layout_qqpim).performClick();
        Intent recommend = Shadows.shadowOf(activity).getNextStartedActivity();
        // The package is installed after the page is opened and before its result comes back, so
        // More finds it installed when the result arrives.
        PackageInfo qqpim = new PackageInfo();
        qqpim.packageName = "com.tencent.qqpim";
        qqpim.applicationInfo = new ApplicationInfo();
        qqpim.applicationInfo.packageName = qqpim.packageName;
        Shadows.shadowOf(activity.getPackageManager()).installPackage(qqpim);
        // RESULT_OK is played back for the recorded intent. With the package now present, More
        // does not finish.
        Shadows.shadowOf(activity).receiveResult(recommend, Activity.RESULT_OK, null);
        assertFalse(activity.isFinishing());
    }

    /** Sound switched on stays on after the recommend toggle is switched on and off. */
    @Test
    public void recommendToggleLeavesSoundAlone() {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ((ToggleButton) activity.findViewById(R.id.togglebutton_sound)).setChecked(true);
        ToggleButton recommend = activity.findViewById(R.id.togglebutton_recommend);
        recommend.setChecked(true);
        recommend.setChecked(false);

        // A fresh More reads the stored state, so the check is on what was saved, not on the first
        // screen's widget.
        MoreActivity again = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertTrue(((ToggleButton) again.findViewById(R.id.togglebutton_sound)).isChecked());
    }

    /** 微信文件管理 opens the WeChat file page as coming from More. */
    @Test
    public void wechatFilesOpenTheBrowsePage() {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        activity.findViewById(R.id.wechat_file_management).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WechatFileBrowseActivity.class.getName(), next.getComponent().getClassName());
        // The src extra carries the value more, which tells the page it was opened from More.
        assertEquals("more", next.getStringExtra("src"));
    }
}
