/*
 * Runnable that calls onSlideAnimatorFinish on the wrapper's listener, which is read from the
 * wrapper when run, not at construction.
 */
package com.tencent.ams.fusion.widget.slidevinyl;

class AnimatorFinishTask implements Runnable {
    final SlideVinylInfo.SlideVinylInteractiveListenerWrapper wrapper;

    AnimatorFinishTask(SlideVinylInfo.SlideVinylInteractiveListenerWrapper listenerWrapper) {
        wrapper = listenerWrapper;
    }

    @Override
    public void run() {
        wrapper.listener.onSlideAnimatorFinish();
    }
}
