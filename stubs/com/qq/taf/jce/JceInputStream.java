// Stand-in for the maker's JCE library (com.qq.taf.jce), which is not served.
// Reads what JceOutputStream writes. A field is looked up by its tag among the fields of the struct
// being read (in any order); a missing field gives the default back, or a JceDecodeException when it
// is required. For lists, maps, arrays and structs the default value is only the template of the type
// to read: absent, they read as null, as a null field is not written.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private final byte[] data;
    private final int limit;
    private int pos;
    private int frame;
    private String encoding = "UTF-8";

    public JceInputStream(byte[] data) {
        this(data, 0);
    }

    public JceInputStream(byte[] data, int offset) {
        this.data = data;
        this.limit = data.length;
        this.pos = offset;
        this.frame = offset;
    }

    public JceInputStream(ByteBuffer buffer) {
        this(toBytes(buffer));
    }

    private static byte[] toBytes(ByteBuffer buffer) {
        byte[] b = new byte[buffer.remaining()];
        buffer.duplicate().get(b);
        return b;
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    private long varint() {
        long v = 0;
        for (int shift = 0; ; shift += 7) {
            if (pos >= limit) throw new JceDecodeException("stream ends inside a value");
            int b = data[pos++] & 0xFF;
            v |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    private int type() {
        if (pos >= limit) throw new JceDecodeException("stream ends inside a field head");
        return data[pos++] & 0xFF;
    }

    /** Moves to the value of the field with this tag in the current struct; its type, or -1. */
    private int find(int tag, boolean required) {
        // The scan restarts from the start of the current struct for each field, so fields can be
        // read in any tag order; the library reads only forward, so a struct's fields there have
        // to be read in rising tag order.
        pos = frame;
        while (pos < limit) {
            int t = (int) varint();
            int type = type();
            if (type == JceOutputStream.END) break;
            if (t == tag) return type;
            skip(type);
        }
        if (required) throw new JceDecodeException("required field " + tag + " missing");
        return -1;
    }

    private void skip(int type) {
        switch (type) {
            case JceOutputStream.INT: varint(); break;
            case JceOutputStream.FLOAT: pos += 4; break;
            case JceOutputStream.DOUBLE: pos += 8; break;
            case JceOutputStream.STRING:
            case JceOutputStream.BYTES: {
                int n = (int) varint();
                pos += n;
                break;
            }
            case JceOutputStream.LIST: {
                int n = (int) varint();
                for (int i = 0; i < n; i++) {
                    varint();
                    skip(type());
                }
                break;
            }
            case JceOutputStream.MAP: {
                int n = (int) varint();
                for (int i = 0; i < 2 * n; i++) {
                    varint();
                    skip(type());
                }
                break;
            }
            case JceOutputStream.STRUCT:
                while (true) {
                    varint();
                    int t = type();
                    if (t == JceOutputStream.END) break;
                    skip(t);
                }
                break;
            default:
                throw new JceDecodeException("unknown field type " + type);
        }
        if (pos > limit) throw new JceDecodeException("stream ends inside a value");
    }

    private long integer(int type) {
        switch (type) {
            case JceOutputStream.INT: {
                long v = varint();
                return (v >>> 1) ^ -(v & 1);
            }
            // A float or double on the wire is cut to a whole number here when an integer is asked
            // for; the library throws a JceDecodeException for that type mismatch instead.
            case JceOutputStream.FLOAT: return (long) Float.intBitsToFloat((int) fixed(4));
            case JceOutputStream.DOUBLE: return (long) Double.longBitsToDouble(fixed(8));
            default: throw new JceDecodeException("type " + type + " is no number");
        }
    }

    private double real(int type) {
        switch (type) {
            case JceOutputStream.FLOAT: return Float.intBitsToFloat((int) fixed(4));
            case JceOutputStream.DOUBLE: return Double.longBitsToDouble(fixed(8));
            // An integer on the wire is widened when a float or double is asked for; the library
            // reads a float only from a zero or float field and throws on an integer type.
            default: return integer(type);
        }
    }

    private long fixed(int n) {
        if (pos + n > limit) throw new JceDecodeException("stream ends inside a value");
        long v = 0;
        for (int i = 0; i < n; i++) v = (v << 8) | (data[pos++] & 0xFF);
        return v;
    }

    private byte[] bytes(int type) {
        if (type == JceOutputStream.LIST) { // a list of small numbers read as bytes
            int n = (int) varint();
            byte[] b = new byte[n];
            for (int i = 0; i < n; i++) {
                varint();
                b[i] = (byte) integer(type());
            }
            return b;
        }
        if (type != JceOutputStream.BYTES && type != JceOutputStream.STRING)
            throw new JceDecodeException("type " + type + " is no byte array");
        int n = (int) varint();
        if (n < 0 || pos + n > limit) throw new JceDecodeException("stream ends inside a value");
        byte[] b = new byte[n];
        System.arraycopy(data, pos, b, 0, n);
        pos += n;
        return b;
    }

    private String string(int type) {
        byte[] b = bytes(type);
        try {
            return new String(b, encoding);
        } catch (UnsupportedEncodingException e) {
            return new String(b);
        }
    }

    private JceStruct struct(JceStruct template) {
        JceStruct s = template.newInit();
        if (s == null) {
            try {
                s = template.getClass().newInstance();
            } catch (Exception e) {
                throw new JceDecodeException("cannot make " + template.getClass().getName());
            }
        }
        int outer = frame;
        int start = pos;
        frame = start;
        try {
            s.readFrom(this);
        } finally {
            frame = outer;
        }
        pos = start;
        skip(JceOutputStream.STRUCT);
        return s;
    }

    /** The value at pos, of the wire type, shaped after the template (which may be null). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object value(int type, Object template) {
        if (template instanceof JceStruct) {
            if (type != JceOutputStream.STRUCT) throw new JceDecodeException("type " + type + " is no struct");
            return struct((JceStruct) template);
        }
        if (template instanceof Boolean) return integer(type) != 0;
        if (template instanceof Byte) return (byte) integer(type);
        if (template instanceof Short) return (short) integer(type);
        if (template instanceof Integer) return (int) integer(type);
        if (template instanceof Long) return integer(type);
        if (template instanceof Float) return (float) real(type);
        if (template instanceof Double) return real(type);
        if (template instanceof String) return string(type);
        if (template instanceof byte[]) return bytes(type);
        if (template instanceof Map) {
            if (type != JceOutputStream.MAP) throw new JceDecodeException("type " + type + " is no map");
            Iterator<Map.Entry> it = ((Map) template).entrySet().iterator();
            Map.Entry first = it.hasNext() ? it.next() : null;
            Object kt = first == null ? null : first.getKey();
            Object vt = first == null ? null : first.getValue();
            int n = (int) varint();
            Map m = new HashMap();
            for (int i = 0; i < n; i++) {
                varint();
                Object k = value(type(), kt);
                varint();
                m.put(k, value(type(), vt));
            }
            return m;
        }
        if (template instanceof Collection || (template != null && template.getClass().isArray())) {
            Object et;
            if (template instanceof Collection) {
                Iterator i = ((Collection) template).iterator();
                et = i.hasNext() ? i.next() : null;
            } else {
                et = Array.getLength(template) > 0 ? Array.get(template, 0) : null;
            }
            if (type != JceOutputStream.LIST) throw new JceDecodeException("type " + type + " is no list");
            int n = (int) varint();
            List l = new ArrayList(n);
            for (int i = 0; i < n; i++) {
                varint();
                l.add(value(type(), et));
            }
            if (template instanceof Collection) return l;
            Object arr = Array.newInstance(template.getClass().getComponentType(), n);
            for (int i = 0; i < n; i++) Array.set(arr, i, l.get(i));
            return arr;
        }
        // no template: the plain value the wire holds
        switch (type) {
            case JceOutputStream.INT: return integer(type);
            case JceOutputStream.FLOAT: return (float) real(type);
            case JceOutputStream.DOUBLE: return real(type);
            case JceOutputStream.STRING: return string(type);
            case JceOutputStream.BYTES: return bytes(type);
            case JceOutputStream.LIST: return value(type, new ArrayList());
            case JceOutputStream.MAP: return value(type, new HashMap());
            default: skip(type); return null;
        }
    }

    public boolean read(boolean v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : integer(type) != 0;
    }

    public byte read(byte v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : (byte) integer(type);
    }

    public short read(short v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : (short) integer(type);
    }

    public int read(int v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : (int) integer(type);
    }

    public long read(long v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : integer(type);
    }

    public float read(float v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : (float) real(type);
    }

    public double read(double v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : real(type);
    }

    public String readString(int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? null : string(type);
    }

    public String read(String v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : string(type);
    }

    public byte[] read(byte[] v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? null : bytes(type);
    }

    public JceStruct read(JceStruct v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? null : (JceStruct) value(type, v);
    }

    /** Lists, maps, arrays and boxed values, shaped after the template v; when the field is absent,
     *  null for a container template and v for a boxed value. */
    @SuppressWarnings("unchecked")
    public <T> T read(T v, int tag, boolean required) {
        int type = find(tag, required);
        if (type >= 0) return (T) value(type, v);
        boolean container = v instanceof JceStruct || v instanceof Collection || v instanceof Map
                || (v != null && v.getClass().isArray());
        return container ? null : v;
    }
}
