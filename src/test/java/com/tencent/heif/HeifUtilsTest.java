/*
 * Writes a small HEIF file holding an Exif item and checks two readers of it. The first test
 * copies the file's Exif into a fresh JPEG with HeifUtils.copyExif and reads the tags back with
 * ExifInterface. The second test hands the file to HeifMetadataReader. heif() lays out ftyp, then
 * meta (with iinf and iloc), then mdat, and iloc must point exactly at the Exif bytes inside mdat.
 */
package com.tencent.heif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannemex.heif.HeifMetadataReader;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class HeifUtilsTest {

    /**
     * Writes a big-endian size that includes the 8-byte header, then the type, then the content.
     */
    private static byte[] box(String type, byte[] content) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeInt(8 + content.length);
        d.writeBytes(type);
        d.write(content);
        return b.toByteArray();
    }

    /** A HEIF file whose Exif item (in mdat) holds Make and a GPS latitude. */
    private static byte[] heif() throws IOException {
        // Layout of the 92 bytes: an 8-byte header; the first directory at offset 8 (a count, two
        // 12-byte entries and a 4-byte next pointer, ending at 38); the GPS directory at 38 (same
        // size, ending at 68); then six ints of rational values at 68..91.
        ByteBuffer t = ByteBuffer.allocate(92);
        // "MM" selects big-endian order, which matches ByteBuffer's default.
        t.put((byte) 'M').put((byte) 'M').putShort((short) 42).putInt(8).putShort((short) 2);
        t.putShort((short) 271).putShort((short) 2).putInt(4).put("Abc\0".getBytes());
        // Points to offset 38, where the GPS directory begins right after the first directory's
        // zero next pointer.
        t.putShort((short) 0x8825).putShort((short) 4).putInt(1).putInt(38).putInt(0);
        t.putShort((short) 2);
        t.putShort((short) 1).putShort((short) 2).putInt(2).put("N\0\0\0".getBytes());
        // Offset 68 is where the rational pairs start, after the GPS entries and their zero next
        // pointer.
        t.putShort((short) 2).putShort((short) 5).putInt(3).putInt(68).putInt(0);
        // These are the three rationals 40/1, 30/1 and 1234/100, which form the string the last
        // assertion expects.
        t.putInt(40).putInt(1).putInt(30).putInt(1).putInt(1234).putInt(100);
        // The leading int 6 equals the length of the "Exif\0\0" prefix that follows, so the item
        // is 4 + 6 + 92 = 102 bytes.
        byte[] exif = ByteBuffer.allocate(4 + 6 + 92).putInt(6).put("Exif\0\0".getBytes()).put(t.array()).array();
        byte[] infe = box("infe", ByteBuffer.allocate(13).putInt(0x02000000).putShort((short) 1).putShort((short) 0).put("Exif".getBytes()).array());
        byte[] iinf = box("iinf", ByteBuffer.allocate(6 + infe.length).putInt(0).putShort((short) 1).put(infe).array());
        byte[] ftyp = box("ftyp", "heic\0\0\0\0".getBytes());
        // Trace: ftyp is 16 bytes, meta's header is 8 and its int is 4, iinf is 35 (infe 21 plus
        // 14), iloc is 30, and mdat's header is 8. The Exif item therefore starts at byte 101 of
        // the file.
        int offset = ftyp.length + 8 + 4 + iinf.length + 30 + 8;
        byte[] iloc = box("iloc", ByteBuffer.allocate(22).putInt(0).put((byte) 0x44).put((byte) 0).putShort((short) 1)
                .putShort((short) 1).putShort((short) 0).putShort((short) 1).putInt(offset).putInt(exif.length).array());
        // The offset above holds only while meta contains exactly iinf and then iloc, with these
        // sizes.
        byte[] meta = box("meta", ByteBuffer.allocate(4 + iinf.length + iloc.length).putInt(0).put(iinf).put(iloc).array());
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(ftyp);
        f.write(meta);
        f.write(box("mdat", exif));
        return f.toByteArray();
    }

    /** Converting a HEIF photo keeps its camera and GPS tags on the JPEG. */
    @Test
    public void exifOfHeifIsCopiedToJpeg() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File src = new File(dir, "a.heic");
        FileOutputStream out = new FileOutputStream(src);
        out.write(heif());
        out.close();
        File jpeg = new File(dir, "a.jpg");
        out = new FileOutputStream(jpeg);
        // copyExif is given an existing, valid 4×4 JPEG to receive the tags.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 70, out);
        out.close();

        HeifUtils.copyExif(src.getPath(), jpeg.getPath());

        ExifInterface exif = new ExifInterface(jpeg.getPath());
        assertEquals("Abc", exif.getAttribute("Make"));
        assertEquals("N", exif.getAttribute("GPSLatitudeRef"));
        assertEquals("40/1,30/1,1234/100", exif.getAttribute("GPSLatitude"));
    }

    /** Reading a HEIF file by its File object finds its Exif directories. */
    @Test
    public void metadataIsReadFromHeifFile() throws Exception {
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.heic");
        FileOutputStream out = new FileOutputStream(src);
        out.write(heif());
        out.close();
        // Passes when at least one directory was read.
        assertTrue(HeifMetadataReader.readMetadata(src).getDirectories().iterator().hasNext());
    }
}
