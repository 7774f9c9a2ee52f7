/*
 * Runnable that calls onBonusJump on the wrapper's listener, passing the click flag fixed at
 * construction; the listener itself is read only when run.
 */
package com.tencent.ams.fusion.widget.slidevinyl;

class BonusJumpTask implements Runnable {
    final SlideVinylInfo.SlideVinylInteractiveListenerWrapper wrapper;
    final boolean fromClick;

    BonusJumpTask(SlideVinylInfo.SlideVinylInteractiveListenerWrapper listenerWrapper, boolean click) {
        wrapper = listenerWrapper;
        fromClick = click;
    }

    @Override
    public void run() {
        wrapper.listener.onBonusJump(fromClick);
    }
}
