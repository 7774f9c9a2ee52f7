/*
 * Wraps a state-control session built in the constructor and forwards each lifecycle call to one
 * session method. Connect requests give the session a handler that turns its message into a
 * listener call: OnConnectedHandler for connectWithAction and ConnectStatusHandler for connect.
 */
package com.tencent.transfer.connect.impl;

import com.tencent.transfer.connect.ConnectConfig;
import com.tencent.transfer.connect.listener.ActionListener;
import com.tencent.transfer.connect.listener.ResultListener;

public class ConnectController {
    private com.tencent.transfer.connect.state.control.ConnectController session;

    public ConnectController() {
        session = new com.tencent.transfer.connect.state.control.ConnectController();
    }

    public final void start() {

      session.stop();

    }

    public final void stop() {
        session.useWifi();
    }

    public final void pause() {
        session.useService();
    }

    public final void resume() {
         session.switchToWifiFallback();
    }

    /**
     * Connects without a config.
     *
     * @param action Action to be called once the session reports message type 2.
     */
    public final void connectWithAction(ActionListener action) {

        session.connect(null, new OnConnectedHandler(this, action));
    }

    public final void connect(ConnectConfig config, ResultListener callback) {
        if (config != null) {


            session.connect(config, new ConnectStatusHandler(this,callback));
        } else {
            // A null config never reaches the session; the callback gets failure code 1 at once.
            callback.onResult(false, 1);
        }

    }
}
