/*
 * Holds the state and the end-of-transfer reporting shared by the transfer logics. Each subclass
 * keeps one TransferController and one TransferStatusObserver. The observer forwards every status
 * as message 9, records a duration for each data type, and calls reportStatistics on
 * TRANSFER_ALL_END. That method counts events chosen by destination platform, final result,
 * transfer mode, the ApConnectManager session id, the Ap5GSupport flags and the Wi-Fi state. It
 * then uploads the records, has the controller reconnect the last Wi-Fi network, and finally calls
 * the subclass hook onTransferEnd. dataSender must already be set when TRANSFER_ALL_END arrives,
 * because reportStatistics reads its mode.
 */
package com.tencent.transfer.sdk.logic;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.apps.ap5G.support.Ap5GSupport;
import com.tencent.transfer.background.transfer.TransferStatusListener;
import com.tencent.transfer.bluetooth.a.WifiHelper;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferRes;
import com.tencent.transfer.sdk.access.UTransferState;
import com.tencent.transfer.sdk.transfer.TransferController;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wifi.ConnectionControllerFactory;

import java.util.HashMap;
import java.util.Map;

public abstract class TransferLogicBase  extends LogicBase {
    
    /**
     * Stays null until a subclass's startTransferData creates it, which is why cancelSender checks
     * for null.
     */
    TransferController dataSender;
    TransferStatusObserver statusObserver;

    /**
     * Read by CommonTransferLogic, which passes its inverse to setResumable.
     */
    public boolean resumeEnabled = false;
    /**
     * Changed only through setRunning; CommonTransferLogic passes it on as the keep-original
     * setting.
     */
    private boolean running = false;
    
    /**
     * Shared Wi-Fi and hotspot controller from the factory; reportStatistics reads its hotspot,
     * Wi-Fi and IP state.
     */
    com.tencent.transfer.wifi.TransferController apController;
    
    TransferLogicBase(Context context) {
        this.context = context;
        // Needs SdkGlobals.appContext to be set beforehand, as initForSdk does; the context
        // argument only fills the context field.
        apController = ConnectionControllerFactory.getController(SdkGlobals.appContext);
    }
    
    public boolean getRunning() {
        return running;
    }
    
    public void setRunning(boolean r) {
        running = r;
    }
    
    public void setResumeEnabled(boolean resume)
    {
        resumeEnabled = resume;
    }
    
    final void cancelSender() {
        // Does nothing before the first startTransferData.
        if (null != dataSender) {
            dataSender.cancelTransfer();
        }
    }
    
    final class TransferStatusObserver implements TransferStatusListener {

        /**
         * Seconds taken by each data type, measured from the latest begin to its end; a repeated
         * type overwrites its earlier entry.
         */
        Map<UTransferDataType, Integer> costByType = new HashMap<>();
        /**
         * Only one start time is kept, so each end is measured from the most recent
         * TRANSFER_DATA_BEGIN of any type.
         */
        long startTime;
        
        @Override
        public final void onStatus(TransferStatusMsg s) {
            // Statistics run before the status is forwarded, so onTransferEnd has already run by
            // the time observers get the final status.
            switch (s.getStatus()) {
                case TRANSFER_ALL_END:
                    reportStatistics(s);
                    break;
                default:
            }
            if (s.getStatus() == UTransferState.TRANSFER_DATA_BEGIN) {
                startTime = System.currentTimeMillis();
            } else if (s.getStatus() == UTransferState.TRANSFER_DATA_END) {
                // 记录各数据类型的传输耗时(秒)
                int cost = (int) (System.currentTimeMillis() - startTime) / 1000;
                // For example, a begin at 10000 ms and an end at 73500 ms give 63500 ms, which is
                // stored as 63.
                costByType.put(s.getDataType(), cost);
            }
            // Every status is forwarded, TRANSFER_ALL_END included, with the status object as the
            // payload.
            sendMessage(9, s);
        }
    }

