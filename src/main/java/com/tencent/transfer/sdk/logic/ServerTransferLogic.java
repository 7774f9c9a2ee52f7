package com.tencent.transfer.sdk.logic;

import android.content.Context;

import com.tencent.transfer.background.socketclient.ClientController;
import com.tencent.transfer.background.socketclient.SocketClient;
import com.tencent.transfer.sdk.access.ILogicObsv;
import com.tencent.transfer.sdk.access.IServerLogic;
import com.tencent.transfer.sdk.access.MessageIdDef;
import com.tencent.transfer.sdk.access.TransferArgs;
import com.tencent.transfer.sdk.transfer.TransferController;
import com.tencent.wscl.device.PackageVersionUtil;
import com.tencent.transfer.usage.StatReporter;

import java.util.List;

/**
 * The receiving side's logic: joins the sender's Wi-Fi or hotspot, connects its socket to the
 * sender's socket server, and then receives with the transfer engine in server mode. Socket
 * events reach the bound observer as MessageIdDef codes.
 */
public class ServerTransferLogic extends TransferLogicBase implements IServerLogic {

    private static volatile ServerTransferLogic instance;

    /** The port the sender's socket server listens on. */
    private static final int PORT = 8124;

    boolean receiveFromIos;

    boolean is5gMode;

    SocketClient transferClient;

    private com.tencent.transfer.wifi.TransferController.WifiListener wifiListener;

    private ServerTransferLogic(Context context) {
        super(context);
    }

    /** The context is used only on first creation. */
    public static ServerTransferLogic getInstance(Context context) {
        if (null == instance) {
            synchronized (ServerTransferLogic.class) {
                if (null == instance) {
                    instance = new ServerTransferLogic(context);
                }
            }
        }
        return instance;
    }

    public void setReceiveFromIos(boolean receiveFromIos) {
        this.receiveFromIos = receiveFromIos;
    }

    public void set5gMode(boolean is5gMode) {
        this.is5gMode = is5gMode;
    }

    @Override
    public void setObserver(ILogicObsv ob) {
        bindObserver(ob);
    }

    /**
     * Once the controller reports the sender's network joined, the socket connects to the address
     * it reports; a failed join is passed on as a socket failure.
     */
    @Override
    public void registerWiFiListener() {
        if (wifiListener != null) {
            return;
        }
        wifiListener = new com.tencent.transfer.wifi.TransferController.WifiListener() {
            @Override
            public void onWifiResult(boolean success, String ssid, String ip, String msg) {
                if (success) {
                    connectApSucc(ip, PORT, ssid);
                } else {
                    sendMessage(MessageIdDef.DEVICE_CONNECT_SOCKET_FAIL, msg);
                }
            }
        };
        apController.addWifiListener(wifiListener);
    }

    @Override
    public boolean isApOpen() {
        return apController.isWifiApEnabled();
    }

    @Override
    public void openWifi() {
        apController.openWifi(null);
    }

    @Override
    public boolean isStateMachineStart() {
        return apController.isRunning();
    }

    @Override
    public void startAPConnection(String ip, String uuid) {
        connectApSucc(ip, PORT, uuid);
    }

    /** Connects the socket to the sender at ip:port; the observer hears 1007 once connected. */
    @Override
    public void connectApSucc(String ip, int port, String uuid) {
        if (transferClient == null) {
            transferClient = new SocketClient();
        }
        transferClient.setListener(new ClientController.ClientListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                sendMessage(errorCode == 2 ? MessageIdDef.DEVICE_CONNECT_SOCKET_ERROR : MessageIdDef.DEVICE_CONNECT_SOCKET_FAIL, errorMsg);
            }

            @Override
            public void onConnected() {
                sendMessage(MessageIdDef.MSG_BEGIN_TRANSFER);
            }

            @Override
            public void onDisconnected() {
                sendMessage(MessageIdDef.DEVICE_CONNECT_SOCKET_CLOSE);
            }
        });
        transferClient.connect2(ip, port);
    }

    /** Receives in server mode (1). */
    @Override
    public void startTransferData(List<TransferArgs> list) {
        if (dataSender == null) {
            dataSender = new TransferController(context);
        }
        if (null == statusObserver) {
            statusObserver = new TransferStatusObserver();
        }
        dataSender.setTransferArgs(list);
        dataSender.setTransferMode(1);
        dataSender.setResumable(!resumeEnabled);
        dataSender.setObserver(statusObserver);
        dataSender.startTransfer(PackageVersionUtil.getVersionName());
        StatReporter.reportCount(90013);
    }

    @Override
    public void cancelTransfer() {
        cancelSender();
    }

    @Override
    public void receiverExit() {
        exit();
    }

    @Override
    public void exit() {
        synchronized (ServerTransferLogic.class) {
            if (wifiListener != null) {
                apController.removeWifiListener(wifiListener);
                wifiListener = null;
            }
            onTransferEnd();
            instance = null;
        }
    }

    @Override
    protected final void onTransferEnd() {
        if (transferClient != null) {
            transferClient.disconnect();
        }
    }
}
