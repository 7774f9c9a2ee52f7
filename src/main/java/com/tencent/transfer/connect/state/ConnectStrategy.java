/*
 * Base type of the connect strategies, which start with connect, report through a callback and end
 * with stop; each subclass constructor sets the state.
 */
package com.tencent.transfer.connect.state;

import com.tencent.transfer.connect.ConnectConfig;
import com.tencent.transfer.connect.state.control.ConnectMessageCallback;

public abstract class ConnectStrategy {
    private int state = 0;

    public final void setState(int state) {
        this.state = state;
    }

    public abstract void connect(ConnectConfig config, ConnectMessageCallback callback);

    public abstract void stop();
}
