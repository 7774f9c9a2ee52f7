// Stand-in for the maker's QR code SDK (com.tencent.qbar.QBar), not served; encoding is handed on to ZXing.
package com.tencent.qbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QBar {

    /** Format id of a QR code, as callers pass it to encode and as decode results carry it. */
    public static final int FORMAT_QR_CODE = 12;

    /** One decoded code. */
    public static class QBarResult {
        public String data;
        public int typeID;
        public String typeName;
        public byte[] rawData;

        public QBarResult(String data, int typeID, String typeName, byte[] rawData) {
            this.data = data;
            this.typeID = typeID;
            this.typeName = typeName;
            this.rawData = rawData;
        }
    }

    /**
     * Writes the module matrix of text into matrix (row-major, 1 = dark module, no quiet zone) and its
     * width and height into size. ecLevel 0..3 is L, M, Q, H; a version below 1 picks the smallest that fits.
     * Returns 0, or -1 when the format is not a QR code or the text does not fit the matrix.
     */
    public static int encode(byte[] matrix, int[] size, String text, int format, int ecLevel, String charset, int version) {
        if (format != FORMAT_QR_CODE) {
            return -1;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.values()[ecLevel]);
        if (version > 0) {
            hints.put(EncodeHintType.QR_VERSION, version);
        }
        BitMatrix bits;
        try {
            bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, hints);
        } catch (WriterException e) {
            return -1;
        }
        int width = bits.getWidth();
        int height = bits.getHeight();
        if (width * height > matrix.length) {
            return -1;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                matrix[y * width + x] = (byte) (bits.get(x, y) ? 1 : 0);
            }
        }
        size[0] = width;
        size[1] = height;
        return 0;
    }
}
