/*
 * Runs the hotspot-based transfer as a process-wide singleton. It opens a Wi-Fi hotspot through
 * the shared connection controller, runs a SocketServer once the hotspot is up, and sends the
 * chosen data through a TransferController. The usual order is this: listenToAp registers a
 * ClientConnectionListener, openAP starts the hotspot, the listener starts the server, and
 * startTransferData begins the send. Server events come back through ClientTransferCallback and
 * reach the observer as message codes. exit and senderExit unregister the listener and clear the
 * singleton. onTransferEnd, which runs after the statistics are reported, disconnects and stops
 * the server.
 */
package com.tencent.transfer.sdk.logic;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.background.socketserver.ServerController;
import com.tencent.transfer.background.socketserver.SocketServer;
import com.tencent.transfer.sdk.access.IClientLogic;
import com.tencent.transfer.sdk.access.ILogicObsv;
import com.tencent.transfer.sdk.access.TransferArgs;
import com.tencent.transfer.sdk.transfer.TransferController;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.wscl.util.crypto.StringEncryptor;
import com.tencent.wscl.device.DeviceInfo;
import com.tencent.wscl.device.PackageVersionUtil;
import com.tencent.wscl.device.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ClientTransferLogic extends TransferLogicBase implements IClientLogic {
    
    private String sessionId;
    
    private ClientTransferLogic(Context context) {
        super(context);
        // The app version name is the id that startTransferData passes to startTransfer.
        sessionId = PackageVersionUtil.getVersionName();
        // Replaces the controller that the base constructor already fetched with the same factory
        // call.
        apController = ConnectionControllerFactory.getController(SdkGlobals.appContext);
    }
    
    private static volatile ClientTransferLogic instance;
    
    /**
     * Double-checked locking on the volatile field builds a single instance; the context is used
     * only by the call that creates it.
     */
    public static ClientTransferLogic getInstance(Context context) {
        if (null == instance) {
            synchronized (ClientTransferLogic.class) {
                if (null == instance) {
                    instance = new ClientTransferLogic(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * 服务端数据传输对象
     *
     */
    SocketServer transferBackend;
    
    /**
     * Turns server events into observer messages: 8 and 10 carry the error text, 1007 and 7 carry
     * none. Failures and socket closes are also counted.
     */
    final class ClientTransferCallback implements ServerController.ServerListener {
        
        @Override
        public final void onConnectFailed(String error) {
            sendMessage(8, error);
                      StatReporter.reportCount(90192);
                      StatReporter.reportString(90468, StringUtil.nullToEmpty(error));
        }

        @Override
        public final void onClientAccepted() {
                      sendMessage(1007);
        }
        
        @Override
        public void onSocketClosed(String tag) {
            sendMessage(7);
                      StatReporter.reportCount(90193);
        }
        
        @Override
        public void onDataError(String error) {
            sendMessage(10, error);
                      StatReporter.reportCount(90213);
        }
    }

    ServerController.ServerListener transferObserver;
    @Override
    public void listenToAp() {
        // A new listener is made on each call, and the field keeps the latest one so exit,
        // senderExit and the listener itself can remove it.
        connectionListener = new ClientConnectionListener(this);
        apController.addApListener(connectionListener);
    }
    
    com.tencent.transfer.wifi.TransferController.ApListener connectionListener;

    public final void addListener(com.tencent.transfer.wifi.TransferController.ApCloseListener listener)
    {
        apController.addApCloseListener(listener);
    }
    
    /**
     * Clears the hotspot-close listeners, including any added through addListener.
     */
    public final void startStateMachine() {
        apController.clearApCloseListeners();
    }
    
    @Override
    public void setObserver(ILogicObsv ob) {
        bindObserver(ob);
    }
    
    @Override
    public void senderExit() {
        // Does the same as exit. Both lock the class object so they cannot interleave with
        // getInstance, and neither one stops the socket server.
        synchronized (ClientTransferLogic.class) {
            apController.removeApListener(connectionListener);
            instance = null;
        }
    }

    @Override
    public void exit() {
        synchronized (ClientTransferLogic.class) {
            apController.removeApListener(connectionListener);
            instance = null;
        }
    }

    @Override
    public boolean isStateMachineStart() {
        return apController.isRunning();
    }

    @Override
    public boolean isWiFiOpen() {
        return apController.isWifiEnabled();
    }

    @Override
    public void openWiFi() {
        apController.openWifi(null);
    }

    @Override
    public boolean isApOpen() {
        return apController.isWifiApEnabled();
    }
    
    boolean connected;
    
    /**
     * Builds the hotspot name by passing the UTF-8 bytes of the device model to
     * StringEncryptor.encode. It uses a fixed default name when the model or the encoded result is
     * empty, or when getBytes throws before the assignment.
     */
    public static String getApSsid() {
        String ssid = "Tencent";
        try {
            String deviceName = DeviceInfo.getModel();
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = ssid;
            }
            ssid = StringEncryptor.encode(deviceName.getBytes("UTF-8"));

            if (TextUtils.isEmpty(ssid)) {
                ssid = "Tencent";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ssid;
    }
    
    @Override
    public void openAP(com.tencent.transfer.wifi.TransferController.StateListener pair) {
        // connected is false until a hotspot has started once through the listener.
        apController.openAp(getApSsid(), pair, connected);
    }

    @Override
    public void closeAp() {
        apController.closeAp();
    }

    /**
     * Passed to setResumable on each transfer; onApStarted sets it to true again.
     */
    boolean dataTransferEnabled = true;
    @Override
    public void startTransferData(List<TransferArgs> list) {
        //创建传输对象
        if (dataSender == null) {
            // Created on first use and kept, so cancelTransfer and later transfers reach the same
            // sender.
            dataSender = new TransferController(context);
        }
        
        if (null == statusObserver) {
            statusObserver = new TransferStatusObserver();
        }
        
        // Args, mode 0, resumable flag and observer are applied again on every call because the
        // sender is shared across transfers.
        dataSender.setTransferArgs(list);
        dataSender.setTransferMode(0);
        dataSender.setResumable(dataTransferEnabled);
        dataSender.setObserver(statusObserver);
        //开始传输
        dataSender.startTransfer(sessionId);
        StatReporter.reportCount(90008);
    }
    
    @Override
    public void cancelTransfer() {
        cancelSender();
    }

    @Override
    public void disConnect() {
        // Disconnecting reuses the same server cleanup that runs after a transfer ends.
        onTransferEnd();
    }
    
    @Override
    protected final void onTransferEnd() {
        // The server exists only after the first hotspot start, so before that this does nothing.
        // The object is kept, so a later hotspot start restarts the same server.
        if (transferBackend != null) {
            transferBackend.disconnect();
            transferBackend.stop();
        }
    }
    
}
