/*
 * Describes one report entry as a JCE struct at tags 0 to 4: a RecommendContext, a two-level
 * upload map from Integer and String keys to lists of Value, a timestamp, an elapsed time in ms
 * and a report type. CSExternalRecommendReport sends a list of these entries.
 */
package Protocol.URCMD;

import Protocol.GodWill.Value;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RcmdReport extends JceStruct
{
    public RecommendContext recommentContext;
    public Map<Integer, Map<String, ArrayList<Value>>> uploadContext;
    public long timestamp;
    public int elapsed_ms;
    public int reportType;
    static RecommendContext cache_recommentContext;
    static Map<Integer, Map<String, ArrayList<Value>>> cache_uploadContext;
    
    public RcmdReport() {
        this.recommentContext = null;
        this.uploadContext = null;
        this.timestamp = 0L;
        this.elapsed_ms = 0;
        // reportType defaults to 1, unlike the other fields, and it is always written because tag
        // 4 is required when reading.
        this.reportType = 1;
    }
    
    public JceStruct newInit() {
        return new RcmdReport();
    }
    
    public void writeTo(final JceOutputStream os) {
        if (this.recommentContext != null) {
            os.write((JceStruct)this.recommentContext, 0);
        }
        if (this.uploadContext != null) {
            os.write((Map)this.uploadContext, 1);
        }
        // A timestamp of zero or an elapsed time of zero is left out of the stream, so a reader
        // sees that tag as absent and keeps its default of 0.
        if (this.timestamp != 0L) {
            os.write(this.timestamp, 2);
        }
        if (this.elapsed_ms != 0) {
            os.write(this.elapsed_ms, 3);
        }
        os.write(this.reportType, 4);
    }
    
    public void readFrom(final JceInputStream is) {
        this.recommentContext = (RecommendContext)is.read((JceStruct)RcmdReport.cache_recommentContext, 0, false);
        this.uploadContext = (Map<Integer, Map<String, ArrayList<Value>>>)is.read((Object)RcmdReport.cache_uploadContext, 1, false);
        this.timestamp = is.read(this.timestamp, 2, false);
        this.elapsed_ms = is.read(this.elapsed_ms, 3, false);
        this.reportType = is.read(this.reportType, 4, true);
    }
    
    static {
        RcmdReport.cache_recommentContext = new RecommendContext();
        // Three-level sample, key 0 to the empty-string key to a one-element list of Value, which
        // gives the reader every nested type for tag 1.
        RcmdReport.cache_uploadContext = new HashMap<Integer, Map<String, ArrayList<Value>>>();
        final HashMap<String, ArrayList<Value>> map = new HashMap<String, ArrayList<Value>>();
        final ArrayList<Value> list = new ArrayList<Value>();
        final Value value = new Value();
        list.add(value);
        map.put("", list);
        RcmdReport.cache_uploadContext.put(0, map);
    }
}
