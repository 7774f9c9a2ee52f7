/*
 * CompletionListener whose onComplete does nothing, for callers that need a listener but no
 * follow-up; the stored activity is never read.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.connect.listener.CompletionListener;

/**
 * 空的完成回调
 */
final class ChooseEmptyCallback implements CompletionListener {
    final ChooseActivity activity;

    ChooseEmptyCallback(ChooseActivity chooseActivity) {
        this.activity = chooseActivity;
    }

    @Override
    public final void onComplete() {
    }
}
