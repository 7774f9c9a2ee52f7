package com.tencent.transfer.sdk.transfer;

import android.content.Context;

import com.tencent.transfer.background.transfer.TransferManager;
import com.tencent.transfer.background.transfer.TransferManagerImpl;
import com.tencent.transfer.background.transfer.TransferStatusListener;
import com.tencent.transfer.sdk.access.TransferArgs;

import java.util.List;

/**
 * This type is the manager for transfer module.
 *
 */
public final class TransferController {

    Context context = null;

    /**
     * Passed to TransferParams.setFinished when the task runs; resumable below goes to the
     * engine's setEnabled.
     */
    boolean keepOriginal = false;

    boolean resumable = true;

    TransferStatusListener observer = null;


    List<TransferArgs> transferArgs = null;

    int transferMode;

    /**
     * Made with the controller, so a cancel from the caller's thread finds it before any task
     * has run.
     */
    TransferManager engine = new TransferManagerImpl();

    public TransferController(Context context) {
        this.context = context;
    }

    /**
     * Sets the keep original flag.
     * @param keepOriginal
     */
    public void setKeepOriginal(boolean keepOriginal) {
        this.keepOriginal = keepOriginal;
    }

    /**
     * Sets the observer.
     * @param observer
     */
    public void setObserver(TransferStatusListener observer) {
        this.observer = observer;
    }

    /**
     * Sets the transfer args.
     * @param transfersArgs
     */
    public void setTransferArgs(List<TransferArgs> transfersArgs) {
        this.transferArgs = transfersArgs;
    }

    /**
     * Sets the resumable flag.
     * @param resumable
     */
    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    /**
     * Sets transfer mode.
     * @param transferMode
     */
    public void setTransferMode(int transferMode) {
        this.transferMode = transferMode;
    }

    /**
     * Gets transfer mode.
     * @return the transfer mode
     */
    public int getTransferMode() {
        return transferMode;
    }

    /**
     * start transfer operation
     *
     * @param workingDirectory the working directory
     */
    public void startTransfer(String workingDirectory) {
        // Each call starts a new thread running a TransferTask, which reads this controller's
        // fields only when it runs, so settings should be made before calling this.
        new Thread(new TransferTask(this, workingDirectory)).start();
    }

    /**
     * Cancel to transfer data。
     */
    public void cancelTransfer() {
        engine.stop();
    }
}
