/*
 * Shows the page named by the url extra in a WebView with no title bar. For network URLs a
 * BrowserViewClient keeps http and https links inside the view and hands tel: and sms: links to
 * dial and view intents; other URLs load with the default client. The back key walks the page
 * history before closing the activity.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.tencent.qqpim.fileuri.FileUriHelper;
import com.tencent.transfer.R;

public class WebUI extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.browser);

        webView = (WebView) findViewById(R.id.webview);
        if (webView != null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // These named interfaces are removed on API 11 and later, where
                // removeJavascriptInterface is available.
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }

            String url = getIntent().getStringExtra("url");

            if (URLUtil.isNetworkUrl(url))
            {
                webView.loadUrl(url);
                // JavaScript is turned off only on the network-URL path.
                webView.getSettings().setJavaScriptEnabled(false);
                webView.setWebViewClient(new BrowserViewClient());
            }
            else
            {
                webView.loadUrl(url);
            }
        }

        ImageButton btn = (ImageButton)findViewById(R.id.ImageButton_Back);
        btn.setOnClickListener(new FinishWebClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down is handled here; auto-repeated events fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                finish();
            }
            return true;
		}

		return super.onKeyDown(keyCode, event);
	}

    private final class BrowserViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, final String url) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }

            if (URLUtil.isNetworkUrl(url))
            {
                view.loadUrl(url);
            }
            else if (url.startsWith("tel:"))
            {
                Intent callIntent = new Intent(Intent.ACTION_DIAL, FileUriHelper.getUriFromPath(url));
                startActivity(callIntent);
            }
            else if (url.startsWith("sms:"))
            {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, FileUriHelper.getUriFromPath(url));
                startActivity(smsIntent);
            }
            return true;
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Overridden with an empty body, so the superclass focus handling is not called.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {  
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev)  
    {  
        try   
        {  
            super.dispatchTouchEvent(ev);
        }   
        catch(Exception e)   
        {  
        	StringBuilder s = new StringBuilder();
        	s.append("dispatchTouchEvent(), ").append(e.toString());
        }  
  
        return true;  
    } 
  
	private WebView webView;
}
