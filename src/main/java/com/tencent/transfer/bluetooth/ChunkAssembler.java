/*
 * Rebuilds a message from the packets with 4-byte headers that ChunkPuller produces. A 0xFE packet
 * starts a message and sizes the buffer from its chunk count, each 0xFD packet adds 16 bytes, and
 * a 0xFC packet adds the tail and trims the buffer to the exact length. Packets outside 4 to 20
 * bytes, or with an unknown first byte, return true as unusable. State in buffer, received and
 * capacity carries across calls, so packets must arrive in order. getBuffer holds the finished
 * bytes once an end packet has been accepted.
 */
package com.tencent.transfer.bluetooth;

import java.util.Arrays;

class ChunkAssembler {
    private byte[] buffer;
    private int received;
    private int capacity;

    /**
     * Copies len payload bytes from just after the header and refuses data past capacity or before
     * a start packet. The buffer grows to at least double its size, capped at capacity.
     */
    private boolean append(byte[] pkt, int len) {
        if (buffer == null || len < 0 || len > capacity - received) {
            return false;
        }
        if (received + len > buffer.length) {
            int size = Math.max(received + len, Math.min(capacity, buffer.length * 2));
            buffer = Arrays.copyOf(buffer, size);
        }
        System.arraycopy(pkt, 4, buffer, received, len);
        received += len;
        return true;
    }

    public final byte[] getBuffer() {
        return buffer;
    }

    /** Returns true once the packet ends a message or cannot be used. */
    public final synchronized boolean addChunk(byte[] pkt) {
        synchronized (ChunkAssembler.class) {
            if (pkt.length < 4) {
                ChunkAssembler.class.getSimpleName();
                return true;
            }
            if (pkt.length > 20) {
                ChunkAssembler.class.getSimpleName();
                return true;
            }

            ChunkAssembler.class.getSimpleName();
            new StringBuilder("addNew ").append(pkt[0]).append(" ").append(buffer).append(" ").append(this);
            if ((pkt[0] & 0xff) == 0xFE) {
                int chunkNo = pkt[3] & 0xff | (pkt[2] & 0xff) << 8 | (pkt[1] & 0xff) << 16;
                // Capacity is 16 bytes per announced chunk. For example, a 40-byte message
                // announces 3 chunks, so capacity is 48. The buffer starts at 16 bytes, grows to
                // 32 and then 48 as chunks arrive, and the end packet trims it to 40.
                capacity = chunkNo << 4;
                received = 0;
                buffer = new byte[Math.min(capacity, 16)];
                if (!append(pkt, pkt.length - 4)) {
                    return true;
                }
                ChunkAssembler.class.getSimpleName();
                new StringBuilder("addNew start ").append(received);
                return false;
            } else if ((pkt[0] & 0xff) == 0xFD) {
                if (pkt.length < 20 || !append(pkt, 16)) {
                    return true;
                }
                ChunkAssembler.class.getSimpleName();
                new StringBuilder("addNew middle ").append(received);
                return false;
            } else if ((pkt[0] & 0xff) == 0xFC) {
                int chunkNo = pkt[3] & 0xff | (pkt[2] & 0xff) << 8 | (pkt[1] & 0xff) << 16;
                // Index 0 marks a message that fit in one packet, so it replaces any partial
                // message instead of appending to it.
                if (chunkNo == 0) {
                    buffer = new byte[pkt.length - 4];
                    capacity = buffer.length;
                    received = 0;
                    System.arraycopy(pkt, 4, buffer, received, pkt.length - 4);
                    received += pkt.length - 4;
                    ChunkAssembler.class.getSimpleName();
                    new StringBuilder("addNew end ").append(received);
                } else {
                    if (!append(pkt, pkt.length - 4)) {
                        return true;
                    }
                    buffer = Arrays.copyOf(buffer, received);
                    ChunkAssembler.class.getSimpleName();
                    new StringBuilder("addNew end ").append(received);
                }
                return true;
            } else {
                ChunkAssembler.class.getSimpleName();
                new StringBuilder("addNew unknown ").append(pkt);
                return true;
            }
        }
    }
}
