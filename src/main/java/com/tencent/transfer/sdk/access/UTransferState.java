/*
 * Transfer stages, declared in order from overall begin to overall end.
 */
package com.tencent.transfer.sdk.access;

public enum UTransferState {
	TRANSFER_ALL_BEGIN,
	TRANSFER_INIT_END,
	TRANSFER_DATA_BEGIN,
	TRANSFER_DATA_TRANSFERRING,
	TRANSFER_DATA_END,
	TRANSFER_ALL_END
}
