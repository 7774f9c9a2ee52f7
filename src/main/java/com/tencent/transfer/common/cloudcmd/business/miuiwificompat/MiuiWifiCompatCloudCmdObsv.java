/*
 * Applies a cloud command that turns MIUI Wi-Fi transfer compatibility on or off through
 * WifiCompatSettings. parse forwards a non-empty parameter list as is, and handleResult casts it
 * back to List<String> and reads the flag from its first entry.
 */
package com.tencent.transfer.common.cloudcmd.business.miuiwificompat;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.manager.observer.CloudCmdObserver;
import com.tencent.transfer.cloudcmd.util.CloudCmdLog;
import com.tencent.transfer.setting.WifiCompatSettings;

import java.util.List;

/**
 * MIUI wifi传输兼容云遥控
 * 
 */
public class MiuiWifiCompatCloudCmdObsv implements CloudCmdObserver {
	private static final String TAG = "MiuiWifiCompatCloudCmdObsv";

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
		// A failed command or missing arguments is logged, and the setting keeps its current
		// value.
		if (retCode != 0 || customArgs == null) {
			CloudCmdLog.info(TAG, "handleResult MiuiWifiCompat error retCode: " + retCode);
			return;
		}
		try {
			List<String> paramList = (List<String>) customArgs;
			int size = paramList.size();
			if (size < 1) {
				CloudCmdLog.info(TAG, "handleResult MiuiWifiCompat error paramList size: " + paramList.size());
				return;
			}
			// Enabled only when the first value parses to exactly 1; "0" or "5" disable it, and
			// text like "on" throws NumberFormatException, which is caught below.
			int enabled = Integer.parseInt(paramList.get(0));
			WifiCompatSettings.setMiuiWifiCompatEnabled(enabled == 1);
			CloudCmdLog.info(TAG, "handleResult MiuiWifiCompat success - enabled: " + enabled);
		} catch (Throwable e) {
			CloudCmdLog.error(TAG, "handleResult MiuiWifiCompat error: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
