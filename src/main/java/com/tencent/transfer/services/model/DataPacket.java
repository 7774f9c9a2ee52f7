/*
 * Holds a typed binary payload plus flags as a SharkService value; the constructor stores the
 * payload array as given, without copying.
 */
package com.tencent.transfer.services.model;

import com.tencent.transfer.services.codec.SharkService;

public final class DataPacket implements SharkService {
    public int flags = 0;
    public int type = 0;
    public byte[] payload = null; // 主体

    public DataPacket(final int type, final byte[] payload, final int flags) {
        this.type = type;
        this.payload = payload;
        this.flags = flags;
    }
}
