/*
 * Robolectric tests for the privacy agreement screen and the two in-app web pages. A click on an
 * agreement link is checked through the Intent it starts. That same Intent then builds the web
 * activity, and the WebView's shadow reports which address was loaded.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.privacysetting.PrivacyAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PrivacyScreensTest {

    /** A tapped agreement opens in the in-app web page, titled like its link. */
    @Test
    public void agreementLinkOpensWebPage() {
        PrivacyAgreementActivity activity = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        activity.findViewById(R.id.agreement_use).performClick();
        // The click starts no real activity. The shadow records the Intent, which is reused below
        // so the web page is built exactly as the agreement screen asked for it.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferWebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.str_agreement_use), next.getStringExtra("title"));

        TransferWebviewActivity web = Robolectric.buildActivity(TransferWebviewActivity.class, next).setup().get();
        ShadowWebView shadowWebView = Shadows.shadowOf(web.webView);
        // The test never sets the url extra itself, so whatever address the agreement screen put
        // in must be the one the WebView loaded.
        assertEquals(next.getStringExtra("url"), shadowWebView.getLastLoadedUrl());
    }

    /** The plain web page loads the address it is given. */
    @Test
    public void webUiLoadsItsAddress() {
        Intent intent = new Intent().putExtra("url", "http://localhost/help.html");
        WebUI web = Robolectric.buildActivity(WebUI.class, intent).setup().get();
        assertEquals("http://localhost/help.html", Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Without an address the web page has nothing to show and closes. */
    @Test
    public void webPageWithoutUrlCloses() {
        ActivityController<TransferWebviewActivity> controller =
                Robolectric.buildActivity(TransferWebviewActivity.class, new Intent()).setup();
        // setup() runs create, start and resume, so isFinishing here means finish() was called
        // during one of them.
        assertTrue(controller.get().isFinishing());
    }
}
