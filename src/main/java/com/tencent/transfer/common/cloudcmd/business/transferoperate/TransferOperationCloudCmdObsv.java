/*
 * Hands a cloud command's parameter list to TransferOperateManager and reports the command once
 * the update has run. parse forwards a non-empty list unchanged, and handleResult casts it back to
 * List<String> before passing it on.
 */
package com.tencent.transfer.common.cloudcmd.business.transferoperate;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.manager.callback.CloudCmdCallback;
import com.tencent.transfer.cloudcmd.businessbridge.manager.observer.CloudCmdObserver;
import com.tencent.transfer.cloudcmd.util.CloudCmdConfigHelper;
import com.tencent.transfer.cloudcmd.util.CloudCmdLog;

import java.util.List;

public class TransferOperationCloudCmdObsv 
implements CloudCmdObserver{

	private static final String TAG = "TransferOperationCloudCmdObsv";

	public Object parse(List<String> paras) {
		if (paras == null || paras.size() == 0) {
			return null;
		}
		return paras;
	}

	public void handleResult(int res, PlayConfig conch, Object bizInfo, long cmdSeq, long cmdLast, ServerResult respPb){
		// A failed command or null info is logged, and there is neither an update nor a report.
		if (res != 0 || bizInfo == null) {
			CloudCmdLog.info(TAG, "handleResult TransferOperationCloudCmdObsv error retCode: " + res);
			return;
		}
		
		CloudCmdLog.info(TAG, "handleResult TransferOperationCloudCmdObsv retCode: " + res);
		try {
			List<String> paraList = (List<String>) bizInfo;
			// TransferOperateManager interprets the list. The command is reported only if update
			// returns without throwing.
			TransferOperateManager.getInstance().update(paraList);
			CloudCmdConfigHelper.report(new CloudCmdCallback(), conch, cmdSeq);
		}catch(Throwable e)
		{
			// Any throw from the cast, update or report is printed and swallowed, so the caller
			// sees no error.
			e.printStackTrace();
		}
	}

}
