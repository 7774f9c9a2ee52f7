/*
 * Handles hotspot results for ClientTransferLogic by writing straight into its package fields. On
 * failure it sends code 20. On success it marks the owner connected and sends code 27 with the
 * SSID and password in a Bundle. It then creates the SocketServer and its callback if they are
 * missing, and starts the server. In both cases it unregisters owner.connectionListener, so one
 * listenToAp call handles one hotspot outcome.
 */
package com.tencent.transfer.sdk.logic;

import android.os.Bundle;
import android.os.Message;

import com.tencent.transfer.background.socketserver.SocketServer;
import com.tencent.transfer.sdk.crypto.TransferIpAddressProvider;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wifi.TransferController;

final class ClientConnectionListener implements TransferController.ApListener {
    final ClientTransferLogic owner;

    ClientConnectionListener(ClientTransferLogic owner) {
        this.owner = owner; 
    }

    @Override
    public final void onApFailed() {
        owner.sendMessage(20);
        StatReporter.reportCount(90050);
        // Removes the listener that listenToAp stored, normally this object, so later hotspot
        // events no longer reach it.
        owner.apController.removeApListener(owner.connectionListener);
    }

    @Override
    public final void onApStarted(String ssid, String pwd) {
        // Later openAP calls pass this flag on to openAp.
        owner.connected = true;
        Message msg = Message.obtain();
        msg.what = 27;

        Bundle data = new Bundle();
        data.putString("SSID", ssid);
        data.putString("PWD", pwd);
        msg.setData(data);
        owner.dispatchMessage(msg);
        StatReporter.reportCount(90049);

        owner.dataTransferEnabled = true;

        // The server and callback are created only once and reused across hotspot starts; the
        // callback is wired to the server before start2.
        if (owner.transferBackend == null) {
            owner.transferBackend = new SocketServer();
        }
        if (null == owner.transferObserver) {
            owner.transferObserver = owner.new ClientTransferCallback();
        }
        
        owner.transferBackend.setListener(owner.transferObserver);
        owner.transferBackend.start2();

        String ipAddr = TransferIpAddressProvider.getIpAddress(owner.context);
        ipAddr = "  ip : " + ipAddr + "  port : 8124";
        owner.apController.removeApListener(owner.connectionListener);
    }
}
