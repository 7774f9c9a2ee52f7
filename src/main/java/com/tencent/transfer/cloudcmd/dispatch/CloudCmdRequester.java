/*
 * Forwards a request for a single cmdId to sendCmd on the listener it was constructed with.
 */
package com.tencent.transfer.cloudcmd.dispatch;

import com.tencent.transfer.cloudcmd.conch.CloudCmdListener;

final class CloudCmdRequester
{
    private CloudCmdListener cmdSender;
    
    CloudCmdRequester(CloudCmdListener cmdSender)
    {
        this.cmdSender = cmdSender;
    }
    
    final void sendRequest(int cmdId)
    {
        cmdSender.sendCmd(cmdId);
    }
}
