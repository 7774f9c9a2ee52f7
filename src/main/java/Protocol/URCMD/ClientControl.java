/*
 * Groups recommendation control settings into a JCE struct: an overall control block at tag 0, a
 * map from Integer to RecommendData at tag 1, and a two-level map from Integer and String keys to
 * RecommendData at tag 2. Every tag is optional, so writeTo omits any null field and readFrom
 * reads each tag as optional.
 */
package Protocol.URCMD;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ClientControl extends JceStruct
{
    public RecommendControlAll controlAll;
    public Map<Integer, RecommendData> bidControl;
    public Map<Integer, Map<String, RecommendData>> triggerControl;
    /**
     * Prototypes for the three reads. Each map holds exactly one entry, keyed by 0 or by the empty
     * string, so the reader can infer its key and value types.
     */
    static RecommendControlAll cache_controlAll;
    static Map<Integer, RecommendData> cache_bidControl;
    static Map<Integer, Map<String, RecommendData>> cache_triggerControlList;
    
    public ClientControl() {
        this.controlAll = null;
        this.bidControl = null;
        this.triggerControl = null;
    }
    
    public JceStruct newInit() {
        return new ClientControl();
    }
    
    public void writeTo(final JceOutputStream os) {
        if (this.controlAll != null) {
            os.write((JceStruct)this.controlAll, 0);
        }
        if (this.bidControl != null) {
            os.write((Map)this.bidControl, 1);
        }
        if (this.triggerControl != null) {
            os.write((Map)this.triggerControl, 2);
        }
    }
    
    public void readFrom(final JceInputStream is) {
        this.controlAll = (RecommendControlAll)is.read((JceStruct)ClientControl.cache_controlAll, 0, false);
        this.bidControl = (Map<Integer, RecommendData>)is.read((Object)ClientControl.cache_bidControl, 1, false);
        this.triggerControl = (Map<Integer, Map<String, RecommendData>>)is.read((Object)ClientControl.cache_triggerControlList, 2, false);
    }
    
    static {
        ClientControl.cache_controlAll = new RecommendControlAll();
        ClientControl.cache_bidControl = new HashMap<Integer, RecommendData>();
        final RecommendData bidData = new RecommendData();
        ClientControl.cache_bidControl.put(0, bidData);
        // The nested prototype needs its own one-entry inner map, because the reader takes the
        // inner map's key and value types from it.
        ClientControl.cache_triggerControlList = new HashMap<Integer, Map<String, RecommendData>>();
        final HashMap<String, RecommendData> triggerMap = new HashMap<String, RecommendData>();
        final RecommendData triggerData = new RecommendData();
        triggerMap.put("", triggerData);
        ClientControl.cache_triggerControlList.put(0, triggerMap);
    }
}
