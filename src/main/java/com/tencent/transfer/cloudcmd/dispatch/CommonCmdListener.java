/*
 * Starts the command layer listening for common commands by calling startListening on the listener
 * it was constructed with.
 */
package com.tencent.transfer.cloudcmd.dispatch;

import com.tencent.transfer.cloudcmd.conch.CloudCmdListener;

final class CommonCmdListener
{
    private CloudCmdListener cmdListener;
    
    CommonCmdListener(CloudCmdListener cmdSender)
    {
        this.cmdListener = cmdSender;
    }
    
    final void listen()
    {
        cmdListener.startListening();
    }
}
