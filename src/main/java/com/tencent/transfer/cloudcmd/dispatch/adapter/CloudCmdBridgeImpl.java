/*
 * Implements the public cloud-command interface by passing every call to one CloudCmdManager built
 * from the given context, and logs the cmdId on each registration. Because that manager and its
 * registry are instance fields, every bridge has its own dispatcher and registry, and callbacks
 * registered through one bridge are never seen by another.
 */
package com.tencent.transfer.cloudcmd.dispatch.adapter;

import android.content.Context;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.dispatch.CloudCmdManager;
import com.tencent.transfer.cloudcmd.util.Logger;

import java.util.List;

public final class CloudCmdBridgeImpl
        implements CloudCmdBridge
{
    private CloudCmdManager manager;
    
    public CloudCmdBridgeImpl(Context context)
    {
        manager = new CloudCmdManager(context);
    }
    
    @Override
    public final void registerPush(int cmdId, BusinessCallback listener)
    {
        Logger.log("registerPushBusiness() cmdId = " + cmdId);
        manager.registerPush(cmdId, listener);
    }
    
    @Override
    public final void registerPull(int cmdId, BusinessCallback listener)
    {
        Logger.log("registerPullBusiness() cmdId = " + cmdId);
        manager.registerPull(cmdId, listener);
    }
    
    @Override
    public final void requestAllCmds()
    {
        manager.requestAllCmds();
    }
    
    @Override
    public final void requestCmds(List<Integer> cmdIds)
    {
        manager.requestCmds(cmdIds);
    }
    
    @Override
    public final void listenCommonCmd()
    {
        manager.listenCommonCmd();
    }
    
    @Override
    public final int getPendingCmdCount()
    {
        // Counts the registered pull ids, not the requests currently in flight.
        return manager.getPendingCmdCount();
    }
}
