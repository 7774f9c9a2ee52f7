// Stand-in for the GDT ad SDK, not served: ITangramAdPointInfo, only what the project calls.
package com.qq.e.comm.pi;

import com.qq.e.tg.tangram.pointservice.TGAdPointInfo;

import com.qq.e.comm.constants.LoadAdParams;

import com.qq.e.tg.tangram.pointservice.TGADPointInfoListener;

public class ITangramAdPointInfo {

    public void noticeAdPointInstanceInitFailed(int p0) {}

    public void setAdPointInfoListener(TGADPointInfoListener p0) {}

    public void setIsUseTestPointServiceEnv(boolean p0) {}

    public void setAppSource(int p0) {}

    public void setLoadAdParams(LoadAdParams p0) {}

    public void noticeAdPointInstanceInitSuccess(TGAdPointInfo p0) {}

    public void onEnterBackground() {}

    public void onEnterForeground() {}

    public void requestAdPointService() {}

    public void stopAdPointService() {}

    public void updatePointInfoAfterExposure(String p0) {}
}
