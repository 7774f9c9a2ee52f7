/*
 * Runnable that calls onSlideGestureStart on the wrapper's listener, which is read from the
 * wrapper when run, not at construction.
 */
package com.tencent.ams.fusion.widget.slidevinyl;

class GestureStartTask implements Runnable {
    final SlideVinylInfo.SlideVinylInteractiveListenerWrapper wrapper;

    GestureStartTask(SlideVinylInfo.SlideVinylInteractiveListenerWrapper listenerWrapper) {
        wrapper = listenerWrapper;
    }

    @Override
    public void run() {
        wrapper.listener.onSlideGestureStart();
    }
}
