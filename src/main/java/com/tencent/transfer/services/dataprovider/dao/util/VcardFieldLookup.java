package com.tencent.transfer.services.dataprovider.dao.util;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;

/**
 * Reads one field of a record by its property name.
 */
public final class VcardFieldLookup {

    private VcardFieldLookup() {
    }

    /** Value of the first property named name, or null. Leaves the cursor at the first line. */
    public static String findFieldValue(ContactEntity entity, String name) {
        if (entity == null || name == null || !entity.moveToFirst()) {
            return null;
        }
        String value = null;
        while (!entity.isAfterLast()) {
            VcardProperty property = entity.current();
            if (property != null && name.equals(property.getPart(0))) {
                value = property.getPart(2);
                break;
            }
            entity.moveToNext();
        }
        entity.moveToFirst();
        return value;
    }
}
