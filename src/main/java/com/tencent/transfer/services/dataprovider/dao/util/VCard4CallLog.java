/*
 * Converts call-log records between VCALLLOG text and record lists for the VcardParser base. parse
 * requires the BEGIN:VCALLLOG header, in any letter case, to be the whole first line. It then
 * passes the remaining lines, with a new NoteRecordList, to the inherited parseLines. writeBytes
 * rebuilds a CALLLOG record's properties in the inherited valueBuffer, which both methods clear
 * first, and returns UTF-8 bytes.
 */
package com.tencent.transfer.services.dataprovider.dao.util;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.NoteRecordList;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.wscl.common.encode.Base64Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class VCard4CallLog extends VcardParser {

    private static final Pattern beginPattern = Pattern.compile("BEGIN:VCALLLOG",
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

        // Other record types skip serialisation. Properties are written in the entity's cursor
        // order from moveToFirst, with part 0 as the name and part 2 as the value.
        if (entity.type() == ContactEntity.RecordType.CALLLOG) {
            valueBuffer.delete(0, valueBuffer.length());
            valueBuffer.append("BEGIN:VCALLLOG\r\nVERSION:1.0\r\n");
            VcardProperty current;
            entity.moveToFirst();
            while (!entity.isAfterLast()) {
                current = entity.current();
                if (current != null) {
                    String part = current.getPart(0);
                    // The N property is Base64-encoded with a UTF-8 charset tag and a trailing
                    // blank line, and it is left out entirely when shortcutForRequester is true;
                    // every other property becomes NAME:value with one CRLF.
                    if (part.equals("N")) {
                        if (!shortcutForRequester)
                            valueBuffer.append(part).append(";CHARSET=UTF-8;ENCODING=BASE64:")
                                    .append(Base64Util.encode(current.getPart(2))).append("\r\n\r\n");
                    } else {
                        valueBuffer.append(part).append(':').append(current.getPart(2))
                                .append("\r\n");
                    }
                    entity.moveToNext();
                }
            }
            valueBuffer.append("END:VCALLLOG\r\n");
        }
        try {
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

        // The reader is already past the header, so parseLines sees only the body lines; the
        // shared buffer is emptied first so earlier writeBytes output does not linger.
        NoteRecordList entity = new NoteRecordList();
        valueBuffer.delete(0, valueBuffer.length());
        parseLines(br, entity);

        br.close();
        return entity;
    }
}
