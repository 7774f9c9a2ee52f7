/*
 * Contact-type vCard record whose checksum is a CRC32 of its properties' text, so identical
 * content in the same order gives the same value. The line list it hashes comes from VcardBase.
 */
package com.tencent.transfer.services.dataprovider.dao.vcard;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

abstract class BaseVcardRecord extends VcardBase
{
    @Override
    public int getRecordType()
    {
        return RecordType.CONTACT;
    }

    @Override
    public int getChecksum()
    {
        CRC32 crc = new CRC32();
        StringBuilder contentBuffer = new StringBuilder();
        byte[] contentBytes = null;
        try
        {
            VcardProperty vcardProperty = null;
            int count = lines.size();
            for (int i = 0; i < count; i++)
            {
                vcardProperty = lines.get(i);
                if (vcardProperty != null)
                {
                    // PHOTO lines contribute part 1 plus the raw bytes decoded as UTF-8, or
                    // nothing if there are no raw bytes. Other lines contribute parts 1 and 2.
                    // Part 0, the property name, never enters the checksum.
                    if (vcardProperty.getPart(0).equals("PHOTO"))
                    {
                        if(vcardProperty.getRawValue() != null)
                        {
                            contentBuffer.append(vcardProperty.getPart(1));
                            contentBuffer.append(new String(vcardProperty.getRawValue(),"UTF-8"));
                        }

                    }
                    else
                    {
                        contentBuffer.append(vcardProperty.getPart(1));
                        contentBuffer.append(vcardProperty.getPart(2));
                    }
                }
            }
            contentBytes = contentBuffer.toString().getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return 0;
        }
        crc.update(contentBytes);
        // CRC32 yields an unsigned 32-bit value held in a long. The cast keeps its bits, so
        // results of 2^31 and above come out negative.
        return (int) crc.getValue();
    }

}
