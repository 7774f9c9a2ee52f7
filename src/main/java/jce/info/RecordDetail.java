/*
 * Wire struct for a record with id, name, value, a nested TripleText, a type, an IntPair, a state,
 * a timestamp and an extra string at tags 0 to 8. Null strings and structs are skipped on write,
 * and every tag is optional on read.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RecordDetail extends JceStruct {
    /**
     * Template instances tell the decoder which struct types to build for tags 3 and 5.
     */
    static TripleText cache_texts = new TripleText();
    static int cache_type = 0;
    static IntPair cache_pair = new IntPair();
    static int cache_state = 0;
    public long id = 0L;
    public String name = "";
    public String value = "";
    public TripleText texts = null;
    public int type = 0;
    public IntPair pair = null;
    public int state = 0;
    /**
     * Starts at -1; an absent tag 7 keeps that value, so a fresh decode without it reads -1.
     */
    public long timestamp = -1L;
    public String extra = "";

    public RecordDetail() {
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.id, 0);
        if (this.name != null)
            out.write(this.name, 1);
        if (this.value != null)
            out.write(this.value, 2);
        if (this.texts != null)
            out.write(this.texts, 3);
        out.write(this.type, 4);
        if (this.pair != null)
            out.write(this.pair, 5);
        out.write(this.state, 6);
        // Always written, so the -1 default still goes on the wire.
        out.write(this.timestamp, 7);
        if (this.extra != null)
            out.write(this.extra, 8);
    }

    public void readFrom(JceInputStream in) {
        this.id = in.read(this.id, 0, false);
        this.name = in.readString(1, false);
        this.value = in.readString(2, false);
        // Casts are needed because struct reads return the JceStruct base type.
        this.texts = (TripleText) in.read(cache_texts, 3, false);
        this.type = in.read(this.type, 4, false);
        this.pair = (IntPair) in.read(cache_pair, 5, false);
        this.state = in.read(this.state, 6, false);
        this.timestamp = in.read(this.timestamp, 7, false);
        this.extra = in.readString(8, false);
    }
}
