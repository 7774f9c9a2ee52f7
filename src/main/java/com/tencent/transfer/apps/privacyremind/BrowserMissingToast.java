/*
 * Runnable that pops a short toast through the context of the given link span, asking the user to
 * install a browser app and retry.
 */
package com.tencent.transfer.apps.privacyremind;

import android.widget.Toast;

final class BrowserMissingToast implements Runnable {
    final PrivacyLinkSpan span;

    BrowserMissingToast(PrivacyLinkSpan span) {
        this.span = span;
    }

    @Override
    public final void run() {
        Toast.makeText(span.context, "请安装浏览器应用后重试", Toast.LENGTH_SHORT).show();
    }
}
