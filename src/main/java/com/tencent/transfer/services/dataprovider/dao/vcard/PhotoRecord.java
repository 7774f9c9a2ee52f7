/*
 * Mutable holder for a label, a remark and a byte array. setData stores the caller's array
 * reference, so later changes to that array show through getData.
 */
package com.tencent.transfer.services.dataprovider.dao.vcard;

/**
 * 电话记录信息
 *
 */
public final class PhotoRecord
{
    private String label = null;

    private String remark = null;

    private byte[] data = null;

    public final void setLabel(String label)
    {
        this.label = label;
    }

    public final String getLabel()
    {
        return label;
    }

    public final void setData(byte[] data)
    {
        this.data = data;
    }

    public final byte[] getData()
    {
        return data;
    }
}
