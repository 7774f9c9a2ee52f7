/*
 * Encodes three ints, version, mode and syncType at tags 0 to 2, then a TerminalInfo struct at tag
 * 3 and a list of RefuseItem at tag 4. The ints are always written; the struct and the list are
 * written only when non-null. readFrom walks the same tags in ascending order, using static
 * templates for the struct and for the list element.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Map;

/**
 * Answer to the start of a sync: the accepted types, the mode, the refused types and the answering phone.
 */
public final class SyncRequest extends JceStruct {
    static protocol.TerminalInfo cache_terminalInfo = new protocol.TerminalInfo();
    static java.util.ArrayList<protocol.RefuseItem> cache_refused = new java.util.ArrayList<protocol.RefuseItem>();
    static {
        // This one RefuseItem is the element template for decoding the refused list.
        cache_refused.add(new protocol.RefuseItem());
    }

    public int version = 0;
    public int mode = 0;
    public int syncType = 0;
    public protocol.TerminalInfo terminalInfo = null;
    public ArrayList<protocol.RefuseItem> refused = null;

    public SyncRequest() {
    }

    @Override
    public JceStruct newInit() {
        return new SyncRequest();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(version, 0);
        out.write(mode, 1);
        // syncType is written even when it is 0, so the receiver always finds tags 0 to 2.
        out.write(syncType, 2);
        if (terminalInfo != null) {
            out.write(terminalInfo, 3);
        }
        if (refused != null) {
            out.write(refused, 4);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        version = in.read(version, 0, false);
        mode = in.read(mode, 1, false);
        syncType = in.read(syncType, 2, false);
        terminalInfo = (protocol.TerminalInfo) in.read(cache_terminalInfo, 3, false);
        refused = (ArrayList<protocol.RefuseItem>) in.read(cache_refused, 4, false);
    }
}
