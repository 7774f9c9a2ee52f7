// Stand-in for the GDT ad SDK, not served: ITangramAdPointInfo, only what the project calls: the
// ad-point widget that the plugin makes by name.
package com.qq.e.comm.pi;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.tg.tangram.pointservice.TGADPointInfoListener;
import com.qq.e.tg.tangram.pointservice.TGAdPointInfo;

public interface ITangramAdPointInfo extends TangramWidget {

    void noticeAdPointInstanceInitFailed(int code);

    void noticeAdPointInstanceInitSuccess(TGAdPointInfo info);

    void setAdPointInfoListener(TGADPointInfoListener listener);

    void setIsUseTestPointServiceEnv(boolean useTestEnv);

    void setAppSource(int appSource);

    void setLoadAdParams(LoadAdParams params);

    void onEnterBackground();

    void onEnterForeground();

    void requestAdPointService();

    void stopAdPointService();

    void updatePointInfoAfterExposure(String info);
}
