package com.tencent.transfer.ui.component.PhotoHandle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

/**
 * Runs an animation's follow-up once its time is up, in case the animation's own end never
 * arrives (the follow-ups run only once either way). The message holds the follow-up, alone or
 * paired with its animator.
 */
final class AnimationHandler extends Handler {
    final PhotoHandleLayout layout;

    AnimationHandler(PhotoHandleLayout layout, Looper looper) {
        super(looper);
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        Object callback = msg.obj instanceof Pair ? ((Pair<?, ?>) msg.obj).first : msg.obj;
        Object animator = msg.obj instanceof Pair ? ((Pair<?, ?>) msg.obj).second : null;
        if (callback instanceof PhotoHandleLayout.PhotoGuideCallback) {
            ((PhotoHandleLayout.PhotoGuideCallback) callback).onCallback(animator);
        }
    }
}
