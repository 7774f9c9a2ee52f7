/*
 * One record for writeRecords: the type id string and the encoded entity bytes.
 */
package com.tencent.transfer.services.backup.send;

public final class EncryptedRecord {
    public String typeId;
    public byte[] payload;
}
