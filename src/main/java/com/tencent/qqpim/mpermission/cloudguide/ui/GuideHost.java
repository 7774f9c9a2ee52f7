package com.tencent.qqpim.mpermission.cloudguide.ui;

/**
 * 显示指引的宿主
 *
 */

public interface GuideHost {

}
