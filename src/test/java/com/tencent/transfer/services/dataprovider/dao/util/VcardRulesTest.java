/*
 * Tests the vCard-family parsing rules in isolation: time strings read by DaoUtil.parseTime,
 * Base64 photos folded over several lines, and the folder of a message stored in MYFOLDERS. The
 * helper lines flattens an entity's properties into name|part1|part2 strings, so one assertion can
 * compare the whole parsed entity.
 */
package com.tencent.transfer.services.dataprovider.dao.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VcardRulesTest {

    /**
     * Walks the entity from its first property to past the last, joining parts 0 to 2 of each with
     * "|"; it rewinds the cursor first, so earlier cursor moves in a test do not affect it.
     */
    private static List<String> lines(ContactEntity entity) {
        List<String> out = new ArrayList<String>();
        entity.moveToFirst();
        while (!entity.isAfterLast()) {
            VcardProperty p = entity.current();
            out.add(p.getPart(0) + "|" + p.getPart(1) + "|" + p.getPart(2));
            entity.moveToNext();
        }
        return out;
    }

    /** UTC record times, the local time the SMS receiver writes, dates, and unreadable text. */
    @Test
    public void timesAreReadInTheirZone() throws Exception {
        // formatTime and parseTime agree, so a millisecond value survives a format-and-parse round
        // trip unchanged.
        assertEquals(1700000000000L, DaoUtil.parseTime(DaoUtil.formatTime(1700000000000L)));
        // This 15-character string is expected to equal the 14-digit time parsed in the JVM's
        // default zone, unlike formatTime's output, which round-trips regardless of zone.
        assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").parse("20231114221320").getTime(),
                DaoUtil.parseTime("202311140221320"));
        // A bare date parses as midnight UTC: 1699920000000 is 1700000000000 minus 80,000,000 ms.
        assertEquals(1699920000000L, DaoUtil.parseTime("20231114"));
        // Text that cannot be parsed yields 0 rather than an exception.
        assertEquals(0L, DaoUtil.parseTime("yesterday"));
    }

    /** A Base64 photo running over several lines keeps its bytes, and the lines after it are still read. */
    @Test
    public void multiLinePhotoIsDecodedToBytes() throws Exception {
        // The Base64 value continues on a line that starts with a space, and a blank line follows
        // it before TEL.
        String card = "BEGIN:VCARD\r\nVERSION:2.1\r\nN:Li;Si;;;\r\nPHOTO;ENCODING=BASE64;TYPE=JPEG:AAEC\r\n"
                + " AwQF\r\n\r\nTEL;CELL:123\r\nEND:VCARD\r\n";
        ContactEntity entity = VcardParser.createParser(0).deserialize(card.getBytes("UTF-8"));
        entity.moveToFirst();
        // The second property is PHOTO; VERSION does not appear among the parsed properties, so N
        // comes first.
        entity.moveToNext();
        // The two folded pieces are joined before decoding, producing the six bytes shown.
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 5}, entity.current().getRawValue());
        // The PHOTO property keeps TYPE=JPEG, drops the ENCODING parameter and has an empty text
        // value, and the TEL line after the blank line is still read.
        assertEquals("[N||Li;Si;;;, PHOTO|TYPE=JPEG|, TEL|CELL|123]", lines(entity).toString());
    }

    /** A message kept in "my folders" takes its folder from the PDU line that follows. */
    @Test
    public void myFoldersMessageGetsItsFolderFromThePdu() throws Exception {
        String message = "BEGIN:VMESSAGE\r\nVERSION:1.0\r\nFOLDER:MYFOLDERS\r\nPDU:2\r\nSENDER:10086\r\nEND:VMESSAGE\r\n";
        ContactEntity entity = VcardParser.createParser(2).deserialize(message.getBytes("UTF-8"));
        // FOLDER is rewritten from MYFOLDERS to SENT because of PDU:2, while the PDU and SENDER
        // lines stay as they were.
        assertEquals("[FOLDER||SENT, PDU||2, SENDER||10086]", lines(entity).toString());
    }
}
