/*
 * Decrypts a byte array with TccTeaEncryptDecrypt and decodes the plain bytes into a UniPacket,
 * using UTF-8 for its strings.
 */
package com.tencent.transfer.ui.module.softdetail;

import com.qq.jce.wup.UniPacket;
import com.tencent.tccsync.TccTeaEncryptDecrypt;

public final class EncryptedDataDecoder {
    public static UniPacket decryptAndDecode(byte[] encrypted) {
        return decodeStruct(TccTeaEncryptDecrypt.decrypt(encrypted));
    }

    private static UniPacket decodeStruct(byte[] data) {
        UniPacket packet = new UniPacket();
        packet.setEncodeName("UTF-8");
        try {
            packet.decode(data);
            return packet;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
