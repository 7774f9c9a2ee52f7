/*
 * Wraps a native SharpP image decoder behind status-code methods that work on either in-memory
 * bytes or a file path. A caller first runs parseHeader, which fills mFeatureInfo and sizes the
 * shared output frame sharpPOutFrame. The caller then runs startDecode to get the native handle
 * mhDec, decodes frames into a Bitmap, and finally closes with the matching closeDecode or
 * closeDecode2. decode2Pic opens, decodes frame 0 and closes in one call, but it still needs
 * parseHeader first for the output frame. Every native call goes through a wrapper that returns a
 * fixed result when the ROM check fails or the library is missing.
 */
package com.tencent.sharpP;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public final class SharpPDecoder {
    private static final String TAG = "SharpPDecoder";

    static {
        try {
            System.loadLibrary("SharpPDec");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
    /**
     * Passed to the native header parser. Afterwards this class reads width and height for the
     * output size, imageMode for getSharpPType and frameCount for frame-index checks.
     */
    public class SharpPFeature {
        int width;
        int height;
        int imageMode;
        int frameCount;
        int version;
        int level;
        int layerNum;
        int colorCount;
        int headerSize;
    }
    /**
     * Shared between parseHeader, which sets the target size and allocates pOutBuf, and the native
     * decode calls. After a decode, pOutBuf holds one int per pixel and delayTime holds the value
     * copied out to callers.
     */
    public class SharpPOutFrame {
        int dstWidth;
        int dstHeight;
        int fmt;
        int bufsize;
        int[] pOutBuf;
        int delayTime;
    }
    private SharpPFeature   mFeatureInfo;
    /**
     * Native decoder handle, where 0 means none is open. A handle from the stream path must be
     * closed with closeDecode, and one from the file path with closeDecode2.
     */
    private long            mhDec;
    private SharpPOutFrame  sharpPOutFrame;

    private native long CreateDecoder(byte[] data);
    private native long CreateDecoder2(String path);
    private native long DecodeImage(long decoder, byte[] data, int decodingCurrent, SharpPOutFrame sharpPOutFrame);
    private native long DecodeImage2(long decoder, int decodingCurrent, SharpPOutFrame sharpPOutFrame);
    private native void CloseDecoder(long decoder);
    private native void CloseDecoder2(long decoder);
    private native long ParseHeader(byte[] data, SharpPFeature sharpPFeature);
    private native long ParseHeader2(String path, SharpPFeature sharpPFeature);

    /**
     * True only on API level 19 when the release string is null or does not start with "4.4". When
     * true, every wrapper below skips the native code.
     */
    private boolean isInvaildRom() {
        boolean isInvaild = false;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.RELEASE == null || !Build.VERSION.RELEASE.startsWith("4.4")) {
                isInvaild = true;
            }
        }
        return isInvaild;
    }

    /**
     * Returns 0 instead of a handle when the ROM check fails or the library is missing, and
     * startDecode and decode2Pic treat 0 as failure.
     */
    private long createDecoderByStream(byte[] data) {
        if (isInvaildRom()) {
            return 0;
        }
        long handle = 0;
        try {
            handle = CreateDecoder(data);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return handle;
    }

    private long createDecoderByFile(String path) {
        if (isInvaildRom()) {
            return 0;
        }
        long handle = 0;
        try {
            handle = CreateDecoder2(path);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return handle;
    }

    /**
     * Returns 8 both when the ROM check fails and when the library is missing, so callers get a
     * nonzero status instead of an exception.
     */
    private long decodeImageByStream(long handle, byte[] data, int index, SharpPOutFrame outFrame) {
        if (isInvaildRom()) {
            return 8;
        }
        long ret = 8;
        try {
            ret = DecodeImage(handle, data, index, outFrame);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return ret;
    }

    private long decodeImageByFile(long handle, int index, SharpPOutFrame outFrame) {
        if (isInvaildRom()) {
            return 8;
        }
        long ret = 8;
        try {
            ret = DecodeImage2(handle, index, outFrame);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Skipped when the ROM check fails; on such a device creation also returned 0, so no handle
     * exists.
     */
    private void closeDecoderByStream(long handle) {
        if (isInvaildRom()) {
            return;
        }
        try {
            CloseDecoder(handle);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    private void closeDecoderByFile(long handle) {
        if (isInvaildRom()) {
            return;
        }
        try {
            CloseDecoder2(handle);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    private long parseHeaderByStream(byte[] data, SharpPFeature feature) {
        if (isInvaildRom()) {
            return 8;
        }
        long ret = 8;
        try {
            ret = ParseHeader(data, feature);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return ret;
    }

    private long parseHeaderByFile(String path, SharpPFeature feature) {
        if (isInvaildRom()) {
            return 8;
        }
        long ret = 8;
        try {
            ret = ParseHeader2(path, feature);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns 2 for empty input or when isValidOutSize rejects the output size, and otherwise
     * returns the parser's status. mFeatureInfo is replaced before parsing even if parsing fails.
     * The output frame is rebuilt only on status 0.
     */
    public long parseHeader(byte[] data, float zoom) {
        if (data == null || data.length == 0) {
            return 2;
        }
        mFeatureInfo = new SharpPFeature();
        long ret = parseHeaderByStream(data, mFeatureInfo);
        if (ret == 0) {
            if (!isValidOutSize(mFeatureInfo, zoom)) {
                return 2;
            }
            initOutFrame(mFeatureInfo, zoom);
        }
        return ret;
    }

    /**
     * Same flow as the byte-array overload, but parses from a file path. A null or empty path
     * gives 2.
     */
    public long parseHeader(String path, float zoom) {
        if (TextUtils.isEmpty(path)) {
            return 2;
        }
        mFeatureInfo = new SharpPFeature();
        long ret = parseHeaderByFile(path, mFeatureInfo);
        if (ret == 0) {
            if (!isValidOutSize(mFeatureInfo, zoom)) {
                return 2;
            }
            initOutFrame(mFeatureInfo, zoom);
        }
        return ret;
    }

    /**
     * Applies the same scaling as initOutFrame and multiplies in long, so the int array size
     * cannot overflow. Example: 4000x3000 at zoom 0.5 gives 2000x1500, which is 3,000,000 pixels
     * and is accepted. 50000x50000 at zoom 0 keeps the original size, which is 2,500,000,000
     * pixels, above Integer.MAX_VALUE, so it is rejected.
     */
    private static boolean isValidOutSize(SharpPFeature feature, float zoom) {
        int w = zoom > 0 ? (int)(feature.width * zoom) : feature.width;
        int h = zoom > 0 ? (int)(feature.height * zoom) : feature.height;
        if (w < 0 || h < 0) {
            return false;
        }
        return (long) w * (long) h <= Integer.MAX_VALUE;
    }

    private void initOutFrame(SharpPFeature feature, float zoom) {
        sharpPOutFrame = new SharpPOutFrame();
        if (zoom > 0) {
            // The int cast truncates, so a width of 101 at zoom 0.5 gives 50.
            sharpPOutFrame.dstWidth = (int)(feature.width * zoom);
            sharpPOutFrame.dstHeight = (int)(feature.height * zoom);
        } else {
            sharpPOutFrame.dstWidth = feature.width;
            sharpPOutFrame.dstHeight = feature.height;
        }
        // One int per output pixel, stored row by row with a stride of dstWidth, which is how the
        // setPixels calls below read it.
        sharpPOutFrame.pOutBuf = new int[sharpPOutFrame.dstWidth * sharpPOutFrame.dstHeight];
        sharpPOutFrame.fmt = 4;
    }

    /**
     * Valid only after parseHeader; before that, mFeatureInfo is null.
     */
    public int getSharpPType() {
        return mFeatureInfo.imageMode;
    }

    /**
     * Gives the scaled output size, not the image's own size, and needs a successful parseHeader
     * first.
     */
    public int getWidth() {
        return sharpPOutFrame.dstWidth;
    }

    public int getHeight() {
        return sharpPOutFrame.dstHeight;
    }

    public int getFrameCount() {
        return mFeatureInfo.frameCount;
    }

    /**
     * Returns 0 once a native handle exists. It returns 2 for empty input or when creation yields
     * 0.
     */
    public long startDecode(byte[] imageData) {
        if (imageData == null || imageData.length == 0) {
            return 2;
        }
        mhDec = createDecoderByStream(imageData);
        if (mhDec == 0) {
            return 2;
        }
        return 0;
    }

    public long startDecode(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return 2;
        }
        mhDec = createDecoderByFile(fileName);
        if (mhDec == 0) {
            return 2;
        }
        return 0;
    }

    /**
     * For handles from startDecode(byte[]). Setting mhDec to 0 marks that no decoder is open.
     */
    public void closeDecode() {
        closeDecoderByStream(mhDec);
        mhDec = 0;
    }

    /**
     * For handles from startDecode(String); mhDec is then set to 0.
     */
    public void closeDecode2() {
        closeDecoderByFile(mhDec);
        mhDec = 0;
    }

    /**
     * Requires parseHeader and startDecode(byte[]) first, and returns 2 for an index outside
     * 0..frameCount-1. On success it writes the frame delay to outDelayTime[0] and copies the
     * pixels into the top-left dstWidth x dstHeight area of frame. The bitmap must be at least
     * that large or setPixels throws.
     */
    protected long decodeOneFrame(byte[] imageData, int decodingCurrent, Bitmap frame, int[] outDelayTime) {
        if (imageData == null || imageData.length == 0 || frame == null || outDelayTime == null ||
                decodingCurrent < 0 || decodingCurrent >= mFeatureInfo.frameCount) {
            return 2;
        }

        long ret = decodeImageByStream(mhDec, imageData, decodingCurrent, sharpPOutFrame);
        // A native error code is returned unchanged, and the bitmap and delay are left untouched.
        if (ret != 0) {
            Log.e(TAG, "decodeOneFrame fail: " + ret);
            return ret;
        }

        outDelayTime[0] = sharpPOutFrame.delayTime;
        frame.setPixels(sharpPOutFrame.pOutBuf, 0, sharpPOutFrame.dstWidth, 0, 0, sharpPOutFrame.dstWidth,
                sharpPOutFrame.dstHeight);
        return 0;
    }

    /**
     * File-handle counterpart of decodeOneFrame that needs startDecode(String) first. It checks
     * only frame and outDelayTime and passes the index straight to the native decoder.
     */
    public long decodeOneFrame2(int decodingCurrent, Bitmap frame, int[] outDelayTime) {
        if (frame == null || outDelayTime == null) {
            return 2;
        }

        long ret = decodeImageByFile(mhDec, decodingCurrent, sharpPOutFrame);
        if (ret != 0) {
            Log.e(TAG, "decodeOneFrame2 fail: " + ret);
            return ret;
        }

        frame.setPixels(sharpPOutFrame.pOutBuf, 0, sharpPOutFrame.dstWidth, 0, 0, sharpPOutFrame.dstWidth,
                sharpPOutFrame.dstHeight);
        outDelayTime[0] = sharpPOutFrame.delayTime;
        return 0;
    }

    /**
     * Opens a temporary stream decoder, decodes frame 0 into frame and closes the decoder on both
     * success and failure, leaving mhDec at 0. sharpPOutFrame must already be set up by
     * parseHeader.
     */
    public long decode2Pic(byte[] imageData, Bitmap frame) {
        if (imageData == null || imageData.length == 0 || frame == null) {
            return 2;
        }

        mhDec = createDecoderByStream(imageData);
        // When creation returned 0 nothing is open, so this path returns without closing.
        if (mhDec == 0 || frame == null) {
            return 2;
        }

        long ret = decodeImageByStream(mhDec, imageData, 0, sharpPOutFrame);
        if (ret != 0) {
            closeDecoderByStream(mhDec);
            mhDec = 0;
            return ret;
        }

        frame.setPixels(sharpPOutFrame.pOutBuf, 0, sharpPOutFrame.dstWidth, 0, 0, sharpPOutFrame.dstWidth,
                sharpPOutFrame.dstHeight);
        closeDecoderByStream(mhDec);
        mhDec = 0;
        return 0;
    }

    /**
     * File-path variant of the same sequence: open, decode frame 0 and close, using the file-based
     * native calls.
     */
    public long decode2Pic(String fileName, Bitmap frame) {
        if (TextUtils.isEmpty(fileName) || frame == null) {
            return 2;
        }

        mhDec = createDecoderByFile(fileName);
        if (mhDec == 0 || frame == null) {
            return 2;
        }

        long ret = decodeImageByFile(mhDec, 0, sharpPOutFrame);
        if (ret != 0) {
            closeDecoderByFile(mhDec);
            mhDec = 0;
            return ret;
        }

        frame.setPixels(sharpPOutFrame.pOutBuf, 0, sharpPOutFrame.dstWidth, 0, 0, sharpPOutFrame.dstWidth,
                sharpPOutFrame.dstHeight);
        closeDecoderByFile(mhDec);
        mhDec = 0;
        return 0;
    }
}
