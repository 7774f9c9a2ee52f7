/*
 * No-argument completion callback that TransferListener.onCompletion receives.
 */
package com.tencent.transfer.connect.listener;

public interface CompletionListener {
    void onComplete();
}
