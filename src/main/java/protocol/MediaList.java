/*
 * Holds one list of BluetoothDataParser structs under tag 0. A null list is not written, so the
 * receiver finds no tag 0.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Map;

/**
 * A list of media files offered to the other phone.
 */
public final class MediaList extends JceStruct {
    /**
     * The single element is the template the stream decodes each list entry against, so it has to
     * stay in the list.
     */
    static java.util.ArrayList<protocol.BluetoothDataParser> cache_items = new java.util.ArrayList<protocol.BluetoothDataParser>();
    static {
        cache_items.add(new protocol.BluetoothDataParser());
    }

    public ArrayList<protocol.BluetoothDataParser> items = null;

    public MediaList() {
    }

    @Override
    public JceStruct newInit() {
        return new MediaList();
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
        items = (ArrayList<protocol.BluetoothDataParser>) in.read(cache_items, 0, false);
    }
}
