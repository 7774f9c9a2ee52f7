package com.tencent.transfer.wifi;

import android.os.Message;

/**
 * Base state: enters and exits silently and handles nothing.
 */
class State implements IState {

    @Override
    public void enter() {
    }

    @Override
    public void exit() {
    }

    @Override
    public boolean processMessage(Message msg) {
        return false;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
