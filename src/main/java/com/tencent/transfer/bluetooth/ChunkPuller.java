/*
 * Copies a payload once and hands out one packet per pullNext call until that call returns null.
 * offset records how much of the payload has been consumed, so an instance serves a single pass.
 * GattServerHandler calls pullNext once for each notification sent.
 */
package com.tencent.transfer.bluetooth;

/**
 * Splits a payload into packets of a 4-byte header (0xFE start, 0xFD middle, 0xFC end,
 * then a 24-bit chunk count or index) followed by up to 16 payload bytes.
 */
class ChunkPuller {

    private int offset;
    private byte[] data;

    /**
     * Copies the source, so later changes to the caller's array do not alter the packets.
     */
    public ChunkPuller(byte[] source) {
        data = new byte[source.length];
        System.arraycopy(source, 0, data, 0, source.length);
    }

    public final byte[] pullNext() {
        byte[] pkt;

        ChunkPuller.class.getSimpleName();
        new StringBuilder("pullNew ").append(data.length).append(" ").append(offset);
        // A payload of 16 bytes or less goes out as a single end packet with index 0, which the
        // assembler treats as a complete message.
        if (data.length <= 16) {
            if (offset == 0) {
                pkt = new byte[data.length + 4];
                pkt[0] = (byte) 0xFC;
                pkt[1] = (byte) (0x00);
                pkt[2] = (byte) (0x00);
                pkt[3] = (byte) (0x00);
                System.arraycopy(data, 0, pkt, 4, data.length);
                offset += data.length;
                ChunkPuller.class.getSimpleName();
                new StringBuilder("end ").append(offset);
            } else {
                ChunkPuller.class.getSimpleName();
                new StringBuilder("null ").append(offset);
                pkt = null;
            }
        } else {
            if (offset == 0) {
                int chunkNo;
                // The chunk count rounds up; for example, 40 bytes gives 2 full chunks plus a
                // partial one, so 3.
                if (data.length % 16 == 0) {
                    chunkNo = data.length / 16;
                } else {
                    chunkNo = data.length / 16 + 1;
                }

                pkt = new byte[20];
                pkt[0] = (byte) 0xFE;
                pkt[1] = (byte) (chunkNo >> 16);
                pkt[2] = (byte) (chunkNo >> 8);
                pkt[3] = (byte) chunkNo;
                System.arraycopy(data, offset, pkt, 4, 16);
                offset += 16;
                ChunkPuller.class.getSimpleName();
                new StringBuilder("start ").append(offset);
            } else {
                // A middle packet is sent only while more than 16 bytes remain, so the end packet
                // always carries between 1 and 16 bytes. For example, with 32 bytes the second
                // packet is already the end packet, holding 16 bytes.
                if (offset < data.length - 16) {
                    // Middle and end packets carry the 1-based index of their chunk; for example,
                    // offset 32 gives index 3.
                    int chunkNo = offset / 16 + 1;


                    pkt = new byte[20];
                    pkt[0] = (byte) 0xFD;
                    pkt[1] = (byte) (chunkNo >> 16);
                    pkt[2] = (byte) (chunkNo >> 8);
                    pkt[3] = (byte) chunkNo;
                    System.arraycopy(data, offset, pkt, 4, 16);
                    offset += 16;
                    ChunkPuller.class.getSimpleName();
                    new StringBuilder("middle ").append(offset);
                } else {
                    if (offset < data.length) {
                        int lastLen = data.length - offset;
                        int chunkNo = offset / 16 + 1;

                        pkt = new byte[lastLen + 4];
                        pkt[0] = (byte) 0xFC;
                        pkt[1] = (byte) (chunkNo >> 16);
                        pkt[2] = (byte) (chunkNo >> 8);
                        pkt[3] = (byte) chunkNo;
                        System.arraycopy(data, offset, pkt, 4, lastLen);
                        // This moves offset past the end of the data, so the next call returns
                        // null.
                        offset += pkt.length;
                        ChunkPuller.class.getSimpleName();
                        new StringBuilder("end ").append(offset);
                    } else {
                        ChunkPuller.class.getSimpleName();
                        new StringBuilder("null ").append(offset);
                        pkt = null;
                    }
                }
            }
        }
        return pkt;
    }

}
