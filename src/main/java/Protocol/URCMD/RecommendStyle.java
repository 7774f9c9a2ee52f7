/*
 * Describes how a recommendation is displayed, as a JCE struct with a required style id at tag 0,
 * a map from a String field name to a list of Value at tag 1, and a two-level map from String to
 * String to a list of Value at tag 2. Both maps are optional and are omitted when null.
 */
package Protocol.URCMD;

import Protocol.GodWill.Value;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RecommendStyle extends JceStruct
{
    public int styleId;
    public Map<String, ArrayList<Value>> fieldValue;
    public Map<String, Map<String, ArrayList<Value>>> fieldValueExt;
    static Map<String, ArrayList<Value>> cache_fieldValue;
    static Map<String, Map<String, ArrayList<Value>>> cache_fieldValueExt;
    
    public RecommendStyle() {
        this.styleId = 0;
        this.fieldValue = null;
        this.fieldValueExt = null;
    }
    
    public JceStruct newInit() {
        return new RecommendStyle();
    }
    
    public void writeTo(final JceOutputStream os) {
        // styleId is always written, even when 0, because readFrom requires tag 0.
        os.write(this.styleId, 0);
        if (this.fieldValue != null) {
            os.write((Map)this.fieldValue, 1);
        }
        if (this.fieldValueExt != null) {
            os.write((Map)this.fieldValueExt, 2);
        }
    }
    
    public void readFrom(final JceInputStream is) {
        this.styleId = is.read(this.styleId, 0, true);
        this.fieldValue = (Map<String, ArrayList<Value>>)is.read((Object)RecommendStyle.cache_fieldValue, 1, false);
        this.fieldValueExt = (Map<String, Map<String, ArrayList<Value>>>)is.read((Object)RecommendStyle.cache_fieldValueExt, 2, false);
    }
    
    static {
        // Tag 1 prototype: one empty-string key mapped to a one-element Value list, which shows
        // the reader the key, list and element types.
        RecommendStyle.cache_fieldValue = new HashMap<String, ArrayList<Value>>();
        final ArrayList<Value> list = new ArrayList<Value>();
        final Value value = new Value();
        list.add(value);
        RecommendStyle.cache_fieldValue.put("", list);
        // The nested prototype repeats the tag 1 shape one level down: the empty-string key maps
        // to a map whose single entry maps the empty string to a one-element Value list.
        RecommendStyle.cache_fieldValueExt = new HashMap<String, Map<String, ArrayList<Value>>>();
        final HashMap<String,  ArrayList<Value>> extMap = new HashMap<String,  ArrayList<Value>>();
        final ArrayList<Value> extList = new  ArrayList<Value>();
        final Value  extValue = new Value();
        extList.add( extValue);
        extMap.put("", extList);
        RecommendStyle.cache_fieldValueExt.put("", extMap);
    }
}
