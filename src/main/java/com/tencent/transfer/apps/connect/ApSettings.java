/*
 * Holds a static target IP and an observer. isTargetReachable probes that IP through
 * IpReachability and returns false when the probe gets no reply or throws.
 */
package com.tencent.transfer.apps.connect;

/**
 * 目标可达性检测
 */
public final class ApSettings {
    /**
     * 目标IP地址
     */
    private static String targetIp;

    /**
     * 监听器
     */
    private ConnectObserver observer;

    /**
     * 设置监听
     * @param observer 监听器
     */
    public final void setObserver(ConnectObserver observer) {
        this.observer = observer;
    }

    /**
     * 目标是否可达
     * @return true可达
     */
    public static boolean isTargetReachable() {
        IpReachability ipReachability = new IpReachability();
        return IpReachability.isReachable2(targetIp);
    }
}
