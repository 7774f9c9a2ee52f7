/*
 * Runnable that carries a slide gesture's result (success flag, x and y offsets and angle), all
 * fixed at construction, and passes them to onSlideGestureFinish on the wrapper's listener when
 * run, reading the listener only then.
 */
package com.tencent.ams.fusion.widget.slidevinyl;

class GestureFinishTask implements Runnable {
    final SlideVinylInfo.SlideVinylInteractiveListenerWrapper wrapper;
    final boolean success;
    final float xOffset;
    final float yOffset;
    final float angle;

    GestureFinishTask(SlideVinylInfo.SlideVinylInteractiveListenerWrapper listenerWrapper,
            boolean isSuccess, float xOff, float yOff, float ang) {
        wrapper = listenerWrapper;
        success = isSuccess;
        xOffset = xOff;
        yOffset = yOff;
        angle = ang;
    }

    @Override
    public void run() {
        wrapper.listener.onSlideGestureFinish(success, xOffset, yOffset, angle);
    }
}
