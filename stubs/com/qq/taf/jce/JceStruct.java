// Stand-in for the maker's JCE library (com.qq.taf.jce), which is not served: the base of every wire struct.
// Own small encoding, see JceOutputStream.
package com.qq.taf.jce;

public abstract class JceStruct implements java.io.Serializable {

    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);

    /** A fresh instance of the same struct, used as the target when a field of this type is read. */
    public JceStruct newInit() {
        return null;
    }

    public byte[] toByteArray() {
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        return out.toByteArray();
    }

    public byte[] toByteArray(String encoding) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding(encoding);
        writeTo(out);
        return out.toByteArray();
    }
}
