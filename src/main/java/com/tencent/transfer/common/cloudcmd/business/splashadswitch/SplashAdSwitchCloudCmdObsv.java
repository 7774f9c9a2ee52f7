/*
 * Turns the splash ad on or off from a cloud command. parse converts the first parameter to an
 * Integer; handleResult casts it back, writes the switch to SplashAdConfig and then reports the
 * command with the PlayConfig and cmdSeq.
 */
package com.tencent.transfer.common.cloudcmd.business.splashadswitch;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.manager.callback.CloudCmdCallback;
import com.tencent.transfer.cloudcmd.businessbridge.manager.observer.CloudCmdObserver;
import com.tencent.transfer.cloudcmd.util.CloudCmdConfigHelper;
import com.tencent.transfer.cloudcmd.util.CloudCmdLog;

import java.util.List;

public class SplashAdSwitchCloudCmdObsv 
implements CloudCmdObserver{

    private static final String TAG = "SplashAdSwitchCloudCmdObsv";


    @SuppressWarnings("deprecation")
    public Object parse(List<String> paras){
        
        if (paras == null || paras.size() == 0) {
            CloudCmdLog.debug(TAG,"parse null");
            return null;
        }
        
        try {
            // Non-numeric text such as "yes" ends in the catch and returns null, the same result
            // as an empty list.
            Integer opt = Integer.parseInt(paras.get(0));
            
            CloudCmdLog.debug(TAG,"parse  switch: " + opt);
            return opt;
        
        }catch(Exception e)
        {
            CloudCmdLog.debug(TAG,"parse :  null");
            e.printStackTrace();
        }
        return null;
    }
        
    public void handleResult(int res, PlayConfig conch, Object bizInfo,long cmdSeq,long cmdLast,ServerResult respPb){

        if (res != 0 || bizInfo == null)
            return;

        Integer switchOpt = (Integer)bizInfo;
        // Any positive value enables, so "3" counts as on, while "0" or "-1" disables.
        if(switchOpt > 0){
            SplashAdConfig.setEnabled(true);
        }else{
            SplashAdConfig.setEnabled(false);
        }
        // The early return above skips this report.
        CloudCmdConfigHelper.report(new CloudCmdCallback(),conch,cmdSeq);
    }

}
