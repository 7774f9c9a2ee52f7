/*
 * The decrypted answer as a Jce struct, holding only the list of PushItems under tag 0; writeTo
 * leaves out a null list and readFrom reads the tag as optional.
 */
package shark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Map;

/**
 * The decrypted answer: the items (replies and pushes).
 */
public final class ResponseBody extends JceStruct {
    /**
     * The single sample element tells the reader the list's element type.
     */
    static java.util.ArrayList<PushItem> cache_items = new java.util.ArrayList<PushItem>();
    static {
        cache_items.add(new PushItem());
    }

    public ArrayList<PushItem> items = null;

    public ResponseBody() {
    }

    @Override
    public JceStruct newInit() {
        return new ResponseBody();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (items != null) {
            out.write(items, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        items = (ArrayList<PushItem>) in.read(cache_items, 0, false);
    }
}
