/*
 * Second step of the clean-recycle show: once posted, it calls playAnimation on the block held by
 * the show runnable.
 */
package com.tencent.transfer.ui.component;

final class CleanRecycleAnimateRunnable implements Runnable {
    final CleanRecycleShowRunnable showRunnable;

    CleanRecycleAnimateRunnable(CleanRecycleShowRunnable cleanRecycleShowRunnable) {
        showRunnable = cleanRecycleShowRunnable;
    }

    @Override
    public final void run() {
        showRunnable.block.playAnimation();
    }
}
