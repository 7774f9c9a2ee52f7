/*
 * Connects callers' registrations and requests to results coming back from the conch layer. A
 * conch dispatcher sends requests and listens for common commands, and it calls onCmdResult or
 * onCmdResultWithArgs on this object when a result arrives. Each result is first reported as
 * received, then matched to a callback by cmdId, checking the push or pull map first depending on
 * how the result arrived. Failures reach the callback with null payloads, while a success is
 * parsed (in the list form) and handed on. Report parameters are saved per cmdId so that a later
 * exec-result report can be sent with them.
 */
package com.tencent.transfer.cloudcmd.dispatch;

import android.content.Context;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.conch.CloudCmdCallback;
import com.tencent.transfer.cloudcmd.util.CloudCmdRecord;
import com.tencent.transfer.cloudcmd.util.Logger;
import com.tencent.wscl.network.NetworkUtils;

import DorveRio.PlayConfig;
import DorveRio.ConfigResponse;
import QQPIM.ServerResult;

import java.util.List;
import java.util.Set;

/**
 * Routes results from conch.CloudCmdManager to the callback registered for each cmdId. Push and pull
 * callbacks are kept in separate maps of BusinessRegistry.
 */
public final class CloudCmdManager implements CloudCmdCallback
{
    private CloudCmdRequester requester;
    private CommonCmdListener commonListener;
    private BusinessRegistry registry = new BusinessRegistry();
    
    public CloudCmdManager(Context context)
    {
        // One conch.CloudCmdManager both sends requests and listens for common commands, and it reports
        // back into this object.
        com.tencent.transfer.cloudcmd.conch.CloudCmdManager dispatcher = 
                new com.tencent.transfer.cloudcmd.conch.CloudCmdManager(context, this);
        requester = new CloudCmdRequester(dispatcher);
        commonListener = new CommonCmdListener(dispatcher);
    }
    
    public final void registerPush(int cmdId, BusinessCallback listener)
    {
        // Only the first push callback for an id is kept, and later registrations for that id are
        // ignored; registerPull instead replaces the earlier callback.
        if (!registry.hasPushObserver(cmdId)) {
            registry.putPushObserver(cmdId, listener);
        }
    }
    
    public final void registerPull(int cmdId, BusinessCallback listener)
    {
        Logger.log("registerRequestBusiness() cmdId = " + cmdId);
        // Locks this manager because the registry's pull methods are unsynchronized;
        // requestAllCmds, getPendingCmdCount and the pull lookups in getBusinessObserver take the
        // same lock.
        synchronized (this)
        {
            if (!registry.hasPullObserver(cmdId)) {
                registry.removePullObserver(cmdId);
            }
            registry.putPullObserver(cmdId, listener);
        }
    }
    
    public final void requestAllCmds()
    {
        Logger.log("requestCloudCmd() ");
        synchronized (this)
        {
            // Iterates the registry's live id set under the same lock that registerPull holds, so
            // no registration changes the set during the loop.
            Set<Integer> cmdIds = registry.getPullCmdIds();
            if ((cmdIds != null) && (cmdIds.size() > 0)) {
                for (int cmdId : cmdIds) {
                    requester.sendRequest(cmdId);
                }
            }
        }
    }
    
    /**
     * Sends one request per listed id, whether or not a pull callback is registered for it, and an
     * id listed twice is sent twice; a null or empty list sends nothing.
     */
    public final void requestCmds(List<Integer> cmdIds)
    {
        if ((cmdIds == null) || (cmdIds.size() <= 0)) {
            return;
        }
        
        for (int cmdId : cmdIds)
        {
            Logger.log("requestCloudCmd() cmdId = " + cmdId);
            requester.sendRequest(cmdId);
        }
    }
    
    public final void listenCommonCmd()
    {
        Logger.log("listenCommonCloudCmd()");
        commonListener.listen();
    }
    
    public final int getPendingCmdCount()
    {
        synchronized (this)
        {
            return registry.getPullCmdCount();
        }
    }
    
    private static void reportFailure(int retCode)
    {
        if ((retCode != 0) && (retCode != 1006))
        {
            NetworkUtils.isNetworkConnected(SdkGlobals.appContext);
        }
    }
    
