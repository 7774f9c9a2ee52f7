/*
 * Single-method callback that GuideView calls through GuideManager on its first resume.
 */
package com.tencent.qqpim.mpermission.cloudguide.callback;

public interface GuideCallback {

    /**
     * 指引视图展示时回调该函数
     */
    void onShow();

}
