package com.tencent.wscl.wsframework.services.sys.background;

import android.content.Context;

/**
 * 后台任务服务链接访问器
 *
 */

public interface BackgroundConnector {

    /**
     * 开启后台服务
     */
    public abstract void start(Context context);

    /**
     * 结束后台服务
     */
    public abstract void stop();

    /**
     * 链接后台服务
     */
    public abstract boolean connect(Context context, ConnectCallback connectCallback);

    /**
     * 后台服务链接回调接口
     *
     */
    interface ConnectCallback {

        /**
         * 后台服务链接回调方法
         */
        public abstract void onConnected();
    }
}
