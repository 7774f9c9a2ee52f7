/*
 * Reads a record file in batches and turns each record back into a ContactEntity through the
 * VcardParser chosen by setDataType. The instance keeps a byte offset between calls, so repeated
 * readEntities calls on one file return successive batches of up to 50 entities, then an empty
 * list at end of file. SyncWorker loops on this until it gets an empty list or null.
 */
package com.tencent.transfer.services.backup.send;

import com.tencent.transfer.services.dataprovider.dao.util.VcardParser;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.wscl.utils.codec.ByteStringConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RecordFileReader {
    private static String TAG = "LocalIEntityFileDataHelp";
    /**
     * Shared by all instances, so bytesToInt runs one call at a time process-wide.
     */
    private static Object LOCK = new Object();
    private VcardParser parser;
    /**
     * Bytes already consumed from the current file; each fully read record adds its payload length
     * plus 8.
     */
    private long readOffset = 0;

    /**
     * Must be called before readEntities, which otherwise fails on a null parser and returns null;
     * it also rewinds to the start of the file.
     */
    public final void setDataType(int type) {
        this.parser = VcardParser.createParser(TypeCodeMapper.mapDataType(type));
        this.readOffset = 0;
    }

    public final List<ContactEntity> readEntities(String localPath, String sourceID) {
        List<ContactEntity> list = new ArrayList<>();
        FileInputStream input = null;
        try {
            input = new FileInputStream(new File(localPath, sourceID));
            // Resumes after the last record of the previous batch; e.g. two earlier 100-byte
            // records leave the offset at 216.
            input.skip(this.readOffset);
            byte[] lenBytes = new byte[4];
            if (input.read(lenBytes) != -1) {
                int len = bytesToInt(lenBytes);
                if (input.read(lenBytes) != -1) {
                    int typeId = bytesToInt(lenBytes);
                    byte[] payload = new byte[len];
                    int index = 0;
                    ContactEntity contactEntity = null;
                    // each record: 4-byte length, 4-byte type id, then the payload; at most 50 per call
                    while (input.read(payload, 0, len) != -1) {
                        // Advanced even when parsing yields no entity, so an unparsable record is
                        // passed over on the next call, not retried.
                        this.readOffset += (long) (len + 8);
                        contactEntity = null;
                        String vCard = ByteStringConverter.toText(payload);
                        if (vCard != null) {
                            contactEntity = this.parser.parseString(vCard);
                        }
                        if (contactEntity != null) {
                            contactEntity.setTypeId(String.valueOf(typeId));
                            list.add(contactEntity);
                        }
                        // Unparsed records also count toward the 50, and stopping before reading
                        // the next header keeps readOffset on a record boundary.
                        index++;
                        if (index == 50 || input.read(lenBytes) == -1) {
                            break;
                        }
                        len = bytesToInt(lenBytes);
                        if (input.read(lenBytes) == -1) {
                            break;
                        }
                        typeId = bytesToInt(lenBytes);
                        payload = new byte[len];
                    }
                }
            }
        } catch (Throwable th) {
            StringBuilder stringBuilder = new StringBuilder("getAllEntityFromFile()");
            stringBuilder.append(th.toString());
            th.printStackTrace();
            // Any error, including a missing file, gives null, which SyncWorker treats as a read
            // failure.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Treats src[0] as the least significant byte, e.g. {16,0,0,0} gives 16 and {0,1,0,0} gives
     * 256.
     */
    private static int bytesToInt(byte[] src) {
        int value;
        synchronized (LOCK) {
            value = 0;
            for (int i = 3; i >= 0; i--) {
                value = (value << 8) | (src[i] & 255);
            }
        }
        return value;
    }
}
