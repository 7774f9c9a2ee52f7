/*
 * vCard record of the CHECKED type whose checksum covers only the value part (part 2) of each
 * non-null line, in list order, so names and parameters do not affect it.
 */
package com.tencent.transfer.services.dataprovider.dao.vcard;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * Vcard校验结构
 *
 */
public final class CheckedRecordList extends VcardBase
{
    @Override
    public final int getRecordType()
    {
        return RecordType.CHECKED;
    }

    @Override
    public final int getChecksum()
    {
        ContentFilter filter = ContentFilter.FILTER_ALL;
        return (int) computeChecksum();
    }

    /**
     * Concatenates the values, encodes them as UTF-8 and runs CRC32 over the bytes. It returns 0
     * on an encoding failure, and also 0 for an empty list, since the CRC32 of no bytes is 0.
     */
    private long computeChecksum()
    {
        CRC32 crc = new CRC32();
        StringBuilder buffer = new StringBuilder();
        int count = lines.size();
        VcardProperty line = null;
        for (int i = 0; i < count; i++) {
            line = (VcardProperty) lines.get(i);
            if (line != null)
            {
                buffer.append(line.getPart(2));
            }
        }

        byte[] contentBytes = null;
        try
        {
            contentBytes = buffer.toString().getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            new StringBuilder("getCheckSum(), ").append(e.toString());
            return 0;
        }
        crc.update(contentBytes);
        return crc.getValue();
    }

}
