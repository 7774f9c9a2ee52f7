package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.privacysetting.PrivacyAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyScreensTest {

    @Before
    public void setUp() {
        SdkGlobals.appContext = RuntimeEnvironment.getApplication();
        // TApplication starts the stat reporter with the channel key; the screens report through it.
        StatReporter.init("test");
    }

    /** A tapped agreement opens in the in-app web page, titled like its link. */
    @Test
    public void agreementLinkOpensWebPage() {
        PrivacyAgreementActivity activity = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        activity.findViewById(R.id.agreement_use).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferWebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.str_agreement_use), next.getStringExtra("title"));

        TransferWebviewActivity web = Robolectric.buildActivity(TransferWebviewActivity.class, next).setup().get();
        ShadowWebView shadowWebView = Shadows.shadowOf(web.webView);
        assertEquals(next.getStringExtra("url"), shadowWebView.getLastLoadedUrl());
    }

    /** Without an address the web page has nothing to show and closes. */
    @Test
    public void webPageWithoutUrlCloses() {
        ActivityController<TransferWebviewActivity> controller =
                Robolectric.buildActivity(TransferWebviewActivity.class, new Intent()).setup();
        assertTrue(controller.get().isFinishing());
    }
}
