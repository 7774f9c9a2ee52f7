/*
 * Carries exactly one Notify as a required JCE struct on tag 0, the single-item counterpart of
 * SCNotifyAppPopup's list.
 */
package Protocol.AuroraClientV2;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCNotifyAppPopupOnce extends JceStruct {

    public Notify notify = null;

    public SCNotifyAppPopupOnce() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A missing tag 0 makes readFrom throw; cache_notify tells the decoder which struct type
        // to build.
        this.notify = (Notify) _is.read(cache_notify, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.notify, 0);
    }

    public SCNotifyAppPopupOnce(Notify notify) {
        this.notify = notify;
    }

    static Notify cache_notify;

    static {
        cache_notify = new Notify();
    }
}
