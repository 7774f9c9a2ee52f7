/*
 * Carries the update info and task id into the second check and maps its answer to a listener code
 * on the observer: 2002 or 2003, and some answers produce no call at all. The listener is read
 * from the observer only when the answer arrives, so a null listener silently drops the outcome.
 */
package com.tencent.transfer.cloudcmd.businessbridge.softupdate;

import com.tencent.transfer.cloudcmd.businessbridge.softupdate.check.CheckCallback;
import com.tencent.transfer.cloudcmd.businessbridge.softupdate.check.CheckResult;

final class DoubleCheckCallback implements CheckCallback
{
    final CloudCmdSoftUpdateObsv obsv;
    final SoftUpdateInfo info;
    final long taskId;

    DoubleCheckCallback(CloudCmdSoftUpdateObsv obsv, SoftUpdateInfo info, long taskId)
    {
        this.obsv = obsv;
        this.info = info;
        this.taskId = taskId;
    }

    @Override
    public final void onResult(CheckResult result)
    {
        // No answer is treated like a 2002 outcome.
        if (null == result)
        {
            if (null != obsv.mListener)
            {
                obsv.mListener.onResult(2002, info);
            }

            return;
        }

        new StringBuilder().append("doubleCheck.taskId:taskId = ").append(result.taskNo).append(":").append(taskId);
        // An answer for a different task is ignored, so the listener hears nothing.
        if (result.taskNo == taskId)
        {
            // res 1 maps to 2002, res 0 to 2003 and any other res to no call; a nonzero retCode
            // maps to 2002.
            if (result.retCode == 0)
            {
                if (result.res == 1)
                {
                    if (null != obsv.mListener)
                    {
                        obsv.mListener.onResult(2002, info);
                    }
                }
                else if (result.res == 0)
                {
                    if (null != obsv.mListener)
                    {
                        obsv.mListener.onResult(2003, info);
                    }
                }
            }
            else
            {
                if (null != obsv.mListener)
                {
                    obsv.mListener.onResult(2002, info);
                }
            }
        }
    }
}
