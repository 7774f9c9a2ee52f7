package com.tencent.transfer.apps.file.wechat.picker;

import com.tencent.transfer.apps.file.filescan.ScanCallback;

/**
 * Receives load completion and moves the list rebuild onto the UI thread.
 */
final class FragmentLoadCallback implements ScanCallback {
    final WechatMediaFragment fragment;

    FragmentLoadCallback(WechatMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady() {
        // When getActivity() is null the result is dropped and the list is not built.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new LoadCompleteRunnable(this));
        }
    }
}
