package com.tencent.heif;

import android.content.Context;

/**
 * One converter per worker: each call decodes a HEIF file and writes it as a JPEG through
 * HeifUtils.convertToJpeg. It keeps no state, so close has nothing to release.
 */
final class HeifToJpegConverter {

    HeifToJpegConverter(Context context) {
    }

    /**
     * Returns {source bytes, width, height}, or null when the conversion fails.
     */
    int[] convertToJpeg(String srcPath, String jpegPath) {
        return HeifUtils.convertToJpeg(srcPath, jpegPath);
    }

    void close() {
    }
}
