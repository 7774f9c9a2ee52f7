/*
 * Collects transfer settings and data items in a TransferState and, on start, hands them to a
 * TransferController on a new thread named TRANSFER_DATA. It also serves as that controller's
 * status listener, passing every non-null status on to the registered listener. The loaded flag,
 * checked and set under the instance lock, makes start do nothing while an earlier run is in
 * progress; it is cleared when a TRANSFER_ALL_END status arrives. init clears the items collected
 * so far, so items must be added after init.
 */
package com.tencent.transfer.background.transfer;

import android.content.Context;

import com.tencent.transfer.apps.task2.TransferController;
import com.tencent.transfer.apps.task2.TransferControllerImpl;
import com.tencent.transfer.apps.task2.TransferDataItem;
import com.tencent.transfer.apps.task2.TransferParams;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferState;

public final class TransferManagerImpl implements com.tencent.transfer.apps.task2.TransferStatusListener,
        TransferManager {

    private volatile boolean loaded = false;

    // 数据item管理
    private TransferState state = new TransferState();

    // 数据导入出接口
    private final TransferController dataTransfer = new TransferControllerImpl();

    // 状态监听
    private TransferStatusListener statusListener;

    @Override
    public final void setMode(int mode) {
        state.setMode(mode);
    }

    @Override
    public final void init(Context context, TransferParams config) {
        state.getItems().clear();
        state.setContext(context);
        state.setConfig(config);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        state.setEnabled(enabled);
    }

    @Override
    public final boolean addItem(TransferDataItem item) {
        state.addItem(item);
        return true;
    }

    @Override
    public final boolean setStatusListener(TransferStatusListener listener) {
        statusListener = listener;
        // Always returns false, whereas addItem always returns true; the listener is stored either
        // way.
        return false;
    }

    @Override
    public final void onStatus(TransferStatusMsg msg) {
        if (msg != null) {
            if (msg.getStatus() == UTransferState.TRANSFER_ALL_END) {
                // Only this status lets a later start run again; a run that never reports it
                // leaves every later start ignored.
                loaded = false;
            }

            if (statusListener != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("state : ").append(msg.getStatus())
                        .append("   type : ").append(msg.getDataType());
                statusListener.onStatus(msg);
            }
        }
    }

    @Override
    public final void start() {
        // Each call creates a new thread, and the duplicate check happens inside that thread
        // rather than here.
        TransferThread thread = new TransferThread(state);
        thread.setName("TRANSFER_DATA");
        thread.start();
    }

    @Override
    public final void stop() {
        // Only the controller is cancelled; loaded is not reset here, so a new start is ignored
        // until TRANSFER_ALL_END comes through onStatus.
        if (dataTransfer != null) {
            dataTransfer.cancel();
        }
    }

    // 数据传输线程
    private final class TransferThread extends Thread {

        private TransferState state = null;

        TransferThread(final TransferState state) {
            this.state = state;
        }

        @Override
        public final void run() {

            // 防止重复操作
            synchronized (TransferManagerImpl.this) {
                if (loaded) {
                    return;
                }
                // Both references are assigned when the objects are built and never reassigned in
                // this class, so loaded becomes true here.
                loaded = dataTransfer != null && state != null;
            }

            if (dataTransfer != null && state != null) {        

                dataTransfer.setParams(state.getConfig());
                dataTransfer.setEngineMode(state.getMode());
                dataTransfer.setAutoStart(state.isEnabled());
                // Passes the list held by TransferState itself, not a copy made here.
                dataTransfer.setDataItems(state.getItems());
                // Registering this object routes controller statuses to onStatus above, which
                // forwards them and resets loaded.
                dataTransfer.setStatusListener(TransferManagerImpl.this);
                dataTransfer.start();
            }
        }

    }
}
