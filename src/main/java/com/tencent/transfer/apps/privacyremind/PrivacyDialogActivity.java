/*
 * Shows a privacy-agreement dialog whose text carries four clickable links, and records the user's
 * choice. onCreate builds the spanned text by attaching one PrivacyLinkSpan per URL at fixed
 * character ranges, then posts a runnable and reports a counter. Any failure during setup finishes
 * the activity at once. onClick(View) handles the two buttons: cancel returns result 3, while
 * confirm sets the static agreed flag and, when launched through start, returns result 2. Back is
 * swallowed, so only those buttons close the dialog.
 */
package com.tencent.transfer.apps.privacyremind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;

/**
 * 隐私协议弹窗
 */
public class PrivacyDialogActivity extends Activity {

    /**
     * Static, so it lasts for the life of the process; this class only ever sets it to true and
     * never clears it.
     */
    public static boolean agreed = false;

    /**
     * Key of the launch-source extra. start puts 1; when the extra is absent, onCreate reads the
     * default 0.
     */
    public static String EXTRA_SOURCE = "SRC";
    private TextView privacyContent;
    /**
     * Read in onClick to decide whether confirming returns result 2.
     */
    int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            Intent intent = getIntent();
            source = intent.getIntExtra(EXTRA_SOURCE, 0);

            setContentView(R.layout.layout_webview_dialog_activity);
            privacyContent = (TextView) findViewById(R.id.privacy_content);
            String protocolText = SdkGlobals.appContext.getString(R.string.str_content_privacy_protocol_dialog);
            // The four link targets, attached in this order to the four ranges below.
            String appPrivacyUrl = "https://privacy.vendor.example/document/priview/b0254f9cfca84f868dc018331cb0369e";
            String appAgreementUrl = "https://privacy.vendor.example/document/preview/394f617d8dd94dda9ccd8f0e5b2cd2d8";
            String accountCenterPrivacyUrl = "https://sdi.vendor.example/v/2021090911504011004";
            String accountCenterAgreementUrl = "https://privacy.vendor.example/document/preview/cc2e0cfbff2c4cca8181dba794523da1";
            SpannableString spannableString = new SpannableString(protocolText);
            // The offsets are fixed indexes into the resource string, so rewording or translating
            // that string means moving them too. setSpan throws when a range runs past the text
            // length, and the catch below turns that into finish().
            spannableString.setSpan(new PrivacyLinkSpan(this, appPrivacyUrl), 5, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new PrivacyLinkSpan(this, appAgreementUrl), 14, 24, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new PrivacyLinkSpan(this, accountCenterPrivacyUrl), 25, 36, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new PrivacyLinkSpan(this, accountCenterAgreementUrl), 37, 48, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            privacyContent.setText(spannableString);
            // Makes a tapped link show no coloured selection background.
            privacyContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
            // Without LinkMovementMethod, taps never reach the ClickableSpan objects.
            privacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
            return;
        }

        // Posting to the decor view delays the runnable until after the current UI message, once
        // the window's view is attached.
        getWindow().getDecorView().post(new PrivacyDialogPostRunnable(this));
        StatReporter.reportCount(91153);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy_cancel: {
                Toast.makeText(PrivacyDialogActivity.this, getString(R.string.on_privacy_denied), Toast.LENGTH_SHORT).show();
                StatReporter.reportCount(91154);
                // Cancel leaves agreed false.
                setResult(3);
                finish();
                break;
            }
            case R.id.privacy_confirm: {
                StatReporter.reportCount(91155);
                // Only instances launched by start have source 1. Any other launch finishes with
                // the Activity default result, RESULT_CANCELED.
                if (source == 1) {
                    setResult(2);
                }
                // Set before finish, so the flag is already true when the caller regains focus.
                agreed = true;
                finish();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Left empty to consume the back key, so the dialog cannot be dismissed without choosing a
     * button.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Uses request code 111 and source 1, so a confirm delivers result 2 and a cancel delivers
     * result 3 to the caller's onActivityResult.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PrivacyDialogActivity.class);
        intent.putExtra(EXTRA_SOURCE, 1);
        activity.startActivityForResult(intent, 111);
    }
}
