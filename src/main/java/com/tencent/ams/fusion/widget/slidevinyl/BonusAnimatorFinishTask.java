/*
 * Runnable that calls onSlideBonusAnimatorFinish on the wrapper's listener, which is read from the
 * wrapper when run, not at construction.
 */
package com.tencent.ams.fusion.widget.slidevinyl;

class BonusAnimatorFinishTask implements Runnable {
    final SlideVinylInfo.SlideVinylInteractiveListenerWrapper wrapper;

    BonusAnimatorFinishTask(SlideVinylInfo.SlideVinylInteractiveListenerWrapper listenerWrapper) {
        wrapper = listenerWrapper;
    }

    @Override
    public void run() {
        wrapper.listener.onSlideBonusAnimatorFinish();
    }
}
