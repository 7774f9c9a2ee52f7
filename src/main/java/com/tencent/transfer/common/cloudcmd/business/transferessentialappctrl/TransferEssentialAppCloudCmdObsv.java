/*
 * Applies three essential-app settings from a cloud command to TransferEssentialAppConfig. parse
 * forwards a non-empty list unchanged; handleResult casts it back and reads three positional
 * values, ignoring lists shorter than three.
 */
package com.tencent.transfer.common.cloudcmd.business.transferessentialappctrl;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.manager.observer.CloudCmdObserver;
import com.tencent.transfer.cloudcmd.util.CloudCmdLog;

import java.util.List;

public class TransferEssentialAppCloudCmdObsv 
implements CloudCmdObserver{

	private static final String TAG = "TransferEssentialAppCloudCmdObsv";

	public Object parse(List<String> paras) {
		if (paras == null || paras.isEmpty()) {
			return null;
		}
		return paras;
	}

	public void handleResult(int res, PlayConfig conch, Object bizInfo, long cmdSeq, long cmdLast, ServerResult respPb){

		if (res != 0 || bizInfo == null) {
			CloudCmdLog.info(TAG, "handleResult TransferAdClickArea error retCode: " + res);
			return;
		}
		
		CloudCmdLog.info(TAG, "handleResult TransferAdClickArea retCode: " + res);
		try {
			
			List<String> paraList = (List<String>) bizInfo;
			// 如果云遥控下发的下发参数少于三个，则认为是出错不做执行
			int size = paraList.size();
			if (size < 3) {
				CloudCmdLog.info(TAG, "handleResult TransferAdClickArea error paramList: " + paraList.size());
				return;
			}
            // The first and third values become flags only when they equal 1; anything else,
            // including "2", gives false.
            TransferEssentialAppConfig.setParam1(Integer.parseInt(paraList.get(0)) == 1);
            
			int max = Integer.parseInt(paraList.get(1));
			// A zero or negative max such as "0" leaves the stored maximum as it was, while "5"
			// sets it to 5.
			if (max > 0) {
			    TransferEssentialAppConfig.setMax(max);
            }
			// A non-numeric value throws into the catch, but earlier setters have already run; for
			// example, a bad third value leaves param1 and max changed.
			TransferEssentialAppConfig.setParam3(Integer.parseInt(paraList.get(2)) == 1);
			
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

}