    @Override
    public final void onCmdResult(int cmdId, PlayConfig cmd, int retCode, ConfigResponse resp, long startTime, long endTime, boolean pushStyle)
    {
        Logger.log("onSoftUpdateResult() cmdId:retCode:pushStyle:taskId = " + cmdId + ":" + retCode + ":" + pushStyle + ":" + startTime);
        
        // The receive report goes out before the callback lookup, so a result with no registered
        // callback is still reported; reportResult sends nothing when startTime is not positive.
        CloudCmdReportCache.reportResult(cmdId, cmd, startTime, endTime, retCode);
        reportFailure(retCode);
        
        BusinessCallback browser = getBusinessObserver(cmdId, pushStyle);
        if (browser == null)
        {
            return;
        }
        
        // Any non-zero code reaches the callback with null payloads. Report params are saved only
        // for codes other than 1006, so a later reportExecResult after a 1006 finds the previous
        // result's params, or finds none.
        if (retCode != 0)
        {
            Logger.log("onSoftUpdateResult() CloudCmdErrCodeDefineList.RET_SUCCESS");
            
            if (retCode == 1006)
            {
                Logger.log("CloudCmdErrCodeDefineList.RET_NO_NEW_CONFIG_CMD");
                browser.handleResult(1006, null, null, startTime, endTime, null);
            }
            else
            {
                CloudCmdReportCache.saveReportParams(cmdId, startTime, endTime, cmd == null ? 0 : cmd.code);
                browser.handleResult(retCode, null, null, startTime, endTime, null);
            }
            
            return;
        }
        
        // Params are saved before the callback runs, so they are already stored if the callback
        // reports its execution result from inside handleResult.
        CloudCmdReportCache.saveReportParams(cmdId, startTime, endTime, cmd == null ? 0 : cmd.code);
        // An exception thrown by the callback is printed and swallowed, so it does not propagate
        // back into the dispatcher.
        try
        {
            browser.handleResult(0, cmd, resp, startTime, endTime, null);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public final void onCmdResultWithArgs(int cmdId, PlayConfig config, int retCode, List<String> resp, long startTime, long endTime, ServerResult configResp, boolean pushStyle)
    {
        // On success the config's type overrides the cmdId passed in, and both lookup and
        // reporting use it; for example, a call with cmdId 0 and config.type 42 is routed to the
        // callback for 42.
        if ((retCode == 0) && (config != null))
        {
            cmdId = config.type;
            CloudCmdRecord.recordReceived(cmdId, startTime, pushStyle);
        }
        
        // For id 345 the receive report is skipped here; its log message says it is reported
        // later.
        if (cmdId == 345) {
            Logger.log("CloudCmdId.CLOUD_CMD_PUSH report back later");
        } else {
            CloudCmdReportCache.reportResult(cmdId, config, startTime, endTime, retCode);
        }
        reportFailure(retCode);
        
        Logger.log("onResult() cmdId:retCode:pushStyle:taskId = " + cmdId + ":" + retCode + ":" + pushStyle + ":" + startTime);
        
        BusinessCallback browser = getBusinessObserver(cmdId, pushStyle);
        if (browser == null)
        {
            Logger.logDebug("What the fuck, I do not know what is this ????!!!!");
            return;
        }
        
        // Codes other than 1006 reach the callback together with configResp and save report params
        // afterwards. Code 1006 returns without calling the callback at all, unlike in
        // onCmdResult.
        if (retCode != 0)
        {
            Logger.log("onResult() retCode = " + retCode);
            if (retCode != 1006) {
                Logger.log("onResult() retCode != CloudCmdErrCodeDefineList.RET_NO_NEW_CONFIG_CMD");
                browser.handleResult(retCode, null, null, startTime, endTime, configResp);
                CloudCmdReportCache.saveReportParams(cmdId, startTime, endTime, config == null ? 0 : config.code);
                return;
            }
            
            Logger.log("no cmd task cmdId / taskId = " + cmdId + " / " + startTime);
            return;
        }
        
        // A success with no payload is passed to the callback as retCode 1003, with configResp
        // still attached.
        if (resp == null)
        {
            Logger.log("resp == null");
            browser.handleResult(1003, null, null, startTime, endTime, configResp);
            CloudCmdReportCache.saveReportParams(cmdId, startTime, endTime, config == null ? 0 : config.code);
            return;
        }
        
        CloudCmdReportCache.saveReportParams(cmdId, startTime, endTime, config == null ? 0 : config.code);
        try
        {
            // parse turns the raw string list into the callback's own result object; if parse
            // throws, handleResult is never called, and the exception is printed and swallowed.
            Object parseResult = browser.parse(resp);
            
            browser.handleResult(0, config, parseResult, startTime, endTime, configResp);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 按推送方式优先查找对应的观察者，找不到时再查另一类
     */
    private BusinessCallback getBusinessObserver(int cmdId, boolean pushStyle)
    {
        BusinessCallback browser = null;
        // A push arrival checks push callbacks first and falls back to pull, and a pull arrival
        // does the reverse, so an id registered in only one map is found either way; pull lookups
        // take this manager's lock, matching registerPull.
        if (pushStyle)
        {
            browser = registry.getPushObserver(cmdId);
            if (browser == null) {
                synchronized (this)
                {
                    browser = registry.getPullObserver(cmdId);
                }
            }
        }
        else
        {
            synchronized (this)
            {
                browser = registry.getPullObserver(cmdId);
            }
            if (browser == null) {
                browser = registry.getPushObserver(cmdId);
            }
        }
        return browser;
    }
}
