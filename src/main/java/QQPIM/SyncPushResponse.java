/*
 * Holds the answer to a command pull as a JCE struct with two optional nested structs: a
 * DorveRio.GroupInfo at tag 0 and a ServerResult at tag 1.
 */
package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer to a cloud command pull (command 7000): the command groups and their meta.
 */
public final class SyncPushResponse extends JceStruct {
    /**
     * Type prototypes for readFrom; the decoded values are cast back to their field types.
     */
    static DorveRio.GroupInfo cache_pullConchsResp = new DorveRio.GroupInfo();
    static QQPIM.ServerResult cache_meta = new QQPIM.ServerResult();

    public DorveRio.GroupInfo pullConchsResp = null;
    public QQPIM.ServerResult meta = null;

    public SyncPushResponse() {
    }

    @Override
    public JceStruct newInit() {
        return new SyncPushResponse();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Both fields start as null, so a fresh instance writes no tags.
        if (pullConchsResp != null) {
            out.write(pullConchsResp, 0);
        }
        if (meta != null) {
            out.write(meta, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        pullConchsResp = (DorveRio.GroupInfo) in.read(cache_pullConchsResp, 0, false);
        meta = (QQPIM.ServerResult) in.read(cache_meta, 1, false);
    }
}
