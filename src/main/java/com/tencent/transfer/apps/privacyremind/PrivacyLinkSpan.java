/*
 * Clickable text span drawn as a blue underlined link. When tapped, it opens its URL with an
 * ACTION_VIEW intent through the stored context. If no activity can handle the intent, a
 * BrowserMissingToast is queued on the UI thread.
 */
package com.tencent.transfer.apps.privacyremind;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.transfer.tool.MainThreadUtil;

public final class PrivacyLinkSpan extends ClickableSpan {

    /**
     * Package-visible so BrowserMissingToast can build its toast from the same context.
     */
    Context context;

    private String url;

    public PrivacyLinkSpan(Context context, String linkUrl) {
        this.context = context;
        url = linkUrl;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#2289ff"));
        ds.setUnderlineText(true);
    }

    @Override
    public final void onClick(View widget) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // With no app able to view the URI, this throws ActivityNotFoundException, and the
            // catch falls back to the toast.
            context.startActivity(intent);
        } catch (Exception ex) {
            MainThreadUtil.runOnUiThread(new BrowserMissingToast(this));
        }
    }
}
