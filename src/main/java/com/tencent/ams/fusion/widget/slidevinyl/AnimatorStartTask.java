/*
 * Runnable that calls onSlideAnimatorStart on the wrapper's listener, which is read from the
 * wrapper when run, not at construction.
 */
package com.tencent.ams.fusion.widget.slidevinyl;

class AnimatorStartTask implements Runnable {
    final SlideVinylInfo.SlideVinylInteractiveListenerWrapper wrapper;

    AnimatorStartTask(SlideVinylInfo.SlideVinylInteractiveListenerWrapper listenerWrapper) {
        wrapper = listenerWrapper;
    }

    @Override
    public void run() {
        wrapper.listener.onSlideAnimatorStart();
    }
}
