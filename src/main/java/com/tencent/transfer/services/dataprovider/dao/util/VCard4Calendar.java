/*
 * Converts calendar records between VCALENDAR text and record lists for the VcardParser base.
 * parse accepts text only when its first line is the header, and hands the rest of the text to the
 * inherited parseLines along with a new ContentRecordList. writeBytes rebuilds the text from a
 * record's properties in the inherited valueBuffer, which both methods clear first, and returns it
 * as UTF-8 bytes.
 */
package com.tencent.transfer.services.dataprovider.dao.util;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContentRecordList;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.wscl.common.encode.Base64Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class VCard4Calendar extends VcardParser {

    /**
     * Checked with matches(), so the entire first line must be this header, in any letter case, or
     * parse returns null.
     */
    private static final Pattern beginPattern = Pattern.compile("BEGIN:VCALENDAR",
            Pattern.CASE_INSENSITIVE);

    @Override
    final boolean shouldSkip(ContactEntity entity, VcardProperty current) {
        // noop
        return false;
    }

    @Override
    final boolean decodeValue(VcardProperty current, StringBuilder startElementName) {
        // noop
        return false;
    }

    @Override
    final byte[] writeBytes(ContactEntity entity, boolean shortcutForRequester) {
        if (entity == null) {
            valueBuffer.delete(0, valueBuffer.length());
            return null;
        }

        // Only CALENDAR records are serialised; each property is written with part 0 as its name
        // and part 2 as its value.
        if (entity.type() == ContactEntity.RecordType.CALENDAR) {
            valueBuffer.delete(0, valueBuffer.length());
            valueBuffer.append("BEGIN:VCALENDAR\r\nVERSION:1.0\r\n");
            VcardProperty current;
            entity.moveToFirst();
            while (!entity.isAfterLast()) {
                current = entity.current();
                if (current != null) {
                    String part = current.getPart(0);
                    // These free-text fields are Base64-encoded and end with a blank line, e.g.
                    // LOCATION becomes LOCATION;ENCODING=BASE64:<encoded> followed by two CRLFs;
                    // other names become NAME:value with one CRLF.
                    if (part.equals("SUMMARY") || part.equals("LOCATION")
                            || part.equals("DESCRIPTION")) {
                        valueBuffer.append(part).append(";ENCODING=BASE64:")
                                .append(Base64Util.encode(current.getPart(2))).append("\r\n\r\n");
                    } else {
                        valueBuffer.append(part).append(':').append(current.getPart(2))
                                .append("\r\n");
                    }
                }
                entity.moveToNext();
            }
            valueBuffer.append("END:VCALENDAR\r\n");
        }
        try {
            // Every Java platform must support UTF-8, so the catch branch is not expected to run.
            return valueBuffer.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            new StringBuilder("composeBasicVcard():").append(e.toString());
            return null;
        }
    }

    @Override
    final ContactEntity parse(String data) throws IOException {
        BufferedReader br = new BufferedReader(new StringReader(data), data.length());
        String line = br.readLine();
        if (line == null || line.length() == 0 || !beginPattern.matcher(line).matches()) {
            return null;
        }

        ContentRecordList entity = new ContentRecordList();
        valueBuffer.delete(0, valueBuffer.length());
        parseLines(br, entity);

        br.close();
        return entity;
    }
}
