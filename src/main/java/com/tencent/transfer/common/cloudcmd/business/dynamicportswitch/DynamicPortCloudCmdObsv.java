/*
 * Receives a cloud command whose first parameter switches dynamic ports on or off. parse passes a
 * non-empty list through unchanged; handleResult casts it back to List<String> and stores the flag
 * in DynamicPortConfig.
 */
package com.tencent.transfer.common.cloudcmd.business.dynamicportswitch;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.manager.observer.CloudCmdObserver;
import com.tencent.transfer.cloudcmd.util.CloudCmdLog;

import java.util.List;

/**
 * 传输动态端口云遥控
 * 
 */
public class DynamicPortCloudCmdObsv implements CloudCmdObserver {
	private static final String TAG = "DynamicPortCloudCmdObsv";

	@Override
	public Object parse(List<String> paramList) {
		if (paramList == null || paramList.isEmpty()) {
			return null;
		}
		return paramList;
	}

	@Override
	public void handleResult(int retCode, DorveRio.PlayConfig req, Object customArgs, long cmdIdSrc, long cmdIdDst,
			QQPIM.ServerResult rsp) {
		// A non-zero retCode or null arguments leave the stored flag untouched.
		if (retCode != 0 || customArgs == null) {
			CloudCmdLog.info(TAG, "handleResult DynamicPort error retCode: " + retCode);
			return;
		}
		CloudCmdLog.info(TAG, "handleResult DynamicPort retCode: " + retCode);
		try {
			List<String> paramList = (List<String>) customArgs;
			int size = paramList.size();
			if (size < 1) {
				CloudCmdLog.info(TAG, "handleResult DynamicPort error paramList size: " + paramList.size());
				return;
			}
			// Only the first value counts: "1" enables, any other integer such as "0" or "2"
			// disables, and a non-numeric value throws into the catch below without changing the
			// setting.
			int enabled = Integer.parseInt(paramList.get(0));
			DynamicPortConfig.setEnabled(enabled == 1);
			CloudCmdLog.info(TAG, "handleResult DynamicPort success - enabled: " + enabled);
		} catch (Throwable e) {
			CloudCmdLog.error(TAG, "handleResult DynamicPort error: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
