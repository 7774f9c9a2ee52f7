/*
 * Pairs a required RecommendControlValue condition tree at tag 0 with an optional String-keyed map
 * of extra Value conditions at tag 1; RecommendData carries this struct at its tag 2.
 */
package Protocol.URCMD;

import Protocol.GodWill.Value;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class RecommendControl extends JceStruct
{
    public RecommendControlValue cond;
    public Map<String, Value> extCondValue;
    static RecommendControlValue cache_cond;
    static Map<String, Value> cache_extCondValue;
    
    public RecommendControl() {
        this.cond = null;
        this.extCondValue = null;
    }
    
    public JceStruct newInit() {
        return new RecommendControl();
    }
    
    public void writeTo(final JceOutputStream os) {
        // cond is written with no null check, which matches the required read of tag 0.
        os.write((JceStruct)this.cond, 0);
        if (this.extCondValue != null) {
            os.write((Map)this.extCondValue, 1);
        }
    }
    
    public void readFrom(final JceInputStream is) {
        this.cond = (RecommendControlValue)is.read((JceStruct)RecommendControl.cache_cond, 0, true);
        this.extCondValue = (Map<String, Value>)is.read((Object)RecommendControl.cache_extCondValue, 1, false);
    }
    
    static {
        RecommendControl.cache_cond = new RecommendControlValue();
        // One entry keyed by an empty string lets the reader know that tag 1 is a map from String
        // to Value.
        RecommendControl.cache_extCondValue = new HashMap<String, Value>();
        final Value value = new Value();
        RecommendControl.cache_extCondValue.put("", value);
    }
}
