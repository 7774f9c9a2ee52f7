/*
 * Derives a display name from a record. It uses the first FN value with all spaces removed,
 * otherwise the first N value reassembled from its fields, otherwise an empty string, and the
 * result is always trimmed.
 */
package com.tencent.transfer.services.dataprovider.dao.util;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;

public final class VCardNames {

    public static String getDisplayName(ContactEntity entity) {
        String ret = findProperty(entity, "FN");
        if (ret == null) {
            ret = findProperty(entity, "N");
            if (ret == null) {
                ret = "";
            } else {
                // the trailing ";z" keeps empty trailing fields in the split
                String[] array = (ret + ";z").split(";");
                // Six pieces means N had five fields, which are joined in the order 3, 0, 2, 1, 4,
                // dropping the z. For example, a;b;c;d;e becomes dacbe and Smith;;;; becomes
                // Smith. Any other count just strips the semicolons, so a;b becomes ab.
                if (array.length != 6) {
                    ret = ret.replaceAll(";", "");
                } else {
                    int[] arr = new int[] {
                            3, 0, 2, 1, 4
                    };
                    StringBuilder buff = new StringBuilder();
                    for (int idx : arr) {
                        buff.append(array[idx]);
                    }
                    ret = buff.toString();
                }
            }
        } else {
            ret = ret.replaceAll(" ", "");
        }
        if (ret == null) {
            return "";
        }
        return ret.trim();
    }

    /**
     * Returns the trimmed part 2 of the first property whose part 0 equals the name, or null; it
     * moves the entity's cursor, leaving it on the match or past the end.
     */
    private static String findProperty(ContactEntity entity, String property) {
        String ret = null;
        if (entity == null) {
            return null;
        }
        VcardProperty current;
        if (entity.moveToFirst()) {
            while (!entity.isAfterLast()) {
                current = entity.current();
                if (current != null) {
                    String part = current.getPart(0);
                    if (part != null && part.equals(property)) {
                        ret = current.getPart(2);
                        break;
                    }
                }
                entity.moveToNext();
            }
        }
        return ret != null ? ret.trim() : ret;
    }
}
