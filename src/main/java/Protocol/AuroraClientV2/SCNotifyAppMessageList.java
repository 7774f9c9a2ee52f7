/*
 * Wraps a list of SCNotifyAppMessage records as a JCE struct with a single field on tag 0.
 */
package Protocol.AuroraClientV2;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCNotifyAppMessageList extends JceStruct {

    public java.util.ArrayList<SCNotifyAppMessage> message_list = null;

    public SCNotifyAppMessageList() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The field is required, so decoding throws if tag 0 is absent; each element is decoded as
        // an SCNotifyAppMessage using the cached one-element list as its template.
        this.message_list = (java.util.ArrayList<SCNotifyAppMessage>) _is.read(cache_message_list, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.message_list, 0);
    }

    public SCNotifyAppMessageList(java.util.ArrayList<SCNotifyAppMessage> message_list) {
        this.message_list = message_list;
    }

    static java.util.ArrayList<SCNotifyAppMessage> cache_message_list;

    static {
        cache_message_list = new java.util.ArrayList<SCNotifyAppMessage>();
        SCNotifyAppMessage message = new SCNotifyAppMessage();
        cache_message_list.add(message);
    }
}
