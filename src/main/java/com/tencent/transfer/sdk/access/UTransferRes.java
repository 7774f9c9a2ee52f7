/*
 * Final outcome codes of a transfer: success, cancel, failure or refusal.
 */
package com.tencent.transfer.sdk.access;

public enum UTransferRes {
	TRANSFER_SUCC,
	TRANSFER_CANCEL,
	TRANSFER_FAILED,
	TRANSFER_REFUSED
}
