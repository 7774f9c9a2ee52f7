/*
 * Wraps a single required map from Integer to Integer at tag 0 in a JCE struct; ClientControl
 * holds it as its overall control block.
 */
package Protocol.URCMD;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class RecommendControlAll extends JceStruct
{
    public Map<Integer, Integer> controlAll;
    static Map<Integer, Integer> cache_controlAll;
    
    public RecommendControlAll() {
        this.controlAll = null;
    }
    
    public JceStruct newInit() {
        return new RecommendControlAll();
    }
    
    public void writeTo(final JceOutputStream os) {
        os.write((Map)this.controlAll, 0);
    }
    
    public void readFrom(final JceInputStream is) {
        this.controlAll = (Map<Integer, Integer>)is.read((Object)RecommendControlAll.cache_controlAll, 0, true);
    }
    
    static {
        // The sample entry 0 to 0 tells the reader that both the keys and the values of tag 0 are
        // integers.
        RecommendControlAll.cache_controlAll = new HashMap<Integer, Integer>();
        RecommendControlAll.cache_controlAll.put(0, 0);
    }
}
