/*
 * Holds one key/value entry for Jce serialization: an int type code, a key id, and one field for
 * each value kind (int, long, string, bytes, boolean, short). writeTo and readFrom use the same
 * tag numbers, 0 to 7, in the same order, so a struct written by one can be read back by the
 * other.
 */
package com.tencent.transfer.push.service.kvprofile;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class KeyValueProfile extends JceStruct {

    public int valueType = 0;

    public int keyid = 0;

    public int i = 0;

    public long lng = 0L;

    public String str = "";

    public byte byt[] = null;

    public boolean bl = false;

    public short sht = 0;

    public KeyValueProfile() {
    }

    public KeyValueProfile(int valueType, int keyid, int i, long lng, String str, byte byt[],
            boolean bl, short sht) {
        this.valueType = valueType;
        this.keyid = keyid;
        this.i = i;
        this.lng = lng;
        this.str = str;
        this.byt = byt;
        this.bl = bl;
        this.sht = sht;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(valueType, 0);
        _os.write(keyid, 1);
        _os.write(i, 2);
        _os.write(lng, 3);
        // A null str or byt is left out of the stream instead of being written, so a reader sees
        // that tag as absent.
        if (null != str) {
            _os.write(str, 4);
        }
        if (null != byt) {
            _os.write(byt, 5);
        }
        _os.write(bl, 6);
        _os.write(sht, 7);
    }

    static byte[] cache_byt;

    static int cache_valueType;

    @Override
    public void readFrom(JceInputStream _is) {
        valueType = _is.read(valueType, 0, false);
        keyid = _is.read(keyid, 1, false);
        i = _is.read(i, 2, false);
        lng = _is.read(lng, 3, false);
        str = _is.readString(4, false);
        // cache_byt is static, so it is created once and shared by every instance; it is only
        // passed to the byte-array read of tag 5.
        if (null == cache_byt) {
            cache_byt = new byte[1];
            cache_byt[0] = 0;
        }
        byt = _is.read(cache_byt, 5, false);
        bl = _is.read(bl, 6, false);
        sht = _is.read(sht, 7, false);

    }
}
