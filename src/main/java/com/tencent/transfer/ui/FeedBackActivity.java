package com.tencent.transfer.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.component.WebViewEx;
import com.tencent.transfer.ui.util.H5UrlBuilder;
import com.tencent.wscl.device.StatusBarUtil;

public class FeedBackActivity extends Activity {

    private WebViewEx webView;
    private String feedBackUrl;
    private ValueCallback<Uri> fileCallback;
    /**
     * Set only by showFileChooser and cleared once a result is delivered, so each page request is
     * answered at most once.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Shared by the chooser launch and the result check; results under any other code are ignored.
     */
    private int requestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        feedBackUrl = "https://" + H5UrlBuilder.buildH5Url();
        setContentView(R.layout.activity_feed_back);
        StatusBarTint.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setStatusBarDarkMode(this);
        TopBar topBar = (TopBar) this.findViewById(R.id.feed_back_top_bar);
        topBar.setBackgroundColor(getResources().getColor(
                R.color.pack_background));
        topBar.setTitleTextId(R.string.more_btn_text_feedback, R.color.common_gray);
        topBar.setLeftButton(true, new FeedbackCloseListener(this),
                R.drawable.bg_btn_back);

        webView = (WebViewEx) findViewById(R.id.feed_back_web);
        webView.setWebViewClient(new FeedbackWebViewClient(this));
        webView.setWebViewCallBack(new WebViewCallbackImpl());
        webView.loadUrl(feedBackUrl);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only when there is nothing
        // left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == this.requestCode) {
            if (fileCallback == null && filePathCallback == null) {
                return;
            }
            // Null on cancel or with no returned intent; this value is used only in the single-URI
            // branch.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (filePathCallback != null) {
                if (requestCode == this.requestCode) {
                    if (filePathCallback != null) {
                        Uri[] results = null;
                        if (resultCode == RESULT_OK) {
                            if (intent != null) {
                                String dataString = intent.getDataString();
                                ClipData clipData = intent.getClipData();
                                // A multi-selection arrives as ClipData with one URI per item.
                                if (clipData != null) {
                                    results = new Uri[clipData.getItemCount()];
                                    for (int i = 0; i < clipData.getItemCount(); i++) {
                                        ClipData.Item item = clipData.getItemAt(i);
                                        results[i] = item.getUri();
                                    }
                                }
                                // When the intent also carries a data string, that single URI
                                // replaces the ClipData array; picking one image usually gives an
                                // array of one.
                                if (dataString != null)
                                    results = new Uri[]{Uri.parse(dataString)};
                            }
                        }
                        // Cancel delivers null, which still completes the page's request.
                        filePathCallback.onReceiveValue(results);
                        filePathCallback = null;
                    }
                }
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }

    }

    /**
     * An inner class, so it writes the activity's filePathCallback field and launches the chooser
     * from the activity itself.
     */
    private final class WebViewCallbackImpl implements WebViewEx.WebViewCallBack {

        @Override
        public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
            FeedBackActivity.this.filePathCallback = filePathCallback;
            Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getContentIntent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(getContentIntent, "请选择图片打开方式"),
                    requestCode);
        }
    }
}
