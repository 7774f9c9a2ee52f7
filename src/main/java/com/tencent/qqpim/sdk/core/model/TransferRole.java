package com.tencent.qqpim.sdk.core.model;

/**
 * The side a device plays in a transfer.
 */
public enum TransferRole {
    CLIENT,
    SERVER
}
