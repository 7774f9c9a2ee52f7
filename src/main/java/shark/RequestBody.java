/*
 * The body a shark packet carries, as a Jce struct: seq and refSeq, the list of request items and
 * the client info. writeTo and readFrom use the same tags, 0 to 3, and readFrom takes every tag as
 * optional, so a body written with null items or null client info reads back with those tags
 * absent.
 */
package shark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Map;

/**
 * The body of a shark packet: its seq, the request items and the client info.
 */
public final class RequestBody extends JceStruct {
    /**
     * A one-element list: the reader needs a sample element to know the list's element type.
     */
    static java.util.ArrayList<AddrItem> cache_items = new java.util.ArrayList<AddrItem>();
    static {
        cache_items.add(new AddrItem());
    }
    static model.client.ClientInfo cache_clientInfo = new model.client.ClientInfo();

    public int seq = 0;
    public int refSeq = 0;
    public ArrayList<AddrItem> items = null;
    public model.client.ClientInfo clientInfo = null;

    public RequestBody() {
    }

    @Override
    public JceStruct newInit() {
        return new RequestBody();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(seq, 0);
        out.write(refSeq, 1);
        if (items != null) {
            out.write(items, 2);
        }
        if (clientInfo != null) {
            out.write(clientInfo, 3);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        seq = in.read(seq, 0, false);
        refSeq = in.read(refSeq, 1, false);
        items = (ArrayList<AddrItem>) in.read(cache_items, 2, false);
        clientInfo = (model.client.ClientInfo) in.read(cache_clientInfo, 3, false);
    }
}
