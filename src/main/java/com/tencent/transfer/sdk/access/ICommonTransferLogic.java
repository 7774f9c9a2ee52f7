package com.tencent.transfer.sdk.access;

import java.util.List;

/**
 * This type is an interface of common access.
 *
 */
public interface ICommonTransferLogic {

    /**
	 * Start to transfer data.
	 */
    public void startTransferData(List<TransferArgs> transferArgs);

	/**
	 * Cancel to transfer data.
	 */
    public void cancelTransfer();

	/**
	 * Set observer to receive the report of transfer results.
	 */
    public void setObserver(ILogicObsv observer);
}
