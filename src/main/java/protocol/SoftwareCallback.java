/*
 * Wraps a list of SoftwareItem structs under tag 0. The list is written only when it is non-null,
 * and on read it is decoded against a static one-entry template.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Map;

/**
 * A list of apps offered to the other phone.
 */
public final class SoftwareCallback extends JceStruct {
    static java.util.ArrayList<protocol.SoftwareItem> cache_items = new java.util.ArrayList<protocol.SoftwareItem>();
    static {
        // The template entry gives the stream the element type; without it the entries could not
        // be decoded as SoftwareItem.
        cache_items.add(new protocol.SoftwareItem());
    }

    public ArrayList<protocol.SoftwareItem> items = null;

    public SoftwareCallback() {
    }

    @Override
    public JceStruct newInit() {
        return new SoftwareCallback();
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
        items = (ArrayList<protocol.SoftwareItem>) in.read(cache_items, 0, false);
    }
}
