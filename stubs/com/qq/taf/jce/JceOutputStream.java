// Stand-in for the maker's JCE library (com.qq.taf.jce), which is not served.
// Own encoding: each field is its tag as an unsigned varint, one type byte, then the value:
// integers (boolean..long) as a zigzag varint, float/double as their IEEE bits, strings and byte
// arrays as a varint length and the bytes, lists as a count and their elements under tag 0, maps as a
// count and key/value pairs under tags 0/1, structs as their fields closed by an END marker.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final int INT = 0, FLOAT = 1, DOUBLE = 2, STRING = 3, BYTES = 4, LIST = 5, MAP = 6, STRUCT = 7, END = 8;

    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    private String encoding = "UTF-8";

    public JceOutputStream() {
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    public byte[] toByteArray() {
        return buf.toByteArray();
    }

    void varint(long v) {
        while ((v & ~0x7FL) != 0) {
            buf.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        buf.write((int) v);
    }

    private void head(int tag, int type) {
        varint(tag);
        buf.write(type);
    }

    public void write(boolean v, int tag) {
        write(v ? 1L : 0L, tag);
    }

    public void write(byte v, int tag) {
        write((long) v, tag);
    }

    public void write(short v, int tag) {
        write((long) v, tag);
    }

    public void write(int v, int tag) {
        write((long) v, tag);
    }

    public void write(long v, int tag) {
        head(tag, INT);
        varint((v << 1) ^ (v >> 63));
    }

    public void write(float v, int tag) {
        head(tag, FLOAT);
        int bits = Float.floatToIntBits(v);
        for (int i = 24; i >= 0; i -= 8) buf.write(bits >>> i);
    }

    public void write(double v, int tag) {
        head(tag, DOUBLE);
        long bits = Double.doubleToLongBits(v);
        for (int i = 56; i >= 0; i -= 8) buf.write((int) (bits >>> i));
    }

    public void write(String v, int tag) {
        byte[] b;
        try {
            b = v.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            b = v.getBytes();
        }
        head(tag, STRING);
        varint(b.length);
        buf.write(b, 0, b.length);
    }

    public void write(byte[] v, int tag) {
        head(tag, BYTES);
        varint(v.length);
        buf.write(v, 0, v.length);
    }

    public <T> void write(Collection<T> v, int tag) {
        head(tag, LIST);
        varint(v.size());
        for (T e : v) write(e, 0);
    }

    public <K, V> void write(Map<K, V> v, int tag) {
        head(tag, MAP);
        varint(v.size());
        for (Map.Entry<K, V> e : v.entrySet()) {
            write(e.getKey(), 0);
            write(e.getValue(), 1);
        }
    }

    public void write(JceStruct v, int tag) {
        head(tag, STRUCT);
        v.writeTo(this);
        head(0, END);
    }

    public void write(Object v, int tag) {
        if (v instanceof Boolean) write(((Boolean) v).booleanValue(), tag);
        else if (v instanceof Byte || v instanceof Short || v instanceof Integer || v instanceof Long)
            write(((Number) v).longValue(), tag);
        else if (v instanceof Float) write(((Float) v).floatValue(), tag);
        else if (v instanceof Double) write(((Double) v).doubleValue(), tag);
        else if (v instanceof String) write((String) v, tag);
        else if (v instanceof byte[]) write((byte[]) v, tag);
        else if (v instanceof Collection) write((Collection<?>) v, tag);
        else if (v instanceof Map) write((Map<?, ?>) v, tag);
        else if (v instanceof JceStruct) write((JceStruct) v, tag);
        else if (v instanceof Object[]) write(java.util.Arrays.asList((Object[]) v), tag);
        else throw new IllegalArgumentException("cannot write " + (v == null ? "null" : v.getClass().getName()));
    }
}
