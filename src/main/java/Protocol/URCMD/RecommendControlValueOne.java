/*
 * Holds a single leaf condition as a JCE struct with a required context id at tag 0, an optional
 * operator string at tag 1 and an optional list of Value operands at tag 2.
 */
package Protocol.URCMD;

import Protocol.GodWill.Value;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;

public final class RecommendControlValueOne extends JceStruct
{
    public int contextId;
    public String opera;
    public ArrayList<Value> value;
    static ArrayList<Value> cache_value;
    
    public RecommendControlValueOne() {
        this.contextId = 0;
        this.opera = "";
        this.value = null;
    }
    
    public JceStruct newInit() {
        return new RecommendControlValueOne();
    }
    
    public void writeTo(final JceOutputStream os) {
        // contextId is written even when it is 0, since readFrom requires tag 0.
        os.write(this.contextId, 0);
        if (this.opera != null) {
            os.write(this.opera, 1);
        }
        if (this.value != null) {
            os.write((Collection)this.value, 2);
        }
    }
    
    public void readFrom(final JceInputStream is) {
        this.contextId = is.read(this.contextId, 0, true);
        this.opera = is.readString(1, false);
        this.value = (ArrayList<Value>)is.read((Object)RecommendControlValueOne.cache_value, 2, false);
    }
    
    static {
        // A one-element list gives the reader the element type, Value, for tag 2.
        RecommendControlValueOne.cache_value = new ArrayList<Value>();
        final Value item = new Value();
        RecommendControlValueOne.cache_value.add(item);
    }
}
