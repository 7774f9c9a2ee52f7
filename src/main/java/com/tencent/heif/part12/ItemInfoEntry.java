/*
 * Parses one "infe" full box, reading the item id and, from version 2 on, the item type. It keeps
 * a view of the whole content so that the box is written back with the bytes it was read from.
 */
package com.tencent.heif.part12;

import java.nio.ByteBuffer;

import org.mp4parser.support.AbstractFullBox;
import org.mp4parser.tools.IsoTypeReader;

/** One item of an ItemInfoBox: its id and, from version 2, its four-character type such as "Exif". */
public final class ItemInfoEntry extends AbstractFullBox {
    public static final String TYPE = "infe";

    private long itemId;
    /**
     * Stays empty for entries below version 2, because only those versions carry a type.
     */
    private String itemType = "";
    private ByteBuffer data;

    public ItemInfoEntry() {
        super(TYPE);
    }

    @Override
    protected void _parseDetails(ByteBuffer content) {
        // The duplicate is taken before any read, so the saved view still begins at the version
        // and flags; getContentSize and getContent write from it.
        data = content.duplicate();
        parseVersionAndFlags(content);
        // Version 3 widens the item id from 16 to 32 bits; versions 0 to 2 read 16 bits.
        itemId = getVersion() == 3 ? IsoTypeReader.readUInt32(content) : IsoTypeReader.readUInt16(content);
        // The value is discarded; reading it only moves the buffer on to the item type.
        IsoTypeReader.readUInt16(content); // protection index
        if (getVersion() >= 2) {
            itemType = IsoTypeReader.read4cc(content);
        }
    }

    public long getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    @Override
    protected long getContentSize() {
        return data.limit();
    }

    @Override
    protected void getContent(ByteBuffer byteBuffer) {
        byteBuffer.put(data.duplicate());
    }
}
