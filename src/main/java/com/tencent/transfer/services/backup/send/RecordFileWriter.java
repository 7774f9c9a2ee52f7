/*
 * Encodes entities with a VcardParser and appends them to a record file as length-prefixed records
 * in the layout RecordFileReader reads. saveEntities turns the list into EncryptedRecord items.
 * writeRecords then creates the directory if needed, passes each payload through
 * TccTeaEncryptDecrypt.d and writes the result after its length and type id.
 */
package com.tencent.transfer.services.backup.send;

import android.text.TextUtils;

import com.tencent.tccsync.TccTeaEncryptDecrypt;
import com.tencent.transfer.services.dataprovider.dao.util.VcardParser;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.wscl.utils.convert.IntByteConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public final class RecordFileWriter {
    /**
     * Returns true whenever writeRecords did not fail, including the case where every transform
     * returned null and nothing was written.
     */
    public static boolean saveEntities(List<ContactEntity> list, int dataType, String localPath, String fileID) {
        if (list == null || list.size() == 0) {
            return false;
        }
        LinkedList<EncryptedRecord> dataItemList = null;
        int type = TypeCodeMapper.mapDataType(dataType);
        if (list != null) {
            if (list.size() != 0) {
                VcardParser parser = VcardParser.createParser(type);
                int s = list.size();
                dataItemList = new LinkedList<>();
                for (int index = 0; index < s; index++) {
                    EncryptedRecord dataItem = new EncryptedRecord();
                    // Always reads index 0 and then removes it, so the loop walks the list front
                    // to back and leaves the caller's list empty.
                    dataItem.typeId = list.get(0).getTypeId();
                    dataItem.payload = parser.encodeAll(list.get(0));
                    dataItemList.add(dataItem);
                    list.remove(0);
                }
            }
        }
        return writeRecords(dataItemList, localPath, fileID) != -1;
    }

    private static int writeRecords(LinkedList<EncryptedRecord> dataList, String toFilePath, String saveFileName) {
        if (dataList == null || dataList.size() == 0) {
            return -1;
        }
        FileOutputStream output = null;
        try {
            File fileEntiry = new File(toFilePath);
            if (!fileEntiry.exists()) {
                fileEntiry.mkdirs();
            }
            // Opened in append mode, so repeated saves under one file name add records after
            // earlier ones.
            output = new FileOutputStream(toFilePath + "/" + saveFileName, true);
            int count = 0;
            int s = dataList.size();
            for (int index = 0; index < s; index++) {
                EncryptedRecord poll = dataList.poll();
                if (poll != null) {
                    byte[] encodeByte = TccTeaEncryptDecrypt.d(poll.payload);
                    if (encodeByte != null) {
                        output.write(IntByteConverter.toBytes(encodeByte.length));
                        if (TextUtils.isEmpty(poll.typeId)) {
                            // An empty or null type id is stored as -1.
                            output.write(IntByteConverter.toBytes(-1));
                        } else {
                            // A non-numeric type id throws here; the method then returns -1, but
                            // records already written stay in the file.
                            output.write(IntByteConverter.toBytes(Integer.valueOf(poll.typeId).intValue()));
                        }
                        output.write(encodeByte);
                        count++;
                    }
                }
            }
            // Counts only records whose transform gave non-null bytes.
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
