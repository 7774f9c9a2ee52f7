/*
 * Contact vCard record that adds a last-match property lookup, a photo flag, a digest of photo
 * bytes and a GroupInfo printed by toString. Its checksum comes from BaseVcardRecord and its line
 * list from VcardBase.
 */
package com.tencent.transfer.services.dataprovider.dao.vcard;

import com.tencent.transfer.services.dataprovider.dao.contact.GroupInfo;
import com.tencent.wscl.common.util.Md5Util;

public final class ContactCard extends BaseVcardRecord
{
    private boolean hasPhoto;

    private final GroupInfo account = new GroupInfo();

    private byte[] photoBytes = null;

    /**
     * Scans from the end, so when a name repeats the latest line wins. Returns null for an empty
     * card or when no line's part 0 equals typeName.
     */
    public final VcardProperty findLastProperty(String typeName)
    {
        int i = -1;
        if (null != this.lines && 0 != this.lines.size())
        {
            i = this.lines.size() - 1;
            while (i >= 0)
            {
                if (this.lines.get(i).getPart(0).equals(typeName))
                {
                    break;
                }
                i--;
            }
        }

        if (-1 == i)
        {
            return null;
        }
        else
        {
            return this.lines.get(i);
        }
    }

    public final void setPhotoBytes(byte[] bytes)
    {
        if (bytes == null) {
            photoBytes = null;
            return;
        }

        // Keeps only the result of Md5Util.md5 on the bytes, not the bytes themselves; a null
        // argument clears the field.
        photoBytes = Md5Util.md5(bytes);
    }

    public final byte[] getPhotoBytes()
    {
        return photoBytes;
    }
    
    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(lines.toString());
        sb.append("\nstarred = ").append(account.groupId).append("account type = ")
            .append(account.accountName).append("account name = ").append(account.title)
            .append("isHasPhoto = ").append(this.hasPhoto);
        return sb.toString();
    }
    
    public final void markHasPhoto() {
        hasPhoto = true;
    }
    
    public final boolean isHasPhoto() {
        return hasPhoto;
    }
}
