/*
 * Converts SMS records between VMESSAGE text and record lists for the VcardParser base. During
 * parsing, shouldSkip rewrites folder information. A FOLDER property valued MYFOLDERS is held in
 * the inherited currentEntity, and the next PDU property turns it into a FOLDER valued SENT or
 * INBOX, so this state carries across calls in input order. writeBytes rebuilds an SMS record in
 * the inherited valueBuffer and returns UTF-8 bytes.
 */
package com.tencent.transfer.services.dataprovider.dao.util;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.PlainRecordList;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.wscl.common.encode.Base64Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class VCard4SMS extends VcardParser {

    private static final Pattern beginPattern = Pattern.compile("BEGIN:VMESSAGE",
            Pattern.CASE_INSENSITIVE);

    @Override
    final boolean shouldSkip(ContactEntity entity, VcardProperty current) {
        // Only PlainRecordList entities, the type that parse creates, get the folder rewrite; any
        // other entity falls through to false.
        if (entity instanceof PlainRecordList) {
            String part = current.getPart(0);
            // The MYFOLDERS match ignores case; this is the only branch that returns true, after
            // the property is remembered for the next PDU.
            if (part.equals("FOLDER") && current.getPart(2).equalsIgnoreCase("MYFOLDERS")) {
                currentEntity = current;
                return true;
            } else if (part.equals("PDU") && currentEntity != null) {
                VcardProperty folderEntity = new VcardProperty();
                folderEntity.appendPart(0, "FOLDER");
                folderEntity.appendPart(1, currentEntity.getPart(1));
                // Cleared so that one remembered FOLDER produces at most one replacement.
                currentEntity = null;
                part = current.getPart(2);
                if (part.equals("2")) {
                    folderEntity.appendPart(2, "SENT");
                } else if (part.equals("0")) {
                    folderEntity.appendPart(2, "INBOX");
                } else {
                    folderEntity.appendPart(2, "INBOX");
                }
                entity.addProperty(folderEntity);
            }
        }
        return false;
    }

    @Override
    final boolean decodeValue(VcardProperty current, StringBuilder startElementName) {
        return false;
    }

    @Override
    final byte[] writeBytes(ContactEntity entity, boolean shortcutForRequester) {
        if (entity == null) {
            valueBuffer.delete(0, valueBuffer.length());
            return null;
        }

        if (entity.type() == ContactEntity.RecordType.SMS) {
            valueBuffer.delete(0, valueBuffer.length());
            valueBuffer.append("BEGIN:VMESSAGE\r\nVERSION:1.0\r\n");
            VcardProperty current;
            entity.moveToFirst();
            while (!entity.isAfterLast()) {
                current = entity.current();
                if (current != null) {
                    String part = current.getPart(0);
                    // INFORMATION is Base64-encoded and followed by a blank line; SENDNAME and all
                    // other properties are written as NAME:value with one CRLF, with part 0 as the
                    // name and part 2 as the value.
                    if (part.equals("INFORMATION")) {
                        valueBuffer.append(part).append(";ENCODING=BASE64:")
                                .append(Base64Util.encode(current.getPart(2))).append("\r\n\r\n");
                    } else if (part.equals("SENDNAME")) {
                        // SENDNAME is left out for the requester shortcut
                        if (!shortcutForRequester) {
                            valueBuffer.append(part).append(':').append(current.getPart(2))
                                    .append("\r\n");
                        }
                    } else {
                        valueBuffer.append(part).append(':').append(current.getPart(2))
                                .append("\r\n");
                    }
                    entity.moveToNext();
                }
            }
            valueBuffer.append("END:VMESSAGE\r\n");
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

        PlainRecordList entity = new PlainRecordList();
        valueBuffer.delete(0, valueBuffer.length());
        parseLines(br, entity);

        br.close();
        return entity;
    }
}
