package org.welsaza.support;

import java.nio.ByteBuffer;

import org.welsaza.tools.IsoTypeReader;

/** A box whose content starts with a version byte and 24 bits of flags. */
public abstract class AbstractFullBox extends AbstractBox {
    private int version;
    private int flags;

    protected AbstractFullBox(String type) {
        super(type);
    }

    public int getVersion() {
        return version;
    }

    public int getFlags() {
        return flags;
    }

    protected final long parseVersionAndFlags(ByteBuffer content) {
        version = IsoTypeReader.readUInt8(content);
        flags = IsoTypeReader.readUInt24(content);
        return 4;
    }
}
