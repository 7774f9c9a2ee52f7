package com.tencent.transfer.wifi;

import android.os.Message;

/**
 * One state of a StateMachine.
 */
interface IState {

    /** Called when the machine enters this state. */
    void enter();

    /** Called when the machine leaves this state. */
    void exit();

    /** Handles a message; false passes it on to the parent state. */
    boolean processMessage(Message msg);

    String getName();
}
