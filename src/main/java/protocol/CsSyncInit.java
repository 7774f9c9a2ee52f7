/*
 * Bundles a TerminalInfo at tag 0, an int at tag 1, a string at tag 2 and a list of DataSummary at
 * tag 3. Only syncType is always written; the others are written only when not null. readFrom
 * reads the same tags, each optional, and uses the static templates for the nested types.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Map;

/**
 * Start of a sync from the client phone: who it is, what it sends and its session key.
 */
public final class CsSyncInit extends JceStruct {
    /**
     * These templates are shared by all instances. The list holds one DataSummary so the stream
     * can tell the element type of tag 3.
     */
    static protocol.TerminalInfo cache_terminalInfo = new protocol.TerminalInfo();
    static java.util.ArrayList<protocol.DataSummary> cache_dataSummaries = new java.util.ArrayList<protocol.DataSummary>();
    static {
        cache_dataSummaries.add(new protocol.DataSummary());
    }

    public protocol.TerminalInfo terminalInfo = null;
    public int syncType = 0;
    public String sessionKey = "";
    public ArrayList<protocol.DataSummary> dataSummaries = null;

    public CsSyncInit() {
    }

    @Override
    public JceStruct newInit() {
        return new CsSyncInit();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (terminalInfo != null) {
            out.write(terminalInfo, 0);
        }
        out.write(syncType, 1);
        if (sessionKey != null) {
            out.write(sessionKey, 2);
        }
        if (dataSummaries != null) {
            out.write(dataSummaries, 3);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        terminalInfo = (protocol.TerminalInfo) in.read(cache_terminalInfo, 0, false);
        syncType = in.read(syncType, 1, false);
        sessionKey = in.readString(2, false);
        // The cast is unchecked because the stream returns a plain object; the element type comes
        // from the template, not from the generics.
        dataSummaries = (ArrayList<protocol.DataSummary>) in.read(cache_dataSummaries, 3, false);
    }
}
