/*
 * Three int fields serialized as a Jce struct under tags 0, 1 and 2, in field order.
 */
package common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Tag 2 of DorveRio.ConfigResponse: the version a soft update offers (SoftUpdateResultObserver copies it into a ProductVer).
 */
public final class RecordList extends JceStruct {

    public int pversion = 0;
    public int cversion = 0;
    public int hotfix = 0;

    public RecordList() {
    }

    @Override
    public JceStruct newInit() {
        return new RecordList();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(pversion, 0);
        out.write(cversion, 1);
        out.write(hotfix, 2);
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Each read passes the field's current value as the default, so an absent tag leaves that
        // field unchanged, which is 0 on a fresh object.
        pversion = in.read(pversion, 0, false);
        cversion = in.read(cversion, 1, false);
        hotfix = in.read(hotfix, 2, false);
    }
}
