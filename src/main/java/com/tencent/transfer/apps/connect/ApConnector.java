package com.tencent.transfer.apps.connect;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wifi.TransferController;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.wscl.device.CrashReporter;
import com.tencent.wscl.device.StringUtil;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Receiver连接Sender操作类
 */
public final class ApConnector {
    /**
     * 发送端热点名称
     */
    private static String senderAp;

    /**
     * 发送端热点密码
     */
    private static String senderApPassword;

    /**
     * 通信ip地址
     */
    static String senderIp;

    /**
     * WIFI连接监听
     */
    TransferController.WifiListener listener;

    /**
     * 连接回调
     */
    private ConnectCallback callback;

    /**
     * 是否已连接
     */
    boolean connected;

    /**
     * 设置发送端热点名称
     * @param ap 热点名称
     * @param apPassword 热点密码
     */
    public static void setSenderAp(String ap, String apPassword) {
        new StringBuilder("setSenderAp : ").append(StringUtil.nullToEmpty(ap)).append("  ").append(StringUtil.nullToEmpty(apPassword));
        senderAp = ap;
        senderApPassword = apPassword;
    }

    /**
     * 设置发送端IP
     * @param ip IP地址
     */
    public static void setSenderIp(String ip) {
        new StringBuilder("setSenderIp  : ").append(StringUtil.nullToEmpty(ip));
        senderIp = ip;
    }

    /**
     * 设置连接回调
     * @param callback 回调
     */
    public final void setCallback(ConnectCallback callback) {
        this.callback = callback;
    }

    /**
     * 发送端是否可达
     * @return true可达
     */
    public static boolean isSenderReachable() {
        // Probes senderIp, which a successful connection overwrites; blocks up to one second.
        IpReachability ipReachability = new IpReachability();
        return IpReachability.isReachable2(senderIp);
    }

    /**
     * Receiver连接Sender
     * @return true成功
     */
    public final boolean connect() {
        StatReporter.reportCount(90950);
        if (senderAp == null) {
            return false;
        }
        // Reset so a result left from an earlier call cannot count as success.
        this.connected = false;
        int connectRetry = 3;
        TransferController connection = ConnectionControllerFactory.create(SdkGlobals.appContext);
        final Semaphore latch = new Semaphore(0);
        // The listener sets connected and senderIp on this object and releases one permit per
        // result, so each round waits for a result of its own.
        this.listener = new ApConnectListener(this, connection, latch);
        connection.addWifiListener(this.listener);
        new StringBuilder("connAp = ").append(StringUtil.nullToEmpty(senderAp)).append(" ").append(StringUtil.nullToEmpty(senderApPassword));
        while (connectRetry > 0) {
            connectRetry--;
            // Credentials are issued again at the start of every round.
            connection.connectAp(senderAp, senderApPassword);
            try {
                latch.tryAcquire(10, TimeUnit.SECONDS);
            } catch (InterruptedException ex) {
                CrashReporter.report(ex);
                // An interrupt counts as a failed attempt and ends the loop.
                Thread.currentThread().interrupt();
                this.connected = false;
                break;
            }
            if (this.connected) {
                break;
            }
        }
        return this.connected;
    }
}
