package com.tencent.qqpimsecure.pushcore.connect.multiprocess;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qqpimsecure.pushcore.ProcessChannel;

/** The calling process's channel, as a RequestHandler sees it: requests go back to that process. */
public class ChannelAdapter {
    private final ProcessChannel channel;

    public ChannelAdapter(ProcessChannel channel) {
        this.channel = channel;
    }

    /** Returns the answer of the other process's handler, or null when there is none or the call fails. */
    public Bundle sendRequest(String reqHandlerName, Bundle data) {
        if (channel == null) {
            return null;
        }
        try {
            return channel.sendRequest(null, reqHandlerName, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
