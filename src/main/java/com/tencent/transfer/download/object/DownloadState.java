/*
 * Lists the stages of a download and its install, each with an integer code equal to its ordinal,
 * 0 to 14. toInt and fromInt convert between a constant and its code. DownloadItem parcels the
 * ordinal instead, so the two schemes agree only while declaration order and codes stay in step.
 */
package com.tencent.transfer.download.object;

public enum DownloadState {

    CHECK(0),
    NORMAL(1),
    START(2), //下载状态：开始
    RUNNING(3),
    PAUSE(4), //下载状态：暂停
    WAITING(5), //下载状态：等待
    CANCEL(6), //下载状态：取消
    FINISH(7), //下载状态：完成
    FAIL(8), //下载状态：失败
    INSTALLING(9), //下载状态：开始安装
    INSTALL_FAIL(10), //下载状态：安装失败
    INSTALL_SUCCESS(11), //下载状态：安装成功
    ROOT_INSTALL(12), //下载状态：静默安装
    PRE_DOWNLOADED(13), //下载状态：已经下载过
    IGNORE(14), //下载状态：跳过
    ;

    int value = 0;
    private DownloadState(int value) {
        this.value = value;
    }

    public final int toInt() {
        return value;
    }

    /**
     * Codes outside 0 to 14, such as 15 or -1, map to NORMAL, not to WAITING, which is
     * DownloadItem's default state.
     */
    static public DownloadState fromInt(int flag) {
        switch (flag) {
            case 0:
                return DownloadState.CHECK;
            case 1:
                return DownloadState.NORMAL;
            case 2:
                return DownloadState.START;
            case 3:
                return DownloadState.RUNNING;
            case 4:
                return DownloadState.PAUSE;
            case 5:
                return DownloadState.WAITING;
            case 6:
                return DownloadState.CANCEL;
            case 7:
                return DownloadState.FINISH;
            case 8:
                return DownloadState.FAIL;
            case 9:
                return DownloadState.INSTALLING;
            case 10:
                return DownloadState.INSTALL_FAIL;
            case 11:
                return DownloadState.INSTALL_SUCCESS;
            case 12:
                return DownloadState.ROOT_INSTALL;
            case 13:
                return DownloadState.PRE_DOWNLOADED;
            case 14:
                return DownloadState.IGNORE;
            default:
                return DownloadState.NORMAL;
        }
    }
}
