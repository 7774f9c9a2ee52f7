/*
 * Contact vCard record carrying a revision number that stays -1 until setRevision is called.
 */
package com.tencent.transfer.services.dataprovider.dao.vcard;

/**
 * Vcard修订记录
 *
 */
public final class VcardRevision extends BaseVcardRecord
{
    private long revision = -1;

    public final long getRevision() {
        return revision;
    }

    public final void setRevision(long revision) {
        this.revision = revision;
    }
}
