/*
 * Handles software-update cloud commands: handleResult turns a successful pull into a
 * SoftUpdateInfo and starts a second check of the task through CheckServiceImpl, whose answer
 * reaches the UpdateListener via DoubleCheckCallback. Failures go straight to the listener with
 * null info, and those other than 1006 are also reported as exec result 2 under 200. parse builds
 * nothing here.
 */
package com.tencent.transfer.cloudcmd.businessbridge.softupdate;

import DorveRio.ConfigResponse;
import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.businessbridge.softupdate.check.CheckServiceImpl;
import com.tencent.transfer.cloudcmd.dispatch.CloudCmdReportCache;

import java.util.List;

/**
 * 版本更新的业务模块监听
 */
public class CloudCmdSoftUpdateObsv implements BusinessCallback
{
    private static final String TAG = "CloudCmdSoftUpdateObsv";

    public interface UpdateListener
    {
        void onResult(int retCode, SoftUpdateInfo info);
    }

    /**
     * 结果监听
     */
    UpdateListener mListener;

    public CloudCmdSoftUpdateObsv(UpdateListener l)
    {
        mListener = l;
    }

    @Override
    public void handleResult(int retCode, PlayConfig item, Object obj, long taskId, long end, ServerResult repInfo)
    {
        new StringBuilder().append("onObjectBusinessEvent() retCode:taskId = ").append(retCode).append(":").append(taskId);

        // A failed pull passes its code on with null info; 1006 is the one failure not reported.
        if (retCode != 0)
        {
            if (null != mListener)
            {
                mListener.onResult(retCode, null);
            }

            if (retCode != 1006)
            {
                CloudCmdReportCache.reportExecResult(200, 2);
            }

            return;
        }

        // obj must be a ConfigResponse or null; any other type throws ClassCastException here.
        ConfigResponse configInfo = (ConfigResponse) obj;
        if (null == configInfo)
        {
            if (null != mListener)
            {
                mListener.onResult(1005, null);
            }

            CloudCmdReportCache.reportExecResult(200, 2);
            return;
        }

        // The fourth argument, named start in BusinessCallback, is used as the task id throughout.
        SoftUpdateInfo cloudCmdSoftUpdate = new SoftUpdateInfo();
        cloudCmdSoftUpdate.updateInfo = configInfo;
        cloudCmdSoftUpdate.taskId = taskId;

        new StringBuilder().append("cloudCmdSoftUpdate.taskId = ").append(cloudCmdSoftUpdate.taskId);

        // Without a config item, timeCtrl and tipsInfo stay null.
        if (null != item)
        {
            cloudCmdSoftUpdate.timeCtrl = item.timeCtrl;
            cloudCmdSoftUpdate.tipsInfo = item.tipsInfo;

            new StringBuilder().append("cloudCmdSoftUpdate.tips = ").append(cloudCmdSoftUpdate.tipsInfo);
        }

        // 二次拉取校验该任务
        new CheckServiceImpl().check(taskId, new DoubleCheckCallback(this, cloudCmdSoftUpdate, taskId));
    }

    /**
     * Always returns null, whatever the args.
     */
    @Override
    public Object parse(List<String> args)
    {
        return null;
    }
}
