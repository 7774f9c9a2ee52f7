/*
 * Parses an iref full box into a list of item references, each with a four-character type, a
 * source item id and its target ids. Callers can then select references by type. _parseDetails
 * must run before getReferencesOfType, because the list is created only there. Writing the box
 * throws.
 */
package com.tencent.heif.ext_part;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.mp4parser.support.AbstractBox;
import org.mp4parser.support.AbstractFullBox;
import org.mp4parser.tools.IsoTypeReader;

public class ReferenceItemBox extends AbstractFullBox {
    public static final String TYPE ="iref";

    private long contentSize;

    ArrayList<ItemReference> mReferenceList;

    public ReferenceItemBox() {
        super(TYPE);
    }

    @Override
    public void _parseDetails(ByteBuffer content) {
        contentSize = content.limit();

        parseVersionAndFlags(content);

        mReferenceList = new ArrayList<>();
        // Version 0 stores item ids in 16 bits, and any higher version stores them in 32 bits.
        boolean wideIds = getVersion() > 0;
        // References are packed back to back, and each parse moves the buffer position past what
        // it read. The loop stops once the buffer is used up.
        while (content.remaining() > 0) {
            ItemReference item = new ItemReference(wideIds);
            item._parseDetails(content);
            mReferenceList.add(item);
        }
    }

    /**
     * Builds a new list on each call by comparing each reference's type string with equals. An
     * unmatched type gives an empty list.
     */
    public ArrayList<ItemReference> getReferencesOfType(String type) {
        ArrayList<ItemReference> result = new ArrayList<>();
        for (ItemReference ref : mReferenceList) {
            if (ref.getType().equals(type)) {
                result.add(ref);
            }
        }
        return result;
    }

    @Override
    public long getContentSize() {
        return contentSize;
    }

    @Override
    public void getContent(ByteBuffer byteBuffer) {
        throw new RuntimeException(TYPE + " not implemented");
    }

    @Override
    public String toString() {
        return "ReferenceItemBox";
    }


    /**
     * A single reference in the iref payload: a box header followed by the source id, a count and
     * the target ids. Reading is driven by the count, not by the header's size field.
     */
    public static final class ItemReference extends AbstractBox {
        private boolean wideIds;
        private long size, userType, fromItemId;
        private ArrayList<Integer> toItemIds;

        public ItemReference(boolean wideIds) {
            super("");
            this.wideIds = wideIds;
            toItemIds = new ArrayList<>();
        }

        public final ArrayList<Integer> getToItemIds() {
            return toItemIds;
        }

        @Override
        protected final void _parseDetails(ByteBuffer content) {
            size = IsoTypeReader.readUInt32(content);
            type = IsoTypeReader.read4cc(content);
            // A size of 1 means a 64-bit size follows. The two 32-bit reads skip it.
            if (size == 1) {
                IsoTypeReader.readUInt32(content);
                IsoTypeReader.readUInt32(content);
            }
            // For a uuid type, the first 4 bytes of the 16-byte user type are kept and the other
            // 12 are skipped.
            if ("uuid".equals(type)) {
                userType = IsoTypeReader.readUInt32(content);
                content.position(content.position() + 12);
            }
            if (wideIds) {
                fromItemId = IsoTypeReader.readUInt32(content);
            } else {
                fromItemId = IsoTypeReader.readUInt16(content);
            }
            // The target count is 16 bits in every version. For example, a count of 2 with narrow
            // ids reads 4 more bytes.
            int toCount = IsoTypeReader.readUInt16(content);
            for (int i = 0; i < toCount; i++) {
                if (wideIds) {
                    toItemIds.add((int)IsoTypeReader.readUInt32(content));
                } else {
                    toItemIds.add(IsoTypeReader.readUInt16(content));
                }
            }
        }

        @Override
        protected final void getContent(ByteBuffer byteBuffer) {
        }

        @Override
        protected final long getContentSize() {
            return 0;
        }
    }
}
