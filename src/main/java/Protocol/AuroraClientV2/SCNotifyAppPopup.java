/*
 * Wraps a list of Notify records under required tag 0 so one message can carry several
 * notifications; readFrom decodes each element as a Notify using the one-element cache_notify_list
 * as its template.
 */
package Protocol.AuroraClientV2;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCNotifyAppPopup extends JceStruct {

    public java.util.ArrayList<Notify> notify_list = null;

    public SCNotifyAppPopup() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.notify_list = (java.util.ArrayList<Notify>) _is.read(cache_notify_list, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.notify_list, 0);
    }

    public SCNotifyAppPopup(java.util.ArrayList<Notify> notify_list) {
        this.notify_list = notify_list;
    }

    /**
     * Initializing this cache constructs a Notify, which also triggers Notify's own static cache
     * setup.
     */
    static java.util.ArrayList<Notify> cache_notify_list;

    static {
        cache_notify_list = new java.util.ArrayList<Notify>();
        Notify notify = new Notify();
        cache_notify_list.add(notify);
    }
}