    /**
     * Only destination platform 2 counts cancelled and failed results; for any other platform,
     * only success is counted.
     */
    protected final void reportStatistics(TransferStatusMsg s) {
        if (s.getDestPlatform() == 2) {
            if (s.getFinalResult() == UTransferRes.TRANSFER_SUCC) {
                // ClientTransferLogic and SharkCommonTransferLogic set mode 0, and
                // CommonTransferLogic sets mode 1, which falls into the else branches.
                if (dataSender.getTransferMode() == 0) {
                    StatReporter.reportCount(90194);
    
                    // 91338 is counted when Ap5GSupport is enabled, followed by 91327 or 91342
                    // depending on whether it is active.
                    if (Ap5GSupport.getEnabled() == true) {
                        StatReporter.reportCount(91338);
                        if (Ap5GSupport.getActive() == true) {
                            StatReporter.reportCount(91327);
                        } else {
                            StatReporter.reportCount(91342);
                        }
                    }
    
                    StatReporter.reportCount(90643);
    
                    // Session ids 0 and 1 each get their own count. With id 1, a Wi-Fi snapshot
                    // signal level of 3 or 4 adds one more count, and other levels add none.
                    switch (ApConnectManager.getInstance().getSessionId()) {
                        case 0:
                            StatReporter.reportCount(90912);
                            break;
                        case 1:
                            StatReporter.reportCount(90911);
                            switch (WifiHelper.getSnapshot().signalLevel) {
                                case 3:
                                    StatReporter.reportCount(90937);
                                    break;
                                case 4:
                                    StatReporter.reportCount(90936);
                                    break;
                                default:
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    StatReporter.reportCount(90210);
                    StatReporter.reportCount(90701);
                    switch (ApConnectManager.getInstance().getSessionId()) {
                        case 0:
                            StatReporter.reportCount(90921);
                            break;
                        case 1:
                            StatReporter.reportCount(90920);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // A cancel counts only the mode and, in mode 0, whether Ap5GSupport is both
                // enabled and active.
                if (s.getFinalResult() == UTransferRes.TRANSFER_CANCEL) {
                    if (dataSender.getTransferMode() == 0) {
                        StatReporter.reportCount(90214);
    
                        if (Ap5GSupport.getEnabled() == true && Ap5GSupport.getActive() == true) {
    
                            StatReporter.reportCount(91328);
                        }
    
                        switch (ApConnectManager.getInstance().getSessionId()) {
                            default:
                                break;
                        }
                    } else {
                        StatReporter.reportCount(90215);
    
                        switch (ApConnectManager.getInstance().getSessionId()) {
                            default:
                                break;
                        }
                    }
                } else {
                    // Any other result also records whether the hotspot and Wi-Fi are enabled at
                    // the moment this runs.
                    if (dataSender.getTransferMode() == 0) {
                        StatReporter.reportCount(90195);
                        if (Ap5GSupport.getEnabled() == true && Ap5GSupport.getActive() == true) {
                            StatReporter.reportCount(91328);
                        }
    
                        switch (ApConnectManager.getInstance().getSessionId()) {
                            default:
                                break;
                        }
    
                        if (apController.isWifiApEnabled()) {
                            StatReporter.reportCount(90225);
                        } else {
                            StatReporter.reportCount(90224);
                        }
    
                        if (apController.isWifiEnabled()) {
                            StatReporter.reportCount(90223);
                        } else {
                            StatReporter.reportCount(90222);
                        }
                    } else {
                        StatReporter.reportCount(90211);
                        switch (ApConnectManager.getInstance().getSessionId()) {
                            default:
                                break;
                        }
                        if (apController.isWifiApEnabled()) {
                            StatReporter.reportCount(90226);
                        } else {
                            StatReporter.reportCount(90227);
                        }
    
                        if (apController.isWifiEnabled()) {
                            StatReporter.reportCount(90228);
    
                            // Compared with the deviceName field; String.equals returns false when
                            // that field is null, which leads to 90232.
                            String url = apController.getIpAddress();
    
                            if (TextUtils.isEmpty(url)) {
                                StatReporter.reportCount(90230);
                            } else {
                                if (url.equals(deviceName)) {
                                    StatReporter.reportCount(90231);
                                } else {
                                    StatReporter.reportCount(90232);
                                }
                            }
                        } else {
                            StatReporter.reportCount(90229);
                        }
                    }
                }
            }
        } else {
    
            // For other platforms, a success in mode 0 counts 90642 first and then follows the
            // same counts as platform 2; other modes count only 90648.
            if (s.getFinalResult() == UTransferRes.TRANSFER_SUCC) {
                if (dataSender.getTransferMode() == 0) {
                    StatReporter.reportCount(90642);
                    StatReporter.reportCount(90194);
    
                    if (Ap5GSupport.getEnabled() == true) {
                        StatReporter.reportCount(91338);
                        if (Ap5GSupport.getActive() == true) {
                            StatReporter.reportCount(91327);
                        } else {
                            StatReporter.reportCount(91342);
                        }
                    }
                    switch (ApConnectManager.getInstance().getSessionId()) {
                        case 0:
                            StatReporter.reportCount(90912);
                            break;
                        case 1:
                            StatReporter.reportCount(90911);
                            switch (WifiHelper.getSnapshot().signalLevel) {
                                case 3:
                                    StatReporter.reportCount(90937);
                                    break;
                                case 4:
                                    StatReporter.reportCount(90936);
                                    break;
                                default:
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    StatReporter.reportCount(90648);
                }
            }
        }
        // The upload, the Wi-Fi reconnect and the hook run for every platform and every result.
        StatReporter.uploadRecords();
        // Gets the controller from the factory again instead of using apController.
        ConnectionControllerFactory.getController(SdkGlobals.appContext).reconnectLastWifi();
        // Runs last, after records are uploaded and the last Wi-Fi network is reconnected.
        onTransferEnd();
    }

    /**
     * Called at the end of reportStatistics: ClientTransferLogic disconnects and stops its socket
     * server here, while the other subclasses leave it empty.
     */
    protected abstract void onTransferEnd();
    
    /**
     * Read only in reportStatistics, where it is compared with the controller's IP address.
     */
    String deviceName;
}
