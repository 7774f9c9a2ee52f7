package com.tencent.transfer.ui.component.PhotoHandle;

/**
 * An animation's follow-up, reached both from the animation's end and from the layout's timer;
 * it runs once.
 */
abstract class OnceCallback implements PhotoHandleLayout.PhotoGuideCallback {
    final PhotoHandleLayout layout;
    private boolean done;

    OnceCallback(PhotoHandleLayout layout) {
        this.layout = layout;
    }

    abstract void run();

    @Override
    public final void onCallback(Object data) {
        if (!done) {
            done = true;
            run();
        }
    }
}
