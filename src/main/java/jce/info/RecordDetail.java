package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Every tag from 0 to 8 is optional on read. Nested prototypes decode tags 3 and 5.
 */
public final class RecordDetail extends JceStruct {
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
     * On a fresh object, -1 survives a read that lacks tag 7.
     */
    public long timestamp = -1L;
    public String extra = "";

    public RecordDetail() {
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.id, 0);
        if (this.name != null)
            paramJceOutputStream.write(this.name, 1);
        if (this.value != null)
            paramJceOutputStream.write(this.value, 2);
        if (this.texts != null)
            paramJceOutputStream.write(this.texts, 3);
        paramJceOutputStream.write(this.type, 4);
        // pair is skipped when null. If it is sent, IntPair still requires its own tag 0.
        if (this.pair != null)
            paramJceOutputStream.write(this.pair, 5);
        paramJceOutputStream.write(this.state, 6);
        paramJceOutputStream.write(this.timestamp, 7);
        if (this.extra != null)
            paramJceOutputStream.write(this.extra, 8);
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        // Absent numeric tags keep the current field value, for example id 0 and timestamp -1 on a
        // fresh object.
        this.id = paramJceInputStream.read(this.id, 0, false);
        this.name = paramJceInputStream.readString(1, false);
        this.value = paramJceInputStream.readString(2, false);
        this.texts = ((TripleText) paramJceInputStream.read(cache_texts, 3, false));
        this.type = paramJceInputStream.read(this.type, 4, false);
        this.pair = ((IntPair) paramJceInputStream.read(cache_pair, 5, false));
        this.state = paramJceInputStream.read(this.state, 6, false);
        this.timestamp = paramJceInputStream.read(this.timestamp, 7, false);
        this.extra = paramJceInputStream.readString(8, false);
    }
}
