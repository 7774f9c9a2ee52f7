/*
 * Converts one record to vCard 2.1 text and back. createParser picks the class for a data type;
 * subclasses change only shouldSkip and decodeValue. Writing walks the entity's cursor into
 * valueBuffer. Reading builds a ContactCard line by line in parseLines, and Base64 values may
 * continue over following lines. valueBuffer is reused by every call, so one instance must not be
 * used by two threads at once.
 */
package com.tencent.transfer.services.dataprovider.dao.util;

import android.util.Base64;

import com.tencent.transfer.services.dataprovider.dao.contract.EntitySerializer;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactCard;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Turns records into vCard text and back. This class itself handles contacts (vCard 2.1, with the
 * photo as Base64); VCard4SMS, VCard4CallLog and VCard4Calendar override the record-specific steps.
 * Instances keep state between calls, so each caller holds its own from createParser.
 */
public class VcardParser implements EntitySerializer {

    /**
     * matches() needs the whole first line to be BEGIN:VCARD in any case, so leading spaces or
     * trailing text make parse return null.
     */
    private static final Pattern beginPattern = Pattern.compile("BEGIN:VCARD",
            Pattern.CASE_INSENSITIVE);

    /** Text of the record being written or of the value being read. */
    protected final StringBuilder valueBuffer = new StringBuilder();

    /** A property a subclass holds back between two shouldSkip calls. */
    VcardProperty currentEntity;

    /**
     * The parser for a data type as the DAO factory numbers them: 2 SMS, 4 call log, 6 calendar,
     * anything else contacts.
     */
    public static VcardParser createParser(int type) {
        switch (type) {
            case 2:
                return new VCard4SMS();
            case 4:
                return new VCard4CallLog();
            case 6:
                return new VCard4Calendar();
            default:
                return new VcardParser();
        }
    }

    @Override
    public byte[] serialize(ContactEntity entity) {
        // Gives the same bytes as encodeAll.
        return writeBytes(entity, false);
    }

    @Override
    public ContactEntity deserialize(byte[] data) throws IOException {
        // Null or empty input returns null before any decoding; other bytes are read as UTF-8.
        if (data == null || data.length == 0) {
            return null;
        }
        return parse(new String(data, "UTF-8"));
    }

    public ContactEntity parseString(String data) throws IOException {
        if (data == null || data.length() == 0) {
            return null;
        }
        return parse(data);
    }

    public byte[] encodeAll(ContactEntity entity) {
        return writeBytes(entity, false);
    }

    /** True when the property must not be added to the entity. */
    boolean shouldSkip(ContactEntity entity, VcardProperty current) {
        // The base class keeps every property.
        return false;
    }

    /**
     * Called for a Base64 value held in valueBuffer. Returns true when the property took the value
     * itself; the contact photo keeps its bytes raw.
     */
    boolean decodeValue(VcardProperty current, StringBuilder startElementName) {
        // Part 0 was upper-cased by parseLines, so a "photo" line also matches; invalid Base64
        // makes Base64.decode throw IllegalArgumentException.
        if ("PHOTO".equals(current.getPart(0))) {
            current.setRawValue(Base64.decode(startElementName.toString(), Base64.DEFAULT));
            return true;
        }
        return false;
    }

    byte[] writeBytes(ContactEntity entity, boolean shortcutForRequester) {
        // Cleared first so text from an earlier call is never sent; a null entity returns null and
        // leaves the buffer empty.
        valueBuffer.delete(0, valueBuffer.length());
        if (entity == null) {
            return null;
        }
        valueBuffer.append("BEGIN:VCARD\r\nVERSION:2.1\r\n");
        if (entity.moveToFirst()) {
            while (!entity.isAfterLast()) {
                VcardProperty current = entity.current();
                // The cursor moves on before the null check, so a null property is skipped instead
                // of being read again forever.
                entity.moveToNext();
                if (current == null) {
                    continue;
                }
                String name = current.getPart(0);
                String params = current.getPart(1);
                valueBuffer.append(name);
                // The semicolon is written only when there are params: "TEL", "CELL", "123" gives
                // "TEL;CELL:123\r\n", and "FN", "", "Ann" gives "FN:Ann\r\n".
                if (params.length() > 0) {
                    valueBuffer.append(';').append(params);
                }
                if (current.getRawValue() != null) {
                    // The trailing blank line ends the Base64 continuation when parseLines reads
                    // it.
                    valueBuffer.append(";ENCODING=BASE64:")
                            .append(Base64.encodeToString(current.getRawValue(), Base64.NO_WRAP))
                            .append("\r\n\r\n");
                } else {
                    String value = current.getPart(2);
                    // A value with a line break can't sit on one line, so it goes out as Base64 of
                    // its UTF-8 bytes: "a\nb" becomes ";CHARSET=UTF-8;ENCODING=BASE64:YQpi".
                    if (value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0) {
                        valueBuffer.append(";CHARSET=UTF-8;ENCODING=BASE64:")
                                .append(Base64.encodeToString(utf8(value), Base64.NO_WRAP))
                                .append("\r\n\r\n");
                    } else {
                        valueBuffer.append(':').append(value).append("\r\n");
                    }
                }
            }
        }
        valueBuffer.append("END:VCARD\r\n");
        return utf8(valueBuffer.toString());
    }

