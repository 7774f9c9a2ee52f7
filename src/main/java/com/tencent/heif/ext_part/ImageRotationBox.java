/*
 * Reads the one-byte payload of an irot box and turns it into a rotation in degrees, returned by
 * getRotation. Writing the box back throws.
 */
package com.tencent.heif.ext_part;

import java.nio.ByteBuffer;

import org.mp4parser.support.AbstractBox;

public class ImageRotationBox extends AbstractBox {
    public static final String TYPE = "irot";

    private int mAngle;
    private int mContentSize;

    public ImageRotationBox() {
        super(TYPE);
    }

    @Override
    public void _parseDetails(ByteBuffer content) {
        // Keeps the buffer limit so that getContentSize reports the size of the parsed payload.
        mContentSize = content.limit();
        // The byte is read as signed. For example, 3 shifts to 192, shifts back to 3 and gives 270
        // degrees.
        int angle = content.get();
        angle = angle << 6;
        mAngle = (angle >> 6) * 90;
    }

    public int getRotation() {
        return mAngle;
    }

    @Override
    public long getContentSize() {
        return mContentSize;
    }

    @Override
    public void getContent(ByteBuffer byteBuffer) {
        throw new RuntimeException(TYPE + " not implemented");

    }

    @Override
    public String toString() {
        return "ImageRotationBox";
    }
}
