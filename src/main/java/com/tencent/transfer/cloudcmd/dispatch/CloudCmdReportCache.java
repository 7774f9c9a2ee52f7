/*
 * Sends command reports through CloudCmdReporter and keeps, per cmdId, the times and code of the
 * latest result in the settings store, so that an execution result reported later can be sent with
 * them. reportExecResult reads back the entry that saveReportParams writes, and if nothing was
 * saved for the id, the exec report is dropped. The three non-private methods all lock on the
 * class.
 */
package com.tencent.transfer.cloudcmd.dispatch;

import android.text.TextUtils;

import com.tencent.transfer.cloudcmd.conch.CloudCmdReporter;
import com.tencent.transfer.cloudcmd.util.Logger;
import com.tencent.wscl.prefs.SettingsManager;

import DorveRio.PlayConfig;

public class CloudCmdReportCache
{
    private CloudCmdReportCache() {}
    
    public static synchronized void reportResult(int cmdId, PlayConfig cmd, long startTime, long endTime, int retCode)
    {
        // Receive reports are sent only when startTime is positive; a zero or negative start time
        // sends nothing.
        if (startTime > 0L) {
            CloudCmdReporter.uploadRecvReport(cmdId, cmd, startTime, endTime, retCode);
        }
    }
    
    public static synchronized void reportExecResult(int cmdId, int execRetCode)
    {
        Logger.log("reportCloudCmdExecResult cmdId / retCode = " + cmdId + " / " + execRetCode);
        
        ReportParams params = loadReportParams(cmdId);
        if (params == null)
        {
            Logger.logDebug("params == null");
            return;
        }
        
        CloudCmdReporter.uploadExecResult(params.cmdId, params.startTime, params.endTime, params.retCode, execRetCode);
    }
    
    static synchronized void saveReportParams(int cmdId, long startTime, long endTime, int code)
    {
        // Stored as start@@end@@code; for example, 1000, 2000 and 5 become "1000@@2000@@5", which
        // loadReportParams splits back into exactly three parts.
        StringBuilder sb = new StringBuilder();
        sb.append(startTime);
        sb.append("@@");
        sb.append(endTime);
        sb.append("@@");
        sb.append(code);
        
        // There is one settings key per cmdId, so each save overwrites the previous result stored
        // for that id.
        String sCmdReportParams = "CL_CM_RE_PA_" + cmdId;
        
        synchronized (CloudCmdReportCache.class)
        {
            SettingsManager.getInstance().putString(sCmdReportParams, sb.toString());
        }
    }
    
    private static ReportParams loadReportParams(int cmdId)
    {
        String sCmdReportParams = "CL_CM_RE_PA_" + cmdId;
        String sValue = null;
        
        synchronized (CloudCmdReportCache.class)
        {
            sValue = SettingsManager.getInstance().getString(sCmdReportParams, null);
        }
        
        if (TextUtils.isEmpty(sValue)) {
            return null;
        }
        
        String[] sValues = sValue.split("@@");
        // A value that does not split into exactly three parts yields null, and the exec report is
        // skipped.
        if ((sValues.length <= 0) || (sValues.length != 3)) {
            return null;
        }
        
        try
        {
            ReportParams params = new ReportParams();
            
            params.cmdId = cmdId;
            params.startTime = Long.valueOf(sValues[0]).longValue();
            params.endTime = Long.valueOf(sValues[1]).longValue();
            // The saved code is stored in retCode and is passed to uploadExecResult alongside
            // execRetCode.
            params.retCode = Integer.valueOf(sValues[2]).intValue();
            
            return params;
        }
        catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
            return null;
        }
        catch (NumberFormatException e)
        {
            // A non-numeric part makes the whole entry unusable, and null is returned.
            e.printStackTrace();
        }
        return null;
    }
    
    private static final class ReportParams
    {
        public int cmdId;
        public long startTime;
        public long endTime;
        public int retCode;
    }
}
