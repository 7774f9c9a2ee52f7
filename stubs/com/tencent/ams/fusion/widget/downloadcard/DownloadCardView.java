// Stand-in for the maker's ad SDK (AMS), not served: DownloadCardView, only what the project calls.
package com.tencent.ams.fusion.widget.downloadcard;

public class DownloadCardView {

    public void post(Object p0) {}

    public void updateDownloadButtonStatus(DownloadStatus p0) {}

    public void showTipsToast(String p0) {}

    public void setPauseAndCancelViewVisible(boolean p0, boolean p1) {}

    public Object mListener;

    public Object mTipsView;

    public DownloadHandler mDownloadHandler;

    public Object mDownloadInfo;

    public Object mAppIconView;
}
