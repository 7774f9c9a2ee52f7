/*
 * Builds a recommendation request as a JCE struct from a trigger id, a context map from Integer to
 * lists of Value, a session id and a push-support flag, at tags 0 to 3. Only the trigger id is
 * required when reading. The map and the session id are written only when they are non-null, while
 * the int and the boolean are always written.
 */
package Protocol.URCMD;

import Protocol.GodWill.Value;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CSGetExternalRecommend extends JceStruct
{
    public int triggerId;
    public Map<Integer, ArrayList<Value>> clientContext;
    public String sessionId;
    public boolean supportPush;
    /**
     * Sample map with a single entry, key 0 mapped to a one-element list of Value, so the reader
     * learns the key, list and element types for tag 1.
     */
    static Map<Integer, ArrayList<Value>> cache_clientContext;
    
    public CSGetExternalRecommend() {
        this.triggerId = 0;
        this.clientContext = null;
        this.sessionId = "";
        this.supportPush = false;
    }
    
    public CSGetExternalRecommend(final int triggerId, final Map<Integer, ArrayList<Value>> clientContext, final String sessionId, final boolean supportPush) {
        this.triggerId = 0;
        this.clientContext = null;
        this.sessionId = "";
        this.supportPush = false;
        this.triggerId = triggerId;
        this.clientContext = clientContext;
        this.sessionId = sessionId;
        this.supportPush = supportPush;
    }
    
    public void writeTo(final JceOutputStream os) {
        os.write(this.triggerId, 0);
        if (this.clientContext != null) {
            os.write((Map)this.clientContext, 1);
        }
        if (this.sessionId != null) {
            os.write(this.sessionId, 2);
        }
        os.write(this.supportPush, 3);
    }
    
    public void readFrom(final JceInputStream is) {
        // Required: decoding fails if tag 0 is missing, whereas the other three tags are read as
        // optional.
        this.triggerId = is.read(this.triggerId, 0, true);
        this.clientContext = (Map<Integer, ArrayList<Value>>)is.read((Object)CSGetExternalRecommend.cache_clientContext, 1, false);
        this.sessionId = is.readString(2, false);
        this.supportPush = is.read(this.supportPush, 3, false);
    }
    
    static {
        CSGetExternalRecommend.cache_clientContext = new HashMap<Integer, ArrayList<Value>>();
        final ArrayList<Value> list = new ArrayList<Value>();
        final Value value = new Value();
        list.add(value);
        CSGetExternalRecommend.cache_clientContext.put(0, list);
    }
}
