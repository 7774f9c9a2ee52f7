/*
 * One vCard property line held as three text parts, which toString renders as part0;part1:part2,
 * plus optional raw bytes and an encoded flag. equals and hashCode use only parts 0 and 2, while
 * isSameValue compares only the trimmed part 2; VcardMerger relies on both. Text added through
 * appendPart has NUL characters removed.
 */
package com.tencent.transfer.services.dataprovider.dao.vcard;

/**
 * Vcard的Property类
 *
 */
public final class VcardProperty
{
    private static final StringBuilder sharedBuffer = new StringBuilder();
    
    private static final Object bufferLock = new Object();
    
    /**
     * Always three non-null builders created in the constructor, so getPart and appendPart accept
     * only indexes 0 to 2 and throw otherwise.
     */
    private StringBuilder[] parts = new StringBuilder[3];
    
    private byte[] rawValue = null;

    private boolean encoded = false;

    public VcardProperty()
    {
        parts[0] = new StringBuilder();
        parts[1] = new StringBuilder();
        parts[2] = new StringBuilder();
    }

    @Override
    public final boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }

        if (!(object instanceof VcardProperty))
        {
            return false;
        }

        VcardProperty that = (VcardProperty) object;

        return this.parts[0].toString().equals(that.parts[0].toString())
            && this.parts[2].toString().equals(that.parts[2].toString());
    }

    @Override
    public final int hashCode()
    {
        // Summing the two hashes stays consistent with equals, since both ignore part 1 and the
        // raw bytes.
        return this.parts[0].toString().hashCode() + this.parts[2].toString().hashCode();
    }

    public final int estimateSize()
    {
        int size = 0;
        if(null == rawValue)
        {
            // Example: name TEL, an empty part 1 and value 123 give 43 + 6 × 2 = 55. With raw
            // bytes the base becomes 86 and each byte adds one.
            size = 43;
            size += (parts[0].length() + parts[1].length() + parts[2].length()) * 2;
        }
        else
        {
            size = 86;
            size += (parts[0].length() + parts[1].length() + parts[2].length()) * 2;
            size += rawValue.length;
        }
        return size;
    }

    public final void setValue(String value) 
    {
        if (value != null) 
        {
            // Replaces the whole value; a null value leaves it unchanged.
            parts[2].replace(0, parts[2].length(), value);
        }
    }

    public final void appendPart(int index, String sectionStr)
    {
        if (sectionStr != null)
        {
            parts[index].append(VcardProperty.stripNulls(sectionStr));
        }
    }

    private static final String stripNulls(String sectionStr)
    {
        // The static buffer is shared by all instances, so the lock keeps concurrent calls from
        // mixing characters. Example: a\0b becomes ab.
        synchronized (bufferLock)
        {
            sharedBuffer.delete(0, sharedBuffer.length());
            int len = sectionStr.length();
            char ch = '\0';
            for (int i = 0; i < len; i++)
            {
                if ((ch = sectionStr.charAt(i)) != '\0')
                {
                    sharedBuffer.append(ch);
                }
            }
            return sharedBuffer.toString();
        }
    }

    public final String getPart(int index)
    {
        return parts[index].toString();
    }

    @Override
    public final String toString()
    {
        return parts[0].toString() + ";" + parts[1].toString() + ":" + parts[2].toString() + '\n';
    }

    public final boolean isSameValue(VcardProperty another)
    {
        return this.getPart(2).trim().equals(another.getPart(2).trim());
    }

    public final byte[] getRawValue()
    {
        return rawValue;
    }

    public final void setRawValue(byte[] rawValue)
    {
        this.rawValue = rawValue;
    }

    public final boolean isEncoded()
    {
        return encoded;
    }

    public final void setEncoded(boolean encoded)
    {
        this.encoded = encoded;
    }
}
