/*
 * Stores up to nine ad click-area options sent by a cloud command. parse builds a
 * TransferAdClickAreaConfig from the string parameters, and handleResult casts it back, copies
 * every field into TransferAdClickAreaSettings and then reports the command. Any parsing failure
 * makes parse return null instead of a partly filled config.
 */
package com.tencent.transfer.common.cloudcmd.business.transferadclickarea;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.manager.callback.CloudCmdCallback;
import com.tencent.transfer.cloudcmd.businessbridge.manager.observer.CloudCmdObserver;
import com.tencent.transfer.cloudcmd.util.CloudCmdConfigHelper;
import com.tencent.transfer.cloudcmd.util.CloudCmdLog;

import java.util.List;

public class TransferAdClickAreaCloudCmdObsv implements CloudCmdObserver{

	private static final String TAG = "TransferAdClickAreaCloudCmdObsv";


	public Object parse(List<String> paras){

		try {

			if (paras == null || paras.size() == 0) {

				return null;

			}

			TransferAdClickAreaConfig bean = new TransferAdClickAreaConfig();
			CloudCmdLog.info(TAG, "parse TransferAdClickArea " + paras.size());
			// The first two values are required: a one-element list throws on get(1), and parse
			// returns null. opt1 through opt5 treat any non-zero integer as true.
			bean.opt1 = Integer.parseInt(paras.get(0)) != 0;
			bean.opt2 = Integer.parseInt(paras.get(1)) != 0;
			// later parameters are optional and read only when present
			if (paras.size() >= 3) {
				bean.opt3 = Integer.parseInt(paras.get(2)) != 0;
			}
			if (paras.size() >= 4) {
				// opt4 keeps the raw integer rather than a flag; when a later value is absent, its
				// field keeps the value the config was constructed with.
				bean.opt4 = Integer.parseInt(paras.get(3));
			}
            if (paras.size() >= 5) {
                bean.opt5 = Integer.parseInt(paras.get(4)) != 0;
            }
            if (paras.size() >= 6) {
                // From here on only exactly 1 means true, so "2" gives false for opt6 to opt9,
                // though it gives true for opt5.
                bean.opt6 = Integer.parseInt(paras.get(5)) == 1;
            }
            if (paras.size() >= 7) {
                bean.opt7 = Integer.parseInt(paras.get(6)) == 1;
            }
            if (paras.size() >= 8) {
                bean.opt8 = Integer.parseInt(paras.get(7)) == 1;
            }
            if (paras.size() >= 9) {
                bean.opt9 = Integer.parseInt(paras.get(8)) == 1;
            }
			return bean;
		}catch(Throwable e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public void handleResult(int res, PlayConfig conch, Object bizInfo, long cmdSeq, long cmdLast, ServerResult respPb){
		if (res != 0 || bizInfo == null) {
			CloudCmdLog.info(TAG, "handleResult TransferAdClickArea error retCode: " + res);
			return;
		}
		
		CloudCmdLog.info(TAG, "handleResult TransferAdClickArea retCode: " + res);
		try {
			TransferAdClickAreaConfig config = (TransferAdClickAreaConfig) bizInfo;
			// Absent optional fields are still written, carrying the values the config was
			// constructed with.
			TransferAdClickAreaSettings.setOpt1(config.opt1);
			TransferAdClickAreaSettings.setOpt2(config.opt2);
			TransferAdClickAreaSettings.setOpt3(config.opt3);
			TransferAdClickAreaSettings.setOpt4(config.opt4);
            TransferAdClickAreaSettings.setOpt5(config.opt5);
            TransferAdClickAreaSettings.setOpt6(config.opt6);
            TransferAdClickAreaSettings.setOpt7(config.opt7);
            TransferAdClickAreaSettings.setOpt8(config.opt8);
			TransferAdClickAreaSettings.setOpt9(config.opt9);
			// The report is sent only when the cast and every setter succeed.
			CloudCmdConfigHelper.report(new CloudCmdCallback(), conch, cmdSeq);
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

}
