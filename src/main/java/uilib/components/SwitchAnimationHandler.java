package uilib.components;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Draws the next frame of a QSwitchCheckBox's thumb animation. */
class SwitchAnimationHandler extends Handler {
    private final QSwitchCheckBox view;

    SwitchAnimationHandler(QSwitchCheckBox view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.invalidate();
    }
}
