/*
 * vCard record of the NOTE type. Its checksum is a CRC32 over the UTF-8 bytes of the value parts
 * (part 2) of the non-null lines, concatenated in list order.
 */
package com.tencent.transfer.services.dataprovider.dao.vcard;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * Vcard的Note记录
 *
 */
public final class NoteRecordList extends VcardBase
{

    @Override
    public final int getRecordType()
    {
        return RecordType.NOTE;
    }

    @Override
    public final int getChecksum()
    {
        ContentFilter filter = ContentFilter.FILTER_ALL;
        // The int cast keeps the low 32 bits, so checksums of 2^31 or more appear negative.
        return (int) computeChecksum();
    }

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
            // Returns 0 when UTF-8 encoding is unavailable.
            return 0;
        }
        crc.update(contentBytes);
        return crc.getValue();
    }

}
