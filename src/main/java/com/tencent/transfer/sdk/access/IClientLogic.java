package com.tencent.transfer.sdk.access;

import com.tencent.transfer.wifi.TransferController;

/**
 * This type is an interface of access client.
 *
 */
public interface IClientLogic extends ICommonTransferLogic {

	/**
	 * Exit the module.
	 */
    public void exit();

	/**
	 * Get whether the state machine has been started.
	 */
    public boolean isStateMachineStart();

    /**
     * Get whether the wifi has been opened.
     * @return boolean
     */
    public boolean isWiFiOpen();

    /**
     * Get whether the AP has been opened.
     * @return boolean
     */
    public boolean isApOpen();

    /**
     * Close AP.
     */
    public void closeAp();
    
    /**
     * Open AP.
     */
    public void openAP(TransferController.StateListener listener);

    /**
     * Open WIFI.
     */
    public void openWiFi();

    /**
     * Listen for AP.
     */
    public void listenToAp();

    /**
     * Stop connecting sockets
     */
    public void disConnect();
    
    public void senderExit();

}
