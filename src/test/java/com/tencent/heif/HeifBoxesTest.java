/*
 * Builds ISO box bytes by hand and reads them back with HeifBoxParser. Two top-level boxes, iprp
 * and iref, are joined into one stream. Two parseBox calls read them in that order, and each
 * parsed box's values are read after parseDetails.
 */
package com.tencent.heif;

import static org.junit.Assert.assertEquals;

import com.tencent.heif.ext_part.ImageRotationBox;
import com.tencent.heif.ext_part.ReferenceItemBox;
import com.tencent.heif.part12.ItemPropertiesBox;
import com.tencent.heif.part12.ItemPropertyContainerBox;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.util.Arrays;

import org.junit.Test;

public class HeifBoxesTest {

    /**
     * Writes the big-endian size (8 header bytes plus all contents), the four-character type, then
     * the contents in order; for example, an irot with one content byte gives a 9-byte box.
     */
    private static byte[] box(String type, byte[]... contents) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (byte[] c : contents) {
            b.write(c);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(8 + b.size());
        d.writeBytes(type);
        d.write(b.toByteArray());
        return out.toByteArray();
    }

    /** Boxes after one of an unknown type are still found; irot gives quarter turns, iref its links. */
    @Test
    public void propertiesAndReferencesAreRead() throws IOException {
        // ispe carries 12 zero bytes ahead of irot. irot's single byte 3 means three quarter
        // turns: 3 × 90 = 270 degrees.
        byte[] ipco = box("ipco", box("ispe", new byte[12]), box("irot", new byte[] {3}));
        // iref begins with four zero bytes. dimg's eight bytes are read as 16-bit values, and the
        // last two of them are the target ids 2 and 3.
        byte[] iref = box("iref", new byte[4], box("dimg", new byte[] {0, 1, 0, 2, 0, 2, 0, 3}));
        HeifBoxParser parser = new HeifBoxParser();
        ByteArrayInputStream in = new ByteArrayInputStream(concat(box("iprp", ipco), iref));

        ItemPropertiesBox iprp = (ItemPropertiesBox) parser.parseBox(Channels.newChannel(in), "meta");
        ImageRotationBox irot = iprp.getBoxes(ItemPropertyContainerBox.class).get(0)
                .getBoxes(ImageRotationBox.class).get(0);
        irot.parseDetails();
        assertEquals(270, irot.getRotation());

        // The second parse continues on the same stream where the first one stopped, so the order
        // of the two calls must match the byte order.
        ReferenceItemBox refs = (ReferenceItemBox) parser.parseBox(Channels.newChannel(in), "meta");
        refs.parseDetails();
        assertEquals(Arrays.asList(2, 3), refs.getReferencesOfType("dimg").get(0).getToItemIds());
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // copyOf pads the copy to the combined length, and arraycopy fills the tail with b.
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