    ContactEntity parse(String data) throws IOException {
        BufferedReader br = new BufferedReader(new StringReader(data));
        String line = br.readLine();
        // An empty string also fails here, so parse returns null rather than an empty card.
        if (line == null || line.length() == 0 || !beginPattern.matcher(line).matches()) {
            return null;
        }
        ContactCard entity = new ContactCard();
        valueBuffer.delete(0, valueBuffer.length());
        parseLines(br, entity);
        br.close();
        return entity;
    }

    /**
     * Reads "NAME;PARAMS:VALUE" lines up to the END line into entity. Base64 values may run over
     * following lines up to an empty one and are decoded as UTF-8 unless decodeValue takes them.
     */
    final void parseLines(BufferedReader br, ContactEntity entity) throws IOException {
        String line;
        while ((line = br.readLine()) != null) {
            if (line.length() == 0) {
                continue;
            }
            // Reading stops at the first END: line, in any case; text after it is not read.
            if (line.regionMatches(true, 0, "END:", 0, 4)) {
                break;
            }
            int colon = line.indexOf(':');
            // Lines with no colon, or one that begins with a colon, are dropped.
            if (colon <= 0) {
                continue;
            }
            String head = line.substring(0, colon);
            String value = line.substring(colon + 1);
            int semi = head.indexOf(';');
            String name = semi < 0 ? head : head.substring(0, semi);
            String params = semi < 0 ? "" : head.substring(semi + 1);
            // VERSION is dropped because writeBytes always writes its own.
            if (name.equalsIgnoreCase("VERSION")) {
                continue;
            }
            VcardProperty property = new VcardProperty();
            property.appendPart(0, name.toUpperCase(Locale.US));
            String upperParams = params.toUpperCase(Locale.US);
            // The "ENCODING=B" test alone matches both spellings, and any other param that begins
            // with it.
            if (upperParams.contains("ENCODING=BASE64") || upperParams.contains("ENCODING=B")) {
                valueBuffer.delete(0, valueBuffer.length());
                valueBuffer.append(value.trim());
                // Marking before each read lets reset return to the start of the line that ends
                // the value; a look-ahead of up to 65536 characters is kept.
                br.mark(1 << 16);
                String next;
                // A continuation line is non-empty and has no colon. An empty line ends the value
                // and is consumed; a line with a colon ends it and is read again.
                while ((next = br.readLine()) != null && next.length() > 0 && next.indexOf(':') < 0) {
                    valueBuffer.append(next.trim());
                    br.mark(1 << 16);
                }
                // Only a following property line is pushed back. At the end of input, or after a
                // blank line, there is nothing to re-read.
                if (next != null && next.length() > 0) {
                    br.reset();
                }
                // "HOME;ENCODING=BASE64;CHARSET=UTF-8" becomes "HOME", so writeBytes can add the
                // encoding params again on output.
                property.appendPart(1, removeParam(removeParam(params, "ENCODING"), "CHARSET"));
                if (!decodeValue(property, valueBuffer)) {
                    property.appendPart(2, new String(Base64.decode(valueBuffer.toString(),
                            Base64.DEFAULT), "UTF-8"));
                }
            } else {
                property.appendPart(1, params);
                property.appendPart(2, value);
            }
            // Subclasses see each property before it is added and may keep it in currentEntity
            // instead.
            if (!shouldSkip(entity, property)) {
                entity.addProperty(property);
            }
        }
    }

    private static String removeParam(String params, String key) {
        StringBuilder sb = new StringBuilder();
        for (String param : params.split(";")) {
            // The key must be given in upper case, because only the param is upper-cased; empty
            // pieces from ";;" are dropped as well.
            if (param.length() == 0 || param.toUpperCase(Locale.US).startsWith(key + "=")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(param);
        }
        return sb.toString();
    }

    private static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
