/*
 * Lists five agreement documents as underlined text links and opens the tapped one in
 * TransferWebviewActivity. onCreate wraps each string resource in a <u> tag and passes it through
 * Html.fromHtml to draw the underline. It also registers the activity itself as click listener on
 * all five views. onClick maps the tapped view id to a fixed document URL and passes the same
 * string resource used for the link text as the web page title.
 */
package com.tencent.transfer.ui.privacysetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.TransferWebviewActivity;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.wscl.device.StatusBarUtil;

/**
 * Implements OnClickListener itself, so one switch in onClick serves all five link views
 * registered in onCreate.
 */
public class PrivacyAgreementActivity extends Activity implements View.OnClickListener {

    TextView agreementPrivacyView;

    TextView agreementUseView;

    TextView agreementChildView;

    TextView agreementSdkView;

    TextView agreementCollectView;

    public static void launch(Activity activity) {
        activity.startActivity(
                new Intent(activity, PrivacyAgreementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agreement);

        TopBar topBar = (TopBar) findViewById(R.id.activity_more_top_bar);
        topBar.setBackgroundColor(getResources().getColor(R.color.pack_background));
        topBar.setTitleTextId(R.string.more_btn_text_privacy_agreement, R.color.common_gray);
        topBar.setLeftButton(true, new PrivacyAgreementBackClickListener(this), R.drawable.bg_btn_back);

        StatusBarTint.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setStatusBarDarkMode(this);

        agreementPrivacyView = (TextView) findViewById(R.id.agreement_privacy);
        agreementPrivacyView.setOnClickListener(this);
        // Html.fromHtml parses the whole string as HTML, so any markup characters in the resource
        // text are interpreted rather than shown literally.
        agreementPrivacyView.setText(Html.fromHtml("<u>" + getString(R.string.str_agreement_privacy) + "</u>"));

        agreementUseView = (TextView) findViewById(R.id.agreement_use);
        agreementUseView.setOnClickListener(this);
        agreementUseView.setText(Html.fromHtml("<u>" + getString(R.string.str_agreement_use) + "</u>"));

        agreementChildView = (TextView) findViewById(R.id.agreement_child);
        agreementChildView.setOnClickListener(this);
        agreementChildView.setText(Html.fromHtml("<u>" + getString(R.string.str_agreement_child) + "</u>"));

        agreementSdkView = (TextView) findViewById(R.id.agreement_sdk);
        agreementSdkView.setOnClickListener(this);
        agreementSdkView.setText(Html.fromHtml("<u>" + getString(R.string.str_agreement_sdk) + "</u>"));

        agreementCollectView = (TextView) findViewById(R.id.agreement_collect_personal_info);
        agreementCollectView.setOnClickListener(this);
        agreementCollectView
                .setText(Html.fromHtml("<u>" + getString(R.string.str_agreement_auto_collection_list) + "</u>"));
    }

    @Override
    public void onClick(View v) {

        // The case labels need R.id values that are compile-time constants. Each title is read
        // through SdkGlobals.appContext rather than this activity.
        switch (v.getId()) {
            case R.id.agreement_privacy:
                // The title passed along is the same string shown as this link's text, so the web
                // page heading matches what was tapped.
                final String url = "https://privacy.example/document/priview/b0254f9cfca84f868dc018331cb0369e";
                TransferWebviewActivity
                        .launch(PrivacyAgreementActivity.this, url, SdkGlobals.appContext.getString(R.string.str_agreement_privacy));
                break;
            case R.id.agreement_use:
                final String useUrl = "https://docs.example/v/2021090911504011004";
                TransferWebviewActivity
                .launch(PrivacyAgreementActivity.this, useUrl, SdkGlobals.appContext.getString(R.string.str_agreement_use));
                break;
            case R.id.agreement_child:
                final String childUrl = "https://privacy.example/document/preview/394f617d8dd94dda9ccd8f0e5b2cd2d8";
                TransferWebviewActivity
                        .launch(PrivacyAgreementActivity.this, childUrl, SdkGlobals.appContext.getString(R.string.str_agreement_child));
                break;
            case R.id.agreement_sdk:
                final String sdkUrl = "https://privacy.example/document/preview/cc2e0cfbff2c4cca8181dba794523da1";
                TransferWebviewActivity
                        .launch(PrivacyAgreementActivity.this, sdkUrl, SdkGlobals.appContext.getString(R.string.str_agreement_sdk));
                break;
            case R.id.agreement_collect_personal_info:
                final String url1 = "https://privacy.example/document/preview/de9432a0340141b6bdd96d774532423f";
                TransferWebviewActivity
                        .launch(PrivacyAgreementActivity.this, url1, SdkGlobals.appContext.getString(R.string.str_agreement_auto_collection_list));
                break;
            // Views other than the five wired in onCreate do nothing.
            default:
                break;
        }
    }
}
